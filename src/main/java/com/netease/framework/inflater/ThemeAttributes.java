/*
 * Holds the resource IDs that ThemeAttributeManager read from one view's layout attributes, one
 * field per attribute it knows how to reapply. Every field starts at -1, meaning the attribute
 * referenced no resource. The manager stores only IDs above zero and applies a field only when it
 * is above zero. For example, a TextView whose XML sets only a text colour keeps -1 everywhere
 * else.
 */
package com.netease.framework.inflater;

public class ThemeAttributes {
	/**
	 * -1 is the unset marker, and ThemeAttributeManager.apply skips it because of its checks for
	 * values above zero.
	 */
	private int backgroundRes = -1;
	private int textColorRes = -1;
	private int textSizeRes = -1;
	private int dividerRes = -1;
	private int srcRes = -1;
	private int drawableLeftRes = -1;
	private int drawableRightRes = -1;
	/**
	 * Filled in only for CheckBox views.
	 */
	private int buttonRes = -1;
	/**
	 * Read for TextViews and applied through getColor alone, never as a ColorStateList, unlike
	 * textColorRes.
	 */
	private int textColorHintRes = -1;
	
	
	public int getBackgroundRes() {
		return backgroundRes;
	}
	public void setBackgroundRes(int backgroundRes) {
		this.backgroundRes = backgroundRes;
	}
	public int getTextColorRes() {
		return textColorRes;
	}
	public void setTextColorRes(int textColorRes) {
		this.textColorRes = textColorRes;
	}
	public int getTextSizeRes() {
		return textSizeRes;
	}
	public void setTextSizeRes(int textSizeRes) {
		this.textSizeRes = textSizeRes;
	}
	
	
	public int getDividerRes() {
		return dividerRes;
	}
	public void setDividerRes(int dividerRes) {
		this.dividerRes = dividerRes;
	}
	public int getSrcRes() {
		return srcRes;
	}
	public void setSrcRes(int srcRes) {
		this.srcRes = srcRes;
	}
	public int getDrawableLeftRes() {
		return drawableLeftRes;
	}
	public void setDrawableLeftRes(int drawableLeftRes) {
		this.drawableLeftRes = drawableLeftRes;
	}
	public int getDrawableRightRes() {
		return drawableRightRes;
	}
	public void setDrawableRightRes(int drawableRightRes) {
		this.drawableRightRes = drawableRightRes;
	}
	
	public int getButtonRes() {
		return buttonRes;
	}
	public void setButtonRes(int buttonRes) {
		this.buttonRes = buttonRes;
	}
	
	public int getTextColorHintRes() {
		return textColorHintRes;
	}
	public void setTextColorHintRes(int textColorHintRes) {
		this.textColorHintRes = textColorHintRes;
	}
}
