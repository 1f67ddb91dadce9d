/*
 * On click, opens the source detail screen for the bound Source, passing its id and name along
 * with the context held by the horizontal scroll source view. The clicked view itself is not used.
 */
package com.netease.xone.view;

import android.view.View;

import com.netease.xone.activity.ActivitySourceDetail;
import com.netease.xone.hearthstone.R;

import protocol.meta.Source;

class SourceClickListener implements View.OnClickListener {
	final HoriScrollSourceView view;
	final Source source;

	SourceClickListener(HoriScrollSourceView view, Source source) {
		this.view = view;
		this.source = source;
	}

	@Override
	public void onClick(View v) {
		ActivitySourceDetail.launch(view.context, 
			source.sourceId, 
			source.sourceName);
	}
}
