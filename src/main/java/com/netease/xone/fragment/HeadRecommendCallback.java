/*
 * Handles the head-recommendation reply for a launch screen and decides where the app goes next. A
 * success reply stores its list in the activity's preferences. An error reply reads that stored
 * list back. Both paths may first send the user to the guide screen and finish this one. Otherwise
 * the fragment shows one recommendation picked by the clock, or goes home after 3 seconds when the
 * list is empty, or shows the default headline image when the list is null. `requestId` on the
 * fragment links each reply to the latest request, and a handled reply resets it to -1.
 */
package com.netease.xone.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.framework.inflater.ThemeInflater;
import com.netease.framework.ui.DialogHelper;
import com.netease.log.Logger;
import com.netease.xone.activity.ActivityGuide;
import com.netease.xone.activity.ActivityLogin;
import com.netease.xone.app.XoneApp;
import com.netease.xone.hearthstone.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import util.TraceHelper;
import util.DeviceInfo;
import config.LaunchPrefs;
import protocol.ProtocolCallback;
import protocol.ResultCodes;
import protocol.meta.HeadRecommend;

class HeadRecommendCallback extends ProtocolCallback {

    /**
     * The launch fragment whose views, request id and activity both handlers read and change.
     */
    final ToutiaoFragment fragment;

    HeadRecommendCallback(ToutiaoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoginExpired(int id, int type, String result) {
        Logger.d(fragment.tag, TraceHelper.getCallerInfo());
        ActivityLogin.launch(fragment.getActivity(), true, type);
    }

    @Override
    public void onHeadRecommend(int id, Object result) {
        // Replies to an older or already-handled request are dropped, because `requestId` holds
        // only the newest id, or -1 once handled.
        if (fragment.requestId != id) {
            return;
        }

        Logger.d(fragment.tag, TraceHelper.getCallerInfo());

        fragment.requestId = -1;

        List<HeadRecommend> recommendList = new ArrayList<HeadRecommend>();

        Gson gson = new Gson();
        // A TypeToken subclass keeps the generic `List<HeadRecommend>` type, which a plain class
        // literal would lose to erasure.
        Type recommendType = new RecommendListTypeForSave(this).getType();
        // A result that is not a JsonElement leaves the empty list, so an empty list is saved. A
        // reply without a "list" member can give null, which reaches the last branch below.
        if (result instanceof JsonElement) {
            recommendList = gson.fromJson(((JsonElement) result).getAsJsonObject().get("list"),
                    recommendType);
        }
        // The list is cached under "key_hr" so the error path can show a recommendation without
        // the network. `commit` writes before returning.
        fragment.getActivity().getPreferences(Activity.MODE_PRIVATE).edit()
                .putString("key_hr", gson.toJson(recommendList, recommendType))
                .commit();

        // On first launch, unless the guide is disabled or suppressed, the guide opens and this
        // screen finishes without showing a recommendation.
        if (LaunchPrefs.isFirstLaunch(fragment.getActivity()) && !DeviceInfo.isGuideDisabled()
                && !DeviceInfo.isGuideSuppressed()) {
            ActivityGuide.launch(fragment.getActivity());
            fragment.getActivity().finish();
            return;
        }

        // With the guide turned off, the first-launch flag is cleared, so the first-launch checks
        // here and in the error path stop holding.
        if (DeviceInfo.isGuideDisabled() || DeviceInfo.isGuideSuppressed()) {
            LaunchPrefs.setFirstLaunch(fragment.getActivity(), false);
        }

        String launchVersion = DeviceInfo.getVersion(XoneApp.getInstance());
        String currentVersion = LaunchPrefs.getGuideVersion(XoneApp.getInstance());
        // The versions are compared part by part as numbers, e.g. "1.9" comes before "1.10", so
        // the guide opens.
        if (AboutFragmentCallback.isNewer(launchVersion, currentVersion)
                && !DeviceInfo.isGuideDisabled() && !DeviceInfo.isGuideSuppressed()) {
            ActivityGuide.launch(fragment.getActivity());
            fragment.getActivity().finish();
            return;
        }

        // The recommendation view is added before any of the branches below sets its image.
        fragment.addRecommendView();

        if (recommendList != null && recommendList.size() > 0) {
            long timeMill = System.currentTimeMillis();
            // The index is the current time in ms modulo the list size. For example, 1000007 ms
            // with 3 items gives 1000007 % 3 = 2.
            int currentIndex = (int) Math.abs(timeMill % recommendList.size());
            HeadRecommend recoomend = recommendList.get(currentIndex);
            fragment.showRecommend(recoomend);
        } else if (recommendList != null && recommendList.size() == 0) {
            // An empty list shows nothing, and LaunchHomeRunnable moves on to the home screen
            // after 3000 ms.
            new Handler().postDelayed(new LaunchHomeRunnable(this), 3000);
        } else {
            // A null list hides the logo and centres the default headline drawable instead.
            fragment.defaultLogo.setVisibility(View.GONE);

            fragment.recommendView.setScaleType(ImageView.ScaleType.CENTER);
            Drawable drawable = ThemeInflater.getInstance((Context) null).getDrawable(R.drawable.headline_default);
            fragment.recommendView.setImageDrawable(drawable);
        }
    }

    @Override
    public void onHeadRecommendError(int id, int failType, String result) {
        if (fragment.requestId != id) {
            return;
        }

        Logger.d(fragment.tag, TraceHelper.getCallerInfo());
        fragment.requestId = -1;

        // Stops the progress animation, since no new data will arrive for this request.
        fragment.progressBar.clearAnimation();

        // On first launch there is no cached list to fall back on, so an alert is shown and its
        // button closes the screen. A NEED_UPDATE failure skips this alert and continues.
        if (LaunchPrefs.isFirstLaunch(fragment.getActivity())
                && failType != ResultCodes.NEED_UPDATE) {
            DialogHelper.showAlert(fragment.getActivity(), R.string.welcome_first_nonet, R.string.welcome_ok,
                    new ExitActivityListener(this));
            return;
        }

        String launchVersion = DeviceInfo.getVersion(XoneApp.getInstance());
        String currentVersion = LaunchPrefs.getGuideVersion(XoneApp.getInstance());
        // This check does not look at the guide-disabled or guide-suppressed flags.
        if (AboutFragmentCallback.isNewer(launchVersion, currentVersion)) {
            ActivityGuide.launch(fragment.getActivity());
            fragment.getActivity().finish();
            return;
        }

        // An empty string means nothing was cached. The list then stays empty and the delayed home
        // launch runs.
        String recommendData = fragment.getActivity().getPreferences(Activity.MODE_PRIVATE)
                .getString("key_hr", "");
        List<HeadRecommend> recommendList = new ArrayList<HeadRecommend>();
        if (!TextUtils.isEmpty(recommendData)) {
            Gson gson = new Gson();
            Type listType = new RecommendListTypeForLoad(this).getType();
            recommendList = gson.fromJson(recommendData, listType);
        }

        fragment.addRecommendView();

        // Same pick-by-time rule as the success path. For example, 10 ms with 4 cached items gives
        // index 2.
        if (recommendList != null && recommendList.size() > 0) {
            long timeMill = System.currentTimeMillis();
            int currentIndex = (int) Math.abs(timeMill % recommendList.size());
            HeadRecommend recoomend = recommendList.get(currentIndex);
            fragment.showRecommend(recoomend);
        } else if (recommendList != null && recommendList.size() == 0) {
            new Handler().postDelayed(new LaunchHomeDelayRunnable(this), 3000);
        } else {
            fragment.defaultLogo.setVisibility(View.GONE);

            fragment.recommendView.setScaleType(ImageView.ScaleType.CENTER);
            Drawable drawable = ThemeInflater.getInstance((Context) null).getDrawable(R.drawable.headline_default);
            fragment.recommendView.setImageDrawable(drawable);
        }
    }

}
