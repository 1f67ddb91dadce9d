/*
 * Runs every server call as a transaction on the shared TaskQueue and delivers its outcome on the
 * main thread to all registered callbacks, then all listeners. start numbers each transaction from
 * one counter and records it in running. The result is posted to the main thread, where dispatch
 * removes the id and calls everyone only if the id was still there, so a cancelled or already
 * reported request reaches nobody. Encrypted calls rely on requestIdKey having stored the session
 * id and key in ApiRequestFactory, and requestIdKey lets only one fetch run at a time.
 */
package protocol;

import android.os.Handler;
import android.os.Looper;

import app.BaseApplication;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.netease.error.ErrorMessages;
import com.netease.http.HttpConfig;
import com.netease.http.HttpContext;
import com.netease.http.HttpRequest;
import com.netease.task.TaskListener;
import com.netease.task.TaskQueue;
import com.netease.task.transaction.BaseTransaction;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import prefs.AppPrefs;
import protocol.meta.AppInfo;
import protocol.meta.BannerVO;
import protocol.meta.CheckVersionInfo;
import protocol.meta.LoopBack;
import protocol.meta.Source;
import protocol.meta.Subject;
import protocol.meta.ToolSectionVO;
import protocol.meta.ToolVO;
import protocol.meta.User;
import protocol.meta.X2HomeData;
import protocol.transaction.MediaAttachment;
import protocol.transaction.MobileCodeTransaction;
import protocol.transaction.PhoneLoginTransaction;
import protocol.transaction.RequestTransaction;
import protocol.transaction.VideoListTransaction;

/**
 * Sends the app's requests and hands their results to the registered callbacks and listeners on
 * the main thread. Every request method returns the request's id, which the results carry.
 *
 * A request method is one call of request(...):
 *
 * <pre>
 * public int getToolSections(final String subjectId, final int toolCode, final String parentId) {
 *     return request(false, () -> factory().createToolSection(subjectId, toolCode, parentId),
 *             "list", new TypeToken&lt;ArrayList&lt;ToolSectionVO&gt;&gt;() {}.getType(),
 *             ProtocolCallback::onGetToolSections, ProtocolCallback::onGetToolSectionsError);
 * }
 * </pre>
 *
 * with, in ProtocolCallback, {@code public void onGetToolSections(int requestId,
 * ArrayList<ToolSectionVO> data) {}} and {@code public void onGetToolSectionsError(int requestId,
 * int errorCode, String message) {}}. request's arguments: encrypted (the session id/key are
 * fetched first and the builder runs after), the ApiRequestFactory builder, the member of "data"
 * to parse (null: all of it), its type (a class, or a TypeToken's type for lists; null: the
 * JsonElement). A written transaction runs with start(transaction, onXxx, onXxxError); its
 * succeed data goes to onXxx. Errors carry the server's code and reason, 8193 when the request
 * did not get through, -58880 when the answer could not be read.
 */
public class NetworkManager {

    /** A request's data for one callback. */
    public interface Success<T> {
        /**
         * Shaped so that a method reference such as ProtocolCallback::onGetX2Home fits, with its
         * receiver becoming the callback argument.
         */
        void on(ProtocolCallback callback, int requestId, T data);
    }

    /** A request's failure for one callback. */
    public interface Failure {
        /**
         * An onXxxError method reference fits in the same way, its receiver taking the callback
         * argument.
         */
        void on(ProtocolCallback callback, int requestId, int errorCode, String message);
    }

    private interface Call {
        /**
         * One delivery, which callAll applies to each callback and listener in turn.
         */
        void on(ProtocolCallback callback);
    }

    private static NetworkManager instance;

    /**
     * Created lazily under the class lock, so every caller shares one id counter and one set of
     * callbacks.
     */
    public static synchronized NetworkManager getInstance() {
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    /**
     * Every transaction queued through send shares this context, which carries the task queue and
     * the HttpConfig.
     */
    private final HttpContext context = new HttpContext(TaskQueue.getInstance(), new HttpConfig(3, 2));
    /**
     * Bound to the main looper, so every dispatch and loop-back runs on the main thread, whatever
     * thread a transaction finishes on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts at 0, so the first id handed out is 1; requests and loop-backs draw from it alike, so
     * their ids never clash.
     */
    private final AtomicInteger ids = new AtomicInteger();
    /**
     * Filled by start on the caller's thread and emptied on the main thread, hence a concurrent
     * map; an id that is present means its result may still be delivered.
     */
    private final Map<Integer, BaseTransaction> running = new ConcurrentHashMap<Integer, BaseTransaction>();
    /**
     * Copy-on-write lists let a callback add or remove callbacks while callAll iterates: the loop
     * keeps the snapshot it started with.
     */
    private final List<ProtocolCallback> callbacks = new CopyOnWriteArrayList<ProtocolCallback>();
    private final List<ProtocolListener> listeners = new CopyOnWriteArrayList<ProtocolListener>();
    /**
     * volatile because requestIdKey's caller sets it, while the transaction's cleanup, possibly on
     * another thread, clears it.
     */
    private volatile boolean idKeyFetching;
    private volatile int idKeyRequestId;

    private static ApiRequestFactory factory() {
        return ApiRequestFactory.getInstance();
    }

    public void addCallback(ProtocolCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(ProtocolCallback callback) {
        callbacks.remove(callback);
    }

    public void addListener(ProtocolListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ProtocolListener listener) {
        listeners.remove(listener);
    }

    /** Queues the transaction (again) through the app's HttpContext. */
    public void send(BaseTransaction transaction) {
        // Unlike start, this takes no id and sets no listener, so a transaction keeps whatever
        // listener it already has.
        transaction.setHttpContext(context);
        TaskQueue.getInstance().addTask(transaction);
    }

    /** Runs the transaction; its succeed goes to ok, its fail to error, for each callback. */
    public <T> int start(BaseTransaction transaction, final Success<T> ok, final Failure error) {
        final int id = ids.incrementAndGet();
        // Recorded before the transaction is queued, so even a result that comes back at once
        // finds its id in running.
        running.put(id, transaction);
        transaction.setListener(new TaskListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onResult(int code, int type, int time, final Object data) {
                // The cast is unchecked: data of the wrong class fails only when it reaches a
                // callback method typed for T.
                dispatch(id, callback -> ok.on(callback, id, (T) data));
            }

            @Override
            public void onFailure(final int code, int type, int time, final Object data) {
                // A null failure object gives a null message; any other object becomes text
                // through String.valueOf.
                dispatch(id, callback -> error.on(callback, id, code, data == null ? null : String.valueOf(data)));
            }
        });
        send(transaction);
        return id;
    }

    /** A request method's one call: see the top of this class. */
    private <T> int request(boolean encrypted, Supplier<HttpRequest> build, String field, Type type, Success<T> ok,
            Failure error) {
        // Wraps the builder, the data member and the type into a RequestTransaction and runs it
        // through start, so it gets an id and its outcome reaches ok or error.
        return start(new RequestTransaction(encrypted, build, field, type), ok, error);
    }

    /** The results of request id reach no callback any more. */
    public void cancelRequest(int id) {
        // Removing the id first means that any result already posted to the main thread finds
        // nothing in dispatch and is dropped, even when cancel comes too late to stop the network
        // call.
        BaseTransaction transaction = running.remove(id);
        if (transaction != null) {
            transaction.cancel();
        }
    }

    /** On the main thread, unless request id was cancelled by then. */
    private void dispatch(final int id, final Call call) {
        handler.post(() -> {
            // remove returns non-null only once per id, so a transaction that reports twice, or
            // one cancelled meanwhile, reaches the callbacks at most once.
            if (running.remove(id) != null) {
                callAll(call);
            }
        });
    }

    private void callAll(Call call) {
        // Callbacks are called before listeners, each list in the order of registration.
        for (ProtocolCallback callback : callbacks) {
            call.on(callback);
        }
        for (ProtocolListener listener : listeners) {
            // A ProtocolListener is passed where a ProtocolCallback is taken, so every callback
            // method also reaches the listeners.
            call.on(listener);
        }
    }

    /** Hands data to every callback's onLoopBack on the main thread, as a request's result. */
    public int sendLoopBack(final LoopBack data) {
        // Takes an id from the same counter but never enters running, so cancelRequest cannot stop
        // a loop-back.
        final int id = ids.incrementAndGet();
        handler.post(() -> callAll(callback -> callback.onLoopBack(id, data)));
        return id;
    }

    /**
     * Fetches the session id/key the encrypted requests need into ApiRequestFactory; while a
     * fetch runs, its id is returned. Callbacks hear onIdKey or onIdKeyError.
     */
    public int requestIdKey() {
        // A second call during a fetch starts nothing and returns the running fetch's id, whose
        // onIdKey or onIdKeyError the caller then waits for.
        if (idKeyFetching) {
            return idKeyRequestId;
        }
        // Set before start, so a call made while the transaction is being queued already sees a
        // fetch in progress.
        idKeyFetching = true;
        RequestTransaction fetch = new RequestTransaction(false, () -> factory().createAppIdKey(), null, null) {
            @Override
            protected void onResult(int what, Object data) {
                try {
                    // Any RuntimeException while reading, such as a missing initId or encryptKey
                    // member, fails the fetch with ResultCodes.PARSE_ERROR; an initId already
                    // stored by then stays stored.
                    JsonObject idKey = ((JsonElement) data).getAsJsonObject();
                    factory().setInitId(idKey.get("initId").getAsString());
                    factory().setEncryptKey(idKey.get("encryptKey").getAsString());
                } catch (RuntimeException e) {
                    fail(ResultCodes.PARSE_ERROR, ErrorMessages.getMessage(ResultCodes.PARSE_ERROR));
                    return;
                }
                // Reached only after both values are stored, so onIdKey means the factory holds
                // the new id and key.
                succeed(4097, null);
            }

            @Override
            public void cleanup() {
                // Clears the flag before the base cleanup, so the next requestIdKey call starts a
                // new fetch.
                idKeyFetching = false;
                super.cleanup();
            }
        };
        // Success reaches onIdKey without data, and failures reach onIdKeyError; the id is kept so
        // that repeated calls during the fetch can return it.
        idKeyRequestId = start(fetch, (callback, id, data) -> callback.onIdKey(id), ProtocolCallback::onIdKeyError);
        return idKeyRequestId;
    }

    public void setIdKeyFetching(boolean fetching) {
        // Lets outside code set or clear the in-progress flag; while it is true, requestIdKey
        // starts nothing and keeps returning the last fetch's id.
        idKeyFetching = fetching;
    }

    /** Drops the stored settings' time, so the next sync takes the server's settings. */
    public void clearSyncData() {
        // Writes 0, the same value AppPrefs.getLastTimestamp returns when nothing is stored.
        AppPrefs.setLastTimestamp(BaseApplication.getInstance(), 0);
    }

    /** Sends an SMS code to phone: type 1 for registering, else for a new password. */
    public int sendCaptcha(final int type, final String phone) {
        // A written transaction, so it goes through start directly rather than request.
        return start(new MobileCodeTransaction(type, phone), ProtocolCallback::onCaptchaSent, ProtocolCallback::onCaptchaError);
    }

    /** The launch screen's headlines. */
    public int getHeadRecommend() {
        // With null member and type, the callbacks receive the whole data as a JsonElement.
        return request(false, () -> factory().createHeadRecommend(), null, null,
                ProtocolCallback::onHeadRecommend, ProtocolCallback::onHeadRecommendError);
    }

    /** The home screen's banners, headlines and tools. */
    public int requestX2Home() {
        // A null member means the whole data object is parsed as X2HomeData.
        return request(false, () -> factory().createGameAssistantIndex(), null, X2HomeData.class,
                ProtocolCallback::onGetX2Home, ProtocolCallback::onGetX2HomeError);
    }

    /** The sections of a subject's tool (toolCode 5 strategy, 6 video; -1 any). */
    public int getToolSections(final String subjectId, final int toolCode, final String parentId) {
        // The anonymous TypeToken subclass keeps ArrayList<ToolSectionVO> past erasure, so Gson
        // builds ToolSectionVO elements rather than maps.
        return request(false, () -> factory().createToolSection(subjectId, toolCode, parentId),
                "list", new TypeToken<ArrayList<ToolSectionVO>>() {}.getType(),
                ProtocolCallback::onGetToolSections, ProtocolCallback::onGetToolSectionsError);
    }

    /** Page currentPage (from 1) of pageSize of a section's or tool's infos, in sortType's order. */
    public int getToolInfoList(final String id, final int sortType, final int currentPage, final int pageSize) {
        // Only the list member of data is parsed; other members of the answer are not delivered.
        return request(false, () -> factory().createToolInfoList(id, sortType, currentPage, pageSize),
                "list", new TypeToken<ArrayList<AppInfo>>() {}.getType(),
                ProtocolCallback::onGetToolInfoList, ProtocolCallback::onGetToolInfoListError);
    }

    /**
     * Page pageIndex of a video section (its id "sortType_x_y_z"), kept in the appinfo table where
     * the video list reads it; refresh first drops the pages kept before. page is not sent.
     */
    public int requestVideoList(String videoId, int page, int pageIndex, int pageSize, boolean refresh, String sortType) {
        // sortType is parsed on the caller's thread, so text that is not an integer throws
        // NumberFormatException before any request id is taken.
        return start(new VideoListTransaction(videoId, Integer.parseInt(sortType), pageIndex,
                pageSize, refresh), ProtocolCallback::onVideoList, ProtocolCallback::onVideoListError);
    }

    /** An info in full. */
    public int getInfoDetail(final String infoId) {
        return request(false, () -> factory().createInfoDetail(infoId), null, AppInfo.class,
                ProtocolCallback::onGetInfoDetail, ProtocolCallback::onGetInfoDetailError);
    }

    /** Asks the update server for the newest version (onGetUpdateState: its CheckVersionInfo). */
    public int getUpdateState() {
        return request(false, () -> factory().createAppUpdate(), null, CheckVersionInfo.class,
                ProtocolCallback::onGetUpdateState, ProtocolCallback::onGetUpdateStateError);
    }

    /**
     * Adds the tools addIds to the user's tools and takes delIds out (comma-separated ids, empty
     * or null for none), then gets the user's tools and page page of the others.
     */
    public int requestTools(final String addIds, final String delIds, final boolean isFocus, final int page,
            final int pageSize) {
        // The whole data is parsed as ToolList, and its two lists reach onToolList as separate
        // arguments.
        return request(false, () -> factory().createToolList(addIds, delIds, isFocus, page, pageSize), null,
                ToolList.class,
                (ProtocolCallback callback, int id, ToolList data) -> callback.onToolList(id, data.tools, data.list, 0),
                ProtocolCallback::onToolListError);
    }

    /** requestTools' data: the user's tools and one page of the others. */
    public static class ToolList {
        /**
         * Filled by Gson from the data members of the same names.
         */
        public ArrayList<ToolVO> tools;
        public ArrayList<ToolVO> list;
    }

    /** The banner of type. */
    public int getBanner(final int type, final String para) {
        return request(false, () -> factory().createBanner(type, para), null, BannerVO.class,
                ProtocolCallback::onBanner, ProtocolCallback::onBannerError);
    }

    /**
     * Signs in (type 4: phone number and password); the user is saved as the signed-in account
     * before the callbacks hear onLoginSuccess.
     */
    public int login(final int type, final String account, final String password) {
        // A written transaction: the account is saved inside it, before start delivers the
        // success.
        return start(new PhoneLoginTransaction(type, account, password),
                ProtocolCallback::onLoginSuccess, ProtocolCallback::onLoginError);
    }

    /** Checks the SMS code sent to phone (type as in sendCaptcha): onRegistered or onVerifyError. */
    public int verifyCaptcha(final int type, final String phone, final String captcha) {
        return request(false, () -> factory().createValidateCode(type, phone, captcha), null, null,
                ProtocolCallback::onRegistered, ProtocolCallback::onVerifyError);
    }

    /** With a checked SMS code, registers phone with password (type 1) or sets its new password. */
    public int setPassword(final int type, final String phone, final String captcha, final String password) {
        // encrypted is true, so the session id and key are fetched before this builder runs; type
        // is checked then, and only 1 chooses registration.
        return request(true, () -> type == 1 ? factory().createMobileRegister(phone, null, captcha, password)
                : factory().createUpdateMobilePassword(phone, captcha, password), null, null,
                ProtocolCallback::onPasswordSet, ProtocolCallback::onPasswordSetError);
    }

    /**
     * Uploads the picture at attachment.url (a path or file: URL); onUploadSuccess gets the URL the
     * server keeps it at. The file goes as it is (the caller's quality is 100).
     */
    public int uploadImage(final MediaAttachment attachment, final int quality) {
        // Only the url member of data is parsed, as a String, so onUploadSuccess receives that
        // text alone.
        return request(false, () -> factory().createInfoUpload(attachment), "url", String.class,
                ProtocolCallback::onUploadSuccess, ProtocolCallback::onUploadError);
    }

    /** Uploads the audio at attachment.url (with its duration); onUploadSuccess gets its URL. */
    public int uploadAudio(final MediaAttachment attachment) {
        // Uses the same builder and callbacks as uploadImage, so only the request id tells a
        // callback which upload a URL belongs to.
        return request(false, () -> factory().createInfoUpload(attachment), "url", String.class,
                ProtocolCallback::onUploadSuccess, ProtocolCallback::onUploadError);
    }

    /** Posts a message: text, an uploaded picture's URL, the uploaded audio (attachment.url, duration). */
    public int publishMessage(final String text, final String imageUrl, final MediaAttachment attachment) {
        return request(false, () -> factory().createPostDiscuss(text, imageUrl, attachment), null, null,
                ProtocolCallback::onMessageSuccess, ProtocolCallback::onMessageError);
    }

    /** Comments on the info attachment.infoId (attachment.flag: its praise flag). */
    public int publishComment(final String text, final String unused, final MediaAttachment attachment) {
        return request(false, () -> factory().createCommentInfo(text, unused, attachment), null, null,
                ProtocolCallback::onCommentSuccess, ProtocolCallback::onCommentError);
    }

    /** Forwards the info attachment.infoId with text. */
    public int publishForward(final String text, final String unused, final MediaAttachment attachment) {
        return request(false, () -> factory().createForwardInfo(text, unused, attachment), null, null,
                ProtocolCallback::onForwardSuccess, ProtocolCallback::onForwardError);
    }

    /** A user's detail: onGetUser. */
    public int getUser(final String userId) {
        return request(false, () -> factory().createUserDetail(userId), null, User.class,
                ProtocolCallback::onGetUser, ProtocolCallback::onGetUserError);
    }

    public int getSourceDetail(final int sourceId) {
        return request(false, () -> factory().createSourceDetail(sourceId), null, Source.class,
                ProtocolCallback::onGetSourceDetail, ProtocolCallback::onGetSourceDetailError);
    }

    public int getSubjectDetail(final int subjectId, final String name) {
        return request(false, () -> factory().createSubjectDetail(subjectId, name), null, Subject.class,
                ProtocolCallback::onGetSubjectDetail, ProtocolCallback::onGetSubjectDetailError);
    }

    /** Page currentPage (from 1) of a topic's infos, by id (when > 0) or name. */
    public int getTopicInfoList(final long topicId, final String name, final int currentPage, final int pageSize) {
        // Parsed like the other list calls: only the list member of data, as AppInfo elements.
        return request(false, () -> factory().createTopicInfoList(topicId, name, currentPage, pageSize), "list",
                new TypeToken<ArrayList<AppInfo>>() {}.getType(),
                ProtocolCallback::onGetTopicInfoList, ProtocolCallback::onGetTopicInfoListError);
    }

    /** The users an @name stands for. */
    public int getAtList(final String name) {
        // The TypeToken keeps User as the element type, so each entry of list becomes a User.
        return request(false, () -> factory().createAtRequest(name),
                "list", new TypeToken<ArrayList<User>>() {}.getType(),
                ProtocolCallback::onGetAtList, ProtocolCallback::onGetAtListError);
    }

    /** The infos found for keyword. */
    public int search(final String keyword) {
        return request(false, () -> factory().createSearch(keyword),
                "list", new TypeToken<ArrayList<AppInfo>>() {}.getType(),
                ProtocolCallback::onSearch, ProtocolCallback::onSearchError);
    }
}
