/*
 * Retry action for a failed first-page tool load: hides the host's loading and hint views, then
 * asks its list view to refresh.
 */
package com.netease.xone.view;

import android.view.View;

class RetryClickListener implements View.OnClickListener
{
	final ToolEventListener outer;
	RetryClickListener(ToolEventListener outer)
	{
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		outer.host.loadingView.setVisibility(View.INVISIBLE);
		outer.host.hintView.setVisibility(View.INVISIBLE);
		outer.host.listView.refresh();				
	}

}
