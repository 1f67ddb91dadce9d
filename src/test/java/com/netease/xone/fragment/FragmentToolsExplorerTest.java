package com.netease.xone.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.webkit.WebView;

import com.netease.http.cache.HttpStackFactory;
import com.netease.xone.activity.*;
import com.netease.xone.hearthstone.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.StubApiServer;
import db.dao.UserEntity;
import db.store.AccountStore;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import protocol.ApiRequestFactory;
import protocol.NetworkManager;

/** Tool pages in the explorer; the page's calls are made on its "xOne" bridge as the page makes them. */
@RunWith(RobolectricTestRunner.class)
// instrumentedPackages gives this class a sandbox of its own, where every WebView gets the Recording shadow
@Config(shadows = FragmentToolsExplorerTest.Recording.class, instrumentedPackages = "com.netease.xone.view")
public class FragmentToolsExplorerTest {
    /** Keeps every URL a WebView loads, in order. */
    @Implements(WebView.class)
    public static class Recording extends ShadowWebView {
        static final List<String> urls = new ArrayList<String>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            urls.add(url);
            super.loadUrl(url);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private StubApiServer server;
    private Activity host;
    private Activity activity;
    private FragmentToolsExplorer explorer;
    private FragmentToolsExplorer.JsFunction page;

    @Before
    public void start() throws Exception {
        server = StubApiServer.start(0);
        ApiRequestFactory.getInstance().apiBaseUrl = server.baseUrl();
        Recording.urls.clear();
        ApiRequestFactory.getInstance().setInitId(null);
        ApiRequestFactory.getInstance().setEncryptKey(null);
        UserEntity out = AccountStore.getInstance().getAccount();
        out.loggedIn = false;
        if (out.userId != null) {
            AccountStore.getInstance().saveUser(out);
        }
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    private void open() {
        Intent intent = shadowOf(host).getNextStartedActivity();
        activity = Robolectric.buildActivity(ActivityToolsExplorer.class, intent).setup().get();
        idle();
        explorer = (FragmentToolsExplorer) ((ActivityToolsExplorer) activity).getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        page = (FragmentToolsExplorer.JsFunction) shadowOf(explorer.webView.getWebView()).getJavascriptInterface("xOne");
    }

    private void openWeb() {
        ActivityToolsExplorer.launchUrl(host, server.baseUrl() + "tools/tool.html");
        open();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String last() {
        return Recording.urls.get(Recording.urls.size() - 1);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Signs user 2 in through the stub server (account and session cookie); the cookie's value. */
    private String signIn() throws InterruptedException {
        NetworkManager.getInstance().login(4, "13800000002", "abc123");
        await(() -> "2".equals(AccountStore.getInstance().getAccountId()));
        return HttpStackFactory.getCookies(server.baseUrl()).get(0).getValue();
    }

    private static String auth(String sid) {
        return "javascript:x1client.account.loginSuccessOnNative('{\"username\":\"13800000002\",\"nickname\":\"Bo\","
                + "\"uid\":\"2\",\"cookie\":\"sid\\u003d\\u0027" + sid + "\\u0027\"}')";
    }

    @Test
    public void webAndPackagedToolsOpenTheirPageWithTheAccount() throws Exception {
        String sid = signIn();
        openWeb();
        assertTrue(Recording.urls.contains(server.baseUrl() + "tools/tool.html?sid='" + sid + "'&username=13800000002&uid=2"));
        assertEquals(auth(sid), last());

        ActivityToolsExplorer.launchLocal(host, "/data/tool_package/7_1");
        open();
        assertTrue(Recording.urls.contains("file:///data/tool_package/7_1/index.html"));
        // the package's page, with the bridge, reaches no other file or origin from its file URL
        android.webkit.WebSettings settings = explorer.webView.getWebView().getSettings();
        assertFalse(settings.getAllowFileAccessFromFileURLs() || settings.getAllowUniversalAccessFromFileURLs());
    }

    @Test
    public void bridgeAnswersThePage() throws Exception {
        String sid = signIn();
        openWeb();
        page.getXOneInfo();
        idle();
        assertTrue(last(), last().startsWith("javascript:x1client.global.setInfo('{\"appDisplayName\":\"炉石传说助手\",\"appName\":\"XOne\""));

        page.getAppInfo("{\"list\":[{\"id\":\"1\",\"appid\":\"" + app.getPackageName() + "\"},{\"id\":\"2\",\"appid\":\"no.such\"}]}");
        idle();
        assertEquals("javascript:x1client.global.setAppInfo('{\"list\":[{\"id\":\"1\",\"appid\":\"" + app.getPackageName()
                + "\",\"ver\":\"1.0\",\"installed\":true},{\"id\":\"2\",\"appid\":\"no.such\",\"installed\":false}]}')", last());

        page.getAuthInfo();
        Recording.urls.clear();
        idle();
        assertEquals(auth(sid), last());

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.game");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.game";
        info.activityInfo.name = "com.example.game.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(main, info);
        page.launchPackage("com.example.game");
        idle();
        assertEquals("com.example.game.Main", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void toViewAndOpenUrlStartTheirScreens() {
        openWeb();
        Object[][] targets = {{"infoDetail", ActivityInfoDetail.class}, {"userDetail", ActivityProfile.class},
                {"srcDetail", ActivitySourceDetail.class}, {"subjectDetail", ActivitySubjectDetail.class},
                {"topicDetail", ActivityTopicInfoList.class}, {"videoPlay", ActivityMovieView.class},
                {"atDetail", ActivityAt.class}, {"writeDiscuss", ActivityDiscuss.class}};
        for (Object[] target : targets) {
            page.toView("{\"to\":\"" + target[0] + "\",\"id\":\"12\",\"url\":\"v.mp4\",\"name\":\"Bo\",\"content\":\"#t#\"}");
            assertEquals(((Class<?>) target[1]).getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        page.openURL("{\"url\":\"" + server.baseUrl() + "tools/package/index.html\"}");
        Intent browse = shadowOf(activity).getNextStartedActivity();
        Activity browser = Robolectric.buildActivity(ActivityBrowser.class, browse).setup().get();
        assertEquals(server.baseUrl() + "tools/package/index.html", last());
        assertFalse(browser.isFinishing());

        page.toView("{\"to\":\"toSuperView\"}");
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeWebViewAndDoubleBackClose() {
        openWeb();
        page.closeWebView();
        idle();
        assertTrue(activity.isFinishing());

        openWeb();
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        explorer.onKey(explorer.webView.getWebView(), KeyEvent.KEYCODE_BACK, up);
        assertEquals("javascript:x1client.history.back()", last());
        assertFalse(activity.isFinishing());
        explorer.onKey(explorer.webView.getWebView(), KeyEvent.KEYCODE_BACK, up);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startLoginSignsInThenTellsThePage() throws Exception {
        openWeb();
        page.startLogin();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityLogin.class.getName(), login.getComponent().getClassName());

        ActivityController<ActivityLogin> screen = Robolectric.buildActivity(ActivityLogin.class, login).setup();
        ((EditText) screen.get().findViewById(R.id.cellphoneLoginAccount)).setText("13800000002");
        ((EditText) screen.get().findViewById(R.id.cellphoneLoginPassword)).setText("abc123");
        ((View) screen.get().findViewById(R.id.cellphoneLoginBtn)).performClick();
        await(screen.get()::isFinishing);
        screen.pause().stop().destroy();
        await(() -> explorer.userRequestId == 0);
        assertEquals(auth(HttpStackFactory.getCookies(server.baseUrl()).get(0).getValue()), last());
    }

    @Test
    public void emptyUrlClosesWithToastAndBadJsonIsIgnored() {
        ActivityToolsExplorer.launchUrl(host, "");
        open();
        assertTrue(activity.isFinishing());
        assertEquals("数据出错，请重试", ShadowToast.getTextOfLatestToast());

        openWeb();
        page.toView("not json");
        page.openURL("{\"url\":");
        page.getAppInfo("[1");
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("javascript:x1client.global.setAppInfo('null')", last());
        assertFalse(activity.isFinishing());
    }
}
