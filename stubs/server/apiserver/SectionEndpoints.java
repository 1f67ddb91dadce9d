/*
 * Stub API server (see StubApiServer): tool section endpoints. The sections of each subject's tools
 * are in data/sections.json, their infos (and a tool's news) in data/toolinfos.json, each under the
 * id of its section or tool ("sectionId"); the media files the infos name in data/media/. Relative
 * media and image URLs are answered as URLs of this server.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class SectionEndpoints {
    final StubApiServer server;

    SectionEndpoints(StubApiServer server) {
        this.server = server;
    }

    void register() {
        server.route("GET", "tool/getToolSection.json", this::sections);
        server.route("GET", "tool/getInfoListByToolSection.json", this::infoList);
        server.route("GET", "info/getInfoDetail.json", this::infoDetail);
        server.route("GET", "media/sample.mp4", call -> media("sample.mp4"));
    }

    /** The sections of subjectId's tool toolCode (any tool without it). data: {list}. */
    Object sections(Call call) throws ApiError {
        String subjectId = call.require("subjectId");
        String toolCode = call.param("toolCode");
        JsonArray list = new JsonArray();
        for (JsonObject section : Call.objects(server.data("sections"))) {
            if (section.get("subjectId").getAsString().equals(subjectId)
                    && (toolCode == null || section.get("toolCode").getAsString().equals(toolCode))) {
                list.add(section);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /**
     * Page currentPage (from 1) of pageSize (default 20) of the infos of section (or tool) id:
     * sortType 2 the most talked about first (comments, forwards and praises), else the newest
     * first. data: {list}.
     */
    Object infoList(Call call) throws ApiError {
        String id = call.require("id");
        long page = call.number("currentPage", 1);
        long size = call.number("pageSize", 20);
        if (page < 1 || size < 1) {
            throw new ApiError(StubApiServer.FAILED, "bad page");
        }
        List<JsonObject> infos = new ArrayList<JsonObject>();
        for (JsonObject info : Call.objects(server.data("toolinfos"))) {
            if (info.get("sectionId").getAsString().equals(id)) {
                infos.add(info);
            }
        }
        infos.sort(call.number("sortType", 1) == 2
                ? Comparator.comparingLong(SectionEndpoints::heat).reversed()
                : Comparator.comparingLong((JsonObject o) -> o.get("time").getAsLong()).reversed());
        JsonArray list = new JsonArray();
        for (long i = (page - 1) * size; i < Math.min(infos.size(), page * size); i++) {
            list.add(shown(infos.get((int) i)));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** The info infoId (a tool's or one of data/infos.json). data: the info. */
    Object infoDetail(Call call) throws ApiError {
        String id = call.require("infoId");
        for (String file : new String[] {"toolinfos", "infos"}) {
            for (JsonObject info : Call.objects(server.data(file))) {
                if (info.get("infoId").getAsString().equals(id)) {
                    return shown(info);
                }
            }
        }
        throw new ApiError(StubApiServer.FAILED, "no such info");
    }

    Object media(String name) throws ApiError {
        try {
            return Files.readAllBytes(new File(server.dataDir, "media/" + name).toPath());
        } catch (IOException e) {
            throw new ApiError(StubApiServer.FAILED, "no such file");
        }
    }

    private static long heat(JsonObject info) {
        long heat = 0;
        for (String count : new String[] {"commentCount", "forwardCount", "praiseCount"}) {
            heat += info.has(count) ? info.get(count).getAsLong() : 0;
        }
        return heat;
    }

    /** A copy of the info whose videos' relative URLs point at this server. */
    private JsonObject shown(JsonObject info) {
        JsonObject copy = info.deepCopy();
        if (copy.has("videos")) {
            for (JsonElement video : copy.getAsJsonArray("videos")) {
                for (String url : new String[] {"mediaUrl", "imageUrl"}) {
                    JsonObject v = video.getAsJsonObject();
                    if (v.has(url) && !v.get(url).getAsString().startsWith("http")) {
                        v.addProperty(url, server.baseUrl() + v.get(url).getAsString());
                    }
                }
            }
        }
        return copy;
    }
}
