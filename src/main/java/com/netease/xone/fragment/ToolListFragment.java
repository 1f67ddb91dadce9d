/*
 * Shows the sections of one tool, strategy or video as chosen by toolCode, as a tappable icon grid
 * under a banner, wrapped in a LoadingContainer. onCreate reads subjectId and toolCode from the
 * arguments and registers ToolListCallback, and onCreateView builds the banner, action-bar title
 * and ToolGridLayout. loadData, reached through the container's load listener, sends the request
 * whose id the callback matches before filling the grid through showSections. Grid metrics live in
 * static fields that setupViews writes and ToolGridLayout reads, so the most recently set-up
 * fragment decides them for every grid.
 */
package com.netease.xone.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.netease.xone.hearthstone.R;
import com.netease.xone.widget.LoadingImageView;
import com.netease.xone.widget.listview.LoadingContainer;

import java.util.ArrayList;
import java.util.List;

import protocol.NetworkManager;
import protocol.ProtocolCallback;
import protocol.meta.ToolSectionVO;
import util.DeviceInfo;

public class ToolListFragment extends BaseFragment{
	
	private final static int VIDEO_COLUMNS = 2;
	private final static int STRATEGY_COLUMNS = 4;

	/**
	 * Grid metrics in pixels, written per mode by setupViews and read by ToolGridLayout during
	 * measure and layout; they stay 0 until setupViews has run for mode 5 or 6.
	 */
	static int gridPaddingHorizontal;
	static int gridPaddingVertical;
	static int gridSpacingHorizontal;
	static int gridSpacingVertical;
	static int itemWidth;
	static int itemHeight;
	
	private String subjectId;
	/**
	 * Id of the latest sections request; ToolListCallback ignores responses carrying any other id.
	 */
	int requestId;
	// 5: strategy, 6: video
	int toolCode = 5;

	private ImageView bannerView;
	
	LinearLayout gridContainer;
	/**
	 * Last delivered sections; setupViews starts it as an empty list and onDestroy clears it and
	 * drops it.
	 */
	List<ToolSectionVO> sections;
	private int screenWidth;
	private ToolGridLayout gridLayout;
	LoadingContainer loadingContainer;
	/**
	 * Static, so it holds the column count of the most recently set-up fragment's mode.
	 */
	private static int columnCount;
	
	/**
	 * Registered with NetworkManager only when subjectId and toolCode are valid, and removed in
	 * onDestroy.
	 */
	private ProtocolCallback dataCallback = new ToolListCallback(this);

	/**
	 * For a toolCode other than 5 or 6 this returns before the title and grid are set up, leaving
	 * gridLayout null so showSections does nothing.
	 */
	private void setupViews(View v) {
		bannerView = (ImageView) v.findViewById(R.id.banner);
		String title = "";
		switch (toolCode) {
		case 5:
			title = "攻略";
			// The bitmap is decoded only to read its size; the view itself gets the drawable by
			// resource id.
			Bitmap b = BitmapFactory.decodeResource(this.getResources(), R.drawable.banner_strategy);
			int bW = b.getWidth();
			int w = DeviceInfo.getScreenWidth(this.getActivity());
			// The banner keeps its aspect ratio at full screen width: a 720x200 bitmap on a 1080
			// px screen gives scale 1.5 and height 300.
			float scale = (float) w / bW ;
			columnCount = STRATEGY_COLUMNS;
			bannerView.setImageResource(R.drawable.banner_strategy);
			int bH = (int) (b.getHeight() * scale);
			bannerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bH));
			break;
		case 6:
			title = "视频";
			columnCount = VIDEO_COLUMNS;
			bannerView.setImageResource(R.drawable.tool_video_bg);
			w = DeviceInfo.getScreenWidth(this.getActivity());
			b = BitmapFactory.decodeResource(this.getResources(), R.drawable.tool_video_bg);
			// Same full-width scaling as the strategy banner, done in one expression.
			bH = (int) (((float) w / b.getWidth()) * b.getHeight());
			bannerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bH));
			break;
		default:
			return;
		}
		
		
		// Replaces the action bar title with a centered white custom TextView holding the mode
		// name.
		ActionBar actionBar = getSherlockActivity().getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		TextView titleView = new TextView(getActivity());
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(19);
		titleView.setTextColor(Color.WHITE);
		titleView.setText(title);
		actionBar.setCustomView(titleView, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT));
		
		// Metrics are converted from dp to pixels for the current density; at density 2, 66 dp
		// becomes 132 px, and strategy cells are square.
		if (toolCode == 6) {
		    gridPaddingHorizontal = DeviceInfo.dipToPx(getActivity(),24);
			gridPaddingVertical = DeviceInfo.dipToPx(getActivity(),3);
			gridSpacingHorizontal = DeviceInfo.dipToPx(getActivity(),32);
			gridSpacingVertical = DeviceInfo.dipToPx(getActivity(),15);
			itemWidth = DeviceInfo.dipToPx(getActivity(),120);
			itemHeight = DeviceInfo.dipToPx(getActivity(),85);
		}else if (toolCode == 5) {
		    gridPaddingHorizontal = DeviceInfo.dipToPx(getActivity(),10);
			gridPaddingVertical = DeviceInfo.dipToPx(getActivity(),17);
			gridSpacingHorizontal = DeviceInfo.dipToPx(getActivity(),12);
			gridSpacingVertical = DeviceInfo.dipToPx(getActivity(),20);
			itemWidth = DeviceInfo.dipToPx(getActivity(),66);;
			itemHeight = itemWidth;
		}
		
		gridContainer = (LinearLayout) v.findViewById(R.id.container);
		gridLayout = new ToolGridLayout(getActivity());
		gridLayout.setColumns(columnCount);

		LinearLayout.LayoutParams gridLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		gridLp.setMargins(gridPaddingHorizontal, gridPaddingVertical, gridPaddingHorizontal, gridPaddingVertical);
		gridContainer.addView(gridLayout, gridLp);
		
		sections = new ArrayList<ToolSectionVO>();
	}
	
	/**
	 * Cells are appended and never cleared, so each call adds to whatever the grid already holds;
	 * each cell gets the mode's placeholder icon and button background, the section image at item
	 * size, and a ToolItemClickListener.
	 */
	void showSections(List<ToolSectionVO> sections) {
		// Nothing is added for a null or empty list, or when setupViews returned early without
		// building a grid.
		if (sections == null || sections.size() == 0 || gridLayout == null) {
			return;
		}
		LayoutInflater inflater = getActivity().getLayoutInflater();
		
		for (ToolSectionVO section : sections) {
			RelativeLayout cell = (RelativeLayout)inflater.inflate(R.layout.view_item_x2_strategy_grid, null);
			LoadingImageView icon = (LoadingImageView) cell.findViewById(R.id.strategy_icon);
			ImageView defaultIcon = (ImageView) cell.findViewById(R.id.default_icon);
			ImageView defaultButton = (ImageView) cell.findViewById(R.id.default_button);
			
			if(toolCode == 5 ){
				defaultIcon.setImageResource(R.drawable.tool_strategy_default);
				defaultButton.setBackgroundResource(R.drawable.selector_tool_strategy_btn);
			}else if(toolCode == 6){
				defaultIcon.setImageResource(R.drawable.tool_video_default);
				defaultButton.setBackgroundResource(R.drawable.selector_tool_video_btn);
			}
			
			icon.setImageSize(itemWidth, itemHeight);
			icon.loadImage(section.getImageUrl());
			TextView name = (TextView) cell.findViewById(R.id.strategy_name);
			name.setText(section.getName());
			cell.setOnClickListener(new ToolItemClickListener(this, section));
			// These fixed itemWidth by itemHeight params are what ToolGridLayout measures each
			// child with.
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(itemWidth, itemHeight);
			gridLayout.addView(cell, lp);
		}
	}

	/**
	 * Arguments are how subjectId and toolCode reach the fragment; onCreate reads them back.
	 */
	public static ToolListFragment newInstance(String subjectId, int toolCode) {
		Bundle args = new Bundle();
		args.putString("subjectId", subjectId);
		args.putInt("toolCode", toolCode);
		ToolListFragment f = new ToolListFragment();
		f.setArguments(args);
		return f;
	}

	@Override
	public void loadData() {
		// The new id replaces the previous one, so any response to an earlier request is then
		// ignored.
		requestId = NetworkManager.getInstance().getToolSections(subjectId, toolCode, null);
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so loadingContainer already exists here.
        loadingContainer.startLoading();
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		Bundle args = getArguments();
		
		if (args != null) {
			subjectId = args.getString("subjectId");
			// A missing toolCode reads as -1; with no arguments at all, toolCode keeps its default
			// of 5 and subjectId stays null.
			toolCode = args.getInt("toolCode", -1);
		}
		
		// Without a subject id or with toolCode -1 the callback is never registered, so no
		// response is ever shown.
		if (!TextUtils.isEmpty(subjectId) && toolCode != -1) {
			screenWidth = getResources().getDisplayMetrics().widthPixels;
			NetworkManager.getInstance().addCallback(dataCallback);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// setupViews needs the inflated root to find the banner and grid container.
		ScrollView root = (ScrollView) inflater.inflate(R.layout.fragment_strategy, container, false);
		setupViews(root);
		// The loading container wraps the scroll view and is returned as the fragment's view.
		loadingContainer = new LoadingContainer(this
		        .getActivity());
		loadingContainer.setContent(root);
		loadingContainer.showLoading();
		if (toolCode == 5) {
			loadingContainer.setEmptyText("还没有攻略");
		} else if (toolCode == 6) {
			loadingContainer.setEmptyText("还没有视频");
		}
		// Each load the container triggers calls loadData.
		loadingContainer.setOnLoadListener(new ToolListRefreshListener(this));
		return loadingContainer;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering stops ToolListCallback from receiving later responses for this fragment.
		NetworkManager.getInstance().removeCallback(dataCallback);
		if (sections != null) sections.clear();
		sections = null;
		if (gridLayout != null) {
			gridLayout = null;
		}
	}

	
}
