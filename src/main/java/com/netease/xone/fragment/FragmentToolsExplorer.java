/*
 * Hosts a WebView page and bridges it to the app. onCreate reads the home URL and an init flag
 * from the arguments. onCreateView builds the WebView, fills the cookie and the URL-encoded
 * account fields, then loads the home URL, appending those values once when the flag is set. The
 * page calls JsFunction through the bridge, and most calls are posted to handler. buildInitJson,
 * buildAuthJson and fillInstalledApps build JSON replies from the shared cookie, uid and account
 * state. A network callback is registered in onCreateView and removed in onDestroy.
 */
package com.netease.xone.fragment;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.BaseApplication;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.netease.framework.ui.ToastHelper;
import com.netease.http.cache.HttpStackFactory;
import com.netease.util.SystemUtil;
import com.netease.xone.hearthstone.R;
import com.netease.xone.view.CustomWebView;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

import org.apache.http.cookie.Cookie;

import util.DeviceInfo;
import android.webkit.JavascriptInterface;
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
import db.store.AccountStore;
import protocol.ApiRequestFactory;
import protocol.NetworkManager;
import protocol.ProtocolCallback;

/***
 * 工具页的内置浏览器
 * 
 */
public class FragmentToolsExplorer extends BaseFragment implements
		View.OnKeyListener {
	public final String tag = FragmentToolsExplorer.class.getSimpleName();
	public static final String HOME_URL_KEY = "home_url";
	public static final String INI_KEY = "ini";

	boolean active = true;
	CustomWebView webView;
	/**
	 * Holds the query text from buildCookieString and becomes null when no cookie matches. loadUrl
	 * treats null as empty, and buildAuthJson then omits the key because Gson skips null fields by
	 * default.
	 */
	String cookie = "";
	private String uid = "";
	private String username = "";
	private String nickname = "";
	String homeUrl = "";

    private final String bridgeName = "xOne";
    private final String toSuperViewAction = "toSuperView";
    private final String infoDetailAction = "infoDetail";
    private final String userDetailAction = "userDetail";
    private final String srcDetailAction = "srcDetail";
    private final String subjectDetailAction = "subjectDetail";
    private final String topicDetailAction = "topicDetail";
    private final String videoPlayAction = "videoPlay";
    private final String atDetailAction = "atDetail";
    private final String writeDiscussAction = "writeDiscuss";

	/**
	 * True only until the first loadUrl, which appends the cookie and account query text; later
	 * loads, including the javascript: back call, pass through unchanged.
	 */
	private boolean pendingInit;
	PackageManager packageManager;
	private WebChromeClient chromeClient = new ExplorerChromeClient(this);
	private WebViewClient webViewClient = new ExplorerWebViewClient(this);
	
	Handler handler = new Handler();
	int userRequestId = 0;

	/**
	 * Set only when a Back release is forwarded to the page; a second release soon after closes
	 * the fragment instead.
	 */
	private long lastBackTime = 0;

	/**
	 * The URL and init flag travel in the arguments Bundle, so they survive the system recreating
	 * the fragment.
	 */
	public static FragmentToolsExplorer newInstance(String url, boolean ini) {
		FragmentToolsExplorer f = new FragmentToolsExplorer();

		Bundle args = new Bundle();
		args.putString(HOME_URL_KEY, url);
		args.putBoolean(INI_KEY, ini);
		f.setArguments(args);

		return f;
	}
	
	public static String buildCookieString(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		String cookieString = null;
		String host = null;
		try {
			URI u = new URI(url);
			host = u.getHost();
			if (host.startsWith("www.")) {
				host = host.substring(4);
			}
			List<Cookie> cookies = HttpStackFactory.getCookies(url);
			if (cookies != null) {
                StringBuffer sb = new StringBuffer();
                Iterator<Cookie> it = cookies.iterator();
                while (it.hasNext()) {
                    Cookie ck = it.next();
                    String domain = ck.getDomain();
                    if (!TextUtils.isEmpty(domain)) {
                        if (domain.charAt(0) == '.') {
                            if (host.endsWith(domain)) {
                                sb.append(ck.getName()).append("=").append("\'").append(ck.getValue()).append("\'").append("&");
                            }
                        } else {
                            if (host.equals(domain)) {
                                sb.append(ck.getName()).append("=").append("\'").append(ck.getValue()).append("\'").append("&");
                            }
                        }
                    }
                }
				if (sb.length() > 0) {
					// Drops the trailing & left after the last pair.
					sb.deleteCharAt(sb.length() - 1);
					cookieString = sb.toString();
				} else {
					cookieString = null;
				}
			} else {
				cookieString = null;
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		return cookieString;
	}
	
	/**
	 * With pendingInit set, appends the cookie pairs, username and uid. It uses & when a ? appears
	 * after the first character: ?a=1 with cookie k='v', user bob and uid 7 becomes
	 * ?a=1&k='v'&username=bob&uid=7. Nothing loads once webView is null.
	 */
	final void loadUrl(String url) {
        if (pendingInit) {
            url += (url.indexOf("?") > 0 ? "&" : "?") + (TextUtils.isEmpty(cookie) ? "" : cookie + "&") + "username=" + username + "&uid="+uid;
            pendingInit = false;
        }

		if (this.webView != null) {
			webView.getWebView().loadUrl(url);
		}
	}

	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	private void initWebView() {
		webView = new CustomWebView(getActivity());
		webView.setProgressVisible(false);
		webView.getWebView().requestFocus();
		webView.getWebView().setOnKeyListener(this);
		webView.getWebView().clearCache(true);
		webView.getWebView().setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.getWebView().setWebChromeClient(chromeClient);
		webView.getWebView().setWebViewClient(webViewClient);
		webView.getWebView().getSettings().setBuiltInZoomControls(false);
		webView.getWebView().getSettings().setSupportZoom(false);
		webView.getWebView().getSettings().setJavaScriptEnabled(true);

		// These two setters exist only from API level 16; on older systems the call throws
		// NoSuchMethodError, which is swallowed so the rest of the setup still runs.
		try {
			webView.getWebView().getSettings().setAllowFileAccessFromFileURLs(false);
			webView.getWebView().getSettings()
					.setAllowUniversalAccessFromFileURLs(false);
		} catch (NoSuchMethodError e) {
		}

		webView.getWebView().getSettings().setDomStorageEnabled(true);
		webView.getWebView().getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
		webView.getWebView().getSettings()
				.setAppCachePath(getActivity().getCacheDir().getAbsolutePath());
		webView.getWebView().getSettings().setAllowFileAccess(true);
		webView.getWebView().getSettings().setAppCacheEnabled(true);
		webView.getWebView().setDownloadListener(new ExplorerDownloadListener(this));
		// Exposes JsFunction to page script as a window property named by bridgeName.
		webView.getWebView().addJavascriptInterface(new JsFunction(this), bridgeName);
		String url = ApiRequestFactory.getInstance().apiBaseUrl;
        // The cookie is built from the API base URL rather than the page URL, so it carries
        // cookies stored for the API host.
        cookie = buildCookieString(url);
	}

	/**
	 * Posting instead of running at once makes this callable both from the bridge thread and from
	 * fragment code.
	 */
	final void sendAuthInfo() {
        handler.post(new ExplorerLoginRunnable(this));
	}

	/**
	 * Missing account fields become empty strings, and all three are then URL-encoded as UTF-8, so
	 * a name a b becomes a+b. If encoding throws, sendAuthInfo is skipped.
	 */
	final void prepareAuthInfo() {
        username = TextUtils.isEmpty(AccountStore.getInstance().getAccount().username) ? "" : AccountStore.getInstance().getAccount().username;
        nickname = TextUtils.isEmpty(AccountStore.getInstance().getAccount().nickname) ? "" : AccountStore.getInstance().getAccount().nickname;
        uid = TextUtils.isEmpty(AccountStore.getInstance().getAccount().userId) ? "" : AccountStore.getInstance().getAccount().userId;

		try {
			username = URLEncoder.encode(username, "utf-8");
			nickname = URLEncoder.encode(nickname, "utf-8");
			uid = URLEncoder.encode(uid, "utf-8");
			sendAuthInfo();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public String buildInitJson() {
		ToolsInitData idata = new ToolsInitData(this);
		idata.appDisplayName = getResources().getString(R.string.app_name);
		idata.appName = "XOne";
		idata.appVer = DeviceInfo.getVersion(BaseApplication.getInstance());
		idata.appOSModule = "AndroidPhone";
		idata.phoneModule = Build.MODEL;
		idata.osVer = Build.VERSION.RELEASE;
		idata.protocolVer = ApiRequestFactory.appVersion;
		idata.deviceId = DeviceInfo.getDeviceId(BaseApplication.getInstance());
		idata.bundleid = BaseApplication.getInstance().getPackageName();
		idata.channel = DeviceInfo.getChannel(BaseApplication.getInstance());
		idata.screenSize = SystemUtil.getResolution(BaseApplication.getInstance());
		return new Gson().toJson(idata);
	}

	/**
	 * Parses the page's app list. Each entry that PackageManager finds gets its versionName as ver
	 * and installed set to true. Entries for absent packages keep what the page sent. Malformed
	 * JSON leaves apps null, so the reply is the JSON text null.
	 */
	public String fillInstalledApps(String jsonString) {
		Gson gson = new Gson();
		AppList apps = null;
		try {
			apps = gson.fromJson(jsonString, AppList.class);
		} catch (JsonSyntaxException e) {
		}
		if (apps != null && apps.list != null) {
			for (AppInfo app : apps.list) {
				PackageInfo packageInfo;
				try {
					packageInfo = packageManager.getPackageInfo(app.appid, 0);
					app.ver = packageInfo.versionName;
					app.installed = true;
				} catch (NameNotFoundException e) {
				}
			}
		}

		return gson.toJson(apps);
	}

	/**
	 * username and nickname are read raw from the account store, but uid and cookie come from the
	 * fields. So uid carries prepareAuthInfo's URL encoding, and cookie is whatever
	 * buildCookieString last returned.
	 */
	public String buildAuthJson() {
		AuthInfo auth = new AuthInfo(this);
        auth.nickname = TextUtils.isEmpty(AccountStore.getInstance().getAccount().nickname) ? "" : AccountStore.getInstance().getAccount().nickname;
        auth.username = TextUtils.isEmpty(AccountStore.getInstance().getAccount().username) ? "" : AccountStore.getInstance().getAccount().username;
        auth.uid = uid;
		auth.cookie = cookie;
		return new Gson().toJson(auth);
	}

	/**
	 * The cookie is rebuilt before prepareAuthInfo posts the auth runnable, so the new value is
	 * already in place.
	 */
	public void refreshCookieAndAuth() {
        cookie = buildCookieString(ApiRequestFactory.getInstance().apiBaseUrl);
        prepareAuthInfo();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getSherlockActivity().getSupportActionBar().hide();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setHasOptionsMenu(true);
		Bundle args = getArguments();
		if (args != null) {
			homeUrl = args.getString(HOME_URL_KEY);
			pendingInit = args.getBoolean(INI_KEY);
		}

		if (TextUtils.isEmpty(homeUrl)) {
			ToastHelper.show(getActivity(), "数据出错，请重试");
			getActivity().finish();
		}

		packageManager = getActivity().getPackageManager();
	}

	/**
	 * Order matters: initWebView sets cookie and prepareAuthInfo sets username and uid before
	 * loadUrl appends them to the home URL.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		initWebView();
		prepareAuthInfo();
		loadUrl(homeUrl);
		NetworkManager.getInstance().addCallback(userListener);
		return webView;
	}

	@Override
	public void onDestroy() {
		webView.release();
		chromeClient = null;
		webViewClient  = null;
		webView = null;
		NetworkManager.getInstance().removeCallback(userListener);
		userListener = null;
		super.onDestroy();
	}

    private ProtocolCallback userListener = new ExplorerUserCallback(this);

	/**
	 * Only the release of Back is consumed. Back's press and all other keys return false, so the
	 * WebView handles them. The forwarded script call goes through loadUrl, which appends nothing
	 * because the first load cleared pendingInit.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean stat = false;

		// 300ms 内连按两次返回键关闭页面，否则交给网页处理返回
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_UP) {
			if (System.currentTimeMillis() - lastBackTime < 300) {
				closeFragment();
				stat = true;
			} else {
				loadUrl("javascript:x1client.history.back()");
				lastBackTime = System.currentTimeMillis();
				stat = true;
			}
		}

		return stat;
	}

	/** The page's view JSON, or null when it is not JSON. */
	static ShowViewJson parseView(String json) {
		// Gson also returns null for null or empty input, so callers need only one null check.
		try {
			return new Gson().fromJson(json, ShowViewJson.class);
		} catch (JsonSyntaxException e) {
			return null;
		}
	}

	static class JsFunction {
		final FragmentToolsExplorer explorer;

		JsFunction(FragmentToolsExplorer fragment) {
			explorer = fragment;
		}

		@JavascriptInterface
		public void closeWebView() {
	        explorer.handler.post(new JsCloseRunnable(this));
		}

		@JavascriptInterface
		public void startLogin() {
	        explorer.handler.post(new JsInitSessionRunnable(this));
		}

		@JavascriptInterface
		public void getAppInfo(String appListJson) {
	        explorer.handler.post(new JsSetAppInfoRunnable(this, appListJson));
		}

		@JavascriptInterface
		public void launchPackage(String packageId) {
	        explorer.handler.post(new JsLaunchAppRunnable(this, packageId));
		}

		@JavascriptInterface
		public void toView(String jsonString) {
	        // Dispatches on svj.to, and an unknown target does nothing. Source, subject and topic
	        // ids are parsed as numbers, so an id like 12a or a missing id throws
	        // NumberFormatException, which is logged, and nothing opens.
	        ShowViewJson svj = parseView(jsonString);
			if (svj == null || TextUtils.isEmpty(svj.to)) {
				return;
			}

	        if (svj.to.equals("toSuperView")) {
	            explorer.handler.post(new JsCloseRunnable(this));
	        } else if (svj.to.equals("infoDetail")) {
	            ActivityInfoDetail.launch(explorer.getActivity(), svj.id);
	        } else if (svj.to.equals("userDetail")) {
	            ActivityProfile.launch(explorer.getActivity(), svj.id);
	        } else if (svj.to.equals("srcDetail")) {
	            try {
	                ActivitySourceDetail.launch(explorer.getActivity(), Integer.valueOf(svj.id).intValue(), null);
	            } catch (NumberFormatException e) {
	                e.printStackTrace();
	            }
	        } else if (svj.to.equals("subjectDetail")) {
	            try {
	                ActivitySubjectDetail.launch(explorer.getActivity(), Integer.valueOf(svj.id).intValue(), null);
	            } catch (NumberFormatException e) {
	                e.printStackTrace();
	            }
	        } else if (svj.to.equals("topicDetail")) {
	            try {
	                ActivityTopicInfoList.launch(explorer.getActivity(), Long.valueOf(svj.id).longValue(), null);
	            } catch (NumberFormatException e) {
	                e.printStackTrace();
	            }
	        } else if (svj.to.equals("videoPlay")) {
	            ActivityMovieView.launch(explorer.getActivity(), svj.url);
	        } else if (svj.to.equals("atDetail")) {
	            ActivityAt.launch(explorer.getActivity(), svj.name);
	        } else if (svj.to.equals("writeDiscuss")) {
	            ParcelableArgument data = new ParcelableArgument(110);
	            data.setContent(svj.content);
	            ActivityDiscuss.launch(explorer.getActivity(), data);
	        }
		}
		
		@SuppressLint("NewApi")
		@JavascriptInterface
	    public void openURL(String jsonString) {
	        // Opens ActivityBrowser only when the JSON parses and carries a non-empty url.
	        ShowViewJson svj = parseView(jsonString);
	        if (svj == null || TextUtils.isEmpty(svj.url)) {
	            return;
	        }

	        ActivityBrowser.launch(explorer.getActivity(), svj.url);
		}

		@JavascriptInterface
	    public void createDiscuss(String jsonString, String type) {
	    }

		@JavascriptInterface
		public void getAuthInfo() {
			explorer.sendAuthInfo();
		}

		@JavascriptInterface
		public void getXOneInfo() {
	        explorer.handler.post(new JsSetInfoRunnable(this));
		}
	}
}
