/*
 * Checks the guess screen's web page against a StubApiServer: the page URL each launch builds,
 * with the refId and the signed-in cookie parameters, the XoneGuess JavaScript bridge, telling the
 * page about a sign-in, and the back key. start resets state that outlives a test, namely the
 * request init id and encrypt key, the stored account's login flag and every ApacheHttpStack
 * cookie store, so each test begins signed out. open builds the screen from the Intent the launch
 * helpers record and returns the shadow of the GuessWebView that is the fragment's first child.
 * signIn logs in through NetworkManager and polls until the login callback fires.
 */
package com.netease.xone.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.netease.http.cache.ApacheHttpStack;
import com.netease.http.cache.HttpStackFactory;
import com.netease.xone.activity.ActivityGuess;
import com.netease.xone.activity.ActivityLogin;
import com.netease.xone.activity.ActivityProfile;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Map;

import apiserver.StubApiServer;
import db.dao.UserEntity;
import db.store.AccountStore;
import org.apache.http.client.CookieStore;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWebView;
import protocol.ApiRequestFactory;
import protocol.NetworkManager;
import protocol.ProtocolCallback;
import protocol.meta.User;

/** The guess screen as the home grid opens it, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class FragmentGuessTest {
    private StubApiServer server;
    private String base;
    private ActivityGuess activity;

    @Before
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        server = StubApiServer.start(0);
        base = server.baseUrl();
        ApiRequestFactory.getInstance().apiBaseUrl = base;
        ApiRequestFactory.getInstance().setInitId(null);
        ApiRequestFactory.getInstance().setEncryptKey(null);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // Signed out, with no session cookie (both outlive a test).
        UserEntity account = AccountStore.getInstance().getAccount();
        // Only a signed-in account is rewritten; an account that is already signed out is left as
        // it is.
        if (account.loggedIn) {
            account.loggedIn = false;
            AccountStore.getInstance().saveUser(account);
        }
        // cookieStores is a private static map on ApacheHttpStack reached by reflection; clearing
        // each store removes the session cookie left by an earlier sign-in.
        Field cookies = ApacheHttpStack.class.getDeclaredField("cookieStores");
        cookies.setAccessible(true);
        for (CookieStore store : ((Map<?, CookieStore>) cookies.get(null)).values()) {
            store.clear();
        }
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Opens the screen as ToolGridClickListener does: launchWithId for a refId, else launch. */
    private ShadowWebView open(String refId) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        if (refId == null) {
            ActivityGuess.launch(home);
        } else {
            ActivityGuess.launchWithId(home, refId);
        }
        Intent intent = shadowOf(home).getNextStartedActivity();
        activity = Robolectric.buildActivity(ActivityGuess.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The page is read after idling, so its first load has already run.
        return page(activity.getSupportFragmentManager().findFragmentById(android.R.id.content));
    }

    private static ShadowWebView page(Fragment fragment) {
        // Relies on the fragment's root being a ViewGroup with the GuessWebView at index 0.
        return shadowOf((GuessWebView) ((ViewGroup) fragment.getView()).getChildAt(0));
    }

    /** Signs in as the login screen does (user 2), and waits for it. */
    private void signIn() throws Exception {
        final boolean[] done = {false};
        ProtocolCallback heard = new ProtocolCallback() {
            @Override
            public void onLoginSuccess(int requestId, User user) {
                done[0] = true;
            }
        };
        NetworkManager.getInstance().addCallback(heard);
        // Uses the phone and password the stub server accepts for user 2.
        NetworkManager.getInstance().login(4, "13800000002", "abc123");
        // Up to 500 passes of 10 ms, about 5 seconds; unlike the await helpers in other tests it
        // does not fail on timeout, so a missed login only shows up in a later check.
        for (int i = 0; i < 500 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The callback is removed so it does not stay registered on the shared NetworkManager
        // after this sign-in.
        NetworkManager.getInstance().removeCallback(heard);
    }

    @Test
    public void opensEachTypeAtItsUrlWithTheSignInParameters() throws Exception {
        String pages = base + "xonestatic/guess/";
        // While signed out, the refId is the only query parameter.
        assertEquals(pages + "guessing_central.html?refId=7", open("7").getLastLoadedUrl());

        signIn();
        // Once signed in, the cookie header for the base URL, which starts with sid=, is appended
        // to the query, after refId and an & when a refId is given.
        String params = HttpStackFactory.getCookieHeader(base);
        assertTrue(params.startsWith("sid="));
        assertEquals(pages + "guessing_central.html?" + params, open(null).getLastLoadedUrl());
        assertEquals(pages + "guessing_central.html?refId=7&" + params, open("7").getLastLoadedUrl());

        // A detail page is opened by giving FragmentGuess its type and id arguments directly and
        // replacing the content fragment, which yields guessing_detail.html with guessingid.
        FragmentGuess detail = new FragmentGuess();
        Bundle args = new Bundle();
        args.putInt("type", FragmentGuess.TYPE_DETAIL);
        args.putString("id", "3");
        detail.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, detail).commit();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(pages + "guessing_detail.html?guessingid=3&" + params,
                page(detail).getLastLoadedUrl());
    }

    @Test
    public void theBridgeOpensTheLoginAndTheProfileAndExits() {
        JsFunction bridge = (JsFunction) open(null).getJavascriptInterface("XoneGuess");
        // Bridge methods are called from the test thread and their effects are posted, so the
        // looper is idled before each check.
        bridge.login();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityLogin.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        bridge.showUserDetails("4");
        shadowOf(Looper.getMainLooper()).idle();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityProfile.class.getName(), profile.getComponent().getClassName());
        assertEquals("4", profile.getStringExtra(ActivityProfile.EXTRA_USER_ID));
        assertFalse(activity.isFinishing());
        // exit finishes the hosting activity.
        bridge.exit();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSignInIsToldToThePage() throws Exception {
        ShadowWebView page = open(null);
        signIn();
        // After the sign-in, the page receives a javascript: URL carrying user id 2 and the same
        // cookie header.
        String told = "javascript:NativeBridge.loginSuccessOnNative('2','" + HttpStackFactory.getCookieHeader(base) + "')";
        assertEquals(told, page.getLastLoadedUrl());

        ((JsFunction) page.getJavascriptInterface("XoneGuess")).guess.loadUrl("about:blank");
        ((JsFunction) page.getJavascriptInterface("XoneGuess")).login();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(told, page.getLastLoadedUrl());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backGoesToThePageAndADoubleBackCloses() {
        ShadowWebView page = open(null);
        // The first back is passed to the page through onReturnClick and keeps the screen open;
        // the second back finishes it.
        activity.onBackPressed();
        assertEquals("javascript:NativeBridge.onReturnClick()", page.getLastLoadedUrl());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theServerServesThePagesAsHtml() throws Exception {
        // Calls the stub server directly to confirm it serves the detail page as UTF-8 HTML that
        // contains the exit call the bridge handles.
        HttpURLConnection page = (HttpURLConnection) new URL(base + "xonestatic/guess/guessing_detail.html?guessingid=3")
                .openConnection();
        assertEquals("text/html; charset=UTF-8", page.getContentType());
        assertTrue(new String(page.getInputStream().readAllBytes(), "UTF-8").contains("XoneGuess.exit()"));
    }
}
