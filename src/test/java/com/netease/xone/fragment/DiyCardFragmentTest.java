/*
 * Runs the card editor end to end: picking a photo through the photo menu and the picker result,
 * choosing a template, naming the card, saving it to the gallery and sharing the saved image.
 * start builds a fresh ActivityDiyCard for each test and first registers a test provider under
 * MediaStore.AUTHORITY, so gallery inserts land in media.rows, which the tests count and read.
 * Helpers reach views, the fragment in android.R.id.content and the newest dialog. idle drains the
 * main looper after every step that posts work, so the checks see a settled state.
 */
package com.netease.xone.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.netease.share.ShareManager;
import com.netease.xone.activity.ActivityDiyCard;
import com.netease.xone.activity.ActivityShare;
import com.netease.xone.activity.ActivityWBBind;
import com.netease.xone.hearthstone.R;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;

import apiserver.ShareEndpoints;
import apiserver.StubApiServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

@RunWith(RobolectricTestRunner.class)


public class DiyCardFragmentTest {
    private MediaStoreStandIn media;
    private ActivityController<ActivityDiyCard> controller;

    @Before
    public void start() {
        // The provider is registered before the activity is built, so every resolver call to the
        // media authority reaches it, including the insert in pickPhoto and the editor's saves.
        media = Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        controller = Robolectric.buildActivity(ActivityDiyCard.class).setup();
        // setup leaves posted work queued; idling once lets the first layout and state settle
        // before any test reads views.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActivityDiyCard activity() {
        return controller.get();
    }

    private DiyCardFragment fragment() {
        // Looked up on each call rather than cached, because recreate replaces the fragment
        // instance.
        return (DiyCardFragment) activity().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private View view(int id) {
        return (View) activity().findViewById(id);
    }

    private static View dialogView(int id) {
        // Reads only the most recently shown dialog, so callers must open theirs first or they get
        // a view from an older one.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** The user picks a 600x800 photo from the gallery: the photo button's menu, then the picker's result. */
    private void pickPhoto() throws Exception {
        File file = new File(activity().getFilesDir(), "photo.png");
        // A 600x800 solid red bitmap saved as PNG gives the picker a real, decodable file.
        Bitmap photo = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, file.getPath());
        // The DATA column holds the file path so the returned Uri leads back to the file; this
        // insert is the first row of media.rows, which is why a saved card later makes the count
        // 2.
        Uri uri = activity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        view(R.id.btn_photo).performClick();
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 1 of the photo menu is the one that starts ACTION_PICK, as the next check confirms;
        // the picker's answer is then delivered as an OK result carrying the Uri.
        shadowOf(menu).performItemClick(1);
        Intent pick = shadowOf(activity()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }

    /** The card's last image in the gallery. */
    private String lastSaved() {
        // The newest row is the card's image because the provider keeps rows in insert order.
        return media.rows.get(media.rows.size() - 1).getAsString(MediaStore.MediaColumns.DATA);
    }

    private void clickOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void makesACardFromAPhotoAndATemplateAndSavesItToTheGallery() throws Exception {
        // Done stays disabled until a photo is set.
        assertFalse(view(R.id.btn_done).isEnabled());
        pickPhoto();
        assertTrue(view(R.id.btn_done).isEnabled());
        assertTrue(((ImageView) view(R.id.card_photo)).getDrawable() != null);

        view(R.id.btn_template).performClick();
        assertEquals(View.VISIBLE, view(R.id.template_chooser).getVisibility());
        view(R.id.template_fashu).performClick();
        // The template chosen here hides the attack field.
        assertEquals(View.INVISIBLE, view(R.id.card_attack).getVisibility());
        long now = SystemClock.uptimeMillis();
        // A touch at 1,1, outside the chooser, dismisses it, which shows as the template button no
        // longer being selected.
        activity().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(view(R.id.btn_template).isSelected());

        view(R.id.card_name).performClick();
        ((EditText) ((ViewGroup) dialogView(android.R.id.custom)).getChildAt(0)).setText("火球术");
        clickOk();
        assertEquals("火球术", fragment().card.getName());

        // an edited card is saved without asking
        Dialog edit = ShadowDialog.getLatestDialog();
        view(R.id.btn_done).performClick();
        assertTrue(ShadowDialog.getLatestDialog() == edit);
        Bitmap image = BitmapFactory.decodeFile(lastSaved());
        // The saved image has the card's width, so the card view was rendered rather than the
        // 600-wide photo.
        assertEquals(fragment().card.getWidth(), image.getWidth());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(lastSaved()));
        // After a save the Done button turns into the share button.
        assertEquals(activity().getString(R.string.toolbar_share), ((Button) view(R.id.btn_done)).getText());
    }

    @Test
    public void rotationKeepsTheCardAndBackLeavesShareModeThenTheScreen() throws Exception {
        pickPhoto();
        view(R.id.template_fashu).performClick();
        fragment().card.setName("火球术");
        // recreate destroys and rebuilds the activity, so the fragment, views and card are fetched
        // anew; the checks below show that the name, template, enabled state and photo survive.
        controller.recreate();
        idle();
        assertEquals("火球术", fragment().card.getName());
        assertEquals(View.INVISIBLE, view(R.id.card_attack).getVisibility());
        assertTrue(view(R.id.btn_done).isEnabled());
        assertTrue(((ImageView) view(R.id.card_photo)).getDrawable() != null);

        // not edited: the first save still asks
        view(R.id.btn_done).performClick();
        // The name was set on the card directly, not through the dialog, so the first save asks;
        // only the photo row exists until OK is clicked, which makes 2.
        assertEquals(1, media.rows.size());
        clickOk();
        assertEquals(2, media.rows.size());
        // The first back leaves share mode, restoring the Done label without finishing; the second
        // back finishes the screen.
        activity().onBackPressed();
        assertEquals(activity().getString(R.string.toolbar_done), ((Button) view(R.id.btn_done)).getText());
        assertFalse(activity().isFinishing());
        activity().onBackPressed();
        assertTrue(activity().isFinishing());
        // Taking the controller through destroy must leave WXAPIFactory.registeredAppId cleared.
        controller.pause().stop().destroy();
        assertNull(WXAPIFactory.registeredAppId);
    }

    @Test
    public void sharesTheSavedCardToWeiboOnceBoundAndToWeChat() throws Exception {
        StubApiServer server = StubApiServer.start(0);
        try {
            // Share calls go to the stub server's share/ path.
            ShareManager.getInstance().apiBaseUrl = server.baseUrl() + "share/";
            pickPhoto();
            view(R.id.btn_done).performClick();
            clickOk();
            view(R.id.btn_done).performClick();
            // The first share4 tap, while not yet bound, starts ActivityWBBind; setting that
            // activity up does the binding, so the second tap opens ActivityShare instead.
            dialogView(R.id.share4).performClick();
            Intent bind = shadowOf(activity()).getNextStartedActivity();
            assertEquals(ActivityWBBind.class.getName(), bind.getComponent().getClassName());
            Robolectric.buildActivity(ActivityWBBind.class, bind).setup();

            view(R.id.btn_done).performClick();
            dialogView(R.id.share4).performClick();
            ActivityShare share = Robolectric.buildActivity(ActivityShare.class,
                    shadowOf(activity()).getNextStartedActivity()).setup().get();
            ((View) share.findViewById(R.id.share_send)).performClick();
            // The send goes over the network, so the test waits up to 10 seconds, idling every 20
            // ms, for the share screen to finish.
            for (long end = System.currentTimeMillis() + 10000; !share.isFinishing() && System.currentTimeMillis() < end;) {
                Thread.sleep(20);
                idle();
            }
            assertTrue(share.isFinishing());
            // The stub recorded the posted status; its text must equal buildShareText, and its
            // base64 pic must decode to the exact bytes of the saved card file.
            JsonObject status = ShareEndpoints.statuses(server).get(0).getAsJsonObject();
            assertEquals(fragment().buildShareText(), status.get("text").getAsString());
            assertArrayEquals(Files.readAllBytes(new File(lastSaved()).toPath()),
                    Base64.getDecoder().decode(status.get("pic").getAsString()));
        } finally {
            // Stops the server even when a check above fails.
            server.stop();
        }

        // Earlier requests are cleared so that index 0 is the one sent by the share9 tap.
        WXAPIFactory.sentRequests.clear();
        view(R.id.btn_done).performClick();
        dialogView(R.id.share9).performClick();
        SendMessageToWX.Req req = WXAPIFactory.sentRequests.get(0);
        // The image object points at the saved file by path, and the request targets the timeline
        // scene.
        assertEquals(lastSaved(), ((WXImageObject) req.message.mediaObject).imagePath);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
    }
}
