/*
 * Opens each detail screen through its static launch from a plain host activity, and builds the
 * started intent into the real activity. It polls with the shared waitFor until the title is shown
 * and the list is or is not empty as expected. Only then are the text and the list items compared
 * exactly. Each test gets a new stub server, and ApiRequestFactory is pointed at it.
 */
package com.netease.xone.activity;

import static com.netease.xone.activity.ActivityDiscussTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.xone.hearthstone.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apiserver.StubApiServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import protocol.ApiRequestFactory;

/** Each detail screen, opened by its launch call, shows the stub server's data. */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** The caller's screen. */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    private StubApiServer server;

    @Before
    public void start() throws Exception {
        server = StubApiServer.start(0);
        ApiRequestFactory.getInstance().apiBaseUrl = server.baseUrl();
    }

    @After
    public void stop() {
        server.stop();
    }

    private <T extends Activity> T opened(Class<T> type) {
        // Takes the intent the last launch started. Each opened call must follow exactly one
        // launch, or it picks up another screen's intent or none.
        return Robolectric.buildActivity(type, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity screen, int id) {
        // getText gives a CharSequence, so it is turned into a String for equals.
        return String.valueOf(((TextView) screen.findViewById(id)).getText());
    }

    private static List<String> lines(Activity screen) {
        List<String> lines = new ArrayList<String>();
        ListAdapter adapter = ((ListView) screen.findViewById(R.id.detail_list)).getAdapter();
        // A list with no adapter yet counts as empty.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Items are compared through String.valueOf, so each adapter item's text must equal
            // the line shown.
            lines.add(String.valueOf(adapter.getItem(i)));
        }
        return lines;
    }

    /** Waits for the title, then checks the text and the list. */
    private static void shows(Activity screen, String title, String text, String... lines) throws Exception {
        // The title can arrive before the list, so the wait also needs the list's state. For
        // ActivityAt it waits for "@d" and a non-empty list. For the profile, which expects no
        // lines, an empty list passes as soon as "Cai" shows.
        waitFor(() -> title.equals(text(screen, R.id.detail_title)) && !lines(screen).isEmpty() == (lines.length > 0));
        assertEquals(text, text(screen, R.id.detail_text));
        assertEquals(Arrays.asList(lines), lines(screen));
    }

    @Test
    public void detailScreensShowTheServersData() throws Exception {
        ActivityProfile.launch(host, "3");
        shows(opened(ActivityProfile.class), "Cai", "");
        ActivitySourceDetail.launch(host, 7, null);
        shows(opened(ActivitySourceDetail.class), "Tavern News", "Patch notes and events");
        ActivitySubjectDetail.launch(host, 4, null);
        shows(opened(ActivitySubjectDetail.class), "Ranked", "Climbing the ladder");
        ActivityTopicInfoList.launch(host, 5, null);
        // The topic screen's title is the resource string, not server data. Only its list comes
        // from the stub.
        shows(opened(ActivityTopicInfoList.class), app.getString(R.string.topic_title), "", "My first deck", "A slow deck that works");
        ActivityAt.launch(host, "d");
        shows(opened(ActivityAt.class), "@d", "", "Dee");
    }

    @Test
    public void globalSearchListsTheInfosFound() throws Exception {
        ActivityGlobalSearch.launch(host);
        ActivityGlobalSearch search = opened(ActivityGlobalSearch.class);
        ((EditText) search.findViewById(R.id.search_input)).setText("deck");
        search.findViewById(R.id.search_button).performClick();
        // The search screen shows the query as its title, and the found infos in the stub's order.
        shows(search, "deck", "", "My first deck", "How do I beat a control deck?", "A slow deck that works");
    }
}
