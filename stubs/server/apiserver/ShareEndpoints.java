/*
 * Stub API server (see StubApiServer): the share service's replacement, a Weibo-style API under
 * share/2/ answering plain JSON (not the BaseData envelope), errors as {"error_code", "error"}.
 * The accounts it knows (uid, access_token, screen_name) are in data/share_accounts.json, their
 * friends in data/share_friends.json; the statuses posted are kept in memory (statuses()).
 * - POST share/2/statuses/upload.json, multipart access_token, status, pic: posts a status with an
 *   image; answers {id, text, user: {id}}.
 * - GET share/2/friendships/friends.json?access_token&uid&count&cursor: one page of uid's friends,
 *   at most PAGE_LIMIT (whatever count asks); answers {users, next_cursor (0 at the end),
 *   total_number}.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShareEndpoints {
    static final int PAGE_LIMIT = 5;
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");
    final StubApiServer server;

    ShareEndpoints(StubApiServer server) {
        this.server = server;
    }

    void register() {
        server.routePlain("POST", "share/2/statuses/upload.json", StandardCharsets.UTF_8, this::upload);
        server.routePlain("GET", "share/2/friendships/friends.json", StandardCharsets.UTF_8, this::friends);
    }

    /** The statuses posted so far: {id, uid, text, pic (Base64 of the image's bytes)}. */
    public static JsonArray statuses(StubApiServer server) {
        return server.data("share_statuses").getAsJsonArray();
    }

    private static String error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error_code", code);
        error.addProperty("error", message);
        return error.toString();
    }

    /** The account holding the token, or null. */
    private JsonObject account(String token) {
        for (JsonElement e : server.data("share_accounts").getAsJsonArray()) {
            if (e.getAsJsonObject().get("access_token").getAsString().equals(token)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    Object upload(Call call) throws ApiError {
        Map<String, byte[]> parts = multipart(call);
        JsonObject account = parts.containsKey("access_token")
                ? account(new String(parts.get("access_token"), StandardCharsets.UTF_8)) : null;
        if (account == null) {
            return error(21332, "invalid_access_token");
        }
        if (!parts.containsKey("status") || !parts.containsKey("pic")) {
            return error(10016, "miss required parameter (status, pic)");
        }
        JsonArray statuses = statuses(server);
        JsonObject status = new JsonObject();
        status.addProperty("id", statuses.size() + 1);
        status.addProperty("uid", account.get("uid").getAsString());
        status.addProperty("text", new String(parts.get("status"), StandardCharsets.UTF_8));
        status.addProperty("pic", Base64.getEncoder().encodeToString(parts.get("pic")));
        statuses.add(status);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", status.get("id").getAsInt());
        answer.addProperty("text", status.get("text").getAsString());
        JsonObject user = new JsonObject();
        user.addProperty("id", account.get("uid").getAsString());
        answer.add("user", user);
        return answer.toString();
    }

    Object friends(Call call) throws ApiError {
        if (account(call.param("access_token")) == null) {
            return error(21332, "invalid_access_token");
        }
        JsonElement list = server.data("share_friends").getAsJsonObject().get(call.require("uid"));
        JsonArray all = list == null ? new JsonArray() : list.getAsJsonArray();
        int cursor = (int) call.number("cursor", 0);
        int end = Math.min(all.size(), cursor + (int) Math.min(call.number("count", 50), PAGE_LIMIT));
        JsonArray users = new JsonArray();
        for (int i = cursor; i < end; i++) {
            users.add(all.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("users", users);
        answer.addProperty("next_cursor", end < all.size() ? end : 0);
        answer.addProperty("total_number", all.size());
        return answer.toString();
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(Call call) throws ApiError {
        String type = call.exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.startsWith("multipart/form-data") || !type.contains("boundary=")) {
            throw new ApiError(StubApiServer.FAILED, "not multipart");
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
        String body;
        try {
            body = new String(call.exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        } catch (IOException e) {
            throw new ApiError(StubApiServer.FAILED, "unreadable body");
        }
        Map<String, byte[]> parts = new HashMap<String, byte[]>();
        for (String part : body.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = PART_NAME.matcher(head < 0 ? "" : part.substring(0, head));
            if (name.find() && part.endsWith("\r\n")) {
                parts.put(name.group(1), part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }
}
