/*
 * Opens FragmentToolsExplorer on either a web URL or a local package folder. Each launch method
 * puts one extra. onCreate prefers the path, turning it into a file URI for the folder's
 * index.html, and otherwise takes the URL. The fragment is added on first creation only.
 */
package com.netease.xone.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.netease.xone.fragment.FragmentToolsExplorer;

import java.io.File;

/**
 * A tool's web page or package: FragmentToolsExplorer on the URL, or on the package folder's
 * index.html. A web page gets the cookie and account in its URL (ini).
 */
public class ActivityToolsExplorer extends ActivityX1Base {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_PATH = "path";

    public static void launchUrl(Context context, String url) {
        Intent intent = new Intent(context, ActivityToolsExplorer.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    public static void launchLocal(Context context, String path) {
        Intent intent = new Intent(context, ActivityToolsExplorer.class);
        intent.putExtra(EXTRA_PATH, path);
        context.startActivity(intent);
    }

    /**
     * Builds the same intent as launchLocal.
     */
    public static void launchWithPath(Context context, String path) {
        Intent intent = new Intent(context, ActivityToolsExplorer.class);
        intent.putExtra(EXTRA_PATH, path);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            String path = getIntent().getStringExtra(EXTRA_PATH);
            String url = path != null ? Uri.fromFile(new File(path, "index.html")).toString()
                    : getIntent().getStringExtra(EXTRA_URL);
            // A missing URL is passed as an empty string. The second argument is true only when no
            // path was given, that is, for a web URL.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                    FragmentToolsExplorer.newInstance(url == null ? "" : url, path == null)).commit();
        }
    }
}
