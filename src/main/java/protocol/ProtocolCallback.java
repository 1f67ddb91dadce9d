/*
 * Receives every result the network layer reports, as empty methods, so a subclass overrides only
 * the outcomes it needs and all others are dropped without effect. Each request kind has a success
 * method carrying its parsed payload, and most have an error twin taking requestId, errorCode and
 * message, so one callback object can tell several requests apart by id. onLoginExpired is not
 * paired with any one request kind. No method here keeps state or returns anything.
 */
package protocol;

import java.util.ArrayList;

import protocol.meta.AppInfo;
import protocol.meta.BannerVO;
import protocol.meta.CheckVersionInfo;
import protocol.meta.Source;
import protocol.meta.Subject;
import protocol.meta.ToolSectionVO;
import protocol.meta.ToolVO;
import protocol.meta.User;
import protocol.meta.X2HomeData;

/**
 * Hears the results of NetworkManager's requests (registered with addCallback), on the main
 * thread: each request method's onXxx(requestId, data) or onXxxError(requestId, errorCode,
 * message). Override the ones wanted.
 */
public class ProtocolCallback {

    /** The session id/key are there (requestIdKey). */
    public void onIdKey(int requestId) {
    }

    /**
     * Failure twin of onIdKey; no session id or key is delivered, only the error code and the
     * server's message.
     */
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
    public void onGetX2Home(int requestId, X2HomeData data) {
    }

    /**
     * Failure twin of onGetX2Home; the default body ignores it, so a home screen that does not
     * override it gets no signal at all.
     */
    public void onGetX2HomeError(int requestId, int errorCode, String message) {
    }

    /** A request was refused because the sign-in expired; type is the account's login type. */
    public void onLoginExpired(int requestId, int type, String message) {
    }

    /** A subject's tool sections (getToolSections). */
    public void onGetToolSections(int requestId, ArrayList<ToolSectionVO> data) {
    }

    public void onGetToolSectionsError(int requestId, int errorCode, String message) {
    }

    /** A video section's page, already kept in the appinfo table (requestVideoList). */
    public void onVideoList(int requestId, ArrayList<AppInfo> data) {
    }

    public void onVideoListError(int requestId, int errorCode, String message) {
    }

    /** A page of a section's or tool's infos (getToolInfoList). */
    public void onGetToolInfoList(int requestId, ArrayList<AppInfo> data) {
    }

    public void onGetToolInfoListError(int requestId, int errorCode, String message) {
    }

    /** An info in full (getInfoDetail). */
    public void onGetInfoDetail(int requestId, AppInfo data) {
    }

    public void onGetInfoDetailError(int requestId, int errorCode, String message) {
    }

    /** The newest version, where to get it and what it brings (getUpdateState). */
    public void onGetUpdateState(int requestId, CheckVersionInfo data) {
    }

    public void onGetUpdateStateError(int requestId, int errorCode, String message) {
    }

    /** requestTools: the user's tools, the page of the others asked for, and a result code (0). */
    public void onToolList(int requestId, ArrayList<ToolVO> tools,
            ArrayList<ToolVO> pager, int resultCode) {
    }

    /**
     * Failure twin of onToolList, which otherwise passes three values; here none of the tool lists
     * arrive.
     */
    public void onToolListError(int requestId, int errorCode, String message) {
    }

    /** getBanner's banner. */
    public void onBanner(int requestId, BannerVO banner) {
    }

    public void onBannerError(int requestId, int errorCode, String message) {
    }

    /** The user's details arrived. */
    public void onGetUser(int requestId, User user) {
    }

    public void onGetUserError(int requestId, int errorCode, String message) {
    }

    /** Syncing the settings failed. */
    public void onSyncError(int requestId, int errorCode, String message) {
    }

    /** Signed in (NetworkManager.login); the user is the signed-in account by then. */
    public void onLoginSuccess(int requestId, User user) {
    }

    public void onLoginError(int requestId, int errorCode, String message) {
    }

    /** The SMS code is right (verifyCaptcha). */
    public void onRegistered(int requestId, Object data) {
    }

    /**
     * Failure of verifyCaptcha, reported under a different name from its success method
     * onRegistered.
     */
    public void onVerifyError(int requestId, int errorCode, String message) {
    }

    /**
     * Carries only the request id, with no payload and no error code.
     */
    public void onBackRequested(int requestId) {
    }

    /** The number is registered, or its new password set (setPassword). */
    public void onPasswordSet(int requestId, Object data) {
    }

    public void onPasswordSetError(int requestId, int errorCode, String message) {
    }

    /** An upload is done (NetworkManager.uploadImage/uploadAudio); data is its URL. */
    public void onUploadSuccess(int requestId, Object data) {
    }

    /**
     * Failure of an image or audio upload; no URL is passed, so nothing uploaded can be
     * referenced.
     */
    public void onUploadError(int requestId, int errorCode, String message) {
    }

    /** A message or help post was published; data is what the server answered. */
    public void onMessageSuccess(int requestId, Object data) {
    }

    public void onMessageError(int requestId, int errorCode, String message) {
    }

    /**
     * A comment was published; data is left untyped as Object, so an override must cast it to
     * whatever it expects.
     */
    public void onCommentSuccess(int requestId, Object data) {
    }

    public void onCommentError(int requestId, int errorCode, String message) {
    }

    /**
     * Same shape as onCommentSuccess, for a forward.
     */
    public void onForwardSuccess(int requestId, Object data) {
    }

    public void onForwardError(int requestId, int errorCode, String message) {
    }

    /**
     * Delivers one Source parsed from the answer.
     */
    public void onGetSourceDetail(int requestId, Source source) {
    }

    public void onGetSourceDetailError(int requestId, int errorCode, String message) {
    }

    /**
     * Delivers one Subject, with its name and description.
     */
    public void onGetSubjectDetail(int requestId, Subject subject) {
    }

    public void onGetSubjectDetailError(int requestId, int errorCode, String message) {
    }

    /**
     * A topic's infos as a list of AppInfo, the same type the section and search results use.
     */
    public void onGetTopicInfoList(int requestId, ArrayList<AppInfo> infos) {
    }

    public void onGetTopicInfoListError(int requestId, int errorCode, String message) {
    }

    /**
     * The users of getAtList's answer, as a list of User.
     */
    public void onGetAtList(int requestId, ArrayList<User> users) {
    }

    public void onGetAtListError(int requestId, int errorCode, String message) {
    }

    /**
     * Search hits, as AppInfo entries.
     */
    public void onSearch(int requestId, ArrayList<AppInfo> infos) {
    }

    /**
     * Failure twin of onSearch; like the other error methods it does nothing until overridden.
     */
    public void onSearchError(int requestId, int errorCode, String message) {
    }
}
