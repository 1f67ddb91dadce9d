/*
 * Stub API server (see StubApiServer): one request as a handler sees it: its parameters (query,
 * form, and the decrypted "encrypt" block), the signed-in user and list paging.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.net.HttpCookie;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class Call {
    final StubApiServer server;
    final HttpExchange exchange;
    final Map<String, String> params;

    Call(StubApiServer server, HttpExchange exchange, Map<String, String> params) {
        this.server = server;
        this.exchange = exchange;
        this.params = params;
    }

    /** Decrypts "encrypt" with the key issued for "initId" and adds its parameters. */
    void decrypt() throws ApiError {
        StubApiServer.parseForm(server.decrypt(params.get("initId"), params.get("encrypt")), StandardCharsets.UTF_8, params);
    }

    String param(String name) {
        return params.get(name);
    }

    String require(String name) throws ApiError {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new ApiError(StubApiServer.FAILED, "missing " + name);
        }
        return value;
    }

    long number(String name, long otherwise) throws ApiError {
        String value = params.get(name);
        try {
            return value == null ? otherwise : Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new ApiError(StubApiServer.FAILED, "bad " + name);
        }
    }

    /** The signed-in user's id, or null. */
    String userId() {
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String part : cookies.split(";")) {
                for (HttpCookie cookie : HttpCookie.parse(part.trim())) {
                    if (cookie.getName().equals("sid")) {
                        return server.sessionUser(cookie.getValue());
                    }
                }
            }
        }
        return null;
    }

    String requireUser() throws ApiError {
        String userId = userId();
        if (userId == null) {
            throw new ApiError(StubApiServer.LOGIN_EXPIRED, "not signed in");
        }
        return userId;
    }

    void signIn(String userId) {
        exchange.getResponseHeaders().add("Set-Cookie", "sid=" + server.signIn(userId) + "; Path=/");
    }

    /**
     * One page of a list paged by time, newest first: entries older than maxTime and newer than
     * sinceTime (each when > 0), at most count (default 20).
     */
    List<JsonObject> pageByTime(List<JsonObject> items, String timeField) throws ApiError {
        long maxTime = number("maxTime", 0);
        long sinceTime = number("sinceTime", 0);
        long count = number("count", 0);
        List<JsonObject> sorted = new ArrayList<JsonObject>(items);
        sorted.sort(Comparator.comparingLong((JsonObject o) -> o.get(timeField).getAsLong()).reversed());
        List<JsonObject> page = new ArrayList<JsonObject>();
        for (JsonObject item : sorted) {
            long time = item.get(timeField).getAsLong();
            if ((maxTime <= 0 || time < maxTime) && (sinceTime <= 0 || time > sinceTime)
                    && page.size() < (count > 0 ? count : 20)) {
                page.add(item);
            }
        }
        return page;
    }

    /** The entries of a data file that is an array of objects. */
    static List<JsonObject> objects(JsonElement array) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : (JsonArray) array) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }
}
