package com.dordator.android.xz.app.widget.views;

/**
 * 滚动选择器滚动监听器
 */
public interface OnWheelChangedListener {
    /**
     * 当当前项目已更改时调用
     *
     * @param wheel     已更改的wheel
     * @param oldValue  旧值
     * @param newValue  新值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
