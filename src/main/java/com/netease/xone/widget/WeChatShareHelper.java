/*
 * Shares web pages and local images to WeChat through its SDK, either to a chat or to the
 * timeline. The singleton needs init with a context before any share call, because init creates
 * the API object and records whether app registration succeeded. Each share builds a
 * WXMediaMessage, wraps it in a SendMessageToWX request with a timestamped transaction id, and
 * picks the scene from shareToTimeline.
 */
package com.netease.xone.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.netease.framework.ui.ToastHelper;
import com.netease.image.util.BitmapUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class WeChatShareHelper {
	/**
	 * Stays false when registerApp returns false or throws. Share calls then show a toast and
	 * stop.
	 */
	private boolean registered;
	
	private IWXAPI api;
	private static WeChatShareHelper instance = null;
	private Context context;

	public static WeChatShareHelper getInstance(){
		if(instance == null){
			instance = new WeChatShareHelper();
		}
		return instance;
	}

	public void init(Context context){
		this.context = context;
		api = WXAPIFactory.createWXAPI(this.context,"YOUR_WECHAT_APP_ID",true);
		//注册到微信终端
		try{
			registered = api.registerApp("YOUR_WECHAT_APP_ID");
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private String createTransactionId(String type){
		// The id is the type followed by the current time in milliseconds, such as "img" plus that
		// number. A null type gives the milliseconds alone.
		return type == null?String.valueOf(System.currentTimeMillis()):type + System.currentTimeMillis();
	}

	private byte[] compressBitmap(Bitmap bitmap, boolean autoRecycle){
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 100 does not change the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // With autoRecycle the bitmap cannot be used after this call, but the bytes have already
        // been encoded.
        if(autoRecycle){
        	bitmap.recycle();
        }
        byte[] ret = out.toByteArray();
        try{
        	out.close();
        }catch(Exception e){
			e.printStackTrace();
		}
        return ret;
	}

	/**
	 * 分享网页到微信
	 * @param title 网页标题
	 * @param description 网页描述
	 * @param thumbBitmapUrl 缩略图URL
	 * @param url 网页URL
	 * @param shareToTimeline 分享到朋友圈还是朋友
	 */
	public void shareWebpageByThumbUrl(String title,String description, String thumbBitmapUrl, String url,boolean shareToTimeline){
		Bitmap thumbBitmap = null;
		// No thumbnail is sent when the URL is empty or the bitmap cannot be loaded, in which case
		// null thumb data is passed on.
		if(!TextUtils.isEmpty(thumbBitmapUrl)){
			thumbBitmap = BitmapUtil.loadBitmap(thumbBitmapUrl, 80);
		}
		byte[] bytes = null;
		if(thumbBitmap != null){
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			thumbBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			bytes = out.toByteArray();
		}
		shareWebpage(title, description,bytes, url, shareToTimeline);
	}
	
    public void shareWebpage(String title,String description, byte[] thumbBitmapData, String url,boolean shareToTimeline){
    	// Registration is checked first, and nothing is sent if it failed.
    	if(!registered){
			ToastHelper.show(this.context,"未安装微信");
    		return;
		}
		WXWebpageObject webpageObject = new WXWebpageObject();
		webpageObject.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = webpageObject;
		msg.description = description;
		msg.title = title;
		msg.thumbData = thumbBitmapData;    	        
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = createTransactionId("webpage");
		req.message = msg;
		req.scene = shareToTimeline?SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
    }
    
    /**
     * 分享本地的图片到微信
     * @param localFilePath 图片路径
     * @param shareToTimeline 分享到朋友圈还是朋友
     */
    public boolean shareImage(String localFilePath,boolean shareToTimeline){
    	if(!registered){
			ToastHelper.show(this.context,"未安装微信");
    		return false;
		}
		// A missing file shows a toast and returns false before any request is built.
		if(!new File(localFilePath).exists()){
			ToastHelper.show(this.context,"未找到要分享的图片");
			return false;
		}
        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(localFilePath);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransactionId("img");
        req.message = msg;
        
        // Only chat shares get a thumbnail. A timeline share sends the image path alone.
        if(!shareToTimeline){
            Bitmap bmp = BitmapUtil.loadBitmap(localFilePath, 80);
            // 无法解码的文件不带缩略图
            if(bmp != null){
                msg.thumbData = compressBitmap(bmp, true);
                bmp.recycle();        	
            }
        }

        req.scene = shareToTimeline?SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // Returns the SDK's result for sending the request.
        return api.sendReq(req);
    }
	
	public void unregister(){
		// Requires init to have run, since the api object is created there.
		api.unregisterApp();
	}
}
