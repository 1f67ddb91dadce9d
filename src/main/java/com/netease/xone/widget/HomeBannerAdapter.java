/*
 * Makes a Gallery wrap around by claiming Integer.MAX_VALUE items when there is more than one
 * banner and mapping each of those positions back to a real index. getStartPosition picks a middle
 * position that maps to index 0, so scrolling can go far both ways; getView maps its position
 * through getItemAt and loads that banner's image into a screen-wide LoadingImageView.
 */
package com.netease.xone.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.netease.framework.inflater.ThemeInflater;
import com.netease.xone.hearthstone.R;

import java.util.ArrayList;

import protocol.meta.InfoBannerVO;

public class HomeBannerAdapter extends BaseAdapter {
    final X2HomeBannerView banner;
    Context context;
    //数据
    private ArrayList<InfoBannerVO> items;
    private int itemWidth;
    private int itemHeight;
    
    public HomeBannerAdapter(X2HomeBannerView banner, Context context) {
        super();
        this.items = new ArrayList<InfoBannerVO>();
        this.banner = banner;
        this.context = context;
        itemWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Height is the width over 2.3, truncated: a 1080 px screen gives 469 px.
        itemHeight = (int)(itemWidth / 2.3f);
    }

    /**
     * 取中间轮播的开始位置
     * @return 开始位置
     */
    public int getStartPosition() {
        // Needs at least one item, else the % divides by zero. With 3 items: 2147483647/2 is
        // 1073741823, 2147483647%3 is 1, so the start is 1073741822.
        return getCount() / 2  - getCount() % getRealCount();
    }
    
    public InfoBannerVO getItemAt(int position) {
        return items.get(toRealPosition(position));
    }
    
    /**
     * 设置数据信息
     */
    public void setItems(ArrayList<InfoBannerVO> inInfos) {
        // Keeps the caller's list itself, not a copy, and sends no change notice.
        this.items = inInfos;
    }
    
    /**
     * @return 原数据列表长度
     */
    public int getRealCount() {
        return items.size();
    }
    
    public int toRealPosition(int pos) {
        // Offset from the start, wrapped into 0..count-1: with 3 items, start-1 gives -1, then 2,
        // the last item; start+4 gives 1.
        int res = pos - getStartPosition();
        while (res < 0) {
            res += getRealCount();
        }
        return res % getRealCount();
    }
    
    @Override
    public int getCount() {
        return getRealCount() > 1?Integer.MAX_VALUE:getRealCount();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InfoBannerVO item = getItemAt(position);
        if (convertView == null) {
            LoadingImageView view = new LoadingImageView(context);
            view.setImageSize(itemWidth, 0);
            view.setImageDrawable(ThemeInflater.getInstance(null).getDrawable(R.drawable.image_default));
            convertView = view;
            view.setLayoutParams(new Gallery.LayoutParams(itemWidth, itemHeight));
        }
        ((LoadingImageView)convertView).setScaleType(ImageView.ScaleType.FIT_XY);
        ((LoadingImageView)convertView).loadImage(item.imageUrl);
        // Each call starts a load for this position's URL, even for a recycled view; the view
        // drops the results of its earlier loads.
        return convertView;
    }
}
