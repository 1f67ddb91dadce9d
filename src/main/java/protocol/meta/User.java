/*
 * Holds a user's profile as public fields and builds one from a Gson JSON element.
 */
package protocol.meta;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

/**
 * A user as the server sends it.
 */
public class User {
    public String userId;
    public String nickname;
    // 头像
    public String avatar;
    // 帐号类型
    public int loginType;
    public int userAttr;
    public int gender;
    public long birthday;
    // 签名
    public String signature;
    public String province;
    public String city;
    public boolean shareLocation;

    /**
     * Returns null when the JSON is not a user object.
     */
    public static User fromJson(JsonElement json) {
        // A JSON array or a mistyped field throws JsonSyntaxException, a JsonParseException, and
        // gives null; a new Gson is built per call.
        try {
            return new Gson().fromJson(json, User.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
