/*
 * Runs the home tools screen: a banner, two news headlines and a paged grid of tools, inside a
 * pull-to-refresh layout wrapped in a loading container. onCreate registers the protocol callback
 * and a connectivity receiver, and onDestroy removes both. onCreateView builds the views, then
 * onActivityCreated posts HomeDataLoader to show cached data. refresh asks NetworkManager for home
 * data, which HomeProtocolListener passes to applyHomeData. There, server tools are merged with
 * ToolDataStore records before the grid is bound, and handleToolClick opens, downloads or launches
 * a tool according to its type.
 */
package com.netease.xone.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.handmark.pulltorefresh.library.PullToRefreshLinearLayout;
import com.netease.framework.inflater.ThemeInflater;
import com.netease.framework.ui.DialogHelper;
import com.netease.framework.ui.ToastHelper;
import com.netease.mobidroid.DATracker;
import com.netease.stats.TrackEvents;
import common.CommonUtil;
import com.netease.util.NetworkUtil;
import com.netease.xone.activity.ActivityGlobalSearch;
import com.netease.xone.activity.ActivityGuess;
import com.netease.xone.activity.ActivityInfoDetail;
import com.netease.xone.activity.ActivityMy;
import com.netease.xone.activity.ActivityToolsExplorer;
import com.netease.xone.app.XoneApp;
import com.netease.xone.dataMgr.ToolEntry;
import com.netease.xone.hearthstone.R;
import com.netease.xone.view.HoriGridPager;
import com.netease.xone.widget.ToolPackageManager;
import com.netease.xone.widget.X2HomeBannerView;
import com.netease.xone.widget.listview.LoadingContainer;

import db.store.AccountStore;
import db.store.ToolDataStore;
import util.DeviceInfo;
import java.io.File;
import java.util.ArrayList;

import protocol.NetworkManager;
import protocol.ProtocolCallback;
import protocol.meta.X2HomeData;

public class ToolsFragment extends BaseFragment implements View.OnClickListener  {

    /**
     * Set in onCreateView; helper classes in this package use it directly to end a refresh or
     * reset its header.
     */
    PullToRefreshLinearLayout				pullRefreshLayout;
    /**
     * This is the view onCreateView returns; whether it is still loading decides how
     * HomeProtocolListener reports an error.
     */
    LoadingContainer						loadingContainer;
    /**
     * Set to true at the start of onDestroy.
     */
    boolean									destroyed	= false;

    private RelativeLayout					bannerLayout;
    /**广告图*/
    private X2HomeBannerView				bannerView;
    /**新闻头条1*/
	private TextView						firstNewsView;
    /**新闻头条2*/
	private TextView						secondNewsView;
	/**背景图*/
	private ImageView                      gridBackground;
	/**工具入口*/
	HoriGridPager						    gridPager;
	/**
	 * Rebuilt on every scaleBackgroundImage call to scale the grid background to the screen width.
	 */
	private Matrix							backgroundMatrix;
	/** 当前版本号**/
	String                                 versionName;
	/**屏幕宽度**/
	int screenWidth;
	/**
	 * Pixel height read in onCreate; initViews scales vertical grid spacing from it against a
	 * 480-pixel base.
	 */
	private int screenHeight;
	
	/**
	 * Created in the constructor, added to NetworkManager in onCreate and removed in onDestroy, so
	 * the same instance is added and removed.
	 */
	private ProtocolCallback			    protocolListener;
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired,
	 * because unregistering a receiver that is not registered throws.
	 */
	private BroadcastReceiver				networkReceiver;
	
	/**
	 * Latest home data: HomeDataLoader writes it from the cache and HomeProtocolListener from the
	 * network, each just before applyHomeData.
	 */
	X2HomeData	homeData;
	/** The tools the grid shows. */
	ArrayList<ToolEntry>	toolList;
	
	/**
	 * System layout inflater taken from the activity in onCreate.
	 */
	LayoutInflater							inflater;
	
	/**
	 * The listeners are built here, before onCreate registers them, so onDestroy can remove the
	 * same objects.
	 */
	public ToolsFragment() {
		protocolListener = new HomeProtocolListener(this);
		networkReceiver = new NetworkReceiver(this);
	}
	
	/**
	 * 合并列表
	 * 
	 * @param input
	 */
	private ArrayList<ToolEntry> mergeToolList(ArrayList<ToolEntry> input) {
		// Builds the grid list in server order and updates ToolDataStore along the way. A known
		// tool is reconciled with its stored record, and a new tool is saved as sent. Stored tools
		// missing from the input are cancelled, deleted and named in one toast. With a null or
		// empty store, every input entry is saved and returned unchanged.
		ArrayList<ToolEntry> finalList = new ArrayList<ToolEntry>();
		
		ArrayList<ToolEntry> stored = ToolDataStore.getToolList();
		
		if (stored != null && stored.size() > 0) {
			
			// 比较现有的存储列表
			for (ToolEntry meta : input) {
				if (ToolEntry.containsTool(meta, stored)) {
					// Takes this id's record from the store; the state and info changes below are
					// made on it.
					ToolEntry storedOne = ToolDataStore.getEntry(meta.id);

					// 状态为101或103且本地版本低于新版本时，取消下载任务并重置状态
					if (storedOne.state == ToolDataStore.STATE_DOWNLOADING
							|| storedOne.state == ToolDataStore.STATE_STOPPED) {
						// A download that is running or stopped for an old package is cancelled.
						// With no pending update, the installed version is compared; otherwise the
						// pending update's version is. Only when cancelPackage returns true is the
						// download reset, the state set to none and a dialog shown.
						if (storedOne.update == null) {
							if (storedOne.version != null && storedOne.version.compareTo(meta.version) < 0) {
								if(ToolPackageManager.getInstance().cancelPackage(storedOne.info.linkUrl,storedOne.id)){
									ToolDataStore.resetDownload(storedOne.id);
									storedOne.state = ToolDataStore.STATE_NONE;
									DialogHelper.showMessageDialog(getActivity(), "新版本",
											getString(R.string.tool_downloading_old_err, storedOne.info.name), 0, "确定");
								}
							}
						} else {
							if (storedOne.update.version != null
									&& storedOne.update.version.compareTo(meta.version) < 0) {
								if(ToolPackageManager.getInstance().cancelPackage(storedOne.update.linkUrl,storedOne.id)){
									ToolDataStore.resetDownload(storedOne.id);
									storedOne.state = ToolDataStore.STATE_NONE;
									DialogHelper.showMessageDialog(getActivity(), "新版本",
											getString(R.string.tool_downloading_old_err, storedOne.info.name), 0, "确定");
								}
							}
						}
					}

					// The server version is newer. If the unpacked files still exist, the stored
					// entry stays usable, keeps the server info as its pending update and takes
					// the new display fields. Otherwise the server entry replaces it outright.
					if (storedOne.version != null && storedOne.version.compareTo(meta.version) < 0) {
						// 服务端版本较新
						if (!TextUtils.isEmpty(storedOne.path) && new File(storedOne.path).exists()) {
							// 解压的东西存在，注意更新
							storedOne.update = meta.info;
							ToolDataStore.saveTool(storedOne);

							// 更新一些数据
							storedOne.info.name = meta.info.name;
							storedOne.info.slug = meta.info.slug;
							storedOne.info.lowestVersion = meta.info.lowestVersion;
							storedOne.info.loginType = meta.info.loginType;
							storedOne.info.gameAssistantImageUrl = meta.info.gameAssistantImageUrl;
							finalList.add(storedOne);
						} else {
							// 直接更新
							ToolDataStore.saveTool(meta);

							finalList.add(meta);
						}
					} else {
						// Server version not newer, or no local version: a type 1 tool takes the
						// server data whole, while other types keep their local state and copy
						// only the display fields.
						if(storedOne.info.toolType == 1){
							//优先用后台的数据
							ToolDataStore.saveTool(meta);
							finalList.add(meta);
						}else{
							storedOne.info.name = meta.info.name;
							storedOne.info.slug = meta.info.slug;
							storedOne.info.lowestVersion = meta.info.lowestVersion;
							storedOne.info.loginType = meta.info.loginType;
							storedOne.info.gameAssistantImageUrl = meta.info.gameAssistantImageUrl;
							finalList.add(storedOne);
						}
						
					}
				} else {
					// 完全新的东西
					ToolDataStore.saveTool(meta);
					
					// A tool the store did not hold is saved and shown as the server sent it.
					finalList.add(meta);
				}
			}

			// 本地比较过期的东西
			StringBuilder stopSb = new StringBuilder();
			
			// Second pass: each stored tool missing from the input is removed. Its name is added
			// as 《name》, joined by 、, and its main and update packages are cancelled. For type 2,
			// the unpacked path is deleted only when no other entry refers to it. The record is
			// then deleted.
			for (ToolEntry entry : stored) {
				if (!ToolEntry.containsTool(entry, input)) {
					if(stopSb.length()!=0){
						stopSb.append("、");
					}
					stopSb.append("《").append(entry.info.name).append("》");
					ToolPackageManager.getInstance().cancelPackage(entry.info.linkUrl,entry.id);
					if (entry.update != null) {
						ToolPackageManager.getInstance().cancelPackage(entry.update.linkUrl,entry.id);
					}
					
					if (entry.info.toolType == 2) {
						if (entry.path != null && !ToolDataStore.isFileReferenced(entry)) {
							// 删除
							CommonUtil.deletePath(entry.path);
						}
					}
					ToolDataStore.deleteTool(entry.id);
				}
			}
			
			// The toast appears only when at least one tool was removed, e.g. 《a》、《b》 followed by
			// the suffix.
			if(stopSb.length()!=0){
				stopSb.append("已暂停服务");
				ToastHelper.show(getActivity(), stopSb.toString());
			}

		} else {
			// 空的缓存
			for (ToolEntry meta : input) {
				// Nothing is stored yet, so every server tool is saved and shown without
				// comparison.
				ToolDataStore.saveTool(meta);
				
				finalList.add(meta);
			}
		}
		
		return finalList;
	}
	
	/**
	 * Binds the home views and sizes the grid for the screen class, scaling from a 320x480 base;
	 * e.g. a 640 px wide screen gets 640*10/320 = 20 px horizontal spacing. It reads screenWidth
	 * and screenHeight, so it must run after onCreate has set them.
	 */
	private void initViews(LinearLayout parent) {
		bannerLayout = (RelativeLayout) parent.findViewById(R.id.x2_home_banner_layout);
		bannerView = (X2HomeBannerView) parent.findViewById(R.id.banner);
		firstNewsView = (TextView) parent.findViewById(R.id.news1);
		secondNewsView = (TextView) parent.findViewById(R.id.news2);
		firstNewsView.setOnClickListener(this);
		secondNewsView.setOnClickListener(this);
		gridBackground = (ImageView) parent.findViewById(R.id.x2_home_grid_bg);
		gridPager = (HoriGridPager) parent.findViewById(R.id.gridpager);
		// Narrow screens get uneven padding, 20 left and 28 right in base units; if the device
		// also counts as wide or tall, the next block replaces this with 7 on each side.
		if (DeviceInfo.isNarrowScreen()) {
			gridPager.setPadding(screenWidth * 20 / 320, 0, screenWidth * 28 / 320,
					0);
		}
		if (DeviceInfo.isWideScreen()) {
			gridPager.setPadding(screenWidth * 7 / 320, 0, screenWidth * 7 / 320,
					0);
		} else if (DeviceInfo.isTallScreen()) {
			gridPager.setPadding(screenWidth * 7 / 320, 0, screenWidth * 7 / 320,
					0);
		}
		gridPager.setHorizontalSpacing(screenWidth * 10 / 320);
		// Vertical spacing is 5/480 of the height on narrow screens and 18/480 on wide or tall
		// ones, e.g. 800*18/480 = 30 px; other screens leave it unset here.
		if(DeviceInfo.isNarrowScreen()){
			gridPager.setVerticalSpacing(screenHeight * 5 / 480);
		}
		if(DeviceInfo.isWideScreen()){
			gridPager.setVerticalSpacing(screenHeight * 18 / 480);
		}else if(DeviceInfo.isTallScreen()){
			gridPager.setVerticalSpacing(screenHeight * 18 / 480);
		}
		gridPager.setOnPageChangeListener(new ToolGridPageListener(this));
		// Must run after the lookups above, because it resizes bannerLayout and measures
		// gridBackground.
		scaleBackgroundImage();
	}
	
	
	/**
	 * Handles a tap by tool type: 3 opens the link URL in ActivityToolsExplorer, 2 launches or
	 * downloads a local package, and 1 opens the guessing screen for toolCode 1. Each open is
	 * tracked with the account label, tool id and name. A null entry or any other type does
	 * nothing.
	 */
	void handleToolClick(ToolEntry entry){
		if(entry != null){
			switch(entry.info.toolType){
			case 3:
				ActivityToolsExplorer.launchUrl(getActivity(), entry.info.linkUrl);
				DATracker.getInstance().trackEvent(
						TrackEvents.TOOL_OPEN, 0,DeviceInfo.formatTrackLabel(AccountStore.getInstance().getAccountId()), String.valueOf(entry.info.toolId),entry.info.name);
				break;
			case 2:
				// For type 2 the order matters. A pending update is downloaded when DeviceInfo
				// allows updating; otherwise the installed copy launches. With no update, an empty
				// path or missing files start a download.
				if(entry.update != null && DeviceInfo.shouldUpdateTool(getActivity()) ){
					startToolDownload(entry);
				}else if(entry.update != null && !DeviceInfo.shouldUpdateTool(getActivity())){
					ActivityToolsExplorer.launchLocal(getActivity(), entry.path);
					DATracker.getInstance().trackEvent(
							TrackEvents.TOOL_OPEN, 0,DeviceInfo.formatTrackLabel(AccountStore.getInstance().getAccountId()), String.valueOf(entry.info.toolId),entry.info.name);
				}else if(TextUtils.isEmpty(entry.path)){
					startToolDownload(entry);
				}else if(!new File(entry.path).exists()){
					startToolDownload(entry);
				}else{
					// If a download stopped but the files already exist, it is reset and the grid
					// refreshed before the tool launches, so the stopped state no longer shows.
					if(entry.state == ToolDataStore.STATE_STOPPED){
						ToolDataStore.resetDownload(entry.id);
						gridPager.refresh();					
					}
					
					ActivityToolsExplorer.launchLocal(getActivity(), entry.path);
					DATracker.getInstance().trackEvent(
							TrackEvents.TOOL_OPEN, 0,DeviceInfo.formatTrackLabel(AccountStore.getInstance().getAccountId()), String.valueOf(entry.info.toolId),entry.info.name);
				}
				break;
			case 1:
				if(entry.info.toolCode == 1){	//竞猜
					// The launch and its tracking happen only when ensureLoggedIn returns true.
					if(XoneApp.getInstance().ensureLoggedIn(getActivity())){
							ActivityGuess.launch(getActivity());
						DATracker.getInstance().trackEvent(
								TrackEvents.TOOL_OPEN, 0,DeviceInfo.formatTrackLabel(AccountStore.getInstance().getAccountId()), String.valueOf(entry.info.toolId),entry.info.name);
					}
				}
				break;
			}
		}
	}
	
	
	/**
	 * Used by both the cache path and the network path. Banners are replaced only when the list is
	 * non-empty, the news is bound, and then the server tools are converted, merged and bound to
	 * the grid. Because of mergeToolList, each call can write to ToolDataStore and show dialogs or
	 * a toast.
	 */
	void applyHomeData(X2HomeData data) {
		if (data.bannerList != null && data.bannerList.size() > 0) {
			bannerView.setBanners(data.bannerList);
		}
		
		bindRecommendInfo(data);
		
		ArrayList<ToolEntry> merged = mergeToolList(ToolEntry.fromVos(data.toolList));

		bindGridTools(merged);
	}
	
	/**
	 * No network shows a toast. Mobile data asks for confirmation first, while wifi starts
	 * immediately through beginDownload.
	 */
	void startToolDownload(final ToolEntry data) {
		if(!NetworkUtil.isNetworkAvailable(getActivity())){
			ToastHelper.show(getActivity(),R.string.error_no_network);
			return;
		}
		
		if(!NetworkUtil.isWifi(getActivity())){
			DialogHelper.showConfirmDialog(getActivity(), 0, -1, R.string.tool_net_tip, -1, 
					R.string.tool_download_continue, R.string.cancel, new ConfirmDialogListener(this, data));
		}else{
			beginDownload(data);
		}
	}
	
	/**
	 * Keeps the list in toolList and gives the pager a new adapter over that same list object.
	 */
	private void bindGridTools(ArrayList<ToolEntry> src) {
		toolList = src;
		gridPager.setAdapter(new ToolGridAdapter(this, gridPager, src));
	}
	
	/**
	 * The first headline is set only when at least one item exists, and otherwise keeps its
	 * earlier text. The second is shown with two or more items and hidden otherwise. Each tag
	 * holds infoId, which onClick reads.
	 */
	private void bindRecommendInfo(X2HomeData data) {
		if(data.recommendInfoList != null && data.recommendInfoList.size() > 0){
			firstNewsView.setText(data.recommendInfoList.get(0).slug);
			firstNewsView.setTag(data.recommendInfoList.get(0).infoId);
		}
		
		if(data.recommendInfoList != null && data.recommendInfoList.size() > 1){
			secondNewsView.setVisibility(View.VISIBLE);
			secondNewsView.setText(data.recommendInfoList.get(1).slug);
			secondNewsView.setTag(data.recommendInfoList.get(1).infoId);
		}else{
			secondNewsView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Marks the entry as downloading in the store, then refreshes the grid to show it. Reached
	 * directly on wifi, or through onToolConfirmed on mobile data.
	 */
	void beginDownload(ToolEntry data){
		ToolDataStore.startDownload(data.id);
		gridPager.refresh();
	}

	/**
	 * Static entry points for collaborators in this package; each forwards to the matching
	 * instance method.
	 */
	static void handleTool(ToolsFragment fragment, ToolEntry entry) {
		fragment.handleToolClick(entry);
	}

	static void downloadTool(ToolsFragment fragment, ToolEntry entry) {
		fragment.startToolDownload(entry);
	}

	/** The mobile-data download was confirmed. */
	static void onToolConfirmed(ToolsFragment fragment, ToolEntry entry) {
		fragment.beginDownload(entry);
	}

	/** An entry whose update the store has installed is shown as the store now holds it. */
	static void refreshTools(ToolsFragment fragment, ArrayList<ToolEntry> tools) {
		// For example, an entry bound with a pending update is replaced by its stored record once
		// that record's update is null. Entries with no record, or still waiting on an update,
		// stay. The list is changed in place and then rebound.
		for (int i = 0; i < tools.size(); i++) {
			ToolEntry stored = ToolDataStore.getEntry(tools.get(i).id);
			if (stored != null && stored.update == null && tools.get(i).update != null)
				tools.set(i, stored);
		}
		fragment.bindGridTools(tools);
	}
	
	/** create new instance*/
	public static ToolsFragment newInstance(){
		return new ToolsFragment();
	}
	
	/** 设置banner高度及背景图缩放**/
	private void scaleBackgroundImage(){
		 // Banner height is width divided by 2.3, e.g. a 1080 px screen gives (int)(1080/2.3f) =
		 // 469 px.
		 DisplayMetrics dm = getResources().getDisplayMetrics();  
         //重新设置轮播广告的高度 
		 int bannerHeight = (int)(dm.widthPixels / 2.3f);
		 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight);
		 bannerLayout.setLayoutParams(params);
		 
		 //设置背景图
		backgroundMatrix = new Matrix();
        // The background is measured at its natural size with UNSPECIFIED specs and then scaled
        // evenly to fill the screen width; e.g. a 540 px image on a 1080 px screen scales by 2.0
        // on both axes.
        DisplayMetrics metric = new DisplayMetrics(); 
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric); 
        float gridScreenWidth = metric.widthPixels;
        //测量背景图，按屏幕宽度等比缩放
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);  
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);  
        gridBackground.measure(w, h);  
        
        float scaleW = gridScreenWidth / gridBackground.getMeasuredWidth();
            float scaleH = scaleW;
            backgroundMatrix.setScale(scaleW,scaleH);

            // setImageMatrix takes effect only with the MATRIX scale type.
            gridBackground.setScaleType(ImageView.ScaleType.MATRIX);
            gridBackground.setImageMatrix(backgroundMatrix);
	}
	
	@Override
	public void refresh() {
		// Only sends the request; the result arrives through HomeProtocolListener, which onCreate
		// registered.
		NetworkManager.getInstance().requestX2Home();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	    // Posted so the cache load runs after the current message, once onCreateView has built the
	    // views it touches.
	    new Handler().post(new HomeDataLoader(this));
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.news1:
		case R.id.news2:
			// Both headlines open ActivityInfoDetail with their tag, but only when
			// bindRecommendInfo has set a String tag.
			if(v.getTag() != null && (v.getTag() instanceof String)){
				ActivityInfoDetail.launch(getActivity(), (String)v.getTag());
			}
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setHasOptionsMenu(true);
		
		NetworkManager.getInstance().addCallback(protocolListener);
		
		IntentFilter intentfilter = new IntentFilter();
		// Connectivity broadcasts go to NetworkReceiver, which was built with this fragment.
		intentfilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		getActivity().registerReceiver(networkReceiver, intentfilter);
		
		PackageManager mPackageManager = getActivity().getPackageManager();  
	    // If the package lookup fails, versionName stays null.
	    try { 
	    	versionName = mPackageManager.getPackageInfo(getActivity().getPackageName(),0).versionName; 
	    	} catch (PackageManager.NameNotFoundException e) { 
	    		e.printStackTrace(); 
	    }
	    // Screen size is read here, before onCreateView, because initViews depends on it.
	    screenWidth = this.getResources().getDisplayMetrics().widthPixels;
	    screenHeight = this.getResources().getDisplayMetrics().heightPixels;
	    if(DeviceInfo.isWideScreen() || DeviceInfo.isTallScreen()){
	    	getSherlockActivity().getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.main_nav_bg));
	    }
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu,
			MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		
		Drawable searchIcon = ThemeInflater.getInstance((Context) null).getDrawable(R.drawable.actionbar_search_icon_selector);
		// Item ids 30 for search and 29 for the personal page must match the cases in
		// onOptionsItemSelected.
		menu.add(Menu.NONE, 30, Menu.NONE, "")
		.setTitle(R.string.search)
		.setIcon(searchIcon)
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		MenuItem menuItem = menu.add(Menu.NONE, 29, Menu.NONE, "我");
		menuItem.setIcon(R.drawable.icon_action_x2_home_my_selector);
		menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	}
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Nesting: loadingContainer wraps pullRefreshLayout, which wraps this inflated root; the
		// container is the view returned.
		LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.fragment_x2_home, null);

		pullRefreshLayout = new PullToRefreshLinearLayout(getActivity());
		if(DeviceInfo.isWideScreen() || DeviceInfo.isTallScreen()){
			pullRefreshLayout.setBackgroundColor(getResources().getColor(R.color.main_bgcolor));
		}
		pullRefreshLayout.getRefreshableView().addView(rootView);
		pullRefreshLayout.setOnRefreshListener(new HomeRefreshListener(this));
		pullRefreshLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		if(DeviceInfo.isWideScreen() || DeviceInfo.isTallScreen()){
			pullRefreshLayout.getHeaderLabel().setTextColor(getResources().getColor(R.color.main_hotline));
			pullRefreshLayout.getLastUpdatedLabel().setTextColor(getResources().getColor(R.color.main_hotline));
		}
		// Runs after pullRefreshLayout exists but before loadingContainer is built; HomeDataLoader
		// later needs both.
		initViews(rootView);
		
		loadingContainer = new LoadingContainer(getActivity());
		if(DeviceInfo.isWideScreen() || DeviceInfo.isTallScreen()){
			loadingContainer.setBackgroundColor(getResources().getColor(R.color.main_bgcolor));
		}
		loadingContainer.setContent(pullRefreshLayout);
		loadingContainer.setOnRetryListener(new HomeRetryListener(this));
		
		return loadingContainer;
	}
	
	@Override
	public void onDestroy() {
		this.destroyed = true;
		// The flag is set first, then the package cache is cleared, and the receiver and callback
		// are released before super.onDestroy.
		ToolPackageManager.getInstance().clearCachedPackages();
		
		getActivity().unregisterReceiver(networkReceiver);
		
		NetworkManager.getInstance().removeCallback(protocolListener);
		
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 30:
			ActivityGlobalSearch.launch(getActivity());
			break;
		case 29: 
			if(XoneApp.getInstance().ensureLoggedIn(getActivity())){
				ActivityMy.launch(this);
			}
			break;
		}
		// After the item is handled, super is still called and its result is returned.
		return super.onOptionsItemSelected(item);
	}
	
}
