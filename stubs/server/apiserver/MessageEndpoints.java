/*
 * Stub API server (see StubApiServer): message endpoints: suggested users and the dynamics (posts
 * in data/infos.json) of the users the signed-in user follows.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class MessageEndpoints {
    final StubApiServer server;

    MessageEndpoints(StubApiServer server) {
        this.server = server;
    }

    void register() {
        server.route("GET", "message/advice_list.json", this::adviceList);
        server.route("GET", "message/dynamic_ids.json", this::dynamicIds);
        server.route("GET", "message/friend_dynamic_list.json", this::friendDynamicList);
    }

    /** Users worth following: everyone the signed-in user (if any) doesn't follow yet. data: {list}. */
    Object adviceList(Call call) {
        String me = call.userId();
        List<String> followed = me == null ? new ArrayList<String>() : UserEndpoints.followed(server, me);
        JsonArray list = new JsonArray();
        for (JsonObject user : Call.objects(server.data("users"))) {
            String id = user.get("userId").getAsString();
            if (!id.equals(me) && !followed.contains(id)) {
                list.add(UserEndpoints.shown(user));
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /**
     * The ids of all dynamics of the followed users, newest first, and page "count" (from 1) of
     * "num" (default 20) of them in full. data: {dynamicIds, dynamicList}.
     */
    Object dynamicIds(Call call) throws ApiError {
        List<String> followed = UserEndpoints.followed(server, call.requireUser());
        List<JsonObject> infos = new ArrayList<JsonObject>();
        for (JsonObject info : Call.objects(server.data("infos"))) {
            if (followed.contains(info.get("userId").getAsString())) {
                infos.add(info);
            }
        }
        infos.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        long page = Math.max(1, call.number("count", 1));
        long num = call.number("num", 20) > 0 ? call.number("num", 20) : 20;
        JsonArray ids = new JsonArray();
        JsonArray list = new JsonArray();
        for (int i = 0; i < infos.size(); i++) {
            ids.add(infos.get(i).get("infoId"));
            if (i >= (page - 1) * num && i < page * num) {
                list.add(infos.get(i));
            }
        }
        JsonObject data = new JsonObject();
        data.add("dynamicIds", ids);
        data.add("dynamicList", list);
        return data;
    }

    /** The dynamics with the given comma-separated ids, in that order; unknown ids are skipped. data: {list}. */
    Object friendDynamicList(Call call) throws ApiError {
        call.requireUser();
        JsonArray list = new JsonArray();
        for (String id : call.require("ids").split(",")) {
            for (JsonObject info : Call.objects(server.data("infos"))) {
                if (info.get("infoId").getAsString().equals(id)) {
                    list.add(info);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }
}
