package com.netease.xone.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.netease.xone.activity.ActivityAt;
import com.netease.xone.activity.ActivityBrowser;
import com.netease.xone.activity.ActivityDiscuss;
import com.netease.xone.activity.ActivityInfoDetail;
import com.netease.xone.activity.ActivityMovieView;
import com.netease.xone.activity.ActivityProfile;
import com.netease.xone.activity.ActivitySourceDetail;
import com.netease.xone.activity.ActivitySubjectDetail;
import com.netease.xone.activity.ActivityTopicInfoList;
import com.netease.xone.dataMgr.ParcelableArgument;

class JsFunction {
	final FragmentToolsExplorer owner;

	JsFunction(FragmentToolsExplorer fragment) {
		owner = fragment;
	}

	@JavascriptInterface
	public void closeWebView() {
        owner.handler.post(new JsInvokeRunnable(this));
	}

	@JavascriptInterface
	public void startLogin() {
        owner.handler.post(new JsInitSessionRunnable(this));
	}

	@JavascriptInterface
	public void getAppInfo(String selected) {
        owner.handler.post(new JsSetAppInfoRunnable(this, selected));
	}

	@JavascriptInterface
	public void launchPackage(String packageId) {
        owner.handler.post(new JsLaunchAppRunnable(this, packageId));
	}

	@JavascriptInterface
	public void toView(String jsonString) {
        ShowViewJson svj = new Gson().fromJson(jsonString, ShowViewJson.class);
		if (svj == null || TextUtils.isEmpty(svj.to)) {
			return;
		}

        if (svj.to.equals("toSuperView")) {
            owner.closeFragment();
        } else if (svj.to.equals("infoDetail")) {
            ActivityInfoDetail.launch(owner.getActivity(), svj.id);
        } else if (svj.to.equals("userDetail")) {
            ActivityProfile.launch(owner.getActivity(), svj.id);
        } else if (svj.to.equals("srcDetail")) {
            try {
                ActivitySourceDetail.launch(owner.getActivity(), Integer.valueOf(svj.id).intValue(), null);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (svj.to.equals("subjectDetail")) {
            try {
                ActivitySubjectDetail.launch(owner.getActivity(), Integer.valueOf(svj.id).intValue(), null);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (svj.to.equals("topicDetail")) {
            try {
                ActivityTopicInfoList.launch(owner.getActivity(), Long.valueOf(svj.id).longValue(), null);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (svj.to.equals("videoPlay")) {
            ActivityMovieView.launch(owner.getActivity(), svj.url);
        } else if (svj.to.equals("atDetail")) {
            ActivityAt.launch(owner.getActivity(), svj.name);
        } else if (svj.to.equals("writeDiscuss")) {
            ParcelableArgument data = new ParcelableArgument(110);
            data.setContent(svj.content);
            ActivityDiscuss.launch(owner.getActivity(), data);
        }
	}
	
	@SuppressLint("NewApi")
	@JavascriptInterface
    public void openURL(String jsonString) {
        ShowViewJson svj = new Gson().fromJson(jsonString, ShowViewJson.class);
        if (svj == null || TextUtils.isEmpty(svj.url)) {
            return;
        }

        ActivityBrowser.launch(owner.getActivity(), svj.url);
	}

	@JavascriptInterface
    public void createDiscuss(String jsonString, String type) {
    }

	@JavascriptInterface
	public void getAuthInfo() {
		owner.sendAuthInfo();
	}

	@JavascriptInterface
	public void getXOneInfo() {
        owner.handler.post(new JsSetInfoRunnable(this));
	}
}
