/*
 * Runs real transactions through the NetworkManager singleton against a StubApiServer started anew
 * for each test. start() points both the "api.base" property and the factory singleton's
 * apiBaseUrl at that server and clears the init id and key. stop() removes the callback, clears
 * the property and stops the server. Results come back two ways. For calls NetworkManager makes
 * itself, the shared callback pushes {id, code, data} into heard. For sent transactions, listen()
 * attaches a listener that pushes {succeeded, code, data}. await() idles the main looper between
 * polls so results posted there are delivered.
 */
package protocol.transaction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.netease.task.TaskListener;
import com.netease.task.transaction.BaseTransaction;

import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import apiserver.StubApiServer;
import com.netease.xone.hearthstone.R;
import db.store.AccountStore;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import prefs.AppPrefs;
import protocol.ApiRequestFactory;
import protocol.NetworkManager;
import protocol.ProtocolCallback;
import protocol.meta.AppInfo;
import protocol.meta.User;

/** The transactions run through NetworkManager against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class TransactionsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final NetworkManager network = NetworkManager.getInstance();
    /**
     * Filled by the shared callback, one array per callback in order of arrival. Every callback
     * uses the same {id, code, data} shape, so tests compare it with assertArrayEquals.
     */
    private final BlockingQueue<Object[]> heard = new LinkedBlockingQueue<Object[]>();
    private final ProtocolCallback callback = new ProtocolCallback() {
        @Override
        public void onIdKeyError(int id, int code, String message) {
            heard.add(new Object[] {id, code, message});
        }

        @Override
        public void onCaptchaSent(int id, String data) {
            // Delivery must be on the main looper. If it were not, the assertion throws before
            // anything is added, and the waiting test ends in await's "no result".
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            heard.add(new Object[] {id, 0, data});
        }

        @Override
        public void onCaptchaError(int id, int code, String message) {
            heard.add(new Object[] {id, code, message});
        }
    };
    private StubApiServer server;

    @Before
    public void start() throws Exception {
        // Started before the base URL is set, because both the property and apiBaseUrl take their
        // value from server.baseUrl().
        server = StubApiServer.start(0);
        System.setProperty("api.base", server.baseUrl());
        ApiRequestFactory.getInstance().apiBaseUrl = server.baseUrl();
        // Clearing the pair keeps a pair fetched in an earlier test from carrying into this one,
        // so the first encrypted call has to fetch its own.
        ApiRequestFactory.getInstance().setInitId(null);
        ApiRequestFactory.getInstance().setEncryptKey(null);
        network.addCallback(callback);
    }

    @After
    public void stop() {
        // NetworkManager is a singleton, so the callback is removed to stop it calling into this
        // finished test's queue.
        network.removeCallback(callback);
        System.clearProperty("api.base");
        server.stop();
    }

    private static <T> T await(BlockingQueue<T> queue) throws InterruptedException {
        // At most 1000 rounds of idling the main looper, then polling for 10 ms, which is about
        // ten seconds in all. Idling first lets work posted to the main looper run while the test
        // thread waits.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = queue.poll(10, TimeUnit.MILLISECONDS);
            if (value != null) {
                return value;
            }
        }
        throw new AssertionError("no result");
    }

    /** What t's listener hears: {succeeded, code, data}. */
    private static BlockingQueue<Object[]> listen(BaseTransaction t) {
        // Only the succeeded flag, the code and the data are kept. The type and time arguments are
        // dropped.
        final BlockingQueue<Object[]> out = new LinkedBlockingQueue<Object[]>();
        t.setListener(new TaskListener() {
            @Override
            public void onResult(int code, int type, int time, Object data) {
                out.add(new Object[] {true, code, data});
            }

            @Override
            public void onFailure(int code, int type, int time, Object data) {
                out.add(new Object[] {false, code, data});
            }
        });
        return out;
    }

    /** Sends t as IdKeyCallback does and waits for its end. */
    private Object[] run(BaseTransaction t) throws Exception {
        // The listener is attached before send, so a result cannot arrive before there is a queue
        // to catch it.
        BlockingQueue<Object[]> out = listen(t);
        network.send(t);
        return await(out);
    }

    @Test
    public void encryptedCallsFetchTheIdKeyFirstAndFailWithTheServersCode() throws Exception {
        // The first request succeeds. heard gets {id, 0, number} and the server records a
        // six-digit code for the number.
        int id = network.sendCaptcha(1, "13900000009");
        assertArrayEquals(new Object[] {id, 0, "13900000009"}, await(heard));
        assertTrue(server.mobileCode("13900000009").matches("\\d{6}"));

        // A second request for the same number within the server's resend window is refused. It
        // arrives through the callback with the server's code and message.
        id = network.sendCaptcha(1, "13900000009");
        assertArrayEquals(new Object[] {id, 24841, "code sent less than a minute ago"}, await(heard));

        // A different number is used so that the failure comes from the wrong key, not from the
        // resend window on "…09". The server cannot decrypt the request and answers 12289 "bad
        // encrypt".
        ApiRequestFactory.getInstance().setEncryptKey("not the key");
        id = network.sendCaptcha(1, "13900000007");
        assertArrayEquals(new Object[] {id, 12289, "bad encrypt"}, await(heard));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void loginSavesTheUserAndItsFollowsAndListsAreFetched() throws Exception {
        // The login runs first because the later transactions act as the signed-in user "1". That
        // is why UserInfoTransaction("1") is refused with "cannot follow yourself".
        Object[] login = run(new LoginTransaction("wx1001", "token", 3, "Ada", null));
        assertEquals(4097, login[1]);
        assertEquals("1", ((User) login[2]).userId);
        assertEquals("1", AccountStore.getInstance().getAccountId());

        assertEquals("4", ((List<User>) run(new ListTransaction())[2]).get(0).userId);
        assertArrayEquals(new Object[] {true, 4097, "4"}, run(new UserInfoTransaction("4")));
        assertArrayEquals(new Object[] {false, 12289, "cannot follow yourself"}, run(new UserInfoTransaction("1")));

        List<User> follows = (List<User>) run(new TopicListTransaction("1", 2, 0, 0))[2];
        assertEquals(2, follows.size());
        assertEquals("4", follows.get(0).userId);
        assertEquals("1", ((List<User>) run(new PageListTransaction("4", 10, 0, 0))[2]).get(0).userId);

        // The data is an Object[] pair: a list of AppInfo whose first entry is "105", and a String
        // array of 5 entries.
        Object[] dynamics = (Object[]) run(new DynamicListTransaction(1, 2))[2];
        assertEquals("105", ((List<AppInfo>) dynamics[0]).get(0).infoId);
        assertEquals(5, ((String[]) dynamics[1]).length);
        // The ids {"104", "", "101"} give "101" as the second element, so the empty id adds no
        // row.
        List<AppInfo> byIds = (List<AppInfo>) run(new StringArrayListTransaction(new String[] {"104", "", "101"}))[2];
        assertEquals("101", byIds.get(1).infoId);
    }

    @Test
    public void feedbackSendsTheUsersTextAsContent() throws Exception {
        // A successful feedback has null data, and the server's saved form holds the text as
        // "content" and the address as "contact". A blank text " " fails with -58880.
        assertArrayEquals(new Object[] {true, 4097, null},
                run(new FeedBackTransaction(1, "Crashes at start", "13800000001", "a@b.c", "12345", null, app)));
        Map<String, String> sent = server.feedbacks().get(0);
        assertEquals("Crashes at start", sent.get("content"));
        assertEquals("a@b.c", sent.get("contact"));
        assertArrayEquals(new Object[] {false, -58880, null},
                run(new FeedBackTransaction(1, " ", "13800000001", "a@b.c", "12345", null, app)));
    }

    @Test
    public void appSettingsAreTakenWhenNewerAndDroppedWhenOlder() throws Exception {
        // The first run stores the server's timestamp 1700000000000 and turns "friend_dynamic"
        // off. Once the local timestamp is set later, at 1800000000000, the run still succeeds but
        // the stored timestamp ends at 0.
        assertEquals(true, run(new AppSettingTransaction())[0]);
        assertEquals(1700000000000L, AppPrefs.getLastTimestamp(app));
        assertFalse(app.getSharedPreferences("app_settings", 0).getBoolean("friend_dynamic", true));

        AppPrefs.setLastTimestamp(app, 1800000000000L);
        assertEquals(true, run(new AppSettingTransaction())[0]);
        assertEquals(0, AppPrefs.getLastTimestamp(app));
    }

    @Test
    public void answersThatAreNotDataFailWithTheirCode() throws Exception {
        // The app's versionName is set to "0.9", so the id/key request is refused with 12292 and
        // the app-update URL as its data.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        int id = network.requestIdKey();
        assertArrayEquals(new Object[] {id, 12292, server.baseUrl() + "dma/android/phone/com.example.app/app.json"},
                await(heard));

        // parse() runs directly on the test thread with a truncated JSON body. Because poll() is
        // called without waiting, the test shows the failure is delivered during parse() itself.
        UserInfoTransaction malformed = new UserInfoTransaction("2");
        BlockingQueue<Object[]> parsed = listen(malformed);
        new DataParseTransaction(malformed, malformed, "{\"resCode\": \"12288\", \"data\": {", 200, 0).parse();
        assertEquals(-58880, parsed.poll()[1]);
        // Each of these transactions fails with -58880 when the body has a result code but no
        // "data".
        for (ProtocolTransaction t : new ProtocolTransaction[] {new UserInfoTransaction("2"), new TopicListTransaction("1", 2, 0, 0),
                new PageListTransaction("4", 10, 0, 0), new StringArrayListTransaction(new String[] {"101"}),
                new ListTransaction(), new DynamicListTransaction(1, 2)}) {
            BlockingQueue<Object[]> empty = listen(t);
            new DataParseTransaction(t, t, "{\"resCode\": \"12288\"}", 200, 0).parse();
            assertEquals(-58880, empty.poll()[1]);
        }

        // The base is moved to port 1 on the local host, so the connection fails. The expected
        // failure is 8193, carrying the app's error_network text.
        ApiRequestFactory.getInstance().apiBaseUrl = "http://127.0.0.1:1/";
        assertArrayEquals(new Object[] {false, 8193, app.getString(R.string.error_network)}, run(new UserInfoTransaction("2")));
    }
}
