package com.dordator.android.xz.app.widget.views;

/**
 * 滚轮点击监听接口
 */
public interface OnWheelClickedListener {
    /**
     * 每次项被点击时调用
     *
     * @param wheel
     * @param itemIndex
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
