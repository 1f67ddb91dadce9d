package protocol;

/**
 * Hears the results of NetworkManager's requests (registered with addCallback), on the main
 * thread: each request method's onXxx(requestId, data) or onXxxError(requestId, errorCode,
 * message). Override the ones wanted.
 */
public class ProtocolCallback {

    /** The session id/key are there (requestIdKey). */
    public void onIdKey(int requestId) {
    }

    public void onIdKeyError(int requestId, int errorCode, String message) {
    }

    /** What sendLoopBack sent. */
    public void onLoopBack(int requestId, Object data) {
    }

    /** The SMS code was sent to the number (sendCaptcha); data is what the server answered. */
    public void onCaptchaSent(int requestId, String data) {
    }

    public void onCaptchaError(int requestId, int errorCode, String message) {
    }

    /** The launch headlines (getHeadRecommend); data is the answer's data ({list}). */
    public void onHeadRecommend(int requestId, Object data) {
    }

    public void onHeadRecommendError(int requestId, int errorCode, String message) {
    }

    /** The home screen's data (requestX2Home). */
    public void onGetX2Home(int requestId, protocol.meta.X2HomeData data) {
    }

    public void onGetX2HomeError(int requestId, int errorCode, String message) {
    }

    /** A user's data. */
    public void onGetUser(int requestId, protocol.meta.User user) {
    }

    public void onGetUserError(int requestId, int errorCode, String message) {
    }

    /** A request was refused because the sign-in expired; type is the account's login type. */
    public void onLoginExpired(int requestId, int type, String message) {
    }
}
