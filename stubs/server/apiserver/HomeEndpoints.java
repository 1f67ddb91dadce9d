/*
 * Stub API server (see StubApiServer): the launch screen's headlines and the home screen's data
 * (banners, two headlines, tools) from data/home.json, and the files they point at: solid-colour
 * PNG images made here, and the tool packages (a package tool's "_files" zipped: the x1toolpackage
 * marker and an index.html). The web tool's page is ToolPageEndpoints' tools/tool.html. Links in
 * the data are relative and answered against this server's base URL.
 */
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import javax.imageio.ImageIO;

class HomeEndpoints {
    final StubApiServer server;

    HomeEndpoints(StubApiServer server) {
        this.server = server;
    }

    void register() {
        server.route("GET", "info/getHeadRecommend.json", call -> linked(section("headlines")));
        server.route("GET", "gameAssistant/index.json", call -> linked(section("index")));
        server.route("GET", "home/image.png", this::image);
        server.route("GET", "home/package.zip", call -> ToolEndpoints.zip(tool(call).getAsJsonObject("_files")));
    }

    private JsonElement section(String name) {
        return server.data("home").getAsJsonObject().get(name);
    }

    /** A copy without the packages' "_files", each relative "...Url" resolved against this server. */
    private JsonElement linked(JsonElement value) {
        JsonElement copy = value.deepCopy();
        resolve(copy);
        return copy;
    }

    private void resolve(JsonElement value) {
        if (value.isJsonArray()) {
            value.getAsJsonArray().forEach(this::resolve);
        } else if (value.isJsonObject()) {
            value.getAsJsonObject().remove("_files");
            for (Map.Entry<String, JsonElement> e : value.getAsJsonObject().entrySet()) {
                if (e.getKey().endsWith("Url") && e.getValue().isJsonPrimitive()
                        && !e.getValue().getAsString().contains("://")) {
                    e.setValue(new JsonPrimitive(server.baseUrl() + e.getValue().getAsString()));
                } else {
                    resolve(e.getValue());
                }
            }
        }
    }

    private JsonObject tool(Call call) throws ApiError {
        String id = call.require("id");
        for (JsonObject tool : Call.objects(section("index").getAsJsonObject().get("toolList"))) {
            if (tool.get("toolId").getAsString().equals(id)) {
                return tool;
            }
        }
        throw new ApiError(StubApiServer.FAILED, "no such tool");
    }

    /** A PNG of the colour "color" (hex RGB), 64 x 64. */
    Object image(Call call) throws ApiError {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(new Color(Integer.parseInt(call.require("color"), 16)));
        g.fillRect(0, 0, 64, 64);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new ApiError(StubApiServer.FAILED, "no image");
        }
        return png.toByteArray();
    }
}
