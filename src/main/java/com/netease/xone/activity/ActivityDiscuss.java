/*
 * Runs the compose flow. onCreate fills the text from the argument and wires the picture and send
 * buttons. A picked picture is turned into a local file path and previewed. send builds an AppInfo
 * from the argument's type, the text and that path, disables itself and starts an InfoPublisher.
 * The screen and the publisher share a key, and PublishProgress holds this activity's finish under
 * that key, which is how the screen closes.
 */
package com.netease.xone.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.netease.xone.dataMgr.InfoPublisher;
import com.netease.xone.dataMgr.ParcelableArgument;
import com.netease.xone.hearthstone.R;
import com.netease.xone.widget.PublishProgress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import protocol.meta.AppImage;
import protocol.meta.AppInfo;

/**
 * The compose screen for a post (the argument's type is its infoType, its content the starting
 * text): a text and an optional picture. Send hands them to an InfoPublisher and waits, showing
 * progress, until the post is published or kept as a draft; then the screen closes.
 */
public class ActivityDiscuss extends ActivityX1Base {
    public static final String EXTRA_ARGUMENT = "argument";
    static final int PICK_PICTURE = 1;

    private ParcelableArgument argument;
    /**
     * The local file path of the chosen picture, or null; a later pick replaces it.
     */
    private String picture;

    public static void launch(Context context, ParcelableArgument argument) {
        Intent intent = new Intent(context, ActivityDiscuss.class);
        intent.putExtra(EXTRA_ARGUMENT, argument);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discuss);
        argument = getIntent().getParcelableExtra(EXTRA_ARGUMENT);
        ((EditText) findViewById(R.id.discuss_text)).setText(argument.getContent());
        findViewById(R.id.discuss_picture).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PICTURE));
        findViewById(R.id.discuss_send).setOnClickListener(v -> send());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code, or a result without a Uri leaves the current
        // picture unchanged.
        if (requestCode != PICK_PICTURE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // A file: Uri already names a readable path, so it is used as is.
        if ("file".equals(uri.getScheme())) {
            picture = uri.getPath();
        } else {
            // The upload reads a file, so a content: picture is copied first.
            File copy = new File(getCacheDir(), "discuss_picture.jpg");
            // A null stream from the resolver fails at in.read with a NullPointerException, which
            // the RuntimeException branch catches.
            try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0;) {
                    out.write(buffer, 0, n);
                }
                picture = copy.getPath();
            } catch (IOException | RuntimeException e) {
                // On a failed copy, the previous picture value and the preview stay as they were.
                return;
            }
        }
        ImageView preview = (ImageView) findViewById(R.id.discuss_picture_preview);
        // Decodes the whole file at full size for the preview.
        preview.setImageBitmap(BitmapFactory.decodeFile(picture));
        preview.setVisibility(View.VISIBLE);
    }

    private void send() {
        AppInfo info = new AppInfo();
        info.infoType = argument.type;
        info.digest = ((EditText) findViewById(R.id.discuss_text)).getText().toString();
        if (picture != null) {
            AppImage image = new AppImage();
            // The url field holds the local file path, so that is how the publisher receives the
            // picture.
            image.setUrl(picture);
            info.images = new ArrayList<AppImage>();
            info.images.add(image);
        }
        // Derived from this activity instance; the same key goes to PublishProgress and to the
        // publisher.
        String key = "discuss:" + System.identityHashCode(this);
        // Registered before the publisher starts, so the callback is already in place whenever the
        // publisher reports under the key.
        PublishProgress.add(key, this::finish);
        // Disabling send stops a second tap from starting a second publisher for the same post.
        findViewById(R.id.discuss_send).setEnabled(false);
        findViewById(R.id.discuss_progress).setVisibility(View.VISIBLE);
        new InfoPublisher(info, key).start();
    }
}
