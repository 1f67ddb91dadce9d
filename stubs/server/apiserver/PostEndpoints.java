/*
 * Stub API server (see StubApiServer): publishing and the detail screens' answers. Uploads
 * (multipart, info/upload.json) are kept in memory by the URL they are given; posts, comments and
 * forwards are added to the infos (data/infos.json) and to the server's posts. User, source
 * (data/sources.json), subject (data/subjects.json), topic (data/topics.json), mention and search
 * answers are read from the data.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class PostEndpoints {
    /** The app's "content not accepted" code (PublishCallback). */
    static final int CONTENT_ERROR = 25090;

    final StubApiServer server;

    PostEndpoints(StubApiServer server) {
        this.server = server;
    }

    void register() {
        server.route("POST", "info/upload.json", this::upload);
        server.route("POST", "info/postDiscuss.json", call -> post(call, 110, null));
        server.route("POST", "info/commentInfo.json", call -> post(call, 111, "commentCount"));
        server.route("POST", "info/forwardInfo.json", call -> post(call, 112, "forwardCount"));
        server.route("GET", "user/getUserDetail.json",
                call -> UserEndpoints.shown(UserEndpoints.require(server, call.require("userId"))));
        server.route("GET", "source/getSourceDetail.json", call -> find("sources", "sourceId", call.require("sourceId")));
        server.route("GET", "source/getSubjectDetail.json", call -> call.param("subjectId") != null
                ? find("subjects", "subjectId", call.param("subjectId")) : find("subjects", "subjectName", call.require("subjectName")));
        server.route("GET", "square/topic_info_list.json", this::topic);
        server.route("GET", "mention/at.json", this::mention);
        server.route("GET", "source/search.json", this::search);
    }

    JsonObject find(String file, String field, String value) throws ApiError {
        for (JsonObject o : Call.objects(server.data(file))) {
            if (o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        throw new ApiError(StubApiServer.FAILED, "not found");
    }

    /** A multipart body's parts by name (bytes kept as ISO-8859-1 text). */
    static Map<String, String> parts(Call call) throws ApiError {
        Map<String, String> parts = new HashMap<String, String>();
        String type = call.exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.startsWith("multipart/form-data") || !type.contains("boundary=")) {
            return parts;
        }
        String body;
        try {
            body = new String(call.exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        } catch (IOException e) {
            throw new ApiError(StubApiServer.FAILED, "unreadable body");
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (end > 0 && name > 0 && name < end) {
                parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), part.substring(end + 4, part.length() - 2));
            }
        }
        return parts;
    }

    /** Keeps the uploaded file ("data"). data: {url}. */
    Object upload(Call call) throws ApiError {
        call.requireUser();
        Map<String, String> parts = parts(call);
        if (!parts.containsKey("data")) {
            throw new ApiError(StubApiServer.FAILED, "no file");
        }
        String url = server.baseUrl() + "upload/" + (server.uploads.size() + 1) + "." + parts.get("ext");
        server.uploads.put(url, parts.get("data").getBytes(StandardCharsets.ISO_8859_1));
        JsonObject data = new JsonObject();
        data.addProperty("url", url);
        return data;
    }

    /**
     * Publishes the signed-in user's post of infoType; a comment or forward names the info it is
     * about (infoId), whose count is raised. An empty text is refused. data: {infoId}.
     */
    Object post(Call call, int infoType, String count) throws ApiError {
        String me = call.requireUser();
        String text = call.param("text");
        if (text == null || text.trim().isEmpty()) {
            throw new ApiError(CONTENT_ERROR, "empty text");
        }
        JsonObject info = new JsonObject();
        info.addProperty("infoId", "p" + (server.posts.size() + 1));
        info.addProperty("infoType", infoType);
        info.addProperty("userId", me);
        info.addProperty("digest", text);
        info.addProperty("time", System.currentTimeMillis());
        if (count != null) {
            JsonObject target = find("infos", "infoId", call.require("infoId"));
            target.addProperty(count, target.get(count).getAsInt() + 1);
            info.addProperty("targetInfoId", call.param("infoId"));
            info.addProperty("flag", call.param("flag"));
        }
        for (String media : new String[] {"imageUrl", "audioUrl", "duration"}) {
            if (call.param(media) != null) {
                info.addProperty(media, call.param(media));
            }
        }
        server.data("infos").getAsJsonArray().add(info);
        server.posts.add(info);
        JsonObject data = new JsonObject();
        data.add("infoId", info.get("infoId"));
        return data;
    }

    /** Page currentPage (from 1) of pageSize (default 20) of a topic's infos. data: {topicId, topicName, list}. */
    Object topic(Call call) throws ApiError {
        JsonObject topic = call.param("topicId") != null ? find("topics", "topicId", call.param("topicId"))
                : find("topics", "topicName", call.require("topicname"));
        long page = Math.max(1, call.number("currentPage", 1));
        long size = Math.max(1, call.number("pageSize", 20));
        JsonArray list = new JsonArray();
        List<String> ids = server.gson.fromJson(topic.get("infoIds"), new com.google.gson.reflect.TypeToken<List<String>>() {}.getType());
        for (int i = (int) ((page - 1) * size); i < ids.size() && i < page * size; i++) {
            list.add(find("infos", "infoId", ids.get(i)));
        }
        JsonObject data = new JsonObject();
        data.add("topicId", topic.get("topicId"));
        data.add("topicName", topic.get("topicName"));
        data.add("list", list);
        return data;
    }

    /** The users whose nickname starts with name (case ignored). data: {list}. */
    Object mention(Call call) throws ApiError {
        String name = call.require("name").toLowerCase(Locale.ROOT);
        JsonArray list = new JsonArray();
        for (JsonObject user : Call.objects(server.data("users"))) {
            if (user.get("nickname").getAsString().toLowerCase(Locale.ROOT).startsWith(name)) {
                list.add(UserEndpoints.shown(user));
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** The infos whose text holds keyword (case ignored). data: {list}. */
    Object search(Call call) throws ApiError {
        String keyword = call.require("keyword").toLowerCase(Locale.ROOT);
        JsonArray list = new JsonArray();
        for (JsonObject info : Call.objects(server.data("infos"))) {
            if (info.get("digest").getAsString().toLowerCase(Locale.ROOT).contains(keyword)) {
                list.add(info);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }
}
