/*
 * Drives the launch headline, the first-launch guide and the home screen's tool grid in
 * Robolectric, each against a StubApiServer started fresh for that test. Before each test the api
 * base is set both as the api.base system property and on the ApiRequestFactory singleton, and all
 * stored tools are deleted. Helpers find grid cells by title, press buttons of the latest dialog
 * and set the simulated connectivity to wifi, mobile data or none. waitFor gives background
 * requests real time while advancing the paused main looper, so posted work and layout happen
 * before the assertions.
 */
package com.netease.xone.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.xone.activity.ActivityGuide;
import com.netease.xone.activity.ActivityInfoDetail;
import com.netease.xone.activity.ActivityLogin;
import com.netease.xone.activity.ActivityToolsExplorer;
import com.netease.xone.activity.ActivityWelcome;
import com.netease.xone.activity.ActivityX2Home;
import com.netease.xone.dataMgr.ToolEntry;
import com.netease.xone.hearthstone.R;
import com.netease.xone.widget.HomeBannerAdapter;
import com.netease.xone.widget.ScrollGallery;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import apiserver.StubApiServer;
import config.LaunchPrefs;
import db.store.ToolDataStore;
import protocol.ApiRequestFactory;
import protocol.meta.ToolVO;
import util.DeviceInfo;

/** The start (launch headline, guide) and the home screen with its tools, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The Robolectric application, used for the launch prefs, the connectivity service and the
     * content resolver below.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private StubApiServer server;

    @Before
    public void start() throws Exception {
        // A new server for every test, so a test that stops it leaves the next test unaffected.
        server = StubApiServer.start(0);
        System.setProperty("api.base", server.baseUrl());
        // Only the property is cleared in stop(); the singleton keeps the old url until the next
        // start overwrites it.
        ApiRequestFactory.getInstance().apiBaseUrl = server.baseUrl();
        // Every test begins with an empty tool store, so the merges below start only from what the
        // test itself stores.
        for (ToolEntry entry : ToolDataStore.getToolList()) ToolDataStore.deleteTool(entry.id); // the db outlives a test
    }

    @After
    public void stop() {
        System.clearProperty("api.base");
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds: sleep 10 ms of real time for background threads, then advance the
        // main looper by 20 ms of virtual time. That is about 10 s of real time before the final
        // assertTrue fails.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); // layout passes run on frames
        }
        assertTrue(done.getAsBoolean());
    }

    private Intent next(Class<?> type) {
        // Pops the next started intent. If nothing was started, the intent is null and the next
        // line fails with NullPointerException.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void network(int type) {
        // A negative type means no active network at all. Any other value is a connected network
        // of that ConnectivityManager type, for example TYPE_WIFI or TYPE_MOBILE.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                        NetworkInfo.State.CONNECTED));
    }

    /** The grid's cells, once the tools show. */
    private static List<View> cells(Activity home) throws InterruptedException {
        List<View> cells = new ArrayList<View>();
        ViewGroup pager = (ViewGroup) home.findViewById(R.id.gridpager);
        // Waits until the pager has pages and its last page holds at least one cell.
        waitFor(() -> pager.getChildCount() > 0 && ((ViewGroup) pager.getChildAt(pager.getChildCount() - 1)).getChildCount() > 0);
        // Pages are read from the last child to the first, so the last child's cells come first in
        // the returned list. The home test's expected tool order depends on this.
        for (int p = pager.getChildCount() - 1; p >= 0; p--) {
            ViewGroup page = (ViewGroup) pager.getChildAt(p);
            for (int i = 0; i < page.getChildCount(); i++) cells.add(page.getChildAt(i));
        }
        return cells;
    }

    private static View cell(Activity home, String title) throws InterruptedException {
        // Re-reads the grid on every call, so after the grid is rebuilt the current cell view is
        // returned, not an old one.
        for (View cell : cells(home)) {
            if (title.equals(((TextView) cell.findViewById(R.id.toolname)).getText().toString())) return cell;
        }
        throw new AssertionError("no tool " + title);
    }

    private static AlertDialog press(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Runs the work the click posted before returning. The dialog is returned so its message
        // can still be read after it closes.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** A stored package tool of version 1. */
    private static void stored(String id, String name, String path) {
        ToolVO vo = new ToolVO();
        vo.toolId = id;
        vo.name = vo.slug = name;
        vo.version = "1";
        // Version 1 with toolType 2, the package tool the javadoc names. The path may be null, as
        // in the merge test.
        vo.toolType = 2;
        vo.lowestVersion = "1.0";
        ArrayList<ToolVO> vos = new ArrayList<ToolVO>();
        vos.add(vo);
        // Goes through ToolEntry.fromVos before saving, so the stored entry is built the same way
        // as one made from VOs.
        ToolDataStore.save(ToolEntry.fromVos(vos).get(0), path);
    }

    private Activity home() {
        // Runs the home activity through create, start, resume and visible, with a plain intent
        // and no extras.
        return Robolectric.buildActivity(ActivityX2Home.class).setup().get();
    }

    @Test
    public void launcherShowsTheHeadlineWhichLeadsToTheHomeWithTheServersData() throws Exception {
        LaunchPrefs.setFirstLaunch(app, false);
        // First launch marked done and the guide marked seen for this app version, so the welcome
        // screen shows the headline instead of the guide.
        LaunchPrefs.setGuideVersion(app, DeviceInfo.getVersion(app));
        Activity welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
        TextView title = (TextView) welcome.findViewById(R.id.title);
        // The default logo is hidden once the server's headline has arrived.
        waitFor(() -> welcome.findViewById(R.id.default_logo).getVisibility() == View.GONE);
        assertEquals("First deck", title.getText().toString());
        ImageView image = (ImageView) ((ViewGroup) welcome.findViewById(R.id.container)).getChildAt(0);
        // Width 64 identifies the bitmap as the one the server sent.
        assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth()); // the server's image
        // Tapping the headline panel finishes the welcome screen and opens home carrying the
        // headline's info id 101.
        welcome.findViewById(R.id.linearLayout1).performClick();
        assertTrue(welcome.isFinishing());
        Intent intent = next(ActivityX2Home.class);
        assertEquals("101", intent.getStringExtra(ActivityX2Home.EXTRA_INFO_ID));
        Activity again = Robolectric.buildActivity(ActivityWelcome.class).setup().get(); // a fling is no tap
        View root = ((ViewGroup) again.findViewById(android.R.id.content)).getChildAt(0), panel = again.findViewById(R.id.linearLayout1);
        waitFor(() -> panel.getHeight() > 0);
        // Vertical middle of the panel and the root width, used to build a horizontal swipe across
        // the panel.
        float y = panel.getTop() + panel.getHeight() / 2f, w = root.getWidth();
        long t = SystemClock.uptimeMillis();
        // Swipes right to left from 80% to 20% of the width in three events, 10 ms apart.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.8f, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, w * 0.5f, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, w * 0.2f, y, 0));
        shadowOf(Looper.getMainLooper()).idle(); // a click is posted
        // The swipe still opens home, but without an info id, and nothing else was started after
        // it.
        assertNull(next(ActivityX2Home.class).getStringExtra(ActivityX2Home.EXTRA_INFO_ID));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Home built with the headline's intent goes straight on to the info detail for 101.
        Activity home = Robolectric.buildActivity(ActivityX2Home.class, intent).setup().get();
        assertEquals("101", next(ActivityInfoDetail.class).getStringExtra(ActivityInfoDetail.EXTRA_INFO_ID));
        List<String> names = new ArrayList<String>();
        for (View cell : cells(home)) names.add(((TextView) cell.findViewById(R.id.toolname)).getText().toString());
        System.out.println("Home screen tools: " + names);
        // Cells follow the order that cells() collects them in.
        assertEquals("[Cards, Decks, Card maker, News]", names.toString());
        assertEquals("How do I beat a control deck?", ((TextView) home.findViewById(R.id.news1)).getText().toString());
        HomeBannerAdapter banners = (HomeBannerAdapter) ((ScrollGallery) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0)).getAdapter();
        assertEquals(2, banners.getRealCount());
        // The banner holds two real items and starts on info 102.
        assertEquals("102", banners.getItemAt(banners.getStartPosition()).infoId);
        app.getContentResolver().delete(db.AccountContract.CONTENT_URI, null, null); // nobody signed in
        shadowOf(home).clickMenuItem(29); // "my" asks to sign in first
        next(ActivityLogin.class);
    }

    @Test
    public void firstLaunchShowsTheGuideOnceThenTheHome() throws Exception {
        // With no launch prefs set in this test, this is a first launch, and the welcome screen
        // finishes by itself into the guide.
        Activity welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
        waitFor(welcome::isFinishing);
        Activity guide = Robolectric.buildActivity(ActivityGuide.class, next(ActivityGuide.class)).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pager);
        // The enter button stays hidden until the last guide page is current.
        assertEquals(View.GONE, guide.findViewById(R.id.guide_enter).getVisibility());
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        guide.findViewById(R.id.guide_enter).performClick();
        next(ActivityX2Home.class);
        // Entering home records the first launch as over and the guide as seen for this app
        // version.
        assertFalse(LaunchPrefs.isFirstLaunch(app));
        assertEquals(DeviceInfo.getVersion(app), LaunchPrefs.getGuideVersion(app));
    }

    @Test
    public void firstLaunchWithoutNetworkAlertsAndExits() throws Exception {
        // With the server down, the first launch sees no network and alerts.
        server.stop();
        Activity welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.welcome_first_nonet), shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(welcome.isFinishing());
        // A new server is started, so the @After stop has a running server like in the other
        // tests.
        server = StubApiServer.start(0);
    }

    @Test
    public void headlineLeftBeforeItsDelayedHomeOpensHomeOnce() throws Exception {
        LaunchPrefs.setFirstLaunch(app, false);
        LaunchPrefs.setGuideVersion(app, DeviceInfo.getVersion(app));
        server.stop(); // nothing to show: home opens after 3 s unless the user leaves first
        org.robolectric.android.controller.ActivityController<ActivityWelcome> welcome = Robolectric.buildActivity(ActivityWelcome.class).setup();
        ViewGroup container = (ViewGroup) welcome.get().findViewById(R.id.container);
        waitFor(() -> container.getChildCount() > 0);
        // Tapping the default image leaves for home before the 3 s delay runs out.
        container.getChildAt(0).performClick();
        next(ActivityX2Home.class);
        // The welcome screen is destroyed, then 3 s of virtual time pass. Its delayed start must
        // not fire, so home opens only once.
        welcome.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        server = StubApiServer.start(0);
    }

    @Test
    public void packageToolDownloadsUnzipsAndOpensOnWifiAndWebToolOpens() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        Activity home = home();
        cell(home, "Decks").performClick();
        // A web tool opens the explorer on its url under the server's tools path, with no dialog.
        assertEquals(server.baseUrl() + "tools/tool.html",
                next(ActivityToolsExplorer.class).getStringExtra(ActivityToolsExplorer.EXTRA_URL));
        cell(home, "Cards").performClick();
        press(AlertDialog.BUTTON_NEGATIVE); // download
        // Polls the store until entry 1 reaches state 102, then checks that both unpacked files
        // exist at its path.
        waitFor(() -> ToolDataStore.getEntry("1").state == 102);
        String path = ToolDataStore.getEntry("1").path;
        assertTrue(new File(path, "index.html").exists() && new File(path, "x1toolpackage").exists());
        // A second tap on the downloaded tool opens the explorer on the local folder without a
        // dialog.
        cell(home, "Cards").performClick();
        assertEquals(path, next(ActivityToolsExplorer.class).getStringExtra(ActivityToolsExplorer.EXTRA_PATH));
    }

    @Test
    public void packageDownloadToastsWithoutNetworkAndAsksOnMobileData() throws Exception {
        Activity home = home();
        // The network is switched off after home has loaded its list, so only the download meets
        // it.
        network(-1);
        cell(home, "Cards").performClick();
        press(AlertDialog.BUTTON_NEGATIVE);
        // No network: a toast shows and entry 1 stays at state 100, so nothing started.
        assertEquals(app.getString(R.string.error_no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(100, ToolDataStore.getEntry("1").state);

        network(ConnectivityManager.TYPE_MOBILE);
        cell(home, "Cards").performClick();
        // On mobile data the negative button only raises a second dialog, and the state is still
        // 100.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(100, ToolDataStore.getEntry("1").state);
        // The positive button of that second dialog confirms and starts the download. The returned
        // dialog carries the mobile-data tip.
        assertEquals(app.getString(R.string.tool_net_tip), shadowOf(press(AlertDialog.BUTTON_POSITIVE)).getMessage().toString());
        waitFor(() -> ToolDataStore.getEntry("1").state == 102);
    }

    @Test
    public void mergeAddsNewToolsDropsRemovedOnesAndOffersNewerVersions() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        // Tool 1 is stored at version 1 with an existing folder, and tool 9 without a path.
        File old = new File(app.getFilesDir(), "cards_1");
        old.mkdirs();
        stored("1", "Cards", old.getPath());
        stored("9", "Gone", null);
        Activity home = home();
        // cell() waits for the grid, so the merge with the server's list has finished by then.
        View cards = cell(home, "Cards");
        assertNull(ToolDataStore.getEntry("9"));
        // A stored tool missing from the server's list is dropped, with a toast naming it.
        assertEquals("《Gone》已暂停服务", ShadowToast.getTextOfLatestToast());
        assertNotNull(ToolDataStore.getEntry("2"));
        ToolEntry entry = ToolDataStore.getEntry("1");
        // The stored version stays 1, and the server's version 2 is kept as the entry's update.
        assertEquals("1", entry.version);
        assertEquals("2", entry.update.version);
        // The update mark is shown on a tool with an update pending.
        assertEquals(View.VISIBLE, cards.findViewById(R.id.update).getVisibility());

        cards.performClick();
        press(AlertDialog.BUTTON_POSITIVE); // use the old version
        assertEquals(old.getPath(), next(ActivityToolsExplorer.class).getStringExtra(ActivityToolsExplorer.EXTRA_PATH));
        cell(home, "Cards").performClick();
        press(AlertDialog.BUTTON_NEGATIVE); // update
        // Waits until the update has replaced the stored version with 2 and cleared the pending
        // update.
        waitFor(() -> "2".equals(ToolDataStore.getEntry("1").version));
        assertNull(ToolDataStore.getEntry("1").update);
        assertTrue(new File(ToolDataStore.getEntry("1").path, "index.html").exists());
        View updated = cell(home, "Cards");
        // With no update left, the mark is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, updated.findViewById(R.id.update).getVisibility());
        updated.performClick(); // opens the new version, no dialog
        assertEquals(ToolDataStore.getEntry("1").path, next(ActivityToolsExplorer.class).getStringExtra(ActivityToolsExplorer.EXTRA_PATH));
    }
}
