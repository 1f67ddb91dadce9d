/*
 * Update screen that shows the new version and its description and starts downloading the file at
 * once. The activity is its own DownloadListener: progress calls write the percentage into the
 * state text, onFinished writes the file's path, and errors write the message. The downloaded flag
 * links these calls, keeping a progress call that arrives after the finish from overwriting the
 * result.
 */
package com.netease.xone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.netease.http.download.DownloadListener;
import com.netease.http.download.DownloadManager;
import com.netease.xone.hearthstone.R;

/**
 * Shows a newer version and downloads it.
 */
public class ActivityUpdateApp extends ActivityX1Base implements DownloadListener {
    public static final String EXTRA_ADDRESS = "address";
    public static final String EXTRA_DESCRIPTION = "description";
    public static final String EXTRA_VERSION = "version";

    private TextView stateText;
    /**
     * Set by onFinished; from then on onProgress leaves the state text alone.
     */
    private boolean downloaded;

    public static void launch(Context context, String address, String description, String version) {
        Intent intent = new Intent(context, ActivityUpdateApp.class);
        intent.putExtra(EXTRA_ADDRESS, address);
        intent.putExtra(EXTRA_DESCRIPTION, description);
        intent.putExtra(EXTRA_VERSION, version);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_app);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.update_version)).setText("V" + intent.getStringExtra(EXTRA_VERSION));
        ((TextView) findViewById(R.id.update_description)).setText(intent.getStringExtra(EXTRA_DESCRIPTION));
        stateText = (TextView) findViewById(R.id.update_state);
        // The text starts at 0 percent before the first progress call arrives.
        stateText.setText(getString(R.string.update_downloading, 0));
        // The activity itself receives the download's progress, finish and error calls.
        DownloadManager.getInstance().startDownload(intent.getStringExtra(EXTRA_ADDRESS), "", this);
    }

    /** The download is done: path is the file. */
    @Override
    public void onFinished(String path) {
        downloaded = true;
        stateText.setText(getString(R.string.update_downloaded, path));
    }

    @Override
    public void onProgress(long downloadBytes, long totalBytes, int percent, int state) {
        // the download's end is followed by a last 100% call, which leaves the result shown
        if (!downloaded) {
            stateText.setText(getString(R.string.update_downloading, percent));
        }
    }

    @Override
    public void onErrorCode(String message, int code) {
        // The error message replaces whatever state was shown; downloaded stays false.
        stateText.setText(message);
    }
}
