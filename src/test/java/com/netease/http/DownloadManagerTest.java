/*
 * Drives the DownloadManager singleton against a LocalServer with four routes: a small fixed body,
 * a large body served in ranges, a 404 and a response delayed one second. Events records every
 * listener call in order, and end waits for the first completion or error. The tests check
 * completion, progress and cache state, the download modes, and that cancelled or removed
 * listeners hear nothing.
 */
package com.netease.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.netease.http.download.DownloadListener;
import com.netease.http.download.DownloadManager;
import com.netease.task.TaskQueue;
import com.netease.xone.hearthstone.R;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    private final LocalServer server;
    /**
     * The modes test downloads /pkg itself before switching to cache-only, rather than relying on
     * a file from another test.
     */
    private final DownloadManager manager = DownloadManager.getInstance();
    private final byte[] body = new byte[3000];
    /**
     * Filled with a pattern that changes with position, so a range written at the wrong offset or
     * twice would break the byte comparison.
     */
    private final byte[] large = new byte[420000];

    /** Writes down each call, as "progress downloaded/total percent", "done path", "error message code". */
    static class Events implements DownloadListener {
        final List<String> list = new ArrayList<String>();

        @Override
        public void onFinished(String path) {
            list.add("done " + path);
        }

        @Override
        public void onProgress(long downloadBytes, long totalBytes, int percent, int state) {
            list.add("progress " + downloadBytes + "/" + totalBytes + " " + percent);
        }

        @Override
        public void onErrorCode(String message, int code) {
            list.add("error " + message + " " + code);
        }

        /** The completion or error, once it comes. */
        String end() throws InterruptedException {
            // Up to 1000 rounds of running the main looper and then sleeping 10 ms, about ten
            // seconds; progress events are skipped, and null means no end arrived.
            for (int i = 0; i < 1000; i++) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                for (String event : list) {
                    if (!event.startsWith("progress")) {
                        return event;
                    }
                }
                Thread.sleep(10);
            }
            return null;
        }
    }

    public DownloadManagerTest() throws Exception {
        server = new LocalServer();
        Arrays.fill(body, (byte) 7);
        server.route("/pkg", ex -> LocalServer.reply(ex, 200, body));
        for (int i = 0; i < large.length; i++) large[i] = (byte) (i * 31 + i / 1000);
        server.route("/ranged", LocalServer.ranges(large, new ArrayList<String>()));
        server.route("/missing", ex -> LocalServer.reply(ex, 404, null));
        server.route("/slow", ex -> {
            try {
                // The one-second delay keeps these downloads running long enough to be cancelled.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            LocalServer.reply(ex, 200, body);
        });
    }

    @After
    public void tearDown() {
        // mode is static and shared, so a failing modes test would otherwise leave later tests
        // blocked.
        DownloadManager.mode = DownloadManager.MODE_ALLOW_ALL;
        server.server.stop(0);
    }

    @Test
    public void downloadsReportProgressCompletionAndErrors() throws Exception {
        String url = server.base + "/pkg";
        Events events = new Events();
        manager.startDownload(url, "", events);
        assertTrue(manager.isDownloading(url));
        String done = events.end();
        String path = manager.getCachedFile(url).getPath();
        assertEquals("done " + path, done);
        assertTrue(events.list.contains("progress 3000/3000 100"));
        assertTrue(Arrays.equals(body, Files.readAllBytes(Paths.get(path))));
        assertFalse(manager.isDownloading(url));
        assertTrue(manager.isCached(url));

        Events ranged = new Events(); // in ranges, one broken off and resumed: each byte counts once
        manager.startDownload(server.base + "/ranged", "", ranged);
        assertTrue(ranged.end().startsWith("done "));
        assertTrue(Arrays.equals(large, Files.readAllBytes(manager.getCachedFile(server.base + "/ranged").toPath())));
        for (String event : ranged.list) {
            // An event such as "progress 210000/420000 50" splits on spaces and slashes into
            // progress, 210000, 420000 and 50, so n[1] is the downloaded count and n[2] the total.
            String[] n = event.split("[ /]");
            assertTrue(event, !event.startsWith("progress") || Long.parseLong(n[1]) <= Long.parseLong(n[2]));
        }

        Events missing = new Events();
        manager.startDownload(server.base + "/missing", "", missing);
        // The code is -61440 minus the HTTP status, -61844 for this 404.
        assertEquals("error " + RuntimeEnvironment.getApplication().getString(R.string.error_request)
                + " " + (-61440 - 404), missing.end());
        assertFalse(manager.isDownloading(server.base + "/missing"));
    }

    @Test
    public void modesBlockDownloadsButNotCachedFiles() throws Exception {
        String[][] modes = {{"1", "禁止下载"}, {"2", "只允许wifi下载"}, {"3", "只允许获取本地缓存"}};
        for (String[] mode : modes) {
            DownloadManager.mode = Integer.parseInt(mode[0]);
            Events events = new Events();
            manager.startDownload(server.base + "/pkg", "", events);
            // Each blocking mode fails with its own message and the mode number as the code.
            assertEquals("error " + mode[1] + " " + mode[0], events.end());
        }
        DownloadManager.mode = DownloadManager.MODE_ALLOW_ALL;
        Events first = new Events();
        manager.startDownload(server.base + "/pkg", "", first);
        first.end();
        // With the file now cached, cache-only mode still completes.
        DownloadManager.mode = DownloadManager.MODE_CACHE_ONLY;
        Events cached = new Events();
        manager.startDownload(server.base + "/pkg", "", cached);
        assertTrue(cached.end().startsWith("done "));
    }

    @Test
    public void cancelledDownloadsReportNothing() throws Exception {
        Events events = new Events();
        manager.startDownload(server.base + "/slow", "", events);
        // Cancelling a running download returns true and removes it from the in-progress set at
        // once.
        assertTrue(manager.cancelTask(server.base + "/slow"));
        assertFalse(manager.isDownloading(server.base + "/slow"));
        manager.startDownload(server.base + "/slow?a", "", events);
        manager.startDownload(server.base + "/slow?b", "", events);
        // cancelAll reports both pending URLs; the query strings make them separate downloads.
        List<String> all = manager.cancelAll();
        assertEquals(2, all.size());
        assertFalse(manager.isDownloading(server.base + "/slow?a"));
        CountDownLatch queued = new CountDownLatch(1); // holds the queue, so the next task waits to start
        TaskQueue.getInstance().post(() -> {
            try {
                queued.await();
            } catch (InterruptedException e) {
            }
        });
        Events kept = new Events();
        manager.startDownload(server.base + "/pkg?c", "", events);
        manager.addListener(server.base + "/pkg?c", kept);
        // The listener swap happens while the task is still queued, so the test shows that
        // listeners added or removed before the start are honoured.
        manager.removeListener(server.base + "/pkg?c", events);
        queued.countDown();
        assertTrue(kept.end().startsWith("done "));
        // Waits past the one-second server delay, so any late callback from the cancelled
        // downloads would have arrived, then drains the main looper before checking that the
        // shared listener heard nothing.
        Thread.sleep(1500);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new ArrayList<String>(), events.list);
    }
}
