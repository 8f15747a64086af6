package com.dordator.android.xz.app.widget.views;

/**
 * 滚动选择器滚动监听器
 */
public interface OnWheelScrollListener {
	/**
	 * 滚动开始时调用。
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * 当确定滚动选择器时调用
	 */
	void onScrollingFinished(WheelView wheel);
}
