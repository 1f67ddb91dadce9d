/*
 * Stub API server (see StubApiServer): user endpoints: follow, fans and follow lists. Users are
 * in data/users.json (fields starting with "_" are the server's own and never sent), who follows
 * whom and since when in data/follows.json.
 */
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class UserEndpoints {
    final StubApiServer server;

    UserEndpoints(StubApiServer server) {
        this.server = server;
    }

    void register() {
        server.route("GET", "user/follow.json", this::follow);
        server.route("GET", "user/getFansList.json", call -> list(call, "to", "from"));
        server.route("GET", "user/getFollowList.json", call -> list(call, "from", "to"));
    }

    static JsonObject findBy(StubApiServer server, String field, String value) {
        for (JsonObject user : Call.objects(server.data("users"))) {
            if (user.has(field) && user.get(field).getAsString().equals(value)) {
                return user;
            }
        }
        return null;
    }

    static JsonObject require(StubApiServer server, String userId) throws ApiError {
        JsonObject user = findBy(server, "userId", userId);
        if (user == null) {
            throw new ApiError(StubApiServer.FAILED, "no such user");
        }
        return user;
    }

    /** The user as the app sees it. */
    static JsonObject shown(JsonObject user) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> e : user.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                copy.add(e.getKey(), e.getValue());
            }
        }
        return copy;
    }

    /** The ids the user follows. */
    static List<String> followed(StubApiServer server, String userId) {
        List<String> ids = new ArrayList<String>();
        for (JsonObject f : Call.objects(server.data("follows"))) {
            if (f.get("from").getAsString().equals(userId)) {
                ids.add(f.get("to").getAsString());
            }
        }
        return ids;
    }

    /** The signed-in user follows userId. data: {userId}. */
    Object follow(Call call) throws ApiError {
        String me = call.requireUser();
        String userId = call.require("userId");
        require(server, userId);
        if (userId.equals(me)) {
            throw new ApiError(StubApiServer.FAILED, "cannot follow yourself");
        }
        if (!followed(server, me).contains(userId)) {
            JsonObject f = new JsonObject();
            f.addProperty("from", me);
            f.addProperty("to", userId);
            f.addProperty("time", System.currentTimeMillis());
            server.data("follows").getAsJsonArray().add(f);
        }
        JsonObject data = new JsonObject();
        data.addProperty("userId", userId);
        return data;
    }

    /**
     * The users on the other side (other) of userId's follows (userId on side self), newest first,
     * each with followTime, paged by count/maxTime/sinceTime. data: {list}.
     */
    Object list(Call call, String self, String other) throws ApiError {
        String userId = call.require("userId");
        require(server, userId);
        List<JsonObject> users = new ArrayList<JsonObject>();
        for (JsonObject f : Call.objects(server.data("follows"))) {
            if (f.get(self).getAsString().equals(userId)) {
                JsonObject user = shown(require(server, f.get(other).getAsString()));
                user.add("followTime", f.get("time"));
                users.add(user);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", server.gson.toJsonTree(call.pageByTime(users, "followTime")));
        return data;
    }
}
