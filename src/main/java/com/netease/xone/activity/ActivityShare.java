/*
 * Shares a text with an image; the intent carries the share code, the text and the image file
 * path. onCreate fills the editable text on first creation only and loads the image preview every
 * time. The send button builds a WeiboTask from the type, the current text and the path, and runs
 * it through ShareManager. The task's listener reports back through done, which moves to the UI
 * thread, toasts the outcome, and then either finishes the screen or turns the button back on.
 */
package com.netease.xone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.netease.framework.ui.ToastHelper;
import com.netease.image.util.BitmapUtil;
import com.netease.share.ShareManager;
import com.netease.share.ShareResult;
import com.netease.share.ShareType;
import com.netease.share.weibo.WeiboTask;
import com.netease.task.TaskListener;
import com.netease.xone.hearthstone.R;

/**
 * Shares a text and an image: shows the text (editable) and the image, and the send button posts
 * both to the share service of the code (ShareType) as the bound account, through WeiboTask. The
 * screen closes when the post succeeded; a failure is shown and the screen stays.
 */
public class ActivityShare extends ActivityX1Base implements View.OnClickListener {
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_TEXT = "text";
    public static final String EXTRA_PATH = "path";
    /**
     * Passed with the path to BitmapUtil.loadBitmap for the preview image.
     */
    private static final int PREVIEW_SIZE = 480;

    private EditText textView;
    private View sendButton;

    public static void start(Fragment fragment, int code, String text, String path) {
        Intent intent = new Intent(fragment.getActivity(), ActivityShare.class);
        intent.putExtra(EXTRA_CODE, code);
        intent.putExtra(EXTRA_TEXT, text);
        intent.putExtra(EXTRA_PATH, path);
        fragment.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        textView = (EditText) findViewById(R.id.share_text);
        sendButton = findViewById(R.id.share_send);
        sendButton.setOnClickListener(this);
        if (savedInstanceState == null) {
            // The text is set on first creation only, so text the user edited, which EditText
            // keeps across re-creation, is not overwritten by the intent's text.
            textView.setText(getIntent().getStringExtra(EXTRA_TEXT));
        }
        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(
                BitmapUtil.loadBitmap(getIntent().getStringExtra(EXTRA_PATH), PREVIEW_SIZE));
    }

    @Override
    public void onClick(View v) {
        // The button is disabled while the task runs so a second tap cannot post twice; only the
        // failure path enables it again.
        sendButton.setEnabled(false);
        // A missing code reads as 0 and goes to ShareType.fromCode as that value.
        ShareType type = ShareType.fromCode(getIntent().getIntExtra(EXTRA_CODE, 0));
        WeiboTask task = new WeiboTask(type, textView.getText().toString(), getIntent().getStringExtra(EXTRA_PATH));
        ShareManager.getInstance().execute(task, new TaskListener() {
            @Override
            public void onResult(int responseCode, int headerCode, int timeConsumed, Object data) {
                done(true, null);
            }

            @Override
            public void onFailure(int responseCode, int headerCode, int timeConsumed, Object data) {
                // Only a ShareResult carries a message; any other data gives null, which done
                // shows as the plain failure text.
                done(false, data instanceof ShareResult ? ((ShareResult) data).getMessage() : null);
            }
        });
    }

    void done(final boolean success, final String message) {
        // runOnUiThread moves the toast, the finish call and the button change onto the main
        // thread, whichever thread the listener is called on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    ToastHelper.show(ActivityShare.this, R.string.share_done);
                    finish();
                } else {
                    sendButton.setEnabled(true);
                    String text = getString(R.string.share_fail);
                    // If share_fail reads X and the message is "timeout", the toast reads "X:
                    // timeout"; a null or empty message shows X alone.
                    ToastHelper.show(ActivityShare.this, message == null || message.length() == 0 ? text : text + ": " + message);
                }
            }
        });
    }
}
