/*
 * Pull-to-refresh list view that adds nothing to UITableView; its three constructors pass the
 * context, attributes and default style straight to the matching superclass constructors.
 */
package com.dordator.android.xz.app.widget.simpleRecyclerView;

import android.content.Context;
import android.util.AttributeSet;

import com.dordator.android.weight.listViews.pullloadview.UITableView;

/**
 * 简单的下拉刷新的RecyclerView
 */

public class SimplePullRecyclerView extends UITableView {
    public SimplePullRecyclerView(Context context) {
        super(context);
    }

    public SimplePullRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimplePullRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
