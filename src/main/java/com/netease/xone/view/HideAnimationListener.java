/*
 * Hides the owner's tip view with GONE, so it also stops taking layout space, once the attached
 * animation ends; start and repeat events do nothing.
 */
package com.netease.xone.view;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
	final ToolsView owner;
	HideAnimationListener(ToolsView owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.tipView.setVisibility(View.GONE);

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
