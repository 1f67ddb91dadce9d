/*
 * Checks that LoadingImageView keeps its placeholder drawable while a download runs, swaps in the
 * decoded bitmap when it arrives, and goes back to the placeholder for a URL that fails. A local
 * HTTP server serves a 6x4 PNG on one path and a 404 on another. The waitFor helper polls for the
 * expected state and drains the Robolectric main looper between polls, so results posted to the
 * main thread reach the view.
 */
package com.netease.xone.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.netease.http.download.DownloadManager;
import com.netease.xone.hearthstone.R;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LoadingImageViewTest {

    /**
     * Polls up to 1000 times with 10 ms sleeps, about ten seconds in all, idling the main looper
     * each round because posted callbacks run only when it is idled. It returns quietly on
     * timeout, so the assertions that follow are what fail.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsTheLoadedImageAndTheDefaultImageOtherwise() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 makes the system choose a free port, which is read back when the base URL is
        // built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/img.png", ex -> {
            ex.sendResponseHeaders(200, png.size());
            ex.getResponseBody().write(png.toByteArray());
            ex.close();
        });
        server.createContext("/missing.png", ex -> {
            // A length of -1 sends the 404 with no response body.
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            LoadingImageView view = new LoadingImageView(RuntimeEnvironment.getApplication());
            view.setImageResource(R.drawable.image_default);
            Drawable placeholder = view.getDrawable();
            view.loadImage(base + "/img.png");
            // Right after loadImage the placeholder is still the same instance, so the load does
            // not complete synchronously.
            assertSame(placeholder, view.getDrawable());
            waitFor(() -> view.getDrawable() != placeholder);
            // The 6x4 size proves that this is the served PNG, decoded, and not some other
            // drawable.
            Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
            assertEquals(6, bitmap.getWidth());
            assertEquals(4, bitmap.getHeight());

            // Reused for a URL that fails: the default image comes back and stays.
            view.loadImage(base + "/missing.png");
            assertSame(placeholder, view.getDrawable());
            // Waiting only for the download to end is not enough. The extra idle on the next line
            // runs any callback posted as it finished, so the last check sees the settled
            // drawable.
            waitFor(() -> !DownloadManager.getInstance().isDownloading(base + "/missing.png"));
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertSame(placeholder, view.getDrawable());
        } finally {
            server.stop(0);
        }
    }
}
