/*
 * Drives the About screen, the update screen and the source dialog under Robolectric against a
 * StubApiServer that is started fresh for each test. start points both the api.base system
 * property and ApiRequestFactory at the server, and registers a ProtocolCallback that stores the
 * latest CheckVersionInfo in heard; stop undoes these steps in reverse order. Network replies
 * arrive off the test thread, so await polls a condition while draining the main looper. openAbout
 * follows the app's own launch path from a hosting fragment, so each test starts from the Intent
 * the app itself builds.
 */
package com.netease.xone.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.netease.http.download.DownloadManager;
import com.netease.xone.activity.ActivityMy;
import com.netease.xone.activity.ActivitySourceDetail;
import com.netease.xone.activity.ActivityUpdateApp;
import com.netease.xone.activity.ActivityUpdateDialog;
import com.netease.xone.activity.ActivityX2Home;
import com.netease.xone.hearthstone.R;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import apiserver.StubApiServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import protocol.ApiRequestFactory;
import protocol.NetworkManager;
import protocol.ProtocolCallback;
import protocol.meta.CheckVersionInfo;

@RunWith(RobolectricTestRunner.class)
public class AboutScreenTest {
    private StubApiServer server;
    /**
     * Single-slot holder that lets the anonymous callback publish the version answer; it stays
     * null until onGetUpdateState fires, and the same-version test waits on it before clicking.
     */
    private final CheckVersionInfo[] heard = new CheckVersionInfo[1];
    private final ProtocolCallback callback = new ProtocolCallback() {
        @Override
        public void onGetUpdateState(int requestId, CheckVersionInfo data) {
            heard[0] = data;
        }
    };

    @Before
    public void start() throws Exception {
        // Port 0 lets the stub choose a free port, so baseUrl() is only known after start and must
        // be read before anything sends a request.
        server = StubApiServer.start(0);
        System.setProperty("api.base", server.baseUrl());
        ApiRequestFactory.getInstance().apiBaseUrl = server.baseUrl();
        // NetworkManager is a shared singleton, so this callback must be removed in stop, or later
        // tests would keep writing into this instance's heard.
        NetworkManager.getInstance().addCallback(callback);
    }

    @After
    public void stop() {
        NetworkManager.getInstance().removeCallback(callback);
        System.clearProperty("api.base");
        server.stop();
    }

    /**
     * Polls up to 1000 times with 10 ms sleeps, about 10 seconds, and idles the main looper on
     * each pass so that results posted from background threads get delivered; the closing
     * assertTrue fails the test when the condition never held, instead of returning quietly.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The About screen as the home menu opens it. */
    private ActivityMy openAbout() {
        // A bare FragmentActivity with an added headless fragment is enough of a host for
        // ActivityMy.launch, which takes a Fragment rather than an Activity.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment menu = new Fragment();
        home.getSupportFragmentManager().beginTransaction().add(menu, "menu").commit();
        // Attaches the fragment synchronously; without this the commit is only queued, and the
        // fragment would have no host when launch runs.
        home.getSupportFragmentManager().executePendingTransactions();
        ActivityMy.launch(menu);
        // Robolectric only records the start, so the captured Intent is used to build ActivityMy,
        // which carries over any extras launch set.
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(ActivityMy.class, intent).setup().get();
    }

    @Test
    public void newerVersionShowsTheTipAndTheUpdateScreenDownloadsIt() throws Exception {
        ActivityMy my = openAbout();
        // With the default package version the screen shows V1.0; the tip only turns visible once
        // the server's newer version arrives, hence await rather than an immediate check.
        assertEquals("V1.0", ((TextView) my.findViewById(R.id.appVersionNum)).getText().toString());
        View tip = (View) my.findViewById(R.id.newVersionTip);
        await(() -> tip.getVisibility() == View.VISIBLE);

        ((View) my.findViewById(R.id.about_layout_checkversion)).performClick();
        // Because a newer version is known, clicking the check row starts ActivityUpdateApp, which
        // is expected to show V1.1.
        Intent intent = shadowOf(my).getNextStartedActivity();
        ActivityUpdateApp update = Robolectric.buildActivity(ActivityUpdateApp.class, intent).setup().get();
        assertEquals("V1.1", ((TextView) update.findViewById(R.id.update_version)).getText().toString());
        TextView state = (TextView) update.findViewById(R.id.update_state);
        // The download runs in the background, so the state text is polled until it begins with
        // the completion prefix.
        await(() -> state.getText().toString().startsWith("下载完成"));
        // The file is looked up in DownloadManager's cache by the EXTRA_ADDRESS the update screen
        // received, and its bytes must equal what the stub server served.
        String path = DownloadManager.getInstance().getCachedFile(intent.getStringExtra(ActivityUpdateApp.EXTRA_ADDRESS)).getPath();
        assertEquals("stand-in update package 1.1", new String(Files.readAllBytes(Paths.get(path)), "UTF-8"));
    }

    @Test
    public void sameVersionToastsNewestAndTheIntroductionGoesBack() throws Exception {
        // Setting the installed versionName to 1.1 before opening makes the local version equal to
        // the server's, so the check finds nothing newer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.1";
        ActivityMy my = openAbout();
        // Waiting for the callback means the click below is handled after the reply, when the
        // screen already knows it is up to date.
        await(() -> heard[0] != null);
        ((View) my.findViewById(R.id.about_layout_checkversion)).performClick();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, ((View) my.findViewById(R.id.newVersionTip)).getVisibility());

        ((View) my.findViewById(R.id.about_function)).performClick();
        // Fragment transactions are posted, so the looper is idled before the container is read;
        // the same applies after onBackPressed, so that the pop has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(my.getSupportFragmentManager().findFragmentById(R.id.activity_setting_container_id) instanceof FunctionIntroFragment);
        // Back pops the introduction off the back stack and restores AboutFragment instead of
        // finishing the activity.
        my.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(my.getSupportFragmentManager().findFragmentById(R.id.activity_setting_container_id) instanceof AboutFragment);
    }

    @Test
    public void sourceDialogOpensTheHomeWithTheAnswer() throws Exception {
        // Both buttons go through the same steps; only the EXTRA_ACCEPTED value and whether a
        // source screen opens differ.
        int[] buttons = {R.id.ok, R.id.cancel};
        for (int button : buttons) {
            Intent view = new Intent(Intent.ACTION_VIEW).setClass(RuntimeEnvironment.getApplication(), ActivityUpdateDialog.class);
            ActivityUpdateDialog dialog = Robolectric.buildActivity(ActivityUpdateDialog.class,
                    view.putExtra(ActivityUpdateDialog.EXTRA_SOURCE_ID, "7")).setup().get();
            ((View) dialog.findViewById(button)).performClick();
            Intent home = shadowOf(dialog).getNextStartedActivity();
            assertEquals(ActivityX2Home.class.getName(), home.getComponent().getClassName());
            assertEquals("7", home.getStringExtra(ActivityX2Home.EXTRA_SOURCE_ID));
            // The default given to getBooleanExtra is the opposite of the expected value, so a
            // missing extra fails the check instead of matching by chance.
            assertEquals(button == R.id.ok, home.getBooleanExtra(ActivityX2Home.EXTRA_ACCEPTED, !(button == R.id.ok)));
            assertTrue(dialog.isFinishing());
            // Building ActivityX2Home from the dialog's Intent shows what the home does with the
            // answer; for ok it starts ActivitySourceDetail, whose title then loads from the stub
            // server.
            Intent source = shadowOf(Robolectric.buildActivity(ActivityX2Home.class, home).setup().get()).getNextStartedActivity();
            assertEquals(button == R.id.ok, source != null); // ok opens the source over the home, cancel the home alone
            if (source != null) {
                TextView title = (TextView) Robolectric.buildActivity(ActivitySourceDetail.class, source).setup().get().findViewById(R.id.detail_title);
                await(() -> "Tavern News".equals(title.getText().toString()));
            }
        }
        // A source id that is not a number opens nothing, even when the answer was accepted.
        Intent notNumber = new Intent(RuntimeEnvironment.getApplication(), ActivityX2Home.class)
                .putExtra(ActivityX2Home.EXTRA_SOURCE_ID, "x7").putExtra(ActivityX2Home.EXTRA_ACCEPTED, true);
        assertNull(shadowOf(Robolectric.buildActivity(ActivityX2Home.class, notNumber).setup().get()).getNextStartedActivity());
        // A VIEW intent with no source id makes the dialog finish during setup.
        Intent none = new Intent(Intent.ACTION_VIEW).setClass(RuntimeEnvironment.getApplication(), ActivityUpdateDialog.class);
        assertTrue(Robolectric.buildActivity(ActivityUpdateDialog.class, none).setup().get().isFinishing());
    }
}
