/*
 * Wraps the support RecyclerView with a vertical LinearLayoutManager and a private adapter. The
 * adapter reads the data source only for its size and leaves holder creation and binding to the
 * UITableViewDelegate.
 */
package com.dordator.android.weight.listViews;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.ViewGroup;

import java.util.List;

/**
 * 列表控件：数据源 + UITableViewDelegate 生成和绑定条目，默认纵向线性排列
 */
public class RecyclerView extends android.support.v7.widget.RecyclerView {

    private List<?> dataSource;
    private UITableViewDelegate delegate;

    public RecyclerView(Context context) {
        super(context);
        init(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Every constructor calls this, so the setters' getAdapter() finds the TableAdapter unless
     * another adapter was set later.
     */
    private void init(Context context) {
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new TableAdapter());
    }

    public android.support.v7.widget.RecyclerView getRecyclerView() {
        return this;
    }

    /**
     * 设置数据源并刷新列表；同一个集合改动后再次调用即可刷新
     */
    public void setDataSource(List<?> list) {
        // The list is kept by reference; refresh by calling this again after changing it.
        this.dataSource = list;
        getAdapter().notifyDataSetChanged();
    }

    public void setDelegate(UITableViewDelegate delegate) {
        this.delegate = delegate;
        getAdapter().notifyDataSetChanged();
    }

    private class TableAdapter extends Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return delegate.getItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The cast requires the delegate's holders to extend BaseViewHolder.
            delegate.onBindData((BaseViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            // Returning 0 until both the delegate and the data are set keeps the adapter from
            // asking a null delegate for holders.
            if (delegate == null || dataSource == null) {
                return 0;
            }
            return dataSource.size();
        }
    }
}
