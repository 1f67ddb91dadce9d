/*
 * Builds every HTTP request the client sends to its backend; none of them is sent here. Each
 * create method joins a relative endpoint path to apiBaseUrl through resolveUrl and wraps it in an
 * ApiRequest, or in a plain HttpRequest for the feedback, log and update hosts. It then adds query
 * parameters, a URL-encoded form body or a multipart body, and returns the request to the caller.
 * Optional numeric arguments are mostly dropped when zero or negative. The account calls (login,
 * registration, mobile codes, password update) read the shared initId and encryptKey, so setInitId
 * and setEncryptKey must run before those calls are built. The api.base system property, applied
 * by onServer, can redirect every host.
 */
package protocol;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.URLUtil;

import app.BaseApplication;

import com.netease.config.Config;
import com.netease.http.HttpMethod;
import com.netease.http.HttpRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;

import util.DeviceInfo;
import com.netease.http.multipart.FilePart;
import com.netease.http.multipart.MultiPart;
import com.netease.http.multipart.Part;
import com.netease.http.multipart.StringPart;
import com.netease.log.Logger;
import com.netease.util.CryptoUtil;
import com.netease.util.SystemUtil;
import protocol.meta.APPSetting;
import protocol.meta.BindingAccountVO;
import protocol.meta.User;
import protocol.transaction.MediaAttachment;
import protocol.transaction.UsernameEntry;

/**
 * 数据接口定义的工厂
 * 
 */
public class ApiRequestFactory {

    /**
     * Single shared factory. It holds the initId and encryptKey pair, so all callers must use this
     * one object for the encrypted account builders to see the stored key.
     */
    private static ApiRequestFactory instance;

    public static ApiRequestFactory getInstance() {
        // Created on first use. apiBaseUrl is computed when the object is built, so the api.base
        // property must be set before this first call to have any effect.
        if (instance == null) {
            instance = new ApiRequestFactory();
        }
        return instance;
    }

    /**
     * Static, so it is shared by all callers apart from the singleton. It stays null until
     * setChannelName is called.
     */
    private static String channelName = null;

    public static void setChannelName(String channelName) {
        ApiRequestFactory.channelName = channelName;
    }

    public static String getChannelName() {
        return channelName;
    }

    // 切换版本
    public String apiBaseUrl = onServer(Config.DEBUG ? "http://test.api.example/" : "http://api.example/");

    /** url on the server the system property "api.base" names (e.g. the stub server), when set. */
    static String onServer(String url) {
        // A null property leaves the URL as it is, which is the normal path. When the property is
        // set, its value replaces the scheme and host, up to and including the first slash.
        String base = System.getProperty("api.base");
        // The pattern consumes the slash after the host, so the property value should end with
        // one; the path and any query after the host are kept. The value is a regex replacement
        // string, so replaceFirst treats any dollar sign or backslash in it specially.
        return base == null ? url : url.replaceFirst("^https?://[^/]+/", base);
    }

    // 线上域名
    public static final String baseUrl = "http://api.example/";
    // 测试域名
    public static final String testBaseUrl = "http://test.api.example/";

    private static final String netsTag = "NETS_Android";
    /**
     * timeoutMillis is 1000 * 10 = 10,000 ms (10 s) and longTimeoutMillis is 1000 * 60 * 11 =
     * 660,000 ms (11 min); maxRetries is 3.
     */
    private static final int timeoutMillis = 1000 * 10;
    private static final int longTimeoutMillis = 1000 * 60 * 11;
    private static final int maxRetries = 3;

    // 登录
    private static final String loginKeyPath = "login/id_key_get.json";
    /**
     * Endpoint paths are relative and have no leading slash, because resolveUrl appends them
     * directly to apiBaseUrl, which ends in a slash.
     */
    private static final String loginPath = "login/login.json";
    private static final String phoneCheckPath = "login/phonenumber_check.json";
    private static final String ursRegisterPath = "login/urs_register.json";

    private static final String thirdRegisterPath = "login/third_register.json";
    private static final String mobileCodePath = "login/getMobileCode.json";
    private static final String mobilePasswordCodePath = "login/getMobilePasswordCode.json";

    private static final String mobileRegisterPath = "login/mobile_register.json";
    private static final String updateMobilePasswordPath = "login/updateMobilePassword.json";
    private static final String switchLogoutPath = "login/switch_logout.json";
    private static final String validateCodePath = "login/validateCode.json";

    /**
     * Session id and key for the encrypted account calls. Both stay null until setInitId and
     * setEncryptKey run, and they are read when a request is built, not when it is sent.
     */
    private String initId = null;
    private String encryptKey = null;

    /**
     * Public and mutable; productName goes out as the product parameter in createAppIdKey.
     */
    public static String productName = "xone";
    public static String productIdOne = "23001";
    public static String productIdTwo = "23002";
    public static String productIdThree = "29005";
    public static String productIdFour = "32003";
    public static String productIdFive = "29003";
    public static String appVersion = "1.1.0";

    // 头条相关
    private static final String headRecommendPath = "info/getHeadRecommend.json";

    // 推荐列表
    private static final String userInputTipPath = "info/getUserInputTipList.json";
    private static final String sourceInputTipPath = "info/getSourceInputTipList.json";
    private static final String topicInputTipPath = "info/getTopicInputTipList.json";
    private static final String subjectInputTipPath = "info/getSubjectInputTipList.json";

    // 发布讨论
    private static final String infoUploadPath = "info/upload.json";
    private static final String postDiscussPath = "info/postDiscuss.json";

    // 信息流
    private static final String infoIdsPath = "info/getInfoIds.json";
    private static final String infoListPath = "info/getInfoList.json";
    private static final String infoDetailPath = "info/getInfoDetail.json";
    // 短链接
    private static final String infoDetailShortUrlPath = "info/getInfoDetailShortUrl.json";
    private static final String infoCfpPath = "info/getInfoCfp.json";
    private static final String commentInfoPath = "info/commentInfo.json";
    private static final String forwardInfoPath = "info/forwardInfo.json";
    private static final String unreadInfoCountPath = "info/getUnReadInfoCount.json";

    private static final String praiseInfoPath = "info/praiseInfo.json";

    // 用户
    private static final String followListPath = "user/getFollowList.json";
    private static final String followPath = "user/follow.json";
    private static final String cancelFollowPath = "user/cancelFollow.json";
    private static final String updateUserPath = "user/updateUser.json";
    private static final String deleteDiscussPath = "user/deleteDiscuss.json";
    private static final String deleteCommentPath = "user/deleteComment.json";

    // 消息
    private static final String friendDynamicListPath = "message/friend_dynamic_list.json";
    private static final String dynamicIdsPath = "message/dynamic_ids.json";
    private static final String adviceListPath = "message/advice_list.json";
    private static final String subjectDiscussListPath = "source/getSubjectDiscussList.json";
    // 搜索
    private static final String topicInfoListPath = "square/topic_info_list.json";

    private static final String commentDiscussListPath = "message/comment_discuss_list.json";
    private static final String atDiscussListPath = "message/at_discuss_list.json";
    private static final String praisedListPath = "message/praised_list.json";

    // 用户信息流列表
    private static final String userDiscussListPath = "user/getDiscussList.json";
    private static final String userPraiseListPath = "user/getPraiseList.json";
    private static final String userCommentListPath = "user/getCommentList.json";
    private static final String liveListPath = "user/liveList.json";

    private static final String unreadCountPath = "message/unread_count.json";
    private static final String privateListPath = "message/private_list.json";
    private static final String peerPrivateListPath = "message/peer_private_list.json";
    private static final String privateReplyPath = "message/private_reply.json";

    private static final String guessBannerPath = "guessing/getBanner.json";
    private static final String bannerPath = "banner/getBanner.json";

    private static final String authenticatedUserListPath = "square/authenticated_user_list.json";
    private static final String friendRecommendListPath = "square/friend_recommand_list.json";
    private static final String reportPath = "info/report.json";
    private static final String joinPath = "info/join.json";

    private static final String atPath = "mention/at.json";
    private static final String livePath = "res/live.json";
    private static final String unlivePath = "res/unlive.json";

    private static final String listSubjectPath = "source/listSubject.json";
    private static final String squareInfoListPath = "square/info_list.json";
    private static final String squarePersonListPath = "square/person_list.json";
    private static final String squareSourceListPath = "square/source_list.json";

    private static final String searchPath = "source/search.json";
    private static final String latestSourceListPath = "source/getLatestSourceList.json";
    private static final String hotestSubjectListPath = "source/getHotestSubjectList.json";
    private static final String recommendSubjectListPath = "source/getRecommendSubjectList.json";

    private static final String subjectDetailPath = "source/getSubjectDetail.json";
    private static final String sourceDetailPath = "source/getSourceDetail.json";

    private static final String subscribePath = "source/subscribe.json";
    private static final String unsubscribePath = "source/unsubscribe.json";
    private static final String sourceInfoListPath = "source/getSourceInfoList.json";
    private static final String subscribeListPath = "user/getSubscribeList.json";

    private static final String friendPopListPath = "square/friend_pop_list.json";
    private static final String friendGuessListPath = "square/friend_guess_list.json";
    private static final String discussListPath = "square/discuss_list.json";
    private static final String guessListPath = "square/guess_list.json";
    private static final String topicListPath = "square/topic_list.json";

    private static final String userDetailPath = "user/getUserDetail.json";
    private static final String fansListPath = "user/getFansList.json";

    /**
     * The same fixed archive name is used to find the log zip in createLogUpload and as the
     * fileName field in createFeedbackComment, so the two always agree.
     */
    private static String logZipName = "xone_android_log.zip";
    private static final String feedbackPath = "info/feedback.json";
    /**
     * The feedback and update URLs are absolute and bypass resolveUrl. Each builder that uses one
     * passes it through onServer, so only its host can be rewritten.
     */
    private static final String feedbackFileUrl = "http://feedback.example/ft/file.fb?op=up";
    private static final String feedbackCommentUrl = "http://feedback.example/ft/commentInner.fb?";
    private static final String appInfoPath = "app/getAppInfo.json";

    private static final String appUpdateUrl = "http://update.example/dma/android/phone/com.example.app/app.json";

    // sercurepass 相关
    private static final String checkXoneUserPath = "set/check_xoneuser.json";
    private static final String uploadBindingAccountPath = "set/uploadBindingAccount.json";
    private static final String bindingInfoPath = "set/get_bindingInfo.json";

    private static final String appSetPath = "set/app_set.json";
    private static final String appGetPath = "set/app_get.json";

    // 工具监测补充
    private static final String toolListPath = "tool/list.json";
    private static final String toolDetailPath = "tool/detail.json";
    private static final String toolUpdateDetailPath = "tool/updateDetail.json";
    private static final String gameAssistantIndexPath = "gameAssistant/index.json";

    // 标签流
    private static final String tagInfoListPath = "tag/taginfolist.json";

    // 分类接口
    private static final String toolSectionPath = "tool/getToolSection.json";

    // 新接口
    private static final String infoListByToolSectionPath = "tool/getInfoListByToolSection.json";

    // @补充
    private static final String inputTipsPath = "square/getInputTips.json";

    /**
     * Package-private, so code outside the package reaches the factory only through getInstance.
     * Each new object recomputes apiBaseUrl from Config.DEBUG and the api.base property.
     */
    ApiRequestFactory() {
    }

    private String resolveUrl(String url) {
        // Plain concatenation with no slash handling. For example, a base ending in a slash plus
        // source/listSubject.json gives base + source/listSubject.json; a path with a leading
        // slash would produce a double slash.
        return this.apiBaseUrl + url;
    }

    /**
     * 获取订阅媒体列表
     */
    public HttpRequest listSubject(int type) {
        String url = this.resolveUrl(listSubjectPath);
        // type is always sent, even when zero or negative, unlike the optional paging arguments in
        // most other builders.
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        request.addParam("type", String.valueOf(type));
        return request;

    }

    /**
     * 订阅动作
     */
    public HttpRequest createSourceSubscribe(int subjectId, int sourceId) {
        String url = this.resolveUrl(subscribePath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        // Both ids are optional and each is added only when positive. createSourceSubscribe(0, 12)
        // sends just sourceId=12, and (0, 0) sends no parameters at all.
        if (subjectId > 0) {
            request.addParam("subjectId", String.valueOf(subjectId));
        }
        if (sourceId > 0) {
            request.addParam("sourceId", String.valueOf(sourceId));
        }
        return request;
    }

    /**
     * 订阅专题媒体帖子列表
     * 
     * @param subjectId
     * @return
     */
    public HttpRequest createSubjectDiscussList(int subjectId, int currentPage, int pageSize) {
        String url = this.resolveUrl(subjectDiscussListPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        // subjectId is always sent. Paging is added only when positive, so passing 0 for
        // currentPage and pageSize leaves both to the server's defaults.
        request.addParam("subjectId", String.valueOf(subjectId));
        if (currentPage > 0) {
            request.addParam("currentPage", String.valueOf(currentPage));
        }
        if (pageSize > 0) {
            request.addParam("pageSize", String.valueOf(pageSize));
        }
        return request;
    }

    /**
     * 拉取 讨论、媒体、游戏 参数为讨论、媒体、游戏 的枚举值
     */
    public HttpRequest createInfoIds(int infoGroup, int sortType, int attach, int sourceType) {
        String url = this.resolveUrl(infoIdsPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        // infoGroup is tested with >= 0 so that zero is still sent, while the other three are
        // dropped at zero. Calling with (0, 0, 0, 0) therefore sends infoGroup=0 alone.
        if (infoGroup >= 0) {
            request.addParam("infoGroup", String.valueOf(infoGroup));
        }
        if (sortType > 0) {
            request.addParam("sortType", String.valueOf(sortType));
        }
        if (attach > 0) {
            request.addParam("attach", String.valueOf(attach));
        }
        if (sourceType > 0) {
            request.addParam("sourceType", String.valueOf(sourceType));
        }
        // These feed requests get ApiRequest's cache and revalidate marks, as do createToolList,
        // createInfoList, createHeadRecommend and createGameAssistantIndex. What the marks do is
        // decided inside ApiRequest.
        request.markCacheable();
        request.markRevalidate();
        return request;
    }

    /**
     * 获取通知 艾特我
     * 
     * @param type 表示获取的类型
     */
    public HttpRequest createAtDiscussList(int type, int count, long maxTime, long sinceTime) {
        String url = this.resolveUrl(atDiscussListPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        // type is mandatory. count, maxTime and sinceTime each go out only when positive, so 0
        // means not set; the same rule holds in most list builders below.
        request.addParam("type", String.valueOf(type));
        if (count > 0) {
            request.addParam("count", String.valueOf(count));
        }
        if (maxTime > 0) {
            request.addParam("maxTime", String.valueOf(maxTime));
        }
        if (sinceTime > 0) {
            request.addParam("sinceTime", String.valueOf(sinceTime));
        }
        return request;
    }

    /**
     * 获取通知 评论
     */
    public HttpRequest createCommentDiscussList(int count, long maxTime, long sinceTime) {
        String url = this.resolveUrl(commentDiscussListPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        // Same optional-window rule as createAtDiscussList, without the type. For example, (20, 0,
        // 0) sends only count=20.
        if (count > 0) {
            request.addParam("count", String.valueOf(count));
        }
        if (maxTime > 0) {
            request.addParam("maxTime", String.valueOf(maxTime));
        }
        if (sinceTime > 0) {
            request.addParam("sinceTime", String.valueOf(sinceTime));
        }
        return request;
    }

    /**
     * 获取私信列表
     */
    public HttpRequest createPrivateList(int count, long maxTime, long sinceTime, boolean needUnreadRecords) {
        String url = this.resolveUrl(privateListPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        if (count > 0) {
            request.addParam("count", String.valueOf(count));
        }
        if (maxTime > 0) {
            request.addParam("maxTime", String.valueOf(maxTime));
        }
        if (sinceTime > 0) {
            request.addParam("sinceTime", String.valueOf(sinceTime));
        }
        // Always sent, as the text true or false produced by String.valueOf.
        request.addParam("needUnreadRecords", String.valueOf(needUnreadRecords));
        return request;
    }

    /**
     * 获取验证验证码
     * 
     * @param type（1-获取验证码 其他-获取修改密码验证码）
     */
    public HttpRequest createMobileCode(int type, String phoneNumber) {
        String url;

        // The phone number is never sent in clear. It is form-encoded in UTF-8 as
        // phoneNumber=value, and that whole string is encrypted with encryptKey.
        List<NameValuePair> param = new LinkedList<NameValuePair>();
        param.add(new BasicNameValuePair("phoneNumber", phoneNumber));
        String strParam = URLEncodedUtils.format(param, HTTP.UTF_8);
        try {
            // If encryption throws, the stack trace is printed and encrypt is added as null; the
            // request is still returned.
            strParam = CryptoUtil.encrypt(strParam, this.encryptKey);
        } catch (Exception e) {
            e.printStackTrace();
            strParam = null;
        }

        // type 1 selects the plain verification-code endpoint, and any other value, such as 2,
        // selects the password-change one. Both carry the same initId and encrypt parameters.
        if (type == 1) {
            url = this.resolveUrl(mobileCodePath);
        } else {
            url = this.resolveUrl(mobilePasswordCodePath);
        }
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        request.addParam("initId", this.initId);
        request.addParam("encrypt", strParam);
        return request;
    }

    /**
     * 登录
     * 
     * @param type 登录类型，为 5 时不传用户名和密码
     * */
    public HttpRequest createLogin(int type, String username, String password) {
        String url = this.resolveUrl(loginPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);

        // For types 0 and 4 the password first goes through the one-argument CryptoUtil.encrypt
        // and is then encrypted again inside the whole parameter string. Other types put the
        // password into that string unchanged.
        if (type == 0 || type == 4) {
            password = CryptoUtil.encrypt(password);
        }

        List<NameValuePair> param = new LinkedList<NameValuePair>();
        param.add(new BasicNameValuePair("type", String.valueOf(type)));
        // Type 5 carries no credentials, so the string that gets encrypted is just type=5.
        if (type != 5) {
            param.add(new BasicNameValuePair("username", username));
            param.add(new BasicNameValuePair("password", password));
        }

        // The pairs are form-encoded in insertion order, for example
        // type=0&username=...&password=..., and the result is encrypted with encryptKey. A failure
        // leaves encrypt null.
        String strParam = URLEncodedUtils.format(param, HTTP.UTF_8);
        try {
            strParam = CryptoUtil.encrypt(strParam, this.encryptKey);
        } catch (Exception e) {
            e.printStackTrace();
            strParam = null;
        }

        request.addParam("initId", this.initId);
        request.addParam("encrypt", strParam);
        return request;
    }

    /**
     * 获取对话列表
     */
    public HttpRequest createPeerPrivateList(int count, String maxTime, String sinceTime, String userId) {
        String url = this.resolveUrl(peerPrivateListPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        if (count > 0) {
            request.addParam("count", String.valueOf(count));
        }
        // maxTime and sinceTime arrive as strings and are parsed only to decide whether to send
        // them, so both must be numeric: null or non-numeric text throws NumberFormatException.
        // Pass "0" to omit one. When the value is positive, the original string is sent unchanged.
        if (Long.parseLong(maxTime) > 0) {
            request.addParam("maxTime", String.valueOf(maxTime));
        }
        if (Long.parseLong(sinceTime) > 0) {
            request.addParam("sinceTime", String.valueOf(sinceTime));
        }
        request.addParam("userId", userId);
        return request;
    }

    /**
     * 检查帐号列表中的 xone 用户，列表为空时返回 null
     */
    public HttpRequest createCheckXoneUser(int type, List<UsernameEntry> data) {
        ApiRequest request = null;
        String url;
        // Returns null for a null or empty list, so callers must check before sending. Otherwise
        // each entry's toJson result becomes one element of a JSON array.
        if (data != null && data.size() != 0) {
            JSONArray json = new JSONArray();
            for (int i = 0; i < data.size(); i++) {
                json.put(data.get(i).toJson());
            }
            url = this.resolveUrl(checkXoneUserPath);
            request = new ApiRequest(url, HttpMethod.POST);

            List<NameValuePair> nvps = new LinkedList<NameValuePair>();
            // type and the array text go into a UTF-8 form body on this POST. If the entity cannot
            // be built, the request is returned without a body.
            try {
                nvps.add(new BasicNameValuePair("type", String.valueOf(type)));
                nvps.add(new BasicNameValuePair("usernamelist", json.toString()));
                request.setBody(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
            } catch (Exception e) {
            }
        }
        return request;
    }

    /**
     * 获取话题信息流
     * 
     * @param topicId 话题id
     * @param topicname 话题名字
     */
    public HttpRequest createTopicInfoList(long topicId, String topicname, int currentPage, int pageSize) {
        String url = this.resolveUrl(topicInfoListPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        // A topic can be addressed by id, by name or by both: the id is sent only when positive
        // and the name only when non-empty.
        if (topicId > 0) {
            request.addParam("topicId", String.valueOf(topicId));
        }

        if (!TextUtils.isEmpty(topicname)) {
            request.addParam("topicname", topicname);
        }

        if (currentPage > 0) {
            request.addParam("currentPage", String.valueOf(currentPage));
        }
        if (pageSize > 0) {
            request.addParam("pageSize", String.valueOf(pageSize));
        }
        return request;
    }

    /**
     * 搜索 人
     */
    public HttpRequest createSquarePersonList(String queryStr, int currentPage, int pageSize) {
        String url = this.resolveUrl(squarePersonListPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        // queryStr is always added, while paging follows the positive-only rule.
        request.addParam("queryStr", queryStr);
        if (currentPage > 0) {
            request.addParam("currentPage", String.valueOf(currentPage));
        }
        if (pageSize > 0) {
            request.addParam("pageSize", String.valueOf(pageSize));
        }
        return request;
    }

    // 游戏补充

    /**
     * 游戏库-获取游戏的讨论帖子列表
     */
    public HttpRequest createToolInfoList(String id, int sortType, int currentPage, int pageSize) {
        String url = this.resolveUrl(infoListByToolSectionPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        // Nothing here is optional: zero and negative page values and the sort type are all sent
        // as given.
        request.addParam("id", String.valueOf(id));
        request.addParam("sortType", String.valueOf(sortType));
        request.addParam("currentPage", String.valueOf(currentPage));

        request.addParam("pageSize", String.valueOf(pageSize));
        return request;
    }

    /**
     * 订阅源内容
     * 
     * @param sourceId 媒体id
     */
    public HttpRequest createSourceInfoList(String sourceId, int type, int count, long maxTime) {
        String url = this.resolveUrl(sourceInfoListPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        // sourceId and type always go out. count and maxTime are used only for type 0; for any
        // other type they are ignored even when positive.
        request.addParam("sourceId", sourceId);

        request.addParam("type", String.valueOf(type));
        if (type == 0) {
            if (count > 0) {
                request.addParam("count", String.valueOf(count));
            }
            if (maxTime > 0) {
                request.addParam("maxTime", String.valueOf(maxTime));
            }
        }
        return request;
    }

    /**
     * 获取指点论道列表
     * 
     * @param infoId 信息流id
     * @param type 评论类型
     */
    public HttpRequest createInfoCfp(String infoId, int type, int count, long maxTime, long sinceTime) {
        String url = this.resolveUrl(infoCfpPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        // infoId and the comment type are mandatory; the three window values are added only when
        // positive.
        request.addParam("infoId", infoId);
        request.addParam("type", String.valueOf(type));
        if (count > 0) {
            request.addParam("count", String.valueOf(count));
        }
        if (maxTime > 0) {
            request.addParam("maxTime", String.valueOf(maxTime));
        }
        if (sinceTime > 0) {
            request.addParam("sinceTime", String.valueOf(sinceTime));
        }
        return request;
    }

    /**
     * 搜索 信息流
     */
    public HttpRequest createSquareInfoList(String queryStr, int currentPage, int pageSize, boolean filterDiscuss) {
        String url = this.resolveUrl(squareInfoListPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        request.addParam("queryStr", queryStr);

        // Added only when true, so the request carries filterDiscuss=true or no such parameter,
        // never false.
        if (filterDiscuss) {
            request.addParam("filterDiscuss", String.valueOf(filterDiscuss));
        }

        if (currentPage > 0) {
            request.addParam("currentPage", String.valueOf(currentPage));
        }
        if (pageSize > 0) {
            request.addParam("pageSize", String.valueOf(pageSize));
        }
        return request;
    }

    /**
     * 获取粉丝列表
     * 
     * @param userId
     * @param count
     * @param maxTime
     * @param sinceTime
     * @return
     */
    public HttpRequest createFansList(String userId, int count, long maxTime, long sinceTime) {
        String url = this.resolveUrl(fansListPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        // userId always goes out; count, maxTime and sinceTime follow the positive-only rule
        // shared by the other user list builders.
        request.addParam("userId", userId);
        if (count > 0) {
            request.addParam("count", String.valueOf(count));
        }
        if (maxTime > 0) {
            request.addParam("maxTime", String.valueOf(maxTime));
        }
        if (sinceTime > 0) {
            request.addParam("sinceTime", String.valueOf(sinceTime));
        }
        return request;
    }

    /**
     * 反馈
     */
    public HttpRequest createFeedback(String infoId, int type, String content) {
        String url = this.resolveUrl(feedbackPath);
        // Sent as a POST with a UTF-8 form body rather than query parameters; content goes under
        // the field name message.
        ApiRequest request = new ApiRequest(url, HttpMethod.POST);

        List<NameValuePair> param = new LinkedList<NameValuePair>();
        param.add(new BasicNameValuePair("infoId", infoId));
        param.add(new BasicNameValuePair("type", String.valueOf(type)));
        param.add(new BasicNameValuePair("message", content));
        try {
            // An encoding failure is caught, and the request is returned with no body.
            request.setBody(new UrlEncodedFormEntity(param, HTTP.UTF_8));
        } catch (Exception e) {
        }
        return request;
    }

    /**
     * 原子分享短链接
     * 
     * @param infoId 帖子id
     * @param productId 白名单id
     * @return
     */
    public HttpRequest createInfoDetailShortUrl(String infoId, String productId) {
        String url = this.resolveUrl(infoDetailShortUrlPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        // platform is always 1; productId is attached only when non-empty.
        request.addParam("id", infoId);

        request.addParam("platform", String.valueOf(1));
        if (!TextUtils.isEmpty(productId)) {
            request.addParam("productId", productId);
        }
        return request;
    }

    /**
     * 注册第三方账号
     * 
     * @param uid uid
     * @param accessToken access_token
     * @param type 帐号类型
     * @param nickname 昵称
     * @param avatar 头像（为空时不传该参数）
     */
    public HttpRequest createThirdRegister(String uid, String accessToken, int type, String nickname, String avatar) {
        // Third-party credentials are bundled and encrypted the same way as in createLogin. avatar
        // is left out entirely when empty rather than sent blank.
        List<NameValuePair> param = new LinkedList<NameValuePair>();
        param.add(new BasicNameValuePair("uid", uid));
        param.add(new BasicNameValuePair("accessToken", accessToken));
        param.add(new BasicNameValuePair("type", String.valueOf(type)));
        param.add(new BasicNameValuePair("nickname", nickname));
        if (!TextUtils.isEmpty(avatar)) {
            param.add(new BasicNameValuePair("avatar", avatar));
        }
        String strParam = URLEncodedUtils.format(param, HTTP.UTF_8);
        try {
            strParam = CryptoUtil.encrypt(strParam, this.encryptKey);
        } catch (Exception e) {
            e.printStackTrace();
            strParam = null;
        }

        String url = this.resolveUrl(thirdRegisterPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);

        request.addParam("initId", this.initId);
        request.addParam("encrypt", strParam);

        return request;
    }

    /**
     * URS注册
     */
    public HttpRequest createUrsRegister(String username, String password, String nickname) {
        // The password first goes through the one-argument CryptoUtil.encrypt. Then the whole
        // username, password and nickname string is encrypted with encryptKey and sent beside
        // initId.
        String strPassword = CryptoUtil.encrypt(password);
        List<NameValuePair> param = new LinkedList<NameValuePair>();
        param.add(new BasicNameValuePair("username", username));
        param.add(new BasicNameValuePair("password", strPassword));
        param.add(new BasicNameValuePair("nickname", nickname));
        String strParam = URLEncodedUtils.format(param, HTTP.UTF_8);
        try {
            strParam = CryptoUtil.encrypt(strParam, this.encryptKey);
        } catch (Exception e) {
            e.printStackTrace();
            strParam = null;
        }
        String url = this.resolveUrl(ursRegisterPath);

        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        request.addParam("initId", this.initId);
        request.addParam("encrypt", strParam);
        return request;
    }

    /**
     * 标签流
     * 
     * @param name
     * @param firstTag
     * @param secondTag
     * @param infoType
     * @param sortType
     * @param currentPage
     * @param pageSize
     * @return
     */
    public HttpRequest createTagInfoList(String name, String firstTag, String secondTag, int infoType, int sortType, int currentPage, int pageSize) {
        String url = this.resolveUrl(tagInfoListPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);

        // Every field is added as given, including tag strings and zero paging values; nothing
        // here is optional.
        request.addParam("name", name);
        request.addParam("firstTag", firstTag);
        request.addParam("secondTag", secondTag);
        request.addParam("infoType", String.valueOf(infoType));

        request.addParam("sortType", String.valueOf(sortType));
        request.addParam("currentPage", String.valueOf(currentPage));
        request.addParam("pageSize", String.valueOf(pageSize));
        return request;
    }

    /**
     * 手机帐号注册
     */
    public HttpRequest createMobileRegister(String phoneNumber, String nickname, String verifyCode, String password) {
        // Same double encryption as createUrsRegister. The password is encrypted alone, then
        // phoneNumber, nickname, verifyCode and password are encrypted together under encryptKey
        // and sent with initId.
        String strPassword = CryptoUtil.encrypt(password);
        List<NameValuePair> param = new LinkedList<NameValuePair>();
        param.add(new BasicNameValuePair("phoneNumber", phoneNumber));
        param.add(new BasicNameValuePair("nickname", nickname));
        param.add(new BasicNameValuePair("verifyCode", verifyCode));
        param.add(new BasicNameValuePair("password", strPassword));
        String strParam = URLEncodedUtils.format(param, HTTP.UTF_8);
        try {
            strParam = CryptoUtil.encrypt(strParam, this.encryptKey);
        } catch (Exception e) {
            e.printStackTrace();
            strParam = null;
        }
        // 构建url，获取数据
        String url = this.resolveUrl(mobileRegisterPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        request.addParam("initId", this.initId);
        request.addParam("encrypt", strParam);
        return request;
    }

    /**
     * 私信回复
     */
    public HttpRequest createPrivateReply(String userId, String msg, String picture, String audio, int type, long duration) {
        String url = this.resolveUrl(privateReplyPath);
        // All six fields go out as GET query parameters every time, so a text-only reply still
        // sends picture, audio and a duration such as 0.
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        request.addParam("userId", userId);
        request.addParam("msg", msg);
        request.addParam("picture", picture);
        request.addParam("audio", audio);
        request.addParam("type", String.valueOf(type));
        request.addParam("duration", String.valueOf(duration));
        return request;
    }

    /**
     * 反馈评论功能
     */
    public HttpRequest createFeedbackComment(String productId, String feedbackId, String utdid, String summary, String content, String filePath, String email, Context context) {
        // Built as a plain HttpRequest for the absolute feedback host, so the form content type
        // and ApiRequest's USER_AGENT value are added here as headers.
        HttpRequest request = new HttpRequest(onServer(feedbackCommentUrl), HttpMethod.POST);
        request.addHeader(HTTP.CONTENT_TYPE, "application/x-www-form-urlencoded");
        request.addHeader(HTTP.USER_AGENT, ApiRequest.USER_AGENT);

        // A device summary in the form resolution;model/android<release>;AndroidPhone/<app
        // version>. For example, release 4.4 makes the middle part model/android4.4.
        String resolution = SystemUtil.getResolution(context) + ";" + Build.MODEL + "/" + "android" + Build.VERSION.RELEASE + ";" + "AndroidPhone/"
                + DeviceInfo.getVersion(context);
        // The ArrayList keeps the order feedbackId, productId, userName, title, content,
        // resolution; utdid is sent as userName and summary as title.
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("feedbackId", feedbackId));
        param.add(new BasicNameValuePair("productId", productId));
        param.add(new BasicNameValuePair("userName", utdid));
        param.add(new BasicNameValuePair("title", summary));
        param.add(new BasicNameValuePair("content", content));
        param.add(new BasicNameValuePair("resolution", resolution));
        // A non-null filePath is sent as fileId together with the fixed log zip name; a null one
        // omits both. A null email omits contact.
        if (filePath != null) {
            param.add(new BasicNameValuePair("fileId", filePath));
            param.add(new BasicNameValuePair("fileName", logZipName));
        }
        if (email != null) {
            param.add(new BasicNameValuePair("contact", email));
        }
        try {
            // Encoded as GB2312, unlike the UTF-8 forms of the ApiRequest builders. An
            // UnsupportedEncodingException is printed and leaves the request without a body.
            request.setBody(new UrlEncodedFormEntity(param, "GB2312"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * 发布讨论
     * 
     * @param content 讨论内容
     * @param imageUrl 图片地址
     */
    public HttpRequest createPostDiscuss(String content, String imageUrl, MediaAttachment attachment) {
        String url = this.resolveUrl(postDiscussPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.POST);

        List<NameValuePair> nvps = new LinkedList<NameValuePair>();
        // text is always present. imageUrl is added only when non-empty, and audioUrl plus
        // duration only when the attachment exists and has a non-empty url.
        nvps.add(new BasicNameValuePair("text", content));
        if (!TextUtils.isEmpty(imageUrl)) {
            nvps.add(new BasicNameValuePair("imageUrl", imageUrl));
        }
        if (attachment != null && !TextUtils.isEmpty(attachment.url)) {
            nvps.add(new BasicNameValuePair("audioUrl", attachment.url));
            nvps.add(new BasicNameValuePair("duration", String.valueOf(attachment.duration)));
        }
        try {
            request.setBody(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
        } catch (Exception e) {
        }
        return request;
    }

    /**
     * 获取游戏列表
     * 
     * @param addIds
     * @param delIds
     * @param isFocus
     */
    public HttpRequest createToolList(String addIds, String delIds, boolean isFocus, int currentPage, int pageSize) {
        String url = this.resolveUrl(toolListPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        // addIds and delIds are sent only when non-empty; flag always carries isFocus as true or
        // false.
        if (!TextUtils.isEmpty(addIds)) {
            request.addParam("addIds", addIds);
        }
        if (!TextUtils.isEmpty(delIds)) {
            request.addParam("delIds", delIds);
        }

        request.addParam("flag", String.valueOf(isFocus));
        // Paging is skipped here only when exactly zero, so a negative value is still sent, unlike
        // the > 0 checks elsewhere.
        if (currentPage != 0) {
            request.addParam("currentPage", String.valueOf(currentPage));
        }
        if (pageSize != 0) {
            request.addParam("pageSize", String.valueOf(pageSize));
        }
        request.markCacheable();
        request.markRevalidate();
        return request;
    }

    /**
     * 赞
     * 
     * @param infoId 信息流id
     * @param flag 赞或取消赞
     */
    public HttpRequest createPraiseInfo(String infoId, boolean flag) {
        String url = this.resolveUrl(praiseInfoPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        request.addParam("infoId", infoId);
        // flag carries the toggle as the text true or false, so this one endpoint both adds and
        // removes a praise.
        request.addParam("flag", String.valueOf(flag));
        return request;
    }

    /**
     * 上传绑定帐号列表，列表为空时返回 null
     */
    public HttpRequest createUploadBindingAccount(List<BindingAccountVO> data) {
        ApiRequest request = null;
        String url;
        // Same null-on-empty contract as createCheckXoneUser. Each account's getJSONObject result
        // becomes one element of the accountlist array.
        if (data != null && data.size() != 0) {
            JSONArray json = new JSONArray();
            for (int i = 0; i < data.size(); i++) {
                json.put(data.get(i).getJSONObject());
            }
            url = this.resolveUrl(uploadBindingAccountPath);
            request = new ApiRequest(url, HttpMethod.POST);

            List<NameValuePair> nvps = new LinkedList<NameValuePair>();
            try {
                nvps.add(new BasicNameValuePair("accountlist", json.toString()));
                request.setBody(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
            } catch (Exception e) {
            }
        }
        return request;
    }

    /**
     * 上传信息流文件
     */
    public HttpRequest createInfoUpload(MediaAttachment attachment) {
        String url = this.resolveUrl(infoUploadPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.POST);

        File file;
        // With no attachment, or an empty url, the POST is returned without a body.
        if (attachment != null && !TextUtils.isEmpty(attachment.url)) {
            // A file: URL is turned into a File through its URI; any other string is treated as a
            // plain filesystem path.
            if (URLUtil.isFileUrl(attachment.url)) {
                file = new File(URI.create(attachment.url));
            } else {
                file = new File(attachment.url);
            }

            // A file that does not exist also yields a request with no body.
            if (file.exists()) {
                String fileName = file.getName();
                String fileExt = null;
                int split = fileName.lastIndexOf('.');
                // The name is split at the last dot only when that dot is not the first character.
                // clip.amr gives name clip and ext amr, while .nomedia keeps its whole name and
                // has no extension.
                if (split > 0) {
                    fileExt = fileName.substring(split + 1);
                    fileName = fileName.substring(0, split);
                }

                try {

                    Part[] parts = null;
                    // The file goes under the part name data. The name part carries the file name
                    // without its extension.
                    FilePart filePart = new FilePart("data", file);
                    // 类型 3 为音频，需额外上传时长
                    if (3 == attachment.type) {
                        // Audio falls back to the extension 3gp when the file has none, and it
                        // adds a duration part before the file part.
                        if (TextUtils.isEmpty(fileExt)) {
                            fileExt = "3gp";
                        }
                        parts = new Part[]{new StringPart("name", fileName),
                                new StringPart("type", String.valueOf(attachment.type)), new StringPart("ext", fileExt),
                                new StringPart("duration", String.valueOf(attachment.duration)), filePart};
                    } else {
                        // Other types send only name, type, ext and the file, falling back to jpg.
                        // The file part is always last.
                        if (TextUtils.isEmpty(fileExt)) {
                            fileExt = "jpg";
                        }
                        parts = new Part[]{new StringPart("name", fileName), new StringPart("type", String.valueOf(attachment.type)),
                                new StringPart("ext", fileExt), filePart};
                    }

                    // If FilePart cannot open the file, the exception is printed and the request
                    // is returned without a body.
                    request.setBody(new MultiPart(parts));

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return request;
    }

    public HttpRequest createAppSet(APPSetting setting) {
        ApiRequest request = null;
        // A null setting returns null, so callers must check. Otherwise the setting's toString
        // text is posted as the single config field.
        if (setting == null) {
            return null;
        } else {
            String url = this.resolveUrl(appSetPath);
            request = new ApiRequest(url, HttpMethod.POST);

            List<NameValuePair> nvps = new LinkedList<NameValuePair>();
            try {
                nvps.add(new BasicNameValuePair("config", setting.toString()));
                request.setBody(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
            } catch (Exception e) {
            }
        }
        return request;
    }

    /**
     * 更新用户信息
     */
    public HttpRequest createUpdateUser(User user) {
        String url = this.resolveUrl(updateUserPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.POST);
        List<NameValuePair> nvps = new LinkedList<NameValuePair>();
        // Every profile field is sent on each call, so the User must hold the current values of
        // the fields that are not being changed. The field reads sit inside the try, so a null
        // user is caught and the request goes out without a body.
        try {
            nvps.add(new BasicNameValuePair("avatar", user.avatar));
            nvps.add(new BasicNameValuePair("nickname", user.nickname));
            nvps.add(new BasicNameValuePair("gender", String.valueOf(user.gender)));
            nvps.add(new BasicNameValuePair("birthday", String.valueOf(user.birthday)));
            nvps.add(new BasicNameValuePair("signature", user.signature));
            nvps.add(new BasicNameValuePair("province", user.province));
            nvps.add(new BasicNameValuePair("city", user.city));
            nvps.add(new BasicNameValuePair("shareLocation", String.valueOf(user.shareLocation)));
            request.setBody(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
        } catch (Exception e) {
        }
        return request;
    }

    /**
     * 收藏相关内容接口
     * 
     * @param live true-收藏内容接口 false-取消收藏内容接口
     * @param infoId 信息流id
     * @param resId 收藏内容id
     */
    public HttpRequest createLiveToggle(boolean live, String infoId, String resId) {
        ApiRequest request;
        // Only the endpoint differs between saving and removing; both send infoId and resId.
        if (live) {// 收藏部分内容
            String url = this.resolveUrl(livePath);
            request = new ApiRequest(url, HttpMethod.GET);
        } else {
            String url = this.resolveUrl(unlivePath);
            request = new ApiRequest(url, HttpMethod.GET);
        }

        request.addParam("infoId", infoId);
        request.addParam("resId", resId);

        return request;
    }

    /**
     * 获取关注着动态列表
     * 
     * @param list 好友的id
     */
    public HttpRequest createFriendDynamicList(String[] list) {
        String url = this.resolveUrl(friendDynamicListPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);

        // Ids are joined with commas, skipping null or empty entries: {3, "", 7} gives 3,7. The
        // array itself must not be null, because the for-each loop dereferences it.
        StringBuilder sb = new StringBuilder();
        for (String id : list) {
            if (!TextUtils.isEmpty(id)) {
                sb.append(id).append(",");
            }
        }
        // 去掉末尾的逗号
        if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
        }
        // When every entry is empty, ids is sent as an empty string.
        request.addParam("ids", sb.toString());
        return request;
    }

    public HttpRequest createSourceDetail(int sourceId) {
        String url = this.resolveUrl(sourceDetailPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        // sourceId is sent even when zero or negative.
        request.addParam("sourceId", String.valueOf(sourceId));
        return request;
    }

    /**
     * 获取首屏广场人气用户Pop列表
     */
    public HttpRequest createFriendPopList(int currentPage, int pageSize) {
        String url = this.resolveUrl(friendPopListPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        // Both page values are always sent, zero included. The same holds for
        // createFriendGuessList, createDiscussSquareList, createGuessList and
        // createFriendRecommendList.
        request.addParam("currentPage", String.valueOf(currentPage));
        request.addParam("pageSize", String.valueOf(pageSize));
        return request;
    }

    /**
     * 通知赞列表
     */
    public HttpRequest createPraisedList(int count, long maxTime, long sinceTime) {
        String url = this.resolveUrl(praisedListPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        // The window values are sent only when positive, as in the other notification lists.
        if (count > 0) {
            request.addParam("count", String.valueOf(count));
        }
        if (maxTime > 0) {
            request.addParam("maxTime", String.valueOf(maxTime));
        }
        if (sinceTime > 0) {
            request.addParam("sinceTime", String.valueOf(sinceTime));
        }
        return request;
    }

    /**
     * 获取专题详情
     * 
     * @param subjectId
     * @return
     */
    public HttpRequest createSubjectDetail(int subjectId, String subjectName) {
        String url = this.resolveUrl(subjectDetailPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        // A subject can be looked up by a positive id, by a non-empty name, or both. With neither,
        // the GET carries no parameters.
        if (subjectId > 0) {
            request.addParam("subjectId", String.valueOf(subjectId));
        }
        if (!TextUtils.isEmpty(subjectName)) {
            request.addParam("subjectName", subjectName);
        }
        return request;
    }

    /**
     * 验证验证码
     */
    public HttpRequest createValidateCode(int type, String phoneNumber, String verifyCode) {
        String url = this.resolveUrl(validateCodePath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        // Sent as plain query parameters, unlike the encrypted registration calls; type is always
        // included.
        request.addParam("phoneNumber", phoneNumber);
        request.addParam("verifyCode", verifyCode);
        request.addParam("type", String.valueOf(type));
        return request;
    }

    /**
     * 获取关注列表
     */
    public HttpRequest createFollowList(String userId, int count, long maxTime, long sinceTime) {
        String url = this.resolveUrl(followListPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        request.addParam("userId", userId);
        // Same shape as createFansList: userId is always sent, and the window values only when
        // positive.
        if (count > 0) {
            request.addParam("count", String.valueOf(count));
        }
        if (maxTime > 0) {
            request.addParam("maxTime", String.valueOf(maxTime));
        }
        if (sinceTime > 0) {
            request.addParam("sinceTime", String.valueOf(sinceTime));
        }
        return request;
    }

    /**
     * 举报
     * 
     * @param id 信息流id
     * @param type 举报类型
     * @param content 其他举报内容
     */
    public HttpRequest createReport(String id, int type, String content) {
        String url = this.resolveUrl(reportPath);
        // Posted as a UTF-8 form. content is filed under message, the same field name
        // createFeedback uses, and a failed entity leaves the body empty.
        ApiRequest request = new ApiRequest(url, HttpMethod.POST);
        List<NameValuePair> param = new LinkedList<NameValuePair>();
        param.add(new BasicNameValuePair("infoId", id));
        param.add(new BasicNameValuePair("type", String.valueOf(type)));
        param.add(new BasicNameValuePair("message", content));
        try {
            request.setBody(new UrlEncodedFormEntity(param, HTTP.UTF_8));
        } catch (Exception e) {
        }
        return request;
    }

    /**
     * 删除评论
     */
    public HttpRequest createDeleteComment(String infoId, String commentId) {
        String url = this.resolveUrl(deleteCommentPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        request.addParam("infoId", infoId);
        request.addParam("commentId", commentId);
        return request;
    }

    /**
     * 更新用户密码
     */
    public HttpRequest createUpdateMobilePassword(String phoneNumber, String verifyCode, String password) {
        // The password is encrypted alone, then phoneNumber, verifyCode and password are
        // form-encoded and encrypted with encryptKey, and the result goes out with initId.
        String strPassword = CryptoUtil.encrypt(password);
        List<NameValuePair> param = new LinkedList<NameValuePair>();
        param.add(new BasicNameValuePair("phoneNumber", phoneNumber));
        param.add(new BasicNameValuePair("verifyCode", verifyCode));
        param.add(new BasicNameValuePair("password", strPassword));
        String strParam = URLEncodedUtils.format(param, HTTP.UTF_8);
        try {
            strParam = CryptoUtil.encrypt(strParam, this.encryptKey);
        } catch (Exception e) {
            e.printStackTrace();
            strParam = null;
        }

        String url = this.resolveUrl(updateMobilePasswordPath);

        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        request.addParam("initId", this.initId);
        request.addParam("encrypt", strParam);
        return request;
    }

    /**
     * 评论信息流 评论接口
     * 
     * @param text 评论的文字
     * @param attachment 指定评论的信息
     * 
     */
    public HttpRequest createCommentInfo(String text, String unused, MediaAttachment attachment) {
        String url = this.resolveUrl(commentInfoPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.POST);
        List<NameValuePair> param = new LinkedList<NameValuePair>();
        param.add(new BasicNameValuePair("text", text));
        // The target id and flag come from the attachment. A null attachment throws here, outside
        // the try, before any request is returned.
        param.add(new BasicNameValuePair("infoId", attachment.infoId));
        param.add(new BasicNameValuePair("flag", String.valueOf(attachment.flag)));
        try {
            request.setBody(new UrlEncodedFormEntity(param, HTTP.UTF_8));
        } catch (Exception e) {
        }
        return request;
    }

    public String getBaseUrl() {
        // Returns the base after any api.base rewrite, so it matches the prefix resolveUrl adds.
        return this.apiBaseUrl;
    }

    public void setInitId(String initId) {
        // Affects only builds made after this call; a request built earlier keeps the string it
        // was given.
        this.initId = initId;
    }

    /**
     * 取消订阅
     */
    public HttpRequest createUnsubscribe(int sourceId) {
        String url = this.resolveUrl(unsubscribePath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        // Only sourceId is sent, while createSourceSubscribe can also take a subjectId.
        request.addParam("sourceId", String.valueOf(sourceId));
        return request;
    }

    /**
     * 好友猜单列表
     */
    public HttpRequest createFriendGuessList(int currentPage, int pageSize) {
        String url = this.resolveUrl(friendGuessListPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        request.addParam("currentPage", String.valueOf(currentPage));
        request.addParam("pageSize", String.valueOf(pageSize));
        return request;
    }

    /**
     * 获取认证列表
     * 
     * @param count
     * @param maxTime
     * @param sinceTime
     * @return
     */
    public HttpRequest createAuthenticatedUserList(int count, long maxTime, long sinceTime) {
        String url = this.resolveUrl(authenticatedUserListPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        // Same positive-only window rule as the other list builders.
        if (count > 0) {
            request.addParam("count", String.valueOf(count));
        }
        if (maxTime > 0) {
            request.addParam("maxTime", String.valueOf(maxTime));
        }
        if (sinceTime > 0) {
            request.addParam("sinceTime", String.valueOf(sinceTime));
        }
        return request;
    }

    /**
     * 获取横幅
     * 
     * @param type
     * @param para
     * @return
     */
    public HttpRequest createBanner(int type, String para) {
        String url = this.resolveUrl(bannerPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        // type and para are both always sent.
        request.addParam("type", String.valueOf(type));
        request.addParam("para", para);
        return request;
    }

    /**
     * 获取讨论列表
     * 
     * @param userId 讨论者id
     * @param count 一次请求的条数
     * @param maxTime
     * @param sinceTime
     */
    public HttpRequest createDiscussList(String userId, int count, long maxTime, long sinceTime) {
        String url = this.resolveUrl(userDiscussListPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        request.addParam("userId", userId);
        // userId is mandatory; the window values are sent only when positive.
        if (count > 0) {
            request.addParam("count", String.valueOf(count));
        }
        if (maxTime > 0) {
            request.addParam("maxTime", String.valueOf(maxTime));
        }
        if (sinceTime > 0) {
            request.addParam("sinceTime", String.valueOf(sinceTime));
        }
        return request;
    }

    /**
     * 工具与攻略库分类接口
     */
    public HttpRequest createToolSection(String subjectId, int toolCode, String parentSectionId) {
        String url = this.resolveUrl(toolSectionPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        // A null string or a toolCode of -1 means not set. Any other toolCode, zero included, is
        // sent.
        if (subjectId != null) {
            request.addParam("subjectId", subjectId);
        }
        if (toolCode != -1) {
            request.addParam("toolCode", String.valueOf(toolCode));
        }
        if (parentSectionId != null) {
            request.addParam("parentSectionId", parentSectionId);
        }
        return request;
    }

    /**
     * 信息流投票接口
     */
    public HttpRequest createJoin(String infoId, String resId, String itemId) {
        String url = this.resolveUrl(joinPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        // All three ids are always sent as query parameters.
        request.addParam("infoId", infoId);
        request.addParam("resId", resId);
        request.addParam("itemId", itemId);
        return request;
    }

    /**
     * 转发信息流
     * 
     * @param text 转发后的文字 attachment.infoId转发的id
     */
    public HttpRequest createForwardInfo(String text, String unused, MediaAttachment attachment) {
        String url = this.resolveUrl(forwardInfoPath);
        // Mirrors createCommentInfo against the forward endpoint: text plus the attachment's
        // infoId and flag go into a UTF-8 form, so the attachment must not be null.
        ApiRequest request = new ApiRequest(url, HttpMethod.POST);
        List<NameValuePair> param = new LinkedList<NameValuePair>();
        param.add(new BasicNameValuePair("text", text));
        param.add(new BasicNameValuePair("infoId", attachment.infoId));
        param.add(new BasicNameValuePair("flag", String.valueOf(attachment.flag)));
        try {
            request.setBody(new UrlEncodedFormEntity(param, HTTP.UTF_8));
        } catch (Exception e) {
        }
        return request;
    }

    public void setEncryptKey(String key) {
        // Must be set before any encrypted account builder runs, because those builders read the
        // key when they build; requests built earlier keep what was encrypted then.
        this.encryptKey = key;
    }

    /**
     * 获取订阅列表
     */
    public HttpRequest createSubscribeList(int userId) {
        String url = this.resolveUrl(subscribeListPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        // The numeric userId is turned into text here, while the other user builders take it as a
        // String.
        request.addParam("userId", String.valueOf(userId));
        return request;
    }

    /**
     * 获取首屏广场讨论列表
     */
    public HttpRequest createDiscussSquareList(int currentPage, int pageSize) {
        String url = this.resolveUrl(discussListPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        request.addParam("currentPage", String.valueOf(currentPage));
        request.addParam("pageSize", String.valueOf(pageSize));
        return request;
    }

    /**
     * 游戏点长按加@给提示信息
     */
    public HttpRequest createInputTips(int type, String id) {
        String url = this.resolveUrl(inputTipsPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        // The id argument is sent under the name text.
        request.addParam("type", String.valueOf(type));
        request.addParam("text", id);
        return request;
    }

    /**
     * 电话号码是否存在
     */
    public HttpRequest createPhoneNumberCheck(String phoneNumber) {
        // 构建url，获取数据
        String url = this.resolveUrl(phoneCheckPath);

        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        // A plain GET with the number in clear; it needs neither initId nor the key.
        request.addParam("phoneNumber", phoneNumber);
        return request;
    }

    /**
     * 获取赞列表
     */
    public HttpRequest createPraiseList(String userId, int count, long maxTime, long sinceTime) {
        String url = this.resolveUrl(userPraiseListPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        request.addParam("userId", userId);
        if (count > 0) {
            request.addParam("count", String.valueOf(count));
        }
        if (maxTime > 0) {
            request.addParam("maxTime", String.valueOf(maxTime));
        }
        if (sinceTime > 0) {
            request.addParam("sinceTime", String.valueOf(sinceTime));
        }
        return request;
    }

    public String getInitId() {
        return this.initId;
    }

    /**
     * 获取人气话题列表
     * 
     * @param count 数量
     */
    public HttpRequest createTopicList(int count) {
        String url = this.resolveUrl(topicListPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        // count is always sent, even when zero.
        request.addParam("count", String.valueOf(count));
        return request;
    }

    /**
     * 获取猜单列表
     */
    public HttpRequest createGuessList(int currentPage, int pageSize) {
        String url = this.resolveUrl(guessListPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        request.addParam("currentPage", String.valueOf(currentPage));
        request.addParam("pageSize", String.valueOf(pageSize));
        return request;
    }

    /**
     * 获取用户@提示列表
     */
    public HttpRequest createUserInputTipList(String type) {
        String url = this.resolveUrl(userInputTipPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        // The type string is passed through exactly as given.
        request.addParam("type", type);
        return request;
    }

    /**
     * 获取评论列表
     */
    public HttpRequest createCommentList(String userId, int count, long maxTime, long sinceTime) {
        String url = this.resolveUrl(userCommentListPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        request.addParam("userId", userId);
        if (count > 0) {
            request.addParam("count", String.valueOf(count));
        }
        if (maxTime > 0) {
            request.addParam("maxTime", String.valueOf(maxTime));
        }
        if (sinceTime > 0) {
            request.addParam("sinceTime", String.valueOf(sinceTime));
        }
        return request;
    }

    public String getEncryptKey() {
        return this.encryptKey;
    }

    public HttpRequest createAppIdKey() {
        // Needs no prior session. It collects the app version, device id, device type, OS version,
        // resolution and channel from the running application. It sends them with productName and
        // the fixed systemName Android.
        Context context = BaseApplication.getInstance().getApplicationContext();

        String version = DeviceInfo.getVersion(context);
        String deviceId = DeviceInfo.getDeviceId(context);
        String deviceType = SystemUtil.getDeviceType();
        String systemVersion = SystemUtil.getSystemVersion();
        String resolution = SystemUtil.getResolution(context);
        String appChannel = DeviceInfo.getChannel(context);

        String url = this.resolveUrl(loginKeyPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        request.addParam("product", productName);
        request.addParam("pdtVersion", version);
        request.addParam("deviceId", deviceId);
        request.addParam("deviceType", deviceType);
        request.addParam("systemName", "Android");
        request.addParam("systemVersion", systemVersion);
        request.addParam("resolution", resolution);
        request.addParam("appChannel", appChannel);
        return request;
    }

    /**
     * 获取预测banner广告条
     * 
     * @param type
     * @return
     */
    public HttpRequest createGuessBanner(int type) {
        String url = this.resolveUrl(guessBannerPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);

        // type is always sent as the only parameter.
        request.addParam("type", String.valueOf(type));
        return request;
    }

    /**
     * 获取动态列表
     */
    public HttpRequest createDynamicIds(int currentPage, int pageSize) {
        String url = this.resolveUrl(dynamicIdsPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        // currentPage goes out under the name count and pageSize under num.
        request.addParam("count", String.valueOf(currentPage));
        request.addParam("num", String.valueOf(pageSize));
        return request;
    }

    /**
     * 获取媒体@提示列表
     */
    public HttpRequest createSourceInputTipList(String type) {
        String url = this.resolveUrl(sourceInputTipPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        request.addParam("type", type);
        return request;
    }

    /**
     * 获得用户对应的收藏列表
     * 
     * @param userId
     * @param count
     * @param maxTime
     * @param sinceTime
     * @return
     */
    public HttpRequest createLiveList(String userId, int count, long maxTime, long sinceTime) {
        String url = this.resolveUrl(liveListPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        // userId is always sent; count, maxTime and sinceTime only when positive.
        request.addParam("userId", userId);
        if (count > 0) {
            request.addParam("count", String.valueOf(count));
        }
        if (maxTime > 0) {
            request.addParam("maxTime", String.valueOf(maxTime));
        }
        if (sinceTime > 0) {
            request.addParam("sinceTime", String.valueOf(sinceTime));
        }
        return request;
    }

    /**
     * 获取头条数据
     * 
     * @return
     */
    public HttpRequest createHeadRecommend() {
        String url = this.resolveUrl(headRecommendPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        // Has no parameters, so every call produces the same URL for the cache marks to act on.
        request.markCacheable();
        request.markRevalidate();
        return request;
    }

    /**
     * 获得未读数
     * 
     * @param type
     * @param dynamicType
     * @return
     */
    public HttpRequest createUnreadCount(int type, int dynamicType) {
        String url = this.resolveUrl(unreadCountPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        // Both codes are always sent, zero included.
        request.addParam("type", String.valueOf(type));
        request.addParam("dynamicType", String.valueOf(dynamicType));

        return request;
    }

    /**
     * 获取搜索列表（包含媒体，以及讨论）
     * 
     * @param keyword
     * @return
     */
    public HttpRequest createSearch(String keyword) {
        String url = this.resolveUrl(searchPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        // The keyword is the only parameter and is always added.
        request.addParam("keyword", keyword);
        return request;
    }

    /**
     * 获取话题@提示列表
     */
    public HttpRequest createTopicInputTipList() {
        String url = this.resolveUrl(topicInputTipPath);
        return new ApiRequest(url, HttpMethod.GET);
    }

    /**
     * 获取人气好友推荐列表
     */
    public HttpRequest createFriendRecommendList(int currentPage, int pageSize) {
        String url = this.resolveUrl(friendRecommendListPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        request.addParam("currentPage", String.valueOf(currentPage));
        request.addParam("pageSize", String.valueOf(pageSize));
        return request;
    }

    /**
     * 获取热门媒体列表
     * 
     * @param queryStr
     * @return
     */
    public HttpRequest createSquareSourceList(String queryStr) {
        String url = this.resolveUrl(squareSourceListPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        request.addParam("queryStr", queryStr);
        return request;
    }

    /**
     * 获取专题@提示列表
     */
    public HttpRequest createSubjectInputTipList() {
        String url = this.resolveUrl(subjectInputTipPath);
        return new ApiRequest(url, HttpMethod.GET);
    }

    /**
     * 获取批量信息流内容列表
     * 
     * @param ids 信息流id
     */
    public HttpRequest createInfoList(String ids) {
        String url = this.resolveUrl(infoListPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        // The whole ids string is sent under the single name infoId; it is cache-marked like the
        // other feed requests.
        request.addParam("infoId", ids);
        request.markCacheable();
        request.markRevalidate();
        return request;
    }

    /**
     * 登出
     */
    public HttpRequest createLogout() {
        String url = this.resolveUrl(switchLogoutPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        // Only initId identifies the session to end; encryptKey is not used here.
        request.addParam("initId", this.initId);
        return request;
    }

    /**
     * 获取信息流详情
     */
    public HttpRequest createInfoDetail(String id) {
        String url = this.resolveUrl(infoDetailPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        // Uses the same infoId parameter name as createInfoList, but for one id.
        request.addParam("infoId", id);
        return request;
    }

    /**
     * 获取全媒体最新列表
     */
    public HttpRequest createLatestSourceList() {
        String url = this.resolveUrl(latestSourceListPath);
        return new ApiRequest(url, HttpMethod.GET);
    }

    /**
     * 获取用户详情信息
     * 
     * @param userId
     * @return
     */
    public HttpRequest createUserDetail(String userId) {
        String url = this.resolveUrl(userDetailPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        request.addParam("userId", userId);
        return request;
    }

    /**
     * 获取最受欢迎的专题列表
     */
    public HttpRequest createHotestSubjectList() {
        String url = this.resolveUrl(hotestSubjectListPath);
        return new ApiRequest(url, HttpMethod.GET);
    }

    /**
     * 关注用户
     */
    public HttpRequest createFollow(String userId) {
        String url = this.resolveUrl(followPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        request.addParam("userId", userId);
        return request;
    }

    /**
     * 获取推荐的专题列表
     */
    public HttpRequest createRecommendSubjectList() {
        String url = this.resolveUrl(recommendSubjectListPath);
        return new ApiRequest(url, HttpMethod.GET);
    }

    /**
     * 取消关注用户
     */
    public HttpRequest createCancelFollow(String userId) {
        String url = this.resolveUrl(cancelFollowPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        request.addParam("userId", userId);
        return request;
    }

    /**
     * 获取用户帐号绑定信息
     */
    public HttpRequest createBindingInfo() {
        String url = this.resolveUrl(bindingInfoPath);
        return new ApiRequest(url, HttpMethod.GET);
    }

    /**
     * 删除讨论
     */
    public HttpRequest createDeleteDiscuss(String infoId) {
        String url = this.resolveUrl(deleteDiscussPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        request.addParam("infoId", infoId);
        return request;
    }

    /**
     * 上传日志
     */
    public HttpRequest createLogUpload() {
        String url = onServer(feedbackFileUrl);
        // A plain HttpRequest POST to the absolute feedback file URL, after onServer.
        HttpRequest request = new HttpRequest(url, HttpMethod.POST);
        File upLoad = null;

        // The log zip must already exist under logZipName in the logger's storage. Whether it is
        // found is only logged, and the body is built either way.
        if (Logger.exists(logZipName)) {
            upLoad = Logger.getFile(logZipName);
            Logger.d("createPostLogReqeust upload=", upLoad.toString());
        } else {
            Logger.d("createPostLogReqeust()", "zip fail");
        }
        FilePart filePart = null;
        try {
            // The part is named Filedata and carries logZipName as its file name and
            // application/zip as its type. A FileNotFoundException is printed and leaves filePart
            // null.
            filePart = new FilePart("Filedata", logZipName, upLoad, "application/zip", null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        request.setBody(new MultiPart(new Part[]{filePart}));
        return request;
    }

    /**
     * @提示
     * @param name
     * @return
     */
    public HttpRequest createAtRequest(String name) {
        String url = this.resolveUrl(atPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        // The name is sent as typed, with no emptiness check.
        request.addParam("name", name);
        return request;
    }

    /**
     * 获取app相关配置
     */
    public HttpRequest createAppGet() {
        String url = this.resolveUrl(appGetPath);
        // Has no parameters; the session is identified by whatever ApiRequest itself adds.
        return new ApiRequest(url, HttpMethod.GET);
    }

    /**
     * 获取游戏详情
     */
    public HttpRequest createToolDetail(String id) {
        String url = this.resolveUrl(toolDetailPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        // The id argument is sent as toolId, the same name createToolUpdateDetail uses.
        request.addParam("toolId", id);
        return request;
    }

    /**
     * 版本更新检查
     */
    public HttpRequest createAppUpdate() {
        // An absolute update URL rather than one under apiBaseUrl; only its host can change
        // through api.base.
        return new ApiRequest(onServer(appUpdateUrl), HttpMethod.GET);
    }

    /**
     * 游戏更新
     */
    public HttpRequest createToolUpdateDetail(String id) {
        String url = this.resolveUrl(toolUpdateDetailPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        request.addParam("toolId", id);
        return request;
    }

    /**
     * 公告
     */
    public HttpRequest createAppInfo() {
        String url = this.resolveUrl(appInfoPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        // channel and version come from DeviceInfo for the running application; apptype is fixed
        // at 3.
        request.addParam("channel", DeviceInfo.getChannel(BaseApplication.getInstance()));
        request.addParam("apptype", String.valueOf(3));
        request.addParam("version", DeviceInfo.getVersion(BaseApplication.getInstance()));
        return request;
    }

    /**
     * 获取未读信息数
     */
    public HttpRequest createUnreadInfoCount() {
        String url = this.resolveUrl(unreadInfoCountPath);
        // A parameterless GET; the count is returned by the server for the current session.
        return new ApiRequest(url, HttpMethod.GET);
    }

    /**
     * 建议列表
     */
    public HttpRequest createAdviceList() {
        String url = this.resolveUrl(adviceListPath);
        return new ApiRequest(url, HttpMethod.GET);
    }

    /**
     * 工具与攻略库首页接口
     * 
     * @return
     */
    public HttpRequest createGameAssistantIndex() {
        String url = this.resolveUrl(gameAssistantIndexPath);
        ApiRequest request = new ApiRequest(url, HttpMethod.GET);
        // Cache-marked like the other index and feed requests, with no parameters.
        request.markCacheable();
        request.markRevalidate();
        return request;
    }

}
