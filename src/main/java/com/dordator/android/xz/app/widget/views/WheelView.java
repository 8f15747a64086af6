package com.dordator.android.xz.app.widget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滚动选择器，OnWheelChangedListener、OnWheelClickedListener、OnWheelScrollListener 回调里的那个控件。
 * Nothing in the app shows one or calls it; the listeners only name it as their parameter type.
 */
public class WheelView extends View {

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
