/*
 * Stub API server (see StubApiServer): the tool list endpoints of the tool list screen. The tools
 * are in data/tools.json; "isMyTool" is the server's record of the user's tools, which addIds and
 * delIds change. A tool of toolType 2 has a package: its "_files" zipped, served at its linkUrl.
 * The banners (data/banners.json) are keyed by their type. Relative URLs are sent against the
 * server's own base URL.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class ToolEndpoints {
    /** The first page of the other tools holds this many; each later page holds pageSize. */
    static final int FIRST_PAGE = 10;

    final StubApiServer server;

    ToolEndpoints(StubApiServer server) {
        this.server = server;
    }

    void register() {
        server.route("GET", "tool/list.json", this::list);
        server.route("GET", "banner/getBanner.json", this::banner);
        server.routePlain("GET", "tool/page.html", StandardCharsets.UTF_8,
                call -> "<html><body>" + call.param("toolId") + "</body></html>");
        for (JsonObject tool : Call.objects(server.data("tools"))) {
            if (tool.has("_files")) {
                server.route("GET", tool.get("linkUrl").getAsString(), call -> zip(tool.getAsJsonObject("_files")));
            }
        }
    }

    JsonObject find(String toolId) throws ApiError {
        for (JsonObject tool : Call.objects(server.data("tools"))) {
            if (tool.get("toolId").getAsString().equals(toolId)) {
                return tool;
            }
        }
        throw new ApiError(StubApiServer.FAILED, "no such tool: " + toolId);
    }

    /** The tools of the comma-separated ids (none for an empty or missing list). */
    List<JsonObject> findAll(String ids) throws ApiError {
        List<JsonObject> tools = new ArrayList<JsonObject>();
        if (ids != null && !ids.isEmpty()) {
            for (String id : ids.split(",")) {
                tools.add(find(id));
            }
        }
        return tools;
    }

    /** The tool as the app sees it, its URL against this server. */
    JsonObject shown(JsonObject tool) {
        JsonObject copy = UserEndpoints.shown(tool);
        String link = copy.get("linkUrl").getAsString();
        if (!link.isEmpty() && !link.startsWith("http")) {
            copy.addProperty("linkUrl", server.baseUrl() + link);
        }
        return copy;
    }

    /**
     * Adds the tools addIds to the user's tools and takes delIds out (all or, with an unknown id,
     * none), then answers data: {tools: the user's tools, list: page currentPage (from 1) of the
     * others}.
     */
    Object list(Call call) throws ApiError {
        List<JsonObject> added = findAll(call.param("addIds"));
        List<JsonObject> removed = findAll(call.param("delIds"));
        for (JsonObject tool : added) {
            tool.addProperty("isMyTool", true);
        }
        for (JsonObject tool : removed) {
            tool.addProperty("isMyTool", false);
        }
        long page = Math.max(1, call.number("currentPage", 1));
        long size = call.number("pageSize", 25);
        long from = page == 1 ? 0 : FIRST_PAGE + (page - 2) * size;
        long to = page == 1 ? FIRST_PAGE : from + size;
        JsonArray mine = new JsonArray();
        JsonArray others = new JsonArray();
        int index = 0;
        for (JsonObject tool : Call.objects(server.data("tools"))) {
            if (tool.get("isMyTool").getAsBoolean()) {
                mine.add(shown(tool));
            } else {
                if (index >= from && index < to) {
                    others.add(shown(tool));
                }
                index++;
            }
        }
        JsonObject data = new JsonObject();
        data.add("tools", mine);
        data.add("list", others);
        return data;
    }

    /** The banner of "type". data: {actionUrl}. */
    Object banner(Call call) throws ApiError {
        JsonElement banner = server.data("banners").getAsJsonObject().get(call.require("type"));
        if (banner == null) {
            throw new ApiError(StubApiServer.FAILED, "no banner");
        }
        JsonObject copy = banner.getAsJsonObject().deepCopy();
        copy.addProperty("actionUrl", server.baseUrl() + copy.get("actionUrl").getAsString());
        return copy;
    }

    /** The files (name: text) zipped. */
    static byte[] zip(JsonObject files) throws ApiError {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, JsonElement> file : files.entrySet()) {
                zip.putNextEntry(new ZipEntry(file.getKey()));
                zip.write(file.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new ApiError(StubApiServer.FAILED, "zip failed");
        }
        return bytes.toByteArray();
    }
}
