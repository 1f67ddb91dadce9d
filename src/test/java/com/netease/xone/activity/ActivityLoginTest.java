/*
 * Each test starts the stub server, resets ApiRequestFactory and builds ActivityLogin through a
 * controller. It then clicks through the phone screens, reading verification codes from the stub
 * server. Progress is judged by the latest toast, views appearing or the activity finishing, and
 * AccountStore is checked for the account signed in. Teardown runs the activity's remaining
 * lifecycle before stopping the server.
 */
package com.netease.xone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import com.netease.xone.hearthstone.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import apiserver.StubApiServer;
import db.store.AccountStore;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import protocol.ApiRequestFactory;
import protocol.NetworkManager;
import protocol.ProtocolListener;
import protocol.meta.User;

/** Phone login, registration and new password against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ActivityLoginTest {
    private StubApiServer server;
    private ActivityController<ActivityLogin> controller;
    private ActivityLogin login;

    @Before
    public void start() throws Exception {
        server = StubApiServer.start(0);
        ApiRequestFactory.getInstance().apiBaseUrl = server.baseUrl();
        ApiRequestFactory.getInstance().setInitId(null);
        ApiRequestFactory.getInstance().setEncryptKey(null);
        // setup takes the activity through create, start and resume. The idle that follows runs
        // the work those steps posted.
        controller = Robolectric.buildActivity(ActivityLogin.class).setup();
        login = controller.get();
        idle();
    }

    @After
    public void stop() {
        // Pause, stop and destroy run in lifecycle order while the server is still up, so teardown
        // requests still get an answer.
        controller.pause().stop().destroy();
        server.stop();
    }

    private static void idle() {
        // Runs only the main-looper messages already due; it does not move the looper clock
        // forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of a 10 ms real sleep plus an idle, about 5 seconds before the
        // assertion fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private EditText field(int id) {
        return (EditText) login.findViewById(id);
    }

    private void click(int id) {
        login.findViewById(id).performClick();
        // Idling after each click runs the work it posted, so the next step sees the new screen or
        // toast.
        idle();
    }

    @Test
    public void newNumberRegistersWithTheSentCodeAndIsSignedIn() throws Exception {
        // A one-element array lets the anonymous listener pass out the user id it hears.
        final String[] heard = new String[1];
        ProtocolListener screen = new ProtocolListener() {
            @Override
            public void onLoginSuccess(int requestId, User user) {
                heard[0] = user.userId;
            }
        };
        NetworkManager.getInstance().addListener(screen);
        click(R.id.cellphoneRegisterBtn);
        field(R.id.inputPhoneNumInput).setText("13900000001");
        click(R.id.cellphoneNextBtn);
        // The code exists on the stub only once the send request has been answered, so the test
        // waits for the success toast before reading it.
        waitForToast(login.getString(R.string.sendVerifyCodeSuccess));
        field(R.id.inputCaptchaInput).setText(server.mobileCode("13900000001"));
        click(R.id.cellphoneNextBtn);
        // The password field appears only after the code is accepted, so it is awaited rather than
        // looked up at once.
        waitFor(() -> login.findViewById(R.id.setPasswordInput) != null);
        field(R.id.setPasswordInput).setText("pw2024");
        click(R.id.setPasswordBtn);
        waitFor(login::isFinishing);
        // Removed before the assertions, so a failing assertion still leaves the shared
        // NetworkManager without this listener.
        NetworkManager.getInstance().removeListener(screen);
        assertEquals("13900000001", AccountStore.getInstance().getAccountName());
        assertEquals(AccountStore.getInstance().getAccountId(), heard[0]);
    }

    @Test
    public void backingOutOfTheNumberAndCodeScreensAtOnceLeavesNoFailingKeyboardTimer() throws Exception {
        // Uncaught exceptions can come from any thread, so the list must allow writes from several
        // threads.
        List<Throwable> thrown = new CopyOnWriteArrayList<Throwable>();
        // The default handler catches exceptions from any thread that has no handler of its own,
        // including timer threads.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        // each screen is left within the 300 ms before its keyboard timer fires
        click(R.id.cellphoneRegisterBtn);
        field(R.id.inputPhoneNumInput).setText("13900000002");
        click(R.id.cellphoneNextBtn);
        login.onBackPressed();
        idle();
        // The first back leaves the code screen and the second leaves the number screen, both
        // before their timers fire.
        login.onBackPressed();
        idle();
        // Real time, so any 300 ms timer on another thread has fired before the check.
        Thread.sleep(500);
        // The default handler is global to the process, so it is cleared before other tests run.
        Thread.setDefaultUncaughtExceptionHandler(null);
        // Comparing the list's text with "[]" makes a failure print the exceptions caught.
        assertEquals("[]", thrown.toString());
    }

    @Test
    public void registeredNumberSignsInOnEnterAndEmptyOrUnregisteredAreRefused() throws Exception {
        click(R.id.cellphoneLoginBtn);
        // With no number entered, the hint toast is checked without waiting, so this refusal
        // happens before any request.
        assertEquals(login.getString(R.string.inputPhoneNumberHint), ShadowToast.getTextOfLatestToast());

        field(R.id.cellphoneLoginAccount).setText("13900000005");
        field(R.id.cellphoneLoginPassword).setText("abc123");
        click(R.id.cellphoneLoginBtn);
        waitForToast(login.getString(R.string.user_not_reg));

        field(R.id.cellphoneLoginAccount).setText("13800000002");
        // Enter on the password field signs in without the button. The password "abc123" is still
        // in the field from the refused try, and only the number changed.
        field(R.id.cellphoneLoginPassword).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitFor(login::isFinishing);
        assertEquals("2", AccountStore.getInstance().getAccountId());
    }

    @Test
    public void findPasswordRefusesAWrongCodeAndSignsInWithTheNewPassword() throws Exception {
        click(R.id.cellphoneLoginForgotPassword);
        field(R.id.inputPhoneNumInput).setText("13800000003");
        click(R.id.cellphoneNextBtn);
        waitForToast(login.getString(R.string.sendVerifyCodeSuccess));
        // With no code entered, the prompt toast is checked at once, so this refusal also makes no
        // request.
        click(R.id.cellphoneNextBtn);
        assertEquals(login.getString(R.string.inputVerifyCodePrompt), ShadowToast.getTextOfLatestToast());
        String code = server.mobileCode("13800000003");
        // A leading "x" makes the code wrong. The toast text expected is the literal "wrong code",
        // not a resource string.
        field(R.id.inputCaptchaInput).setText("x" + code);
        click(R.id.cellphoneNextBtn);
        waitForToast("wrong code");

        field(R.id.inputCaptchaInput).setText(code);
        click(R.id.cellphoneNextBtn);
        waitFor(() -> login.findViewById(R.id.setPasswordInput) != null);
        field(R.id.setPasswordInput).setText("newpw1");
        click(R.id.setPasswordBtn);
        waitFor(login::isFinishing);
        assertEquals("3", AccountStore.getInstance().getAccountId());
    }
}
