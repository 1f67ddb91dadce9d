/*
 * Runs ActivityMain's tool list in the edition where the is_x2 flag reads false, against a
 * StubApiServer started for each test. A Resources shadow changes only that flag; every other
 * boolean resource comes from the real implementation. Tests call open(), which keeps the
 * controller so @After can destroy the activity, then poll the ToolsView fragment's myTools and
 * disabledTools lists and its adapter's rows while the server answers on other threads.
 * serverRecord fetches the server's tool list over HTTP to see which tools the server has recorded
 * as added.
 */
package com.netease.xone.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.xone.activity.ActivityMain;
import com.netease.xone.activity.ActivitySourceDetail;
import com.netease.xone.activity.ActivityWelcome;
import com.netease.xone.dataMgr.ToolEntry;
import com.netease.xone.fragment.ContestFragment;
import com.netease.xone.hearthstone.R;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import apiserver.StubApiServer;
import config.LaunchPrefs;
import db.store.ToolDataStore;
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
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.shadows.ShadowToast;
import protocol.ApiRequestFactory;
import protocol.meta.Source;
import util.DeviceInfo;

import static org.robolectric.util.reflector.Reflector.reflector;

/** ActivityMain's tool list against the stub server, in the other edition (is_x2 switched off). */
@RunWith(RobolectricTestRunner.class)
// instrumentedPackages gives this class a sandbox of its own, where Resources get the edition shadow
@Config(shadows = ToolsViewTest.OtherEdition.class, instrumentedPackages = "com.netease.xone.view")
public class ToolsViewTest {
    /** The build setting is_x2 read as false: the other edition. */
    @Implements(Resources.class)
    public static class OtherEdition extends ShadowResources {
        /**
         * The Resources instance being shadowed, injected by Robolectric.
         */
        @RealObject
        Resources real;

        @Implementation
        protected boolean getBoolean(int id) {
            // is_x2 always yields false. Any other id goes to the real getBoolean through the
            // reflector, whose @Direct call skips this shadow and so cannot recurse into it.
            return id != R.bool.is_x2 && reflector(Real.class, real).getBoolean(id);
        }

        /**
         * A reflector view of Resources, used to reach its original getBoolean.
         */
        @ForType(Resources.class)
        interface Real {
            @Direct
            boolean getBoolean(int id);
        }
    }

    private StubApiServer server;
    /**
     * Kept so stop() can destroy the activity; it stays null in tests that never call open().
     */
    private ActivityController<ActivityMain> controller;
    private ToolsView tools;

    @Before
    public void start() throws Exception {
        server = StubApiServer.start(0);
        ApiRequestFactory.getInstance().apiBaseUrl = server.baseUrl();
    }

    @After
    public void stop() {
        if (controller != null) {
            controller.destroy();
        }
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of idling and a 10 ms sleep, about 5 s of real time, then fails unless
        // done holds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private void open() throws InterruptedException {
        controller = Robolectric.buildActivity(ActivityMain.class).setup();
        // Lets pending fragment work finish before ToolsView is looked up in the content frame.
        shadowOf(Looper.getMainLooper()).idle();
        tools = (ToolsView) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static List<String> names(List<ToolEntry> entries) {
        List<String> names = new ArrayList<String>();
        for (ToolEntry entry : entries) {
            names.add(entry.info.name);
        }
        return names;
    }

    /** The row of group's child, as the list shows it. */
    private View row(int group, int child) {
        // A fresh view from the adapter with no convertView, parented to the inner
        // ExpandableListView. It shows the current data, but it is not the view on screen, so
        // clicks on it run the row's listeners without touching the list.
        return tools.expandableAdapter.getChildView(group, child, false, null, tools.listView.getRefreshableView());
    }

    private String serverRecord() throws Exception {
        try (Scanner in = new Scanner(new URL(server.baseUrl() + "tool/list.json").openStream(), "UTF-8")) {
            // With \A as the delimiter the whole response is one token. Splitting at the "list"
            // key keeps only the JSON before it, which is searched for tool ids such as t3.
            return in.useDelimiter("\\A").next().split("\"list\"")[0];
        }
    }

    @Test
    public void theLauncherLeadsToThisHomeInTheOtherEdition() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        LaunchPrefs.setFirstLaunch(app, false);
        // First launch marked done and the guide marked seen, so the welcome screen shows the
        // headline.
        LaunchPrefs.setGuideVersion(app, DeviceInfo.getVersion(app));
        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
        await(() -> welcome.findViewById(R.id.default_logo).getVisibility() == View.GONE);
        welcome.findViewById(R.id.linearLayout1).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // In this edition the headline leads to ActivityMain, not ActivityX2Home.
        assertEquals(ActivityMain.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void listShowsTheServersToolsWithTheContestAndLoadsMore() throws Exception {
        open();
        ExpandableListView list = tools.listView.getRefreshableView();
        // 2 group rows, 3 of my tools and a first page of 10 other tools make 15 rows.
        await(() -> list.getCount() == 2 + 3 + 10);
        assertEquals(Arrays.asList("竞猜", "卡组助手", "资讯"), names(tools.myTools));
        assertEquals("工具3", tools.disabledTools.get(0).info.name);
        assertEquals("我的工具", tools.expandableAdapter.getGroup(0));
        // Selecting the last row loads the next page: 4 more tools bring the list to 19 rows,
        // ending with 工具16.
        list.setSelection(list.getCount() - 1);
        await(() -> list.getCount() == 2 + 3 + 14);
        assertEquals("工具16", tools.disabledTools.get(13).info.name);

        // The first of my tools is the contest. Tapping it swaps ContestFragment into the content
        // frame, which loads the server's tool page with toolId=contest.
        row(0, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ContestFragment contest = (ContestFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        assertEquals(server.baseUrl() + "tool/page.html?toolId=contest", shadowOf((android.webkit.WebView) contest.getView().findViewById(R.id.contest_web)).getLastLoadedUrl());
    }

    @Test
    public void addingAndRemovingAToolChangesTheListsAndTheServersRecord() throws Exception {
        open();
        await(() -> tools.disabledTools.size() == 10);
        // The action on the first other tool adds it: 工具3 moves to the end of my tools, and the
        // server's record gains t3.
        row(1, 0).findViewById(R.id.tool_action).performClick();
        await(() -> tools.myTools.size() == 4);
        assertEquals("工具3", tools.myTools.get(3).info.name);
        assertEquals("工具4", tools.disabledTools.get(0).info.name);
        assertTrue(serverRecord().contains("\"t3\""));

        // Removing it again puts it back at the head of the other tools, deletes its stored entry
        // and drops t3 from the server's record.
        row(0, 3).findViewById(R.id.tool_action).performClick();
        await(() -> tools.myTools.size() == 3);
        assertEquals("工具3", tools.disabledTools.get(0).info.name);
        assertEquals(null, ToolDataStore.getEntry("t3"));
        assertTrue(!serverRecord().contains("\"t3\""));
    }

    @Test
    public void aPackageDownloadsWithProgress() throws Exception {
        open();
        await(() -> tools.myTools.size() == 3);
        // Tapping a package tool starts its download. The store's state 102 and the unpacked
        // index.html are awaited.
        row(0, 1).performClick();
        await(() -> ToolDataStore.getEntry("t1").state == 102);
        assertTrue(new File(ToolDataStore.getEntry("t1").path, "index.html").exists());
        ExpandableListView list = tools.listView.getRefreshableView();
        // The row on screen is found from its flat position minus the first visible position, so
        // the progress it shows can be read.
        View shown = list.getChildAt(list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1))
                - list.getFirstVisiblePosition());
        assertEquals("卡组助手", ((TextView) shown.findViewById(R.id.tool_name)).getText().toString());
        assertEquals(100, ((ProgressBar) shown.findViewById(R.id.tool_progress)).getProgress());
    }

    @Test
    public void twoToolsOfOnePackageBothFinishAndLeaveNoDownloadPending() throws Exception {
        open();
        await(() -> tools.myTools.size() == 3);
        ToolEntry news = tools.myTools.get(2);
        // Makes the third tool a package tool with the second tool's link, so both tools download
        // the same package at once.
        news.info.toolType = 2;
        news.info.linkUrl = tools.myTools.get(1).info.linkUrl;
        row(0, 1).performClick();
        row(0, 2).performClick();
        await(() -> ToolDataStore.getEntry("t1").state == 102 && ToolDataStore.getEntry("t2").state == 102);
        // a pending entry would keep the tool from downloading again (an update, or re-added)
        assertTrue(tools.downloadCallbacks.isEmpty());
        // the stored tools and the package folder outlive this test
        common.CommonUtil.deletePath(ToolDataStore.getEntry("t1").path);
        ToolDataStore.deleteTool("t1");
        ToolDataStore.deleteTool("t2");
    }

    @Test
    public void noNetworkShowsTheRetryLinkAndAFailedRemoveToasts() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The default active network, saved to be restored after the offline start.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        open();
        // The second loading text line serves as the retry link.
        TextView retry = (TextView) tools.loadingView.findViewById(R.id.loading_text2);
        await(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals("网络不可用", ((TextView) tools.loadingView.findViewById(R.id.loading_text)).getText().toString());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // With the network back, retry loads the list.
        retry.performClick();
        await(() -> tools.myTools.size() == 3);

        // Offline again: removing a tool fails with a toast, and 资讯 stays the third of my tools.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        row(0, 2).findViewById(R.id.tool_action).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("资讯", tools.myTools.get(2).info.name);
    }

    @Test
    public void aSourceOpensItsDetail() {
        Source source = new Source();
        source.sourceId = 7;
        source.sourceName = "炉石日报";
        android.app.Activity activity = Robolectric.setupActivity(android.app.Activity.class);
        HoriScrollSourceView view = new HoriScrollSourceView(activity, null);
        // One source with id 7, clicked through the first child of the view's first child.
        view.setSources(Arrays.asList(source));
        ((android.view.ViewGroup) view.getChildAt(0)).getChildAt(0).performClick();
        // The click starts ActivitySourceDetail with the source id as an int extra.
        android.content.Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivitySourceDetail.class.getName(), started.getComponent().getClassName());
        assertEquals(7, started.getIntExtra(ActivitySourceDetail.EXTRA_SOURCE_ID, 0));
    }
}
