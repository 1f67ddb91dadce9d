/*
 * Supplies tool cells to ToolsFragment's horizontal grid pager, as a fixed three pages of three
 * items built by createItemView. Cell sizes scale with the fragment's screen width relative to
 * 320. The update badge depends on entry.update and network availability. For entries of tool type
 * 2, the progress ring, mask and play icon follow the download state stored in ToolDataStore. A
 * downloading entry is handed to ToolPackageManager with a ToolGridDownloadListener bound to that
 * cell's progress view.
 */
package com.netease.xone.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.xone.dataMgr.ToolEntry;
import com.netease.xone.hearthstone.R;
import com.netease.xone.view.GridAdapter;
import com.netease.xone.view.HoriGridPager;
import com.netease.xone.widget.CircleProgress;
import com.netease.xone.widget.LoadingImageView;
import com.netease.xone.widget.ToolPackageListener;
import com.netease.xone.widget.ToolPackageManager;

import java.util.ArrayList;

import db.store.ToolDataStore;
import util.DeviceInfo;

class ToolGridAdapter extends GridAdapter<ToolEntry> {
	ToolGridAdapter(ToolsFragment fragment, HoriGridPager horiPager, ArrayList items) {
		super(horiPager);
		this.fragment = fragment;
		this.items = items;
	}

	@Override
	public int getPageCount() {
		// The page count stays 3 whatever the size of items.
		return 3;
	}
	
	@Override
	public int getItemsPerPage() {
		return 3;
	}

	@Override
	public ArrayList<ToolEntry> getItems() {
		return items;
	}

	/**
	 * The stored record's state, progress and path overwrite the entry's fields, so a rebuilt
	 * cell shows progress made since the list was loaded. If there is no stored record, the
	 * in-memory values are kept.
	 */
	@Override
	public View createItemView(int pageIndex, int indexInPage, int row, int col, ToolEntry entry) {
		ToolEntry newEntry = ToolDataStore.getEntry(entry.id);
		if (newEntry != null) {
			entry.state = newEntry.state;
			entry.progress = newEntry.progress;
			entry.path = newEntry.path;
		}
		RelativeLayout cell = (RelativeLayout) fragment.inflater.inflate(
				R.layout.view_item_x2_tool_grid, null);
		TextView nameView = (TextView) cell
				.findViewById(R.id.toolname);
		CircleProgress progressView = (CircleProgress) cell
				.findViewById(R.id.tool_progress);
		ImageView playView = (ImageView) cell
				.findViewById(R.id.tool_play);
		TextView updateView = (TextView) cell
				.findViewById(R.id.update);
		TextView selectorView = (TextView) cell
				.findViewById(R.id.tool_item_selector);
		TextView maskView = (TextView) cell
				.findViewById(R.id.tool_item_mask);
		nameView.setText(DeviceInfo.getToolTitle(entry.info.slug));
		// For example, a screenWidth of 720 gives 15 * 720 / 320 = 33, since integer division
		// drops the .75.
		progressView.setRingWidth(15 * fragment.screenWidth / 320);
		// Only medium and large layouts get the custom ring colors.
		if (DeviceInfo.isMediumLayout() || DeviceInfo.isLargeLayout()) {
			progressView.setDefaultColor(R.color.main_update_default);
			progressView.setLoadedColor(R.color.main_update_loaded);
		}
		// The badge shows only when an update exists and the network is available, so going
		// offline hides it even when an update exists.
		if (entry.update == null || !DeviceInfo.isNetworkAvailable(fragment.getActivity())) {
			updateView.setVisibility(View.INVISIBLE);
		} else {
			updateView.setVisibility(View.VISIBLE);
		}
		LoadingImageView iconView = new ToolIconView(
				this, fragment.getActivity(), nameView);
		iconView.setImageResource(R.drawable.main_tool_icon_default);
		// The small check is separate from the medium/large chain, so a later match overrides it.
		// At a screenWidth of 320, small gives a 75 by 140 image.
		if (DeviceInfo.isSmallLayout())
			iconView.setImageSize(75 * fragment.screenWidth / 320,
					28 * fragment.screenWidth / 64);
		if (DeviceInfo.isMediumLayout())
			iconView.setImageSize(75 * fragment.screenWidth / 320,
					75 * fragment.screenWidth / 320);
		else if (DeviceInfo.isLargeLayout())
			iconView.setImageSize(77 * fragment.screenWidth / 320,
					70 * fragment.screenWidth / 320);
		if (!TextUtils.isEmpty(entry.info.gameAssistantImageUrl))
			iconView.loadImage(entry.info.gameAssistantImageUrl);
		RelativeLayout.LayoutParams iconParams = null;
		// The same scaling sets one frame shared by the icon, selector and mask. For example,
		// medium at 640 gives 150 by 150.
		if (DeviceInfo.isSmallLayout())
			iconParams = new RelativeLayout.LayoutParams(
					75 * fragment.screenWidth / 320, 64 * fragment.screenWidth / 320);
		if (DeviceInfo.isMediumLayout())
			iconParams = new RelativeLayout.LayoutParams(
					75 * fragment.screenWidth / 320, 75 * fragment.screenWidth / 320);
		else if (DeviceInfo.isLargeLayout())
			iconParams = new RelativeLayout.LayoutParams(
					77 * fragment.screenWidth / 320, 70 * fragment.screenWidth / 320);
		iconView.setLayoutParams(iconParams);
		selectorView.setLayoutParams(iconParams);
		maskView.setLayoutParams(iconParams);
		if (DeviceInfo.isLargeLayout()) {
			// This pins the update badge to the bottom-right corner on large layouts.
			RelativeLayout.LayoutParams updateParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			updateParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			updateParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			updateView.setLayoutParams(updateParams);
		}
		// Index 0 makes the icon the first child, drawn beneath the progress ring, mask and
		// selector.
		cell.addView(iconView, 0);
		ToolPackageListener downloadListener = null;
		cell.setOnClickListener(new ToolGridClickListener(this, entry));
		// Only toolType 2 gets state-driven overlays; other types keep the layout's default
		// visibilities.
		if (entry.info.toolType == 2)
			if (entry.state == ToolDataStore.STATE_DOWNLOADING) {
				playView.clearAnimation();
				playView.setVisibility(View.INVISIBLE);
				progressView.setVisibility(View.VISIBLE);
				maskView.setVisibility(View.VISIBLE);
				progressView.setProgress(entry.progress);
				// The listener gets this cell's progress view so download progress lands in the
				// visible ring.
				downloadListener = new ToolGridDownloadListener(this,
						entry, progressView);
				// Without an update, the entry's own version and link are loaded; with one, the
				// update's version and link are used instead.
				if (entry.update == null)
					ToolPackageManager.getInstance()
							.loadPackage(entry.id, entry.version,
									entry.info.linkUrl,
									downloadListener);
				else
					ToolPackageManager.getInstance()
							.loadPackage(entry.id,
									entry.update.version,
									entry.update.linkUrl,
									downloadListener);
			} else if (entry.state == ToolDataStore.STATE_STOPPED) {
				playView.setVisibility(View.VISIBLE);
				playView.startAnimation(AnimationUtils.loadAnimation(
						fragment.getActivity(), R.anim.pause_anim));
				progressView.setVisibility(View.VISIBLE);
				maskView.setVisibility(View.VISIBLE);
				// Reads the store again for the progress shown on a stopped download.
				newEntry = ToolDataStore.getEntry(entry.id);
				if (newEntry != null)
					progressView.setProgress(newEntry.progress);
			} else {
				// Any other state hides the play icon and the mask and leaves the progress view at
				// its layout default.
				playView.clearAnimation();
				playView.setVisibility(View.INVISIBLE);
				maskView.setVisibility(View.INVISIBLE);
			}
		return cell;
	}
	
	final ArrayList items;
	final ToolsFragment fragment;
}
