/*
 * Exercises the HTTP engine with real requests to a LocalServer: each Send task runs one
 * HttpRequest on the shared TaskQueue with its own HttpContext and pushes its listener's code and
 * data into a queue that the tests poll. The tests cover result and error codes, multipart posts,
 * redirects, cancelling, the disk cache with If-Modified-Since revalidation, ranged downloads of
 * large bodies with resume, and cookie storage. A fresh server, with the routes from startServer,
 * runs for each test.
 */
package com.netease.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.netease.http.cache.CacheEntry;
import com.netease.http.cache.CacheManager;
import com.netease.http.cache.CacheUtils;
import com.netease.http.cache.HttpStackFactory;
import com.netease.http.cache.HttpUrlConnectionStack;
import com.netease.http.multipart.FilePart;
import com.netease.http.multipart.MultiPart;
import com.netease.http.multipart.Part;
import com.netease.http.multipart.StringPart;
import com.netease.storage.FileStore;
import com.netease.task.Task;
import com.netease.task.TaskListener;
import com.netease.task.TaskQueue;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpEngineTest {
    private final HttpContext context = new HttpContext(TaskQueue.getInstance(), new HttpConfig(2, 1));
    /**
     * Reads the whole response body as UTF-8, so a request with this handler delivers a String as
     * its data.
     */
    private final ResultHandler text = (req, code, resp) ->
            new String(resp.getContent().readAllBytes(), StandardCharsets.UTF_8);
    /**
     * Appended by the server's handlers on the server's threads while the test thread reads it,
     * hence a concurrent list.
     */
    private final List<String> seen = new CopyOnWriteArrayList<String>();
    private LocalServer server;

    /** A task that sends one request; its listener's calls come out of results. */
    static class Send extends Task {
        final HttpRequest req;
        final BlockingQueue<Object[]> results = new LinkedBlockingQueue<Object[]>();

        Send(HttpRequest req) {
            super(9);
            this.req = req;
            // Success and failure go into the same queue as [code, data], so tests tell them apart
            // only by the code.
            setListener(new TaskListener() {
                @Override
                public void onResult(int code, int type, int time, Object data) {
                    results.add(new Object[] {code, data});
                }

                @Override
                public void onFailure(int code, int type, int time, Object data) {
                    results.add(new Object[] {code, data});
                }
            });
        }

        @Override
        public void start() {
            startByMode(req);
        }
    }

    private Send send(HttpRequest req) throws Exception {
        Send task = new Send(req);
        task.setHttpContext(context);
        TaskQueue.getInstance().addTask(task);
        return task;
    }

    private Object[] result(HttpRequest req) throws Exception {
        // Waits up to 20 seconds; a null result makes the following assertion fail instead of the
        // test hanging.
        return send(req).results.poll(20, TimeUnit.SECONDS);
    }

    private static String read(Object entry) throws Exception {
        return new String(Files.readAllBytes(((CacheEntry) entry).file.toPath()), StandardCharsets.UTF_8);
    }

    @Before
    public void startServer() throws Exception {
        server = new LocalServer();
        server.route("/echo", ex -> {
            // The echo line is the method, raw query, X-Test header and body, with "null" for a
            // missing query or header; the reply also sets the sid cookie the cookie test reads.
            String line = ex.getRequestMethod() + " " + ex.getRequestURI().getRawQuery() + " "
                    + ex.getRequestHeaders().getFirst("X-Test") + " "
                    + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            LocalServer.reply(ex, 200, line.getBytes(StandardCharsets.UTF_8), "Set-Cookie", "sid=abc; Path=/");
        });
        server.route("/fail", ex -> LocalServer.reply(ex, 500, "down".getBytes()));
        server.route("/auth", ex -> LocalServer.reply(ex, 401, null));
        server.route("/moved", ex -> LocalServer.reply(ex, 302, "moved".getBytes(), "Location", server.base + "/echo"));
        server.route("/made", ex -> LocalServer.reply(ex, 201, "made".getBytes()));
        server.route("/cached", ex -> {
            String since = ex.getRequestHeaders().getFirst("If-Modified-Since");
            seen.add(since);
            String modified = "Tue, 01 Jan 2030 00:00:00 GMT";
            // Answers 304 with no body only when If-Modified-Since equals the fixed Last-Modified
            // value, and otherwise 200 with "v1".
            LocalServer.reply(ex, modified.equals(since) ? 304 : 200,
                    modified.equals(since) ? null : "v1".getBytes(), "Last-Modified", modified);
        });
    }

    @After
    public void stopServer() {
        server.server.stop(0);
    }

    @Test
    public void requestsDeliverTheirResultOrErrorCode() throws Exception {
        HttpRequest get = new HttpRequest(server.base + "/echo");
        get.addParam("q", "a b");
        get.addHeader("X-Test", "h1");
        get.setHandler(text);
        // The parameter goes into the query form-encoded, "a b" as "a+b", and the empty GET body
        // leaves a trailing space.
        assertArrayEquals(new Object[] {200, "GET q=a+b h1 "}, result(get));

        File file = File.createTempFile("upload", ".txt");
        Files.write(file.toPath(), "file body".getBytes());
        HttpRequest post = new HttpRequest(server.base + "/echo", HttpMethod.POST);
        post.setBody(new MultiPart(new Part[] {new StringPart("name", "pic"), new FilePart("data", file)}));
        post.setHandler(text);
        String echoed = (String) result(post)[1];
        // A multipart POST carries no query or X-Test header, so the line starts "POST null null "
        // and the body holds the part headers and contents.
        assertTrue(echoed, echoed.startsWith("POST null null ") && echoed.contains("name=\"name\"")
                && echoed.contains("pic") && echoed.contains("file body"));

        HttpRequest failed = new HttpRequest(server.base + "/fail");
        failed.setHandler(text);
        // A 500 fails with -61440 - 500 = -61940 yet still carries the body read by the handler.
        assertArrayEquals(new Object[] {-61440 - 500, "down"}, result(failed));

        HttpRequest auth = new HttpRequest(server.base + "/auth") {
            @Override
            public HttpHeader getAuthHeader(Response response) {
                return new HttpHeader("Authorization", "Basic dTpw");
            }
        };
        // The server answers 401 to every request, so even with getAuthHeader overridden the code
        // is -61440 - 401 = -61841.
        assertEquals(-61440 - 401, result(auth)[0]);

        for (int i = 0; i < 3; i++) { // more redirects than the client has connections per host
            HttpRequest moved = new HttpRequest(server.base + "/moved");
            moved.setHandler(text);
            // Each 302 is followed to /echo, whose line shows a plain GET with no query, header or
            // body.
            assertArrayEquals(new Object[] {200, "GET null null "}, result(moved));
        }

        // Calls the stack directly, outside any task, to read a 201 body.
        Response made = new HttpUrlConnectionStack().execute(new HttpRequest(server.base + "/made"));
        assertEquals("made", new String(made.getContent().readAllBytes(), StandardCharsets.UTF_8));

        HttpRequest cancelled = new HttpRequest(server.base + "/echo");
        cancelled.markCancelled();
        // Marked cancelled before it runs, the request is expected to end with -57345.
        assertEquals(-57345, result(cancelled)[0]);

        // Binding port 0 gets a free port, and closing it leaves nothing listening, so the
        // connection is refused; the expected code is -61409.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        assertEquals(-61409, result(new HttpRequest("http://127.0.0.1:" + closed.getLocalPort() + "/"))[0]);

        HttpRequest throwing = new HttpRequest(server.base + "/echo");
        throwing.setHandler((req, code, resp) -> {
            throw new IllegalStateException("unreadable");
        });
        // A handler that throws is expected to end the request with -61410.
        assertEquals(-61410, result(throwing)[0]);

        HttpRequest badRecord = new HttpRequest(server.base + "/big");
        badRecord.markCacheable();
        // A directory where the cache's .meta record file would go makes storing this cacheable
        // response fail, expected as -61411; the route is added afterwards and serves 300 KB with
        // Accept-Ranges.
        new File(FileStore.getFile(badRecord.getCacheKey()).getPath() + ".meta").mkdirs();
        server.route("/big", ex -> LocalServer.reply(ex, 200, new byte[300 * 1024], "Accept-Ranges", "bytes"));
        assertEquals(-61411, result(badRecord)[0]);

        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network the request is expected to fail with -61408.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(-61408, result(new HttpRequest(server.base + "/echo"))[0]);
    }

    @Test
    public void cacheServesStoredBodiesAndRevalidatesWithIfModifiedSince() throws Exception {
        HttpRequest first = new HttpRequest(server.base + "/cached");
        first.markCacheable();
        Object[] fetched = result(first);
        assertEquals(200, fetched[0]);
        assertEquals("v1", read(fetched[1]));
        HttpRequest again = new HttpRequest(server.base + "/cached");
        again.markCacheable();
        Object[] served = result(again);
        // Code 0 marks an answer served from the cache, and seen still has one entry, so the
        // server was not asked again.
        assertEquals(0, served[0]);
        assertEquals("v1", read(served[1]));
        assertEquals(1, seen.size());

        HttpRequest check = new HttpRequest(server.base + "/cached");
        // The extra parameter gives these requests a cache key separate from the ones above.
        check.addParam("r", "1");
        check.markRevalidate();
        check.setHandler(text);
        assertArrayEquals(new Object[] {200, "v1"}, result(check));
        // Polls up to 200 times at 10 ms each until the conditional cache record exists, since
        // recheck depends on it.
        for (int i = 0; i < 200 && CacheManager.load(check).getType() != CacheEntry.TYPE_CONDITIONAL; i++) {
            Thread.sleep(10); // the handler's result is delivered before it is stored
        }
        HttpRequest recheck = new HttpRequest(server.base + "/cached");
        recheck.addParam("r", "1");
        recheck.markRevalidate();
        recheck.setHandler(text);
        Object[] notModified = result(recheck);
        assertEquals(304, notModified[0]);
        assertEquals("v1", read(notModified[1]));
        // seen holds first at index 0, check at 1 and recheck at 2; recheck sent the stored
        // Last-Modified value.
        assertEquals("Tue, 01 Jan 2030 00:00:00 GMT", seen.get(2));

        CacheUtils.removeCache(recheck);
        HttpRequest removed = new HttpRequest(server.base + "/cached");
        removed.addParam("r", "1");
        removed.markRevalidate();
        assertEquals(200, result(removed)[0]);
        // With its record removed, the request goes out without If-Modified-Since and gets a fresh
        // 200.
        assertNull(seen.get(3));
    }

    @Test
    public void largeBodyDownloadsInRangesIntoTheResumeFileAndIsDeliveredOnce() throws Exception {
        // 614,523 bytes, with a position-dependent pattern so misplaced ranges break the
        // comparison.
        byte[] body = new byte[600 * 1024 + 123];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (i * 31 + i / 1000);
        }
        HttpHandler ranges = LocalServer.ranges(body, seen);
        // Any range request without v=2 in its query gets a 404, which would fail the download.
        server.route("/big", ex -> { // each part asks for the address with its parameters
            if ("v=2".equals(ex.getRequestURI().getRawQuery())) ranges.handle(ex);
            else LocalServer.reply(ex, 404, null);
        });
        HttpRequest req = new HttpRequest(server.base + "/big");
        req.addParam("v", "2");
        req.markCacheable();
        Send task = send(req);
        Object[] done = task.results.poll(20, TimeUnit.SECONDS);
        assertEquals(0, done[0]);
        CacheEntry entry = (CacheEntry) done[1];
        assertArrayEquals(body, Files.readAllBytes(entry.file.toPath()));
        // Ranges step by 65,536 bytes; seen.toString() is the failure message, so the actual Range
        // headers show if this fails.
        assertTrue(seen.toString(), seen.size() >= 9 && seen.contains("bytes=65536-131072")
                && seen.contains("bytes=132072-196608")); // the broken part goes on from its byte 1000
        // No second result within half a second, so the completed download is delivered only once.
        assertNull(task.results.poll(500, TimeUnit.MILLISECONDS));
        // The resume data file is gone once the body is complete.
        assertTrue(!entry.download.getDataFile().exists());
    }

    @Test
    public void cookiesSetByTheServerAreReadForTheirUrl() throws Exception {
        result(new HttpRequest(server.base + "/echo"));
        // The cookie was set with Path=/, so it is returned for any path on the server's host.
        assertEquals("abc", HttpStackFactory.getCookies(server.base + "/page").get(0).getValue());
        // getCookieHeader is expected to give name=value pairs, each followed by "&".
        assertEquals("sid=abc&", HttpStackFactory.getCookieHeader(server.base + "/"));
    }
}
