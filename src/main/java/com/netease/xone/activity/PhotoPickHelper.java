/*
 * Two static launchers that start a system activity for a photo from the given fragment; neither
 * waits or returns anything, and the outcome reaches the fragment later.
 */
package com.netease.xone.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;

/**
 * Starts the camera or the gallery for a photo; the result comes back to the fragment's
 * onActivityResult with the given request code.
 */
public class PhotoPickHelper {

    /** The camera writes the photo to outPath. */
    public static void takePhoto(Fragment fragment, String outPath, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The target is passed as a file URI, so the caller reads the picture from outPath rather
        // than from the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outPath)));
        fragment.startActivityForResult(intent, requestCode);
    }

    /** The result's data is the picked image's MediaStore URI. */
    public static void pickFromGallery(Fragment fragment, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        fragment.startActivityForResult(intent, requestCode);
    }
}
