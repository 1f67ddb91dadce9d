/*
 * Stub API server (see StubApiServer): the update server. The update check answers the newest
 * version in data/update.json as {version, description, updateAddress}; the update file at that
 * address is the small text "content" of the same file.
 */
package apiserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

class UpdateEndpoints {
    final StubApiServer server;

    UpdateEndpoints(StubApiServer server) {
        this.server = server;
    }

    void register() {
        server.route("GET", "dma/android/phone/com.example.app/app.json", this::check);
        server.routePlain("GET", update().get("file").getAsString(), StandardCharsets.UTF_8,
                call -> update().get("content").getAsString());
    }

    JsonObject update() {
        return server.data("update").getAsJsonObject();
    }

    /** data: {version, description, updateAddress}. */
    Object check(Call call) {
        JsonObject data = new JsonObject();
        data.add("version", update().get("version"));
        data.add("description", update().get("description"));
        data.addProperty("updateAddress", server.baseUrl() + update().get("file").getAsString());
        return data;
    }
}
