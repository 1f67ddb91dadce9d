/*
 * Stub API server: the replacement for the app's API server and its feedback server, which can't be
 * had here. A small JDK HTTP server on 127.0.0.1 that answers the requests ApiRequestFactory builds,
 * in the BaseData envelope (resCode, resReason, data), computing each answer from the request and
 * from its data files in stubs/server/data (kept in memory once read; changes are not written back).
 * It issues the session id/key pair and decrypts the "encrypt" parameter of encrypted requests
 * (AES/ECB/PKCS5Padding, AES key = MD5 of the key text, Base64), keeps sign-in sessions in the "sid"
 * cookie and issues SMS codes. Endpoints are registered one handler per path by the endpoint groups
 * (LoginEndpoints, UserEndpoints, ...); a later group is added with one line in the constructor.
 * Start it alone: see README, "Stub API server".
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StubApiServer {
    // result codes, the app's own (protocol.ResultCodes and the callbacks' literals)
    public static final int SUCCESS = 12288;
    public static final int FAILED = 12289;
    public static final int NEED_UPDATE = 12292;
    public static final int LOGIN_EXPIRED = 24832;
    public static final int USER_NOT_REGISTERED = 24833;
    public static final int RESEND_LOCKED = 24841;

    /** Answers one request with its payload (turned into JSON; a byte[] is sent as it is), or throws ApiError. */
    public interface Handler {
        Object handle(Call call) throws ApiError;
    }

    private static final class Route {
        final String method;
        final Charset charset;
        final boolean plain;
        final Handler handler;

        Route(String method, Charset charset, boolean plain, Handler handler) {
            this.method = method;
            this.charset = charset;
            this.plain = plain;
            this.handler = handler;
        }
    }

    final Gson gson = new Gson();
    final SecureRandom random = new SecureRandom();
    final File dataDir;
    private final Map<String, Route> routes = new HashMap<String, Route>();
    private final Map<String, JsonElement> data = new HashMap<String, JsonElement>();
    private final Map<String, String> keys = new HashMap<String, String>();
    private final Map<String, String> sessions = new HashMap<String, String>();
    final Map<String, String> mobileCodes = new HashMap<String, String>();
    final List<Map<String, String>> feedbacks = new ArrayList<Map<String, String>>();
    private HttpServer http;
    private ExecutorService executor;

    public StubApiServer(File dataDir) {
        this.dataDir = dataDir;
        new LoginEndpoints(this).register();
        new UserEndpoints(this).register();
        new MessageEndpoints(this).register();
        new SetEndpoints(this).register();
        new FeedbackEndpoints(this).register();
        new SectionEndpoints(this).register();
        new GuessEndpoints(this).register();
        new PostEndpoints(this).register();
        new ToolPageEndpoints(this).register();
        new ShareEndpoints(this).register();
        new UpdateEndpoints(this).register();
        new ToolEndpoints(this).register();
        new HomeEndpoints(this).register();
    }

    /** Starts a server on 127.0.0.1 at port (0: a free one) with the data in stubs/server/data. */
    public static StubApiServer start(int port) throws IOException {
        StubApiServer server = new StubApiServer(new File(System.getProperty("stub.data", "stubs/server/data")));
        server.listen(port);
        return server;
    }

    public static void main(String[] args) throws IOException {
        StubApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stub API server at " + server.baseUrl());
    }

    void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.start();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The base URL to give ApiRequestFactory.apiBaseUrl; paths are resolved against it. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The SMS code last issued for the number, as the phone would receive it. */
    public synchronized String mobileCode(String phoneNumber) {
        return mobileCodes.get(phoneNumber);
    }

    /** The feedback forms accepted so far, in order. */
    public synchronized List<Map<String, String>> feedbacks() {
        return new ArrayList<Map<String, String>>(feedbacks);
    }

    /** An endpoint answering in the BaseData envelope; forms are read as UTF-8. */
    void route(String method, String path, Handler handler) {
        routes.put(path, new Route(method, StandardCharsets.UTF_8, false, handler));
    }

    /** An endpoint answering the handler's result as plain text; forms are read in charset. */
    void routePlain(String method, String path, Charset charset, Handler handler) {
        routes.put(path, new Route(method, charset, true, handler));
    }

    /** The data file name.json, read once and then shared (and changed) by the handlers. */
    synchronized JsonElement data(String name) {
        JsonElement value = data.get(name);
        if (value == null) {
            try {
                value = JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, name + ".json").toPath()),
                        StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("stub data file missing: " + name, e);
            }
            data.put(name, value);
        }
        return value;
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** Issues a new initId with a random key; returns {initId, key}. */
    synchronized String[] issueKey() {
        String initId = randomHex(8);
        String key = randomHex(16);
        keys.put(initId, key);
        return new String[] {initId, key};
    }

    /** The plain text of an "encrypt" parameter sent under initId. */
    synchronized String decrypt(String initId, String encrypted) throws ApiError {
        String key = initId == null ? null : keys.get(initId);
        if (key == null) {
            throw new ApiError(FAILED, "unknown initId");
        }
        if (encrypted == null) {
            throw new ApiError(FAILED, "missing encrypt");
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            byte[] aesKey = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new ApiError(FAILED, "bad encrypt");
        }
    }

    /** Starts a session for the user; the id goes back in the "sid" cookie. */
    synchronized String signIn(String userId) {
        String sid = randomHex(16);
        sessions.put(sid, userId);
        return sid;
    }

    synchronized String sessionUser(String sid) {
        return sid == null ? null : sessions.get(sid);
    }

    /** Reads "a=1&b=x+y" into map. */
    static void parseForm(String text, Charset charset, Map<String, String> map) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(name, charset), URLDecoder.decode(value, charset));
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Route route = routes.get(path);
        if (route == null) {
            send(exchange, 404, "text/plain", "no such path: " + path);
            return;
        }
        Object result;
        int code = SUCCESS;
        String reason = "";
        try {
            if (!route.method.equals(exchange.getRequestMethod())) {
                throw new ApiError(FAILED, "method not allowed");
            }
            Map<String, String> params = new LinkedHashMap<String, String>();
            parseForm(exchange.getRequestURI().getRawQuery(), StandardCharsets.UTF_8, params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1),
                        route.charset, params);
            }
            synchronized (this) {
                result = route.handler.handle(new Call(this, exchange, params));
            }
        } catch (ApiError e) {
            result = e.data;
            code = e.code;
            reason = e.getMessage();
        }
        if (result instanceof byte[]) {
            exchange.sendResponseHeaders(200, ((byte[]) result).length);
            exchange.getResponseBody().write((byte[]) result);
            exchange.close();
            return;
        }
        if (route.plain) {
            send(exchange, 200, (path.endsWith(".html") ? "text/html" : "text/plain") + "; charset=UTF-8", code == SUCCESS ? String.valueOf(result) : reason);
            return;
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("resCode", code);
        envelope.addProperty("resReason", reason);
        envelope.add("data", gson.toJsonTree(result));
        send(exchange, 200, "application/json; charset=UTF-8", envelope.toString());
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    final Map<String, byte[]> uploads = new LinkedHashMap<String, byte[]>();
    final List<JsonObject> posts = new ArrayList<JsonObject>();

    /** The files uploaded so far (info/upload.json), by the URL each was given. */
    public synchronized Map<String, byte[]> uploads() {
        return new LinkedHashMap<String, byte[]>(uploads);
    }

    /** The posts, comments and forwards published so far, in order. */
    public synchronized List<JsonObject> posts() {
        return new ArrayList<JsonObject>(posts);
    }
}
