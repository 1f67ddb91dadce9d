/*
 * Holds the tool list's data and request ids in fields shared with a ToolEventListener built over
 * this fragment. The listener is registered with NetworkManager from onCreate to onDestroy. A pull
 * goes back to page 1 and asks for the tools and the contest banner, and reaching the end asks for
 * the next page. addTool and removeTool are static, so a row can call them with only an Activity.
 */
package com.netease.xone.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.handmark.pulltorefresh.library.ListRefreshListener;
import com.netease.xone.activity.ActivityX1Base;
import com.netease.xone.dataMgr.ToolEntry;
import com.netease.xone.fragment.BaseFragment;
import com.netease.xone.hearthstone.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import db.store.ToolDataStore;
import protocol.NetworkManager;
import protocol.meta.ToolVO;

/**
 * The tool list screen: the user's tools (the contest first, once its banner came) and the tools
 * not enabled, in two groups, with pull to refresh and more of the tools not enabled at the end.
 * A row adds or removes its tool on the server (addTool, removeTool), and downloads its package.
 * The answers go to ToolEventListener.
 */
public class ToolsView extends BaseFragment implements ListRefreshListener {
    /** The banner type of the contest entry. */
    static final int BANNER_CONTEST = 1;
    /**
     * Used for every tool request, including the static add and remove requests, which cannot read
     * an instance's pageSize.
     */
    static final int PAGE_SIZE = 25;

    /** Request id of a removal (pendingRemovals) or an addition (pendingAdditions) to the tool's id. */
    static final Map<Integer, String> pendingRemovals = new HashMap<Integer, String>();
    static final Map<Integer, String> pendingAdditions = new HashMap<Integer, String>();

    View tipView;
    ViewGroup loadingView;
    ViewGroup hintView;
    PullExpandableListView listView;
    View refreshView;
    /**
     * These ids let each answer be matched to its request; each is overwritten by the next request
     * of its kind.
     */
    int loadMoreRequestId;
    int firstPageRequestId;
    int bannerRequestId;
    int page = 1;
    int pageSize = PAGE_SIZE;
    ArrayList<ToolVO> toolVos;
    ArrayList<ToolVO> pageVos;
    final ArrayList<ToolEntry> myTools = new ArrayList<ToolEntry>();
    final ArrayList<ToolEntry> disabledTools = new ArrayList<ToolEntry>();
    ToolListAdapter listAdapter;
    ToolExpandableAdapter expandableAdapter;
    boolean keepEnabled;
    final SparseArray<String> groupTitles = new SparseArray<String>();
    final ToolEntry contestEntry = new ToolEntry();
    final Map<String, ToolDownloadCallback> downloadCallbacks = new HashMap<String, ToolDownloadCallback>();
    private final ToolEventListener listener = new ToolEventListener(this);

    public ToolsView() {
        // The contest entry has a fixed id and is pinned; it joins the user's tools only once its
        // info is set.
        contestEntry.id = "contest";
        contestEntry.pinned = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkManager.getInstance().addCallback(listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.view_tools, container, false);
        tipView = root.findViewById(R.id.tools_tip);
        loadingView = (ViewGroup) root.findViewById(R.id.tools_loading);
        hintView = (ViewGroup) root.findViewById(R.id.tools_hint);
        listView = (PullExpandableListView) root.findViewById(R.id.tools_list);
        refreshView = listView;
        listView.setListener(this);
        listAdapter = new ToolListAdapter(this);
        expandableAdapter = new ToolExpandableAdapter(this);
        listView.getRefreshableView().setAdapter(expandableAdapter);

        // The tip waits 3 s and then fades from full opacity to none over 500 ms.
        // HideAnimationListener is given this fragment for when the fade ends.
        Animation hide = new AlphaAnimation(1, 0);
        hide.setStartOffset(3000);
        hide.setDuration(500);
        hide.setAnimationListener(new HideAnimationListener(this));
        tipView.startAnimation(hide);
        return root;
    }

    @Override
    public void onDestroy() {
        NetworkManager.getInstance().removeCallback(listener);
        super.onDestroy();
    }

    @Override
    public void refresh() {
        listView.refresh();
    }

    /** The signed-in user changed: the user's tools are asked for again. */
    void onUserLoaded() {
        listView.refresh();
    }

    /** Pulled: the first page and the contest banner are asked for. */
    @Override
    public void onRefresh() {
        page = 1;
        // An empty add id and a null remove id make a plain list request; addTool and removeTool
        // each fill one of them.
        firstPageRequestId = NetworkManager.getInstance().requestTools("", null, true, page, pageSize);
        bannerRequestId = NetworkManager.getInstance().getBanner(BANNER_CONTEST, "");
    }

    @Override
    public void onLoad() {
    }

    /**
     * At the end of the list: the page after those shown (10 on the first, pageSize on each later
     * one); nothing before the first page came.
     */
    @Override
    public void onLoadMore() {
        if (pageVos == null) {
            return;
        }
        // Example: with 10 shown, (10 - 10) / 25 = 0 gives page 2, and with 35 shown, (35 - 10) /
        // 25 = 1 gives page 3. Integer division means a partial page asks for the same page again.
        page = 2 + (pageVos.size() - 10) / pageSize;
        loadMoreRequestId = NetworkManager.getInstance().requestTools("", null, true, page, pageSize);
    }

    /**
     * Shows own as the user's tools (after the contest entry, once its banner came), each with its
     * stored download state (an own tool not stored yet is stored), and disabled as the tools not
     * enabled, with a title per non-empty group and every group open.
     */
    void showTools(ArrayList<ToolEntry> own, ArrayList<ToolEntry> disabled) {
        myTools.clear();
        disabledTools.clear();
        if (contestEntry.info != null) {
            // The contest entry is inserted into the caller's own list, which this call changes.
            own.add(0, contestEntry);
        }
        for (ToolEntry tool : own) {
            if (myTools.contains(tool)) {
                continue;
            }
            ToolEntry stored = ToolDataStore.getEntry(tool.id);
            if (stored == null) {
                // A new tool is saved as given. A known one takes its state, progress and path
                // from the store, so rows show local progress.
                ToolDataStore.saveTool(tool);
            } else {
                tool.state = stored.state;
                tool.progress = stored.progress;
                tool.path = stored.path;
            }
            myTools.add(tool);
        }
        disabledTools.addAll(disabled);

        groupTitles.clear();
        if (myTools.size() > 0) {
            // Appending at size() numbers the groups from 0 in the order shown, so with only
            // disabled tools their title is group 0.
            groupTitles.append(groupTitles.size(), getString(R.string.tools_mine));
        }
        if (disabledTools.size() > 0) {
            groupTitles.append(groupTitles.size(), getString(R.string.tools_disabled));
        }
        expandableAdapter.notifyDataSetChanged();
        // Groups are expanded after notify, once the new group count is known; each call opens
        // every group again.
        for (int i = 0; i < groupTitles.size(); i++) {
            listView.getRefreshableView().expandGroup(i);
        }
    }

    /** Adds the tool to the user's tools on the server; the answer enables it here. */
    public static void addTool(Activity activity, ToolEntry tool) {
        // Saved before the request, so the store already has the tool when the answer comes.
        ToolDataStore.saveTool(tool);
        pendingAdditions.put(NetworkManager.getInstance().requestTools(tool.id, null, true, 1, PAGE_SIZE), tool.id);
        ((ActivityX1Base) activity).showLoading(activity.getString(R.string.loading), null);
    }

    /** Takes the tool out of the user's tools on the server; the answer deletes it here. */
    public static void removeTool(Activity activity, ToolEntry tool) {
        // Unlike addTool, this leaves the store untouched before the request. The activity must be
        // an ActivityX1Base for the loading dialog.
        pendingRemovals.put(NetworkManager.getInstance().requestTools(null, tool.id, true, 1, PAGE_SIZE), tool.id);
        ((ActivityX1Base) activity).showLoading(activity.getString(R.string.loading), null);
    }
}
