/*
 * Checks the signed-in account's bind for shareType, builds a multipart upload from the token, the
 * text and the image file, and sends it. onResponse treats a JSON answer with an id as success.
 * Any local failure, such as no valid bind or no image file, is reported through fail before a
 * request is made.
 */
package com.netease.share.weibo;

import com.netease.http.HttpMethod;
import com.netease.http.HttpRequest;
import com.netease.http.multipart.FilePart;
import com.netease.http.multipart.MultiPart;
import com.netease.http.multipart.Part;
import com.netease.http.multipart.StringPart;
import com.netease.share.ShareBind;
import com.netease.share.ShareManager;
import com.netease.share.ShareResult;
import com.netease.share.ShareType;
import com.netease.share.store.ShareBindStore;
import com.netease.share.task.ShareTask;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONObject;

/**
 * Posts a text with an image to a Weibo-style service as the account the signed-in user bound
 * for shareType (multipart access_token, status, pic). The service answers the new status
 * ({"id": ...}) or an error ({"error": ...}). It also gives the service's URLs to the tasks made
 * for it (FriendListTask).
 */
public class WeiboTask extends ShareTask {
    public static final int TYPE_UPLOAD = 1;

    private final ShareType shareType;
    private final String text;
    private final String imagePath;

    public WeiboTask(ShareType shareType, String text, String imagePath) {
        super(TYPE_UPLOAD, null);
        this.shareType = shareType;
        this.text = text;
        this.imagePath = imagePath;
    }

    public ShareType getShareType() {
        return shareType;
    }

    /** The bound account's friends. */
    public String getUrl() {
        return ShareManager.getInstance().apiBaseUrl + "2/friendships/friends.json";
    }

    /** Follows a user. */
    public String getPostUrl() {
        return ShareManager.getInstance().apiBaseUrl + "2/friendships/create.json";
    }

    String getUploadUrl() {
        return ShareManager.getInstance().apiBaseUrl + "2/statuses/upload.json";
    }

    @Override
    public void execute() {
        // The bind is looked up for the signed-in account, so another user's bind is never used.
        ShareBind bind = ShareBindStore.getBind(db.store.AccountStore.getInstance().getAccountId(), shareType);
        if (bind == null || !bind.isValid()) {
            // Fixed message for a missing or expired bind.
            fail("未绑定帐号或者帐号失效");
            return;
        }
        HttpRequest request = new HttpRequest(getUploadUrl(), HttpMethod.POST);
        try {
            // FilePart checks the image here, so a missing file fails before any request is sent.
            request.setBody(new MultiPart(new Part[] {new StringPart("access_token", bind.getAccessToken()),
                    new StringPart("status", text), new FilePart("pic", new File(imagePath))}));
        } catch (FileNotFoundException e) {
            fail(e.getMessage());
            return;
        }
        startRequest(request);
    }

    /**
     * Reports failure with code 0 and a result carrying the message, then finishes the task.
     */
    private void fail(String message) {
        ShareResult result = new ShareResult(shareType, false);
        result.setMessage(message);
        notifyError(0, result);
        finish();
    }

    @Override
    protected void onResponse(int code, Object data) {
        // For example, {"id": 123} succeeds, while {"error": "expired"} fails with that text.
        if (data instanceof JSONObject && ((JSONObject) data).has("id")) {
            notifySuccess(0, new ShareResult(shareType, true));
        } else {
            // A JSON answer without an id passes on its error field, empty when absent; a non-JSON
            // answer gives a null message.
            fail(data instanceof JSONObject ? ((JSONObject) data).optString("error") : null);
        }
    }
}
