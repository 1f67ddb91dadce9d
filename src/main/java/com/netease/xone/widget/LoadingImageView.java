/*
 * Each load captures the drawable to fall back on, numbers itself, and either fails at once on an
 * empty URL or hands a listener to DownloadManager, joining a download already running for the
 * same URL. When the file arrives it is decoded, scaled down if a size was set, and passed to
 * onLoadSuccess or onLoadFailed; results of any load but the latest are dropped.
 */
package com.netease.xone.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.netease.http.download.DownloadListener;
import com.netease.http.download.DownloadManager;
import com.netease.image.CachePolicy;
import com.netease.image.util.BitmapUtil;
import com.netease.storage.FileStore;

/**
 * An image view that loads its image from a URL through the download manager. The image set
 * before loading (the default image) shows until the loaded bitmap replaces it, and again when
 * loading fails. Subclasses hear the outcome through onLoadSuccess and onLoadFailed; the int they
 * get is the number of the load, which grows with each loadImage call on the view.
 */
public class LoadingImageView extends ImageView {
    private int width;
    private int height;
    private boolean animated;
    private Drawable defaultImage;
    /**
     * True while the shown drawable is a loaded bitmap, so the next load restores the default
     * rather than keeping the bitmap as one.
     */
    private boolean loaded;
    /**
     * Number of the latest load; each listener compares its own number against it.
     */
    private int loadId;

    public LoadingImageView(Context context) {
        super(context);
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The size the bitmap is decoded for: neither side exceeds the larger of the two; 0, 0 keeps it whole. */
    public void setImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Whether a loaded image fades in. */
    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public void loadImage(String url) {
        loadImageWithPolicy(url, CachePolicy.Normal);
    }

    public void loadImageWithPolicy(final String url, CachePolicy policy) {
        // A view reused for another URL shows its default image again until the new one arrives.
        if (loaded) {
            setImageDrawable(defaultImage);
        } else {
            // First load, or one after a failure: whatever is shown now, such as an image the
            // caller set, becomes the default.
            defaultImage = getDrawable();
        }
        loaded = false;
        final int id = ++loadId;
        // A null or empty URL fails at once, leaving the default image shown.
        if (TextUtils.isEmpty(url)) {
            onLoadFailed(id);
            return;
        }
        DownloadManager manager = DownloadManager.getInstance();
        DownloadListener listener = new DownloadListener() {
            @Override
            public void onFinished(String path) {
                // Called with the downloaded file's path once it is complete.
                if (id != loadId) {
                    return;
                }
                int size = Math.max(width, height);
                // A nonzero size goes to BitmapUtil.loadBitmap; with both sides 0 the file is
                // decoded at full size.
                Bitmap bitmap = size > 0 ? BitmapUtil.loadBitmap(path, size)
                        : BitmapFactory.decodeFile(path);
                if (bitmap == null) {
                    onLoadFailed(id);
                } else {
                    onLoadSuccess(id, bitmap);
                }
            }

            @Override
            public void onProgress(long downloadBytes, long totalBytes, int percent, int state) {
            }

            @Override
            public void onErrorCode(String message, int code) {
                if (id == loadId) {
                    onLoadFailed(id);
                }
            }
        };
        // Another load of the same URL is running: this listener joins it, and the NoCache
        // deletion below is skipped.
        if (manager.isDownloading(url)) {
            manager.addListener(url, listener);
            return;
        }
        if (policy == CachePolicy.NoCache) {
            // Deletes FileStore's file for this URL before downloading it.
            FileStore.getFile(url).delete();
        }
        manager.startDownload(url, "", listener);
    }

    /** Shows the loaded bitmap. */
    public void onLoadSuccess(int id, Bitmap bitmap) {
        loaded = true;
        setImageBitmap(bitmap);
        if (animated) {
            startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
        }
    }

    /** Keeps the default image. */
    public void onLoadFailed(int id) {
        setImageDrawable(defaultImage);
    }
}
