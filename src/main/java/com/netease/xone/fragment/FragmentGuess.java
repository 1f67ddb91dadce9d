/*
 * Hosts a WebView showing a guessing page picked by the type argument: the central page, one
 * event's detail page by id, or the central page with a refId. initWebView builds the URL from the
 * API base, appends the API base's cookie header as query text when there is one, and exposes
 * JsFunction to page script. Native events reach the page as javascript: URLs. A login success
 * passes the user id and query params. A back press calls the page's return handler, unless two
 * arrive within 300 ms, which closes the fragment.
 */
package com.netease.xone.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.netease.config.AppConfig;
import com.netease.http.cache.HttpStackFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import db.store.AccountStore;
import protocol.ApiRequestFactory;
import protocol.NetworkManager;
import protocol.ProtocolListener;

/**
 * Webview容器
 */
public class FragmentGuess extends BaseFragment implements View.OnKeyListener {
	
	public final String TAG = FragmentGuess.class.getSimpleName();

	public static final int TYPE_CENTRAL = 0;
	public static final int TYPE_DETAIL = 1;
	public static final int TYPE_REFERNCE = 2;
	
	/**
	 * Set from the "type" argument. A value outside 0–2 leaves the URL empty in initWebView.
	 */
	private int type ;//0,1,2
	
	private GuessWebView webView;
	boolean loaded = true;
	private final String bridgeName = "XoneGuess";
	/**
	 * Cookie header text, used both in the page URL and in notifyLoginSuccess, and refreshed by
	 * refreshLogin.
	 */
	private String queryParams = "";
	private String guessId = "";
	private String refId = "";
	
	/**
	 * Selects the test or production static folder under the API base URL. Both page URLs below
	 * are built from it once, when the fragment is constructed.
	 */
	private final String basePath = AppConfig.isTest ? "xonestatic/guess_test/" : "xonestatic/guess/";
	private final String centralUrl = ApiRequestFactory.getInstance().apiBaseUrl + basePath + "guessing_central.html";//竞猜首页
	/**
	 * Ends in the id parameter's '=', so guessId is appended directly.
	 */
	private final String detailUrl = ApiRequestFactory.getInstance().apiBaseUrl + basePath + "guessing_detail.html?guessingid=";//竞猜赛事界面
	
	/**
	 * Does nothing when webView is null, as it is after onDestroy.
	 */
	void loadUrl(String url) {
		if (webView != null) {
			webView.loadUrl(url);
		}
	}

	private WebChromeClient chromeClient = new GuessChromeClient(this);
	
	private WebViewClient viewClient = new GuessWebViewClient(this);
	/**
	 * Created on the thread that constructs the fragment. JsFunction posts its tasks here because
	 * bridge methods are called on a WebView background thread.
	 */
	Handler handler = new Handler();
	int loadProgress = 0;

	private void initWebView() {
		webView.setOnKeyListener(this);
		webView.clearCache(true);

		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(viewClient);

		WebSettings webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		webSettings.setJavaScriptEnabled(true);
		// Page script reaches JsFunction through the global named by bridgeName.
		webView.addJavascriptInterface(new JsFunction(this), bridgeName);

		String url = "";
		queryParams = HttpStackFactory.getCookieHeader(ApiRequestFactory.getInstance().apiBaseUrl);
		// Examples with params p: central gives guessing_central.html?p, detail with id 7 gives
		// guessing_detail.html?guessingid=7&p, and reference with refId r gives
		// guessing_central.html?refId=r&p.
		if (!TextUtils.isEmpty(queryParams)) {
			if (type == TYPE_CENTRAL) {
				url = centralUrl + "?"+queryParams;
			}else if (type == TYPE_DETAIL) {
				url = detailUrl + guessId+"&"+queryParams;
			}else if (type == TYPE_REFERNCE) {
				url = centralUrl + "?"+"refId="+refId+"&"+queryParams;
			}
		}else {
			if (type == TYPE_CENTRAL) {
				url = centralUrl;
			}else if (type == TYPE_DETAIL) {
				url = detailUrl + guessId;
			}else if (type == TYPE_REFERNCE) {
				url = centralUrl + "?refId="+refId;
			}
		}
		loadUrl(url);
	}
	// 登陆成功，授权
	private void notifyLoginSuccess() {
		// The user id falls back to empty and is URL-encoded before it goes into the script
		// string. queryParams is inserted as is.
		String userId = "";
		if (!TextUtils.isEmpty(AccountStore.getInstance().getAccount().userId)) {
			userId = AccountStore.getInstance().getAccount().userId;
		}
		try {
			userId = URLEncoder.encode(userId, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Loading a javascript: URL runs this call inside the current page.
		String js = "javascript:" + "NativeBridge.loginSuccessOnNative('" + userId + "','"+queryParams+"')";
		loadUrl(js);
	}

	// 重新获取参数并通知页面登录成功
	public void refreshLogin() {
		
		queryParams = HttpStackFactory.getCookieHeader(ApiRequestFactory.getInstance().apiBaseUrl);
		notifyLoginSuccess();
		
	}

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getSherlockActivity().getSupportActionBar().hide();
	}

	public FragmentGuess() {
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		Bundle bundle = getArguments();
		// With no arguments bundle, type stays 0 (central) and both ids stay empty.
		if (bundle != null) {
			type  = bundle.getInt("type");
			guessId = bundle.getString("id");
			refId = bundle.getString("refId");
		}
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Paired with the removal in onDestroy.
		NetworkManager.getInstance().addListener(listener);
		webView = new GuessWebView(this,getActivity());
		initWebView();
		return webView;
	}

	@Override
	public void onDestroy() {
		// Clears every WebView cookie, not only this page's.
		CookieManager.getInstance().removeAllCookie();
		this.chromeClient = null;
		this.viewClient = null;
		this.webView = null;
		NetworkManager.getInstance().removeListener(listener);
		listener = null;
		super.onDestroy();
	}

	private ProtocolListener listener = new GuessProtocolListener(this);

	/**
	 * Time of the last back press forwarded to the page; 0 means none yet.
	 */
	private long lastBackTime = 0l;

	// The host activity's back key (when the page has no focus) is handled as the page's.
	@Override
	protected void onBackPressed() {
		// A synthetic ACTION_UP back event goes through onKey, so the double-press rule applies
		// here too.
		onKey(webView, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
	
	// 300ms 内连按两次返回键则退出，否则交给页面处理
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean ret = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP) {

			// Example: presses at t and t+250 ms close the fragment. If the second comes at t+400
			// ms instead, it goes to the page and restarts the window.
			long elapse = System.currentTimeMillis() - lastBackTime;
			if (elapse < 300) {
				closeFragment();
			} else {
				loadUrl("javascript:NativeBridge.onReturnClick()");
				lastBackTime = System.currentTimeMillis();
			}
			// Every back key-up is consumed, so the WebView's own back navigation never runs.
			ret = true;
		}
		return ret;
	}

}
