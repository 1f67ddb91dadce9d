/*
 * Shows one info fetched from the server. onCreate builds a scrolling page of a title view and a
 * text view in code, registers the shared callback with NetworkManager, then sends the detail
 * request and keeps the id it returns. Replies come back through the callback, which acts only
 * when the reply's id equals requestId: it fills the two views, or toasts the error message.
 * onDestroy removes the callback again, so the field must stay the same object that was added.
 */
package com.netease.xone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.netease.framework.ui.ToastHelper;

import protocol.NetworkManager;
import protocol.ProtocolCallback;
import protocol.meta.AppInfo;

/**
 * An info's detail: the server's info (by id) with its title and text. A failed request is told
 * in a toast.
 */
public class ActivityInfoDetail extends ActivityX1Base {
    public static final String EXTRA_INFO_ID = "info_id";

    public static void launch(Context context, String infoId) {
        Intent intent = new Intent(context, ActivityInfoDetail.class);
        intent.putExtra(EXTRA_INFO_ID, infoId);
        context.startActivity(intent);
    }

    private TextView titleView;
    private TextView textView;
    /**
     * The id returned by getInfoDetail. Replies carrying any other id, such as a reply to another
     * screen's request, are ignored.
     */
    private int requestId;

    private final ProtocolCallback callback = new ProtocolCallback() {
        @Override
        public void onGetInfoDetail(int id, AppInfo info) {
            if (id == requestId) {
                titleView.setText(info.slug);
                textView.setText(info.digest);
            }
        }

        @Override
        public void onGetInfoDetailError(int id, int errorCode, String message) {
            if (id == requestId) {
                ToastHelper.show(ActivityInfoDetail.this, message);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is 12 dp in pixels, truncated: at density 2.0 the padding is 24 px, and at 1.5 it
        // is 18 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setPadding(padding, padding, padding, padding);
        titleView = new TextView(this);
        titleView.setTextSize(19);
        textView = new TextView(this);
        // Only the top edge gets padding, so the text sits the same 12 dp below the title.
        textView.setPadding(0, padding, 0, 0);
        page.addView(titleView);
        page.addView(textView);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(page);
        setContentView(scroll);
        // The callback is added before the request is sent, so even a reply delivered during
        // getInfoDetail finds this screen listening.
        NetworkManager.getInstance().addCallback(callback);
        requestId = NetworkManager.getInstance().getInfoDetail(getIntent().getStringExtra(EXTRA_INFO_ID));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callback keeps later replies from reaching the views of a destroyed
        // activity.
        NetworkManager.getInstance().removeCallback(callback);
    }
}
