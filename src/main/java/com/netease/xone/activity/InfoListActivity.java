/*
 * Shows the slugs of one list's infos in a plain ListView and opens the detail of a tapped row.
 * onCreate builds the list, registers the shared callback with NetworkManager and sends one
 * request for listId(). The callback keeps only results whose id equals the stored requestId, so
 * replies to other screens' requests are ignored. infos and the adapter grow together, one entry
 * each per result, which lets a row position index infos directly. The callback is removed again
 * in onDestroy.
 */
package com.netease.xone.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.netease.framework.ui.ToastHelper;

import java.util.ArrayList;

import protocol.NetworkManager;
import protocol.ProtocolCallback;
import protocol.meta.AppInfo;

/**
 * The plain list of the infos the server has for a section or tool (its first page, newest
 * first), by title; a tap opens the info's detail. A failed request is told in a toast.
 */
abstract class InfoListActivity extends ActivityX1Base implements AdapterView.OnItemClickListener {
    private static final int PAGE_SIZE = 25;

    /**
     * Parallel to the adapter's rows: index i here is row i on screen, which onItemClick relies
     * on.
     */
    private final ArrayList<AppInfo> infos = new ArrayList<AppInfo>();
    private ArrayAdapter<String> adapter;
    /**
     * Id of this screen's request, compared in both callbacks so replies to other requests are
     * dropped.
     */
    private int requestId;

    private final ProtocolCallback callback = new ProtocolCallback() {
        @Override
        public void onGetToolInfoList(int id, ArrayList<AppInfo> list) {
            if (id == requestId) {
                for (AppInfo info : list) {
                    infos.add(info);
                    adapter.add(info.slug);
                }
            }
        }

        @Override
        public void onGetToolInfoListError(int id, int errorCode, String message) {
            if (id == requestId) {
                ToastHelper.show(InfoListActivity.this, message);
            }
        }
    };

    /** The id of the section or tool whose infos are listed. */
    protected abstract String listId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        setContentView(list);
        // Registered before the request is sent, so the reply cannot arrive before the listener is
        // in place.
        NetworkManager.getInstance().addCallback(callback);
        // listId() is read here, during onCreate, so a subclass must be able to answer it by then.
        requestId = NetworkManager.getInstance().getToolInfoList(listId(), 1, 1, PAGE_SIZE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetworkManager.getInstance().removeCallback(callback);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityInfoDetail.launch(this, infos.get(position).infoId);
    }
}
