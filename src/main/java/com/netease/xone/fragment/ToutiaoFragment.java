/*
 * Shows a headline recommendation (image, title and summary) over a default logo, and on a tap or
 * a back swipe leaves for the home screen. The recommendation is kept in a static field, so in
 * MODE_DEFAULT a new view shows the cached one without a request, while any other mode clears it
 * and requests again. Each request stores its id in requestId and schedules
 * ToutiaoTimeoutRunnable, which after 20 seconds reports an error through dataCallback while
 * requestId is not -1. HeadRecommendCallback is registered in onCreate and removed in onDestroy.
 */
package com.netease.xone.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.framework.inflater.ThemeInflater;
import com.netease.image.CachePolicy;
import com.netease.log.Logger;
import com.netease.xone.activity.ActivityMain;
import com.netease.xone.activity.ActivityX2Home;
import com.netease.xone.hearthstone.R;
import com.netease.xone.view.HoriGestureView;
import com.netease.xone.widget.FlashTextView;
import com.netease.xone.widget.LoadingImageView;

import protocol.NetworkManager;
import protocol.ProtocolCallback;
import protocol.meta.HeadRecommend;
import util.DeviceInfo;
import util.TraceHelper;

public class ToutiaoFragment extends BaseFragment implements
        View.OnClickListener {

    public static final int MODE_NONE = -1;
    public static final int MODE_DEFAULT = 0;
    /**
     * Shared by every instance and kept across fragments; showRecommend sets it and onClick reads
     * its infoId.
     */
    private static HeadRecommend recommend;
    /**
     * setupViews resets this to false on each view setup.
     */
    public static boolean hasShown = false;
    LinearLayout defaultLogo;
    ProgressBar progressBar;
    LoadingImageView recommendView;
    Animation fadeInAnimation;
    final String tag = ToutiaoFragment.class.getSimpleName();
    /**
     * -1 until a headline request is made; ToutiaoTimeoutRunnable reports an error only while this
     * is not -1.
     */
    int requestId = -1;
    private final String recommendKey = "key_hr";
    /**
     * Set to null in onDestroy after removal, which the timeout checks before using it.
     */
    ProtocolCallback dataCallback = new HeadRecommendCallback(this);
    /**
     * Read from the "toutiao_mode" argument, MODE_NONE when absent; only MODE_DEFAULT may reuse
     * the cached recommendation.
     */
    private int mode;
    /**
     * Full display size in pixels, used as the headline image size.
     */
    private int screenWidth, screenHeight;
    /**
     * Kept across onCreateView calls so the same inflated view is reused; cleared in onDestroy.
     */
    private View rootView;

    public static ToutiaoFragment newInstance(int m) {
        ToutiaoFragment f = new ToutiaoFragment();
        Bundle args = new Bundle();
        args.putInt("toutiao_mode", m);
        f.setArguments(args);
        return f;
    }

    /**
     * Caches a non-null recommendation and fills the card with its image, title and summary; null
     * input leaves the view unchanged. recommendView must already have been created by
     * addRecommendView, and the image is always fetched with CachePolicy.NoCache.
     */
    void showRecommend(HeadRecommend headRecommend) {
        if (headRecommend != null) {
            recommend = headRecommend;
            if (ToutiaoFragment.recommend != null) {
                // The card starts out GONE from setupViews and becomes visible only once a
                // recommendation arrives.
                rootView.findViewById(R.id.linearLayout1).setVisibility(View.VISIBLE);

                String imageUrl = ToutiaoFragment.recommend.imageUrl;
                recommendView.loadImageWithPolicy(imageUrl, CachePolicy.NoCache);

                String title = ToutiaoFragment.recommend.title;
                TextView titleView = (TextView) rootView.findViewById(R.id.title);
                titleView.setText(title);

                String summary = ToutiaoFragment.recommend.summary;
                TextView summaryView = (TextView) rootView.findViewById(R.id.summary);
                summaryView.setText(summary);
            }
        } 
    }

    private void setupViews(View root) {
        ((HoriGestureView) root)
                .setSwipeListener(new ToutiaoGestureListener(this));
        root.findViewById(R.id.linearLayout1).setOnClickListener(this);
        // Hidden until showRecommend has content.
        root.findViewById(R.id.linearLayout1).setVisibility(View.GONE);
        ((FlashTextView) root.findViewById(R.id.flash_text)).setShadowLayer(1f, 0f, -1f,
                Color.BLACK);
        progressBar = (ProgressBar) root.findViewById(android.R.id.progress);
        defaultLogo = (LinearLayout) root.findViewById(R.id.default_logo);

        ImageView channelView = (ImageView) defaultLogo.findViewById(R.id.channel);
        // Only the listed channel names get a logo, and the first two share one image; any other
        // channel makes the view INVISIBLE, which keeps its space in the layout.
        if ("wandoujia".equals(DeviceInfo.getChannel(getActivity()))) {
            channelView.setImageDrawable(ThemeInflater.getInstance((Context) null)
                    .getDrawable(R.drawable.logo_wandoujia));
            channelView.setVisibility(View.VISIBLE);
        } else if ("wandoujia_hs".equals(DeviceInfo.getChannel(getActivity()))) {
            channelView.setImageDrawable(ThemeInflater.getInstance((Context) null)
                    .getDrawable(R.drawable.logo_wandoujia));
            channelView.setVisibility(View.VISIBLE);
        } else if ("hiapk_hs".equals(DeviceInfo.getChannel(getActivity()))) {
            channelView.setImageDrawable(ThemeInflater.getInstance((Context) null).getDrawable(
                    R.drawable.logo_androidmarket));
            channelView.setVisibility(View.VISIBLE);
        } else if ("91zs_hs".equals(DeviceInfo.getChannel(getActivity()))) {
            channelView.setImageDrawable(ThemeInflater.getInstance((Context) null).getDrawable(
                    R.drawable.logo_91zhushou));
            channelView.setVisibility(View.VISIBLE);
        } else {
            channelView.setVisibility(View.INVISIBLE);
        }

        // MODE_DEFAULT reuses a cached recommendation with no network call, so reopening after one
        // was loaded shows it at once.
        if (mode == ToutiaoFragment.MODE_DEFAULT) {
            if (recommend != null) {
                addRecommendView();
                showRecommend(recommend);
            } else {
                requestId = NetworkManager.getInstance().getHeadRecommend();
                scheduleTimeout();
            }
        } else {
            // Other modes discard the cache so the headline always comes from a new request.
            recommend = null;
            requestId = NetworkManager.getInstance().getHeadRecommend();
            scheduleTimeout();
        }

        hasShown = false;
    }

    // reports the headline request as failed if it is still pending after 20 seconds
    private void scheduleTimeout() {
        // A Handler created this way binds to the calling thread's looper, so this must run on a
        // looper thread; setupViews calls it from onCreateView on the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new ToutiaoTimeoutRunnable(this),
                20000L);
    }

    final void addRecommendView() {
        fadeInAnimation = AnimationUtils.loadAnimation(
                getActivity(), R.anim.fade_in);

        // The image is sized to the full screen in pixels. A reused root view drops the previous
        // image first.
        ((LinearLayout) rootView.findViewById(R.id.container)).removeView(recommendView);
        recommendView = new HeadlineImageView(this, getActivity());
        recommendView.setImageSize(screenWidth, screenHeight);
        recommendView.setOnClickListener(this);
        recommendView.setAnimated(true);

        // MATCH_PARENT in both directions makes the image fill the container.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ((LinearLayout) rootView.findViewById(R.id.container)).addView(
                recommendView, lp);
    }

    /**
     * Opens the home screen for the device type, passing the recommended info when it has an
     * infoId and plain home otherwise, then finishes the hosting activity.
     */
    @Override
    public void onClick(View v) {
        Logger.d(tag, TraceHelper.getCallerInfo());

        if (recommend != null && !TextUtils.isEmpty(recommend.infoId)) {
            if (DeviceInfo.isX2()) {
                ActivityX2Home.launchWithInfo(getActivity(), recommend.infoId);
            } else {
                ActivityMain.launchWithInfo(getActivity(), recommend.infoId);
            }
        } else {
            if (DeviceInfo.isX2()) {
                ActivityX2Home.launch(getActivity());
            } else {
                ActivityMain.launch(getActivity());
            }
        }

        getActivity().finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, before setupViews in onCreateView makes any request, means the
        // callback is in place before a response can arrive.
        NetworkManager.getInstance().addCallback(dataCallback);

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        // Arguments are read without a null check, so this fragment must be built with arguments,
        // as newInstance does.
        mode = getArguments().getInt("toutiao_mode", MODE_NONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // A reused rootView keeps its earlier children, which is why addRecommendView removes the
        // old image before adding a new one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_toutiao, container,
                    false);
        }

        // setupViews runs on every view creation, so each one may start a new request and its own
        // timeout.
        setupViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NetworkManager.getInstance().removeCallback(dataCallback);
        // A null callback tells a pending timeout to skip its error report.
        dataCallback = null;

        rootView = null;
    }

}
