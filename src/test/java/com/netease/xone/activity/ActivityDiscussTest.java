/*
 * Each test starts the stub server, points ApiRequestFactory at it and signs in through
 * NetworkManager, waiting for the login callback. It then publishes, either through the
 * ActivityDiscuss screen or directly with InfoPublisher. The checks read toasts, the screen's
 * finishing state, the draft store and the posts and uploads the stub recorded. waitFor is static
 * so DetailScreensTest can reuse it.
 */
package com.netease.xone.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.netease.xone.dataMgr.InfoPublisher;
import com.netease.xone.dataMgr.ParcelableArgument;
import com.netease.xone.hearthstone.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.StubApiServer;
import db.DraftContract;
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
import protocol.meta.AppInfo;
import protocol.meta.User;

/** Publishing from the compose screen and through InfoPublisher, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDiscussTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** The caller's screen. */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    private StubApiServer server;

    @Before
    public void signIn() throws Exception {
        server = StubApiServer.start(0);
        ApiRequestFactory.getInstance().apiBaseUrl = server.baseUrl();
        // The factory is a singleton, so the init id and key are cleared to stop values from an
        // earlier test carrying into this sign-in.
        ApiRequestFactory.getInstance().setInitId(null);
        ApiRequestFactory.getInstance().setEncryptKey(null);
        // A one-element array lets the anonymous callback set a flag that the waitFor lambda can
        // read.
        final boolean[] signedIn = new boolean[1];
        ProtocolCallback callback = new ProtocolCallback() {
            @Override
            public void onLoginSuccess(int requestId, User user) {
                signedIn[0] = true;
            }
        };
        NetworkManager.getInstance().addCallback(callback);
        NetworkManager.getInstance().login(4, "13800000002", "abc123");
        waitFor(() -> signedIn[0]);
        // Removed once signed in, so later logins in other tests do not reach this callback.
        NetworkManager.getInstance().removeCallback(callback);
    }

    @After
    public void stop() {
        server.stop();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds. Each sleeps 10 ms of real time, for work on other threads, and moves
        // the main looper's clock on 100 ms so delayed messages run. That is about 5 seconds real
        // and 50 seconds looper time before the assertion fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    private void waitForToast(int text) throws InterruptedException {
        // Only the latest toast is compared, so a matching toast already replaced by a newer one
        // does not count.
        waitFor(() -> app.getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The compose screen as writeDiscuss opens it, with the picture at path picked. */
    private ActivityDiscuss compose(String text, File picture) {
        // The argument is built with type 110 and the draft text, the same way writeDiscuss opens
        // the screen.
        ParcelableArgument argument = new ParcelableArgument(110);
        argument.setContent(text);
        ActivityDiscuss.launch(host, argument);
        // The screen is built from the intent launch started on host, so it gets exactly the
        // extras launch put in.
        ActivityDiscuss screen = Robolectric.buildActivity(ActivityDiscuss.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        screen.findViewById(R.id.discuss_picture).performClick();
        // Clicking the picture button starts a picker. Feeding that intent back with RESULT_OK and
        // the file's Uri stands for the user picking the file.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        screen.findViewById(R.id.discuss_send).performClick();
        return screen;
    }

    @Test
    public void postWithTextAndPictureIsPublishedFromTheComposeScreen() throws Exception {
        File picture = File.createTempFile("deck", ".png");
        try (OutputStream out = new FileOutputStream(picture)) {
            // A real 2x2 PNG, so the file can be decoded. Its exact bytes are later compared with
            // what the stub received.
            Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityDiscuss screen = compose("my new deck", picture);
        // The in-progress toast is checked at once, with no waiting, so it must be shown before
        // the network work starts.
        assertEquals(app.getString(R.string.discuss_msg_doing), ShadowToast.getTextOfLatestToast());
        waitForToast(R.string.discuss_msg_ok);
        assertTrue(screen.isFinishing());
        JsonObject post = server.posts().get(0);
        assertEquals("my new deck", post.get("digest").getAsString());
        // The post's imageUrl is the key for the upload in the stub, and the bytes must match the
        // file unchanged.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), server.uploads().get(post.get("imageUrl").getAsString()));
    }

    @Test
    public void failedUploadKeepsTheDraft() throws Exception {
        File picture = File.createTempFile("gone", ".jpg");
        // The file is deleted so its path names nothing, which makes the picture upload fail.
        picture.delete();
        ActivityDiscuss screen = compose("lost picture", picture);
        waitForToast(R.string.discuss_msg_fail);
        assertTrue(screen.isFinishing());
        Cursor drafts = app.getContentResolver().query(DraftContract.DRAFT_CONTENT_URI,
                null, DraftContract.JSON + " LIKE ?", new String[] {"%lost picture%"}, null);
        assertEquals(1, drafts.getCount());
        drafts.close();
        // With the upload failed, nothing must reach the stub as a post.
        assertTrue(server.posts().isEmpty());
    }

    @Test
    public void commentAndForwardArePublishedOnTheirInfo() throws Exception {
        AppInfo comment = new AppInfo();
        comment.infoType = 111;
        comment.infoId = "101";
        comment.digest = "nice deck";
        new InfoPublisher(comment, null).start();
        // The forward starts only after the comment's toast, so the stub records the comment first
        // and the forward second.
        waitForToast(R.string.discuss_comment_ok);
        AppInfo forward = new AppInfo();
        forward.infoType = 112;
        forward.infoId = "102";
        forward.digest = "";
        new InfoPublisher(forward, null).start();
        waitForToast(R.string.discuss_forward_ok);

        List<JsonObject> posts = server.posts();
        assertEquals("101", posts.get(0).get("targetInfoId").getAsString());
        assertEquals(111, posts.get(0).get("infoType").getAsInt());
        assertEquals("102", posts.get(1).get("targetInfoId").getAsString());
        // The forward was sent with an empty digest but is expected to arrive with the fixed text
        // asserted here.
        assertEquals("转发", posts.get(1).get("digest").getAsString());
    }
}
