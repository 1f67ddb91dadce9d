/*
 * Wraps a ScrollGallery filling the layout; each setBanners call builds a fresh HomeBannerAdapter
 * over the list, selects its middle start position and turns auto-scroll on or off by count.
 */
package com.netease.xone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import protocol.meta.InfoBannerVO;

/**
 * The home screen's banner: an endless, auto-scrolling gallery of banner images; a tap opens the
 * banner's article.
 */
public class X2HomeBannerView extends RelativeLayout {
    final Context context;
    HomeBannerAdapter bannerAdapter;
    private final ScrollGallery gallery;

    public X2HomeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        gallery = new ScrollGallery(context);
        gallery.setOnItemClickListener(new BannerItemClickListener(this));
        addView(gallery, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the banners; auto-scroll runs when there is more than one. */
    public void setBanners(ArrayList<InfoBannerVO> banners) {
        // The list must be non-null and non-empty, since getStartPosition divides by its size.
        bannerAdapter = new HomeBannerAdapter(this, context);
        bannerAdapter.setItems(banners);
        gallery.setAdapter(bannerAdapter);
        gallery.setSelection(bannerAdapter.getStartPosition());
        // One banner gives a one-item adapter with nothing to scroll to.
        gallery.setAutoScroll(banners.size() > 1);
    }
}
