/*
 * Exercises the tool section index, the strategy and video lists, the movie player and an info's
 * detail in Robolectric, each against a fresh StubApiServer. A bare Activity is the context the
 * static launch helpers start from. next() then pops the started intent and builds the target
 * activity from it, so each screen gets the extras the app gave it. await alternates idling the
 * main looper with short real sleeps, so server responses handled on other threads can land before
 * the assertions.
 */
package com.netease.xone.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.netease.xone.activity.ActivityInfoDetail;
import com.netease.xone.activity.ActivityMovieView;
import com.netease.xone.activity.ActivityToolSectionIndex;
import com.netease.xone.activity.ActivityToolStrategyList;
import com.netease.xone.activity.ActivityToolVideoDetail;
import com.netease.xone.hearthstone.R;

import java.util.function.BooleanSupplier;

import apiserver.StubApiServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import protocol.ApiRequestFactory;

/** Tool sections, strategy and video lists, the movie player and an info's detail, on the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ToolSectionsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubApiServer server;
    private Activity home;

    @Before
    public void start() throws Exception {
        server = StubApiServer.start(0);
        System.setProperty("api.base", server.baseUrl());
        ApiRequestFactory.getInstance().apiBaseUrl = server.baseUrl();
        // A bare activity, used only as the context that launch() starts from.
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        System.clearProperty("api.base");
        server.stop();
    }

    private static void click(View view) {
        view.performClick();
        // Runs what the click posted, such as a dialog closing, before returning.
        shadowOf(Looper.getMainLooper()).idle();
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

    /** The activity the app started last, created and shown. */
    private <T extends FragmentActivity> T next(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Builds and fully sets up the activity from the very intent the app started, so its
        // extras reach it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static <T> T content(Activity activity, Class<T> type) {
        // The first child of the content frame, cast to type. A different view class fails with
        // ClassCastException.
        return type.cast(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    private static VideoDetailFragment videos(String id) {
        // Builds the video detail screen directly with the given id and a fixed name, then returns
        // the fragment it placed in the content frame.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityToolVideoDetail.class)
                .putExtra(ActivityToolVideoDetail.EXTRA_ID, id).putExtra(ActivityToolVideoDetail.EXTRA_NAME, "v");
        return (VideoDetailFragment) Robolectric.buildActivity(ActivityToolVideoDetail.class, intent).setup().get()
                .getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * The first visible child in index order, or null if all are hidden or gone. Used to tell
     * which loading state a container shows.
     */
    private static View shown(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i).getVisibility() == View.VISIBLE) {
                return container.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void sectionListOpensTheServersSectionsAndATapOpensTheVideoList() throws Exception {
        ActivityToolSectionIndex.launch(home, "1", 6);
        Activity index = next(ActivityToolSectionIndex.class);
        ViewGroup grid = (ViewGroup) ((ViewGroup) index.findViewById(R.id.container)).getChildAt(0);
        // The server gives two sections; the second is checked by its name.
        await(() -> grid.getChildCount() == 2);
        assertEquals("比赛视频", ((TextView) grid.getChildAt(1).findViewById(R.id.strategy_name)).getText().toString());

        grid.getChildAt(0).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityToolVideoDetail.class.getName(), intent.getComponent().getClassName());
        // The first section opens the video list with the id 1_1_6_1.
        assertEquals("1_1_6_1", intent.getStringExtra(ActivityToolVideoDetail.EXTRA_ID));
    }

    @Test
    public void videoListShowsItsFirstPageLoadsTheNextAndPlaysAfterAskingOnMobileData() throws Exception {
        VideoDetailFragment fragment = videos("1_1_6_1");
        // The first page holds 25 items, with the newest, Video 27, at position 0.
        await(() -> fragment.adapter.getCount() == 25);
        ListView list = new ListView(app);
        View newest = fragment.adapter.getView(0, null, list);
        assertEquals("Video 27", ((TextView) newest.findViewById(R.id.title)).getText().toString());
        assertEquals("0热度", ((TextView) newest.findViewById(R.id.hot)).getText().toString());

        // Reports the end of the list as visible: first 20 plus 6 visible is 26 of 26 items. The
        // next page adds the last 2 items, making 27, and after it there is nothing more.
        fragment.listView.onScroll(list, 20, 6, 26);
        await(() -> fragment.adapter.getCount() == 27 && !fragment.listView.hasMore());

        // A row without videos plays nothing; one with a video asks first on mobile data.
        View row = fragment.adapter.getView(1, null, list);
        // The newest row's video: the dialog is confirmed, yet no activity starts.
        newest.findViewById(R.id.left).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertNull(shadowOf(app).getNextStartedActivity());
        row.findViewById(R.id.left).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // The player's VideoView is the first child of its root view, and it plays the server's
        // sample url.
        VideoView video = (VideoView) content(next(ActivityMovieView.class), ViewGroup.class).getChildAt(0);
        assertEquals(server.baseUrl() + "media/sample.mp4", shadowOf(video).getVideoURIString());

        // The join button opens the detail of the row's info, v26.
        row.findViewById(R.id.join).performClick();
        assertEquals("v26", shadowOf(app).getNextStartedActivity().getStringExtra(ActivityInfoDetail.EXTRA_INFO_ID));
    }

    @Test
    public void strategyListOpensAnInfosDetailWithItsText() throws Exception {
        ActivityToolStrategyList.launch(home, "1_1_5_1", "新手攻略");
        ListView list = content(next(ActivityToolStrategyList.class), ListView.class);
        await(() -> list.getAdapter().getCount() == 2);
        // The adapter's items are the strategy titles themselves.
        assertEquals("Trading", list.getAdapter().getItem(0));

        // A click on position 0 with no view still reaches the item click listener.
        list.performItemClick(null, 0, 0);
        ViewGroup page = (ViewGroup) content(next(ActivityInfoDetail.class), ViewGroup.class).getChildAt(0);
        // Waits for the body, the page's second child, to be filled; the first child is the title.
        await(() -> ((TextView) page.getChildAt(1)).length() > 0);
        assertEquals("Trading", ((TextView) page.getChildAt(0)).getText().toString());
        assertEquals("Trade minions before you go face.", ((TextView) page.getChildAt(1)).getText().toString());
    }

    @Test
    public void emptySectionErrorsAndNoNetwork() throws Exception {
        VideoDetailFragment malformed = videos("badid"); // closes with its toast and asks nothing
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
        assertTrue(malformed.getActivity().isFinishing());

        VideoDetailFragment empty = videos("2_1_6_2");
        // An id with no videos on the server shows the empty view, not the error view.
        await(() -> shown(empty.listView) != null && shown(empty.listView).getId() == R.id.loading_empty);

        // From here on every request fails, so the lists below show their error views.
        server.stop();
        VideoDetailFragment failed = videos("1_1_6_1");
        await(() -> shown(failed.listView) != null && shown(failed.listView).getId() == R.id.loading_error);
        ActivityToolSectionIndex.launch(home, "1", 5);
        ViewGroup sections = ((ToolListFragment) next(ActivityToolSectionIndex.class).getSupportFragmentManager()
                .findFragmentById(android.R.id.content)).loadingContainer;
        await(() -> shown(sections) != null && shown(sections).getId() == R.id.loading_error);
        // The section index shows the network error text in its loading container.
        assertEquals(app.getString(R.string.loading_network_error), ((TextView) shown(sections)).getText().toString());

        // No network: a video tap is refused with a toast.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is a disconnected wifi network, not a null one.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        // A fresh row from the failed list's adapter, built with a null cursor.
        View row = failed.adapter.newView(app, null, new ListView(app));
        row.findViewById(R.id.left).performClick();
        assertEquals(app.getString(R.string.info_video_no_network), ShadowToast.getTextOfLatestToast());
    }
}
