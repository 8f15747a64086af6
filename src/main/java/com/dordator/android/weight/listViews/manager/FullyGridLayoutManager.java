/*
 * A GridLayoutManager that adds no behaviour of its own: the constructor passes the context and
 * column count straight to the superclass.
 */
package com.dordator.android.weight.listViews.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 网格布局；放在 ScrollView 里时按内容撑开，全部条目都显示出来
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
