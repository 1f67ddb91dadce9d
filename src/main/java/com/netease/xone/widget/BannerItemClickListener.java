/*
 * Opens the detail screen for a tapped home banner item, then records a tracking event for the
 * click. The adapter and context it uses are read directly from the X2HomeBannerView it was built
 * with.
 */
package com.netease.xone.widget;

import android.view.View;
import android.widget.AdapterView;

import com.netease.stats.TrackEvents;
import com.netease.mobidroid.DATracker;
import com.netease.xone.activity.ActivityInfoDetail;

import util.DeviceInfo;

import db.store.AccountStore;

import protocol.meta.InfoBannerVO;

class BannerItemClickListener implements AdapterView.OnItemClickListener {
	
	final X2HomeBannerView banner;
	
	BannerItemClickListener(
			X2HomeBannerView banner) {
		super();
		this.banner = banner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Nothing happens when the banner has no adapter yet or when the position maps to no item.
		if (banner.bannerAdapter != null) {
			InfoBannerVO item = banner.bannerAdapter.getItemAt(position);
			if (item != null) {
				ActivityInfoDetail.launch(banner.context, item.infoId);
				// The adapter position is converted first. Real index 0 to 4 selects its own
				// event, and any other value, such as 7, keeps BANNER_CLICK_OTHER.
				int realPosition = banner.bannerAdapter.toRealPosition(position);
				String eventId = TrackEvents.BANNER_CLICK_OTHER;
				switch(realPosition) {
				case 0:
					eventId = TrackEvents.BANNER_CLICK_0;
					break;
				case 1:
					eventId = TrackEvents.BANNER_CLICK_1;
					break;
				case 2:
					eventId = TrackEvents.BANNER_CLICK_2;
					break;
				case 3:
					eventId = TrackEvents.BANNER_CLICK_3;
					break;
				case 4:
					eventId = TrackEvents.BANNER_CLICK_4;
					break;
				} 
				// The label is built from the current account id, and the item's id, type and text
				// go along as extra fields.
				DATracker.getInstance().trackEvent(eventId, 0, DeviceInfo.formatTrackLabel(AccountStore.getInstance().getAccountId()), item.infoId, item.infoType, item.text);	
				
			}
		}
	}

}
