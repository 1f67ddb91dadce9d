/*
 * A video list screen for one category. The id argument must split on "_" into exactly four parts,
 * and the first part becomes `sortType`. Without a `sortType` and a section name the fragment
 * closes itself. Rows come from a CursorLoader over the app-info provider, filtered by info group
 * 15, `sortType` and the current account. Network requests run separately.
 * VideoDetailRefreshListener and `loadData` send them, and VideoDetailCallback updates the list
 * state from the replies. The flags `refreshing`, `loadingMore` and `loaded`, together with
 * `pageIndex` and `requestId`, are shared between this fragment, the listener and the callback.
 */
package com.netease.xone.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.netease.framework.ui.ToastHelper;
import com.netease.xone.activity.ActivityMovieView;
import com.netease.xone.hearthstone.R;
import com.netease.xone.widget.listview.LoadingListView;

import java.util.Arrays;
import java.util.List;

import db.AppInfoContract;
import db.store.AccountStore;
import db.data.AppInfoTable;
import protocol.NetworkManager;
import protocol.ProtocolCallback;
import protocol.meta.AppInfo;

public class VideoDetailFragment extends LoadableFragment implements LoaderManager.LoaderCallbacks {
	
	/**
	 * The list view and adapter are package-visible so the callback, listener and adapter can
	 * drive them directly.
	 */
	LoadingListView listView;
	VideoListAdapter adapter;
	private List<String> categories;
    
    /**
     * Id of the newest video-list request. The callback ignores replies with any other id.
     */
    int requestId;
    /**
     * Sent as the `page` argument of each request and changed only through `setPage`. `pageIndex`
     * is the one that load-more increments.
     */
    int page = 1;
    int pageIndex = 1;
    /**
     * A reply smaller than this means there are no further pages.
     */
    int pageSize = 25;
    String sortType;
    String videoId;
	private int isAll;
	private String title;
    private String sectionName;

    public static VideoDetailFragment newInstance(String id, String sectionName, String title, int isAll) {
        VideoDetailFragment fragment = new VideoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("sectionName", sectionName);
        bundle.putString("title", title);
        bundle.putInt("isall", isAll);
        fragment.setArguments(bundle);
        return fragment;
    }

	/**
	 * Accepts only ids with exactly four "_"-separated parts. For example, "7_a_b_c" gives "7",
	 * while "7_a" or an empty id gives null.
	 */
	private String parseSortType(String id)
	{
		if(TextUtils.isEmpty(id) || id.split("_").length != 4)
			return null;
		return id.split("_")[0];
	}
	
	/**
	 * Reached from VideoLeftClickListener and VideoPlayConfirmListener once the network check
	 * allows playback.
	 */
	protected void playVideo(View v)
	{
		// Only views tagged with an AppInfo that has videos play. The first video's media URL is used.
		if(v.getTag() == null || !(v.getTag() instanceof AppInfo))
			return;
		AppInfo appInfo = (AppInfo) v.getTag();
		if(appInfo.videos == null || appInfo.videos.isEmpty())
			return;
		String mediaUrl = appInfo.videos.get(0).getMediaUrl();
		Context context = v.getContext();
		ActivityMovieView.launch(context, mediaUrl);
	}
	
	private void initViews(View root, LayoutInflater inflater) {
		categories = Arrays.asList(getResources().getStringArray(R.array.tool_video_title));
		
		listView = (LoadingListView)root.findViewById(R.id.video_detail_listview);
        // The list starts with no cursor, so it stays empty until the loader delivers one.
        listView.setEmptyText("还没有视频");
        adapter = new VideoListAdapter(this, getActivity(), null);
        listView.setListAdapter(adapter);

        // The listener writes `pageIndex`, `refreshing` and `requestId` on this fragment for each
        // pull or load-more.
        listView.setRefreshListener(new VideoDetailRefreshListener(this));
        
        // With isAll == 1, loading starts at once (unless onCreate's check closed the page) and
        // loaded is set, so showLoading does nothing later.
        if(isAll == 1 && !getActivity().isFinishing())
        {
        	listView.startLoading();
        	loaded = true;
        }
	}
	
	/**
	 * Records a view for group 15 under the numeric sort type. A non-numeric `sortType` makes
	 * `Long.parseLong` throw.
	 */
	private void recordView() {
		if(TextUtils.isEmpty(sortType))
			return;
		AppInfoTable.record(15, Long.parseLong(sortType));
	}
	
	public void setPage(int page) {
		this.page = page;
	}

	/**
	 * `swapCursor` returns the old cursor without closing it.
	 */
	public void onCursorLoaded(Loader<Cursor> loader, Cursor data) {
		adapter.swapCursor(data);
	}
	
	/**
	 * `loaded` makes sure the first load starts at most once, whichever of this method or
	 * `initViews` runs first.
	 */
	public void showLoading() {
		if(!loaded)
		{
			listView.startLoading();
			loaded = true;
		}
	}
	
	/**
	 * Set by VideoDetailRefreshListener and cleared by VideoDetailCallback when the matching reply
	 * arrives.
	 */
	boolean refreshing = false;
	boolean loadingMore = false;
	private ProtocolCallback callback;
	{
		callback = new VideoDetailCallback(this);
	}
	
	boolean loaded = false;
	@Override
	public void refresh() {
		listView.autoRefresh();
	}

	@Override
	public void loadData() {
		// Load-more request. It passes false where the listener's pull and load requests pass
		// true.
		requestId = NetworkManager.getInstance().requestVideoList(videoId, page, pageIndex, pageSize, false, sortType);
	}
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loader 0 reports to this fragment, not to the adapter, so cursors arrive through
        // `onCursorLoaded`.
        getLoaderManager().initLoader(0, null, this);
    }
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
        	videoId = bundle.getString("id");
        	sortType = parseSortType(videoId);
        	sectionName = bundle.getString("sectionName");
            title = bundle.getString("title");
            isAll = bundle.getInt("isall");
        }
        // The callback is registered only when both values are present. Otherwise the fragment
        // closes with a "data error" toast.
        if(!TextUtils.isEmpty(sortType) && !TextUtils.isEmpty(sectionName))
        	NetworkManager.getInstance().addCallback(callback);
        else
        {
        	closeFragment();
            ToastHelper.show(getActivity(), "数据错误");
        }
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout root = (LinearLayout) inflater.inflate(R.layout.fragment_video_detail, container, false);
        initViews(root, inflater);

        return root;
	}
	
	@Override
    public void onDestroy() {
		super.onDestroy();
		// Records the view and unregisters the callback, so later replies no longer reach this
		// fragment.
		recordView();
		NetworkManager.getInstance().removeCallback(callback);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Info group 15 and `sortType` are written into the selection text, while the account name
		// is bound through the "?" argument.
		StringBuilder selection = new StringBuilder();
        selection.append("infogroup").append("=")
                .append(15).append(" AND ").append("sorttype")
                .append("=").append(sortType).append(" AND ")
                .append("account")
                .append("=?");
        // The empty order string leaves row order to the provider's default.
        StringBuilder orderBy = new StringBuilder();
        return new CursorLoader(getActivity(),
                AppInfoContract.CONTENT_URI,
                AppInfoTable.PROJECTION, selection.toString(),
                new String[] { String.valueOf(AccountStore.getInstance().getAccountName()) },
                orderBy.toString());
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		onCursorLoaded(loader, (Cursor) data);
	}

	@Override
	public void onLoaderReset(Loader loader) {
		// Drops the cursor reference when the loader resets, so the adapter no longer reads from
		// it.
		adapter.swapCursor(null);
	}
}
