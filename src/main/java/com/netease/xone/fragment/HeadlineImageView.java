/*
 * An image view for the launch headline that reacts to the outcome of its own image load on the
 * parent fragment's views. On failure it centres the default headline drawable. On success it
 * crops the loaded bitmap to fill. Either way it hides the fragment's default logo and fades the
 * recommendation view in.
 */
package com.netease.xone.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.netease.framework.inflater.ThemeInflater;
import com.netease.xone.hearthstone.R;
import com.netease.xone.widget.LoadingImageView;

class HeadlineImageView extends LoadingImageView {

    final ToutiaoFragment parentFragment;

    HeadlineImageView(ToutiaoFragment fragment, Context context) {
        super(context);
        parentFragment = fragment;
    }

    @Override
    public void onLoadFailed(int resId) {
        // On failure, the default drawable is set on the fragment's `recommendView` and drawn
        // centred, not scaled.
        setScaleType(ImageView.ScaleType.CENTER);

        Drawable drawable = ThemeInflater.getInstance((Context) null).getDrawable(R.drawable.headline_default);
        parentFragment.recommendView.setImageDrawable(drawable);
        parentFragment.defaultLogo.setVisibility(View.GONE);

        parentFragment.recommendView.startAnimation(parentFragment.fadeInAnimation);
    }

    @Override
    public void onLoadSuccess(int resId, Bitmap bitmap) {
        // The scale type is set before the superclass shows the bitmap, so the first draw is
        // already cropped to fill the view.
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        super.onLoadSuccess(resId, bitmap);

        // The logo is hidden only after the bitmap is set, so the screen is never blank between
        // the two.
        parentFragment.defaultLogo.setVisibility(View.GONE);
        parentFragment.recommendView.startAnimation(parentFragment.fadeInAnimation);
    }
}
