/*
 * Stub API server (see StubApiServer): settings endpoints. The notification settings ("config",
 * with the timestamp of their last change) are in data/settings.json.
 */
package apiserver;

import com.google.gson.JsonObject;

class SetEndpoints {
    final StubApiServer server;

    SetEndpoints(StubApiServer server) {
        this.server = server;
    }

    void register() {
        server.route("GET", "set/app_get.json", this::appGet);
    }

    /** data: {config}. */
    Object appGet(Call call) {
        JsonObject data = new JsonObject();
        data.add("config", server.data("settings"));
        return data;
    }
}
