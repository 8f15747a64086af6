package com.dordator.android.xz.app.XZcaiji.Adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView 适配器基类，holds the context and the rows it was built with. Subclasses supply
 * getCount, getItem, getItemId and getView.
 */
public abstract class BaseListAdapter extends BaseAdapter {

    protected Context context;

    protected List<?> dataList;

    public BaseListAdapter(Context context, List<?> dataList) {
        this.context = context;
        this.dataList = dataList;
    }
}
