/*
 * Stub API server (see StubApiServer): sign-in endpoints: the session id/key, SMS codes and
 * third-party register/login, phone number sign-in, registration and new password. Phone users
 * keep the password as the app sends it (MD5 hex) in "_password".
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

class LoginEndpoints {
    /** A number gets a new SMS code at most once a minute. */
    static final long RESEND_MILLIS = 60 * 1000;

    final StubApiServer server;
    private final Map<String, Long> codeTimes = new HashMap<String, Long>();

    LoginEndpoints(StubApiServer server) {
        this.server = server;
    }

    void register() {
        server.route("GET", "login/id_key_get.json", this::idKey);
        server.route("GET", "login/getMobileCode.json", call -> mobileCode(call, false));
        server.route("GET", "login/getMobilePasswordCode.json", call -> mobileCode(call, true));
        server.route("GET", "login/third_register.json", this::thirdRegister);
        server.route("GET", "login/login.json", this::login);
        server.route("GET", "login/validateCode.json", call -> checkCode(call, call.require("phoneNumber")));
        server.route("GET", "login/mobile_register.json", this::mobileRegister);
        server.route("GET", "login/updateMobilePassword.json", this::updateMobilePassword);
    }

    /**
     * data: {initId, encryptKey}, the pair the app encrypts its next requests with; an app whose
     * pdtVersion is below data/app.json's minVersion gets NEED_UPDATE with data {updateUrl}.
     */
    Object idKey(Call call) throws ApiError {
        call.require("product");
        JsonObject app = server.data("app").getAsJsonObject();
        if (olderThan(call.param("pdtVersion"), app.get("minVersion").getAsString())) {
            JsonObject update = new JsonObject();
            update.addProperty("updateUrl", server.baseUrl() + app.get("updatePath").getAsString());
            throw new ApiError(StubApiServer.NEED_UPDATE, "update needed", update);
        }
        String[] pair = server.issueKey();
        JsonObject data = new JsonObject();
        data.addProperty("initId", pair[0]);
        data.addProperty("encryptKey", pair[1]);
        return data;
    }

    /** Whether version "a.b.c" (if named) is below min; missing parts count as 0. */
    static boolean olderThan(String version, String min) {
        if (version == null) {
            return false;
        }
        String[] v = version.split("\\.");
        String[] m = min.split("\\.");
        for (int i = 0; i < Math.max(v.length, m.length); i++) {
            int a = i < v.length && v[i].matches("\\d+") ? Integer.parseInt(v[i]) : 0;
            int b = i < m.length ? Integer.parseInt(m[i]) : 0;
            if (a != b) {
                return a < b;
            }
        }
        return false;
    }

    /**
     * Sends (records) a random 6-digit code for phoneNumber: a register code for a number without
     * an account, a password code for one with an account. data: {mobileCode: the number}.
     */
    Object mobileCode(Call call, boolean forPassword) throws ApiError {
        call.decrypt();
        String phone = call.require("phoneNumber");
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError(StubApiServer.FAILED, "bad phone number");
        }
        boolean registered = UserEndpoints.findBy(server, "_mobile", phone) != null;
        if (forPassword && !registered) {
            throw new ApiError(StubApiServer.USER_NOT_REGISTERED, "user not registered");
        }
        if (!forPassword && registered) {
            throw new ApiError(StubApiServer.FAILED, "number already registered");
        }
        Long last = codeTimes.get(phone);
        long now = System.currentTimeMillis();
        if (last != null && now - last < RESEND_MILLIS) {
            throw new ApiError(StubApiServer.RESEND_LOCKED, "code sent less than a minute ago");
        }
        codeTimes.put(phone, now);
        server.mobileCodes.put(phone, String.format("%06d", server.random.nextInt(1000000)));
        JsonObject data = new JsonObject();
        data.addProperty("mobileCode", phone);
        return data;
    }

    /**
     * Signs in the user of the third-party account (type, uid), registering it first if new.
     * data: the user.
     */
    Object thirdRegister(Call call) throws ApiError {
        call.decrypt();
        String uid = call.require("uid");
        call.require("accessToken");
        int type = (int) call.number("type", 0);
        String account = type + ":" + uid;
        JsonObject user = UserEndpoints.findBy(server, "_account", account);
        if (user == null) {
            JsonArray users = server.data("users").getAsJsonArray();
            user = new JsonObject();
            user.addProperty("userId", String.valueOf(users.size() + 1));
            user.addProperty("nickname", call.param("nickname") != null ? call.param("nickname") : uid);
            user.addProperty("avatar", call.param("avatar"));
            user.addProperty("loginType", type);
            user.addProperty("userAttr", 0);
            user.addProperty("_account", account);
            users.add(user);
        }
        call.signIn(user.get("userId").getAsString());
        return UserEndpoints.shown(user);
    }

    /** Signs in the user of the phone number "username" if "password" is its password. data: the user. */
    Object login(Call call) throws ApiError {
        call.decrypt();
        JsonObject user = UserEndpoints.findBy(server, "_mobile", call.require("username"));
        if (user == null) {
            throw new ApiError(StubApiServer.USER_NOT_REGISTERED, "user not registered");
        }
        if (!user.has("_password") || !user.get("_password").getAsString().equals(call.param("password"))) {
            throw new ApiError(StubApiServer.FAILED, "wrong password");
        }
        call.signIn(user.get("userId").getAsString());
        return UserEndpoints.shown(user);
    }

    /** Refuses the call unless "verifyCode" is the code last issued for phone. */
    Object checkCode(Call call, String phone) throws ApiError {
        String code = server.mobileCodes.get(phone);
        if (code == null || !code.equals(call.param("verifyCode"))) {
            throw new ApiError(StubApiServer.FAILED, "wrong code");
        }
        return null;
    }

    /** Registers the phone number with its code and password. data: the new user. */
    Object mobileRegister(Call call) throws ApiError {
        call.decrypt();
        String phone = call.require("phoneNumber");
        checkCode(call, phone);
        if (UserEndpoints.findBy(server, "_mobile", phone) != null) {
            throw new ApiError(StubApiServer.FAILED, "number already registered");
        }
        JsonArray users = server.data("users").getAsJsonArray();
        JsonObject user = new JsonObject();
        user.addProperty("userId", String.valueOf(users.size() + 1));
        String nickname = call.param("nickname");
        user.addProperty("nickname", nickname == null || nickname.isEmpty() ? phone : nickname);
        user.addProperty("avatar", "");
        user.addProperty("loginType", 4);
        user.addProperty("userAttr", 0);
        user.addProperty("_mobile", phone);
        user.addProperty("_password", call.require("password"));
        users.add(user);
        server.mobileCodes.remove(phone);
        return UserEndpoints.shown(user);
    }

    /** Sets the password of the phone number's user, with the code sent for it. */
    Object updateMobilePassword(Call call) throws ApiError {
        call.decrypt();
        String phone = call.require("phoneNumber");
        JsonObject user = UserEndpoints.findBy(server, "_mobile", phone);
        if (user == null) {
            throw new ApiError(StubApiServer.USER_NOT_REGISTERED, "user not registered");
        }
        checkCode(call, phone);
        user.addProperty("_password", call.require("password"));
        server.mobileCodes.remove(phone);
        return null;
    }
}
