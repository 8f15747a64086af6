/*
 * Contract to create a RecyclerView.ViewHolder per view type and bind position data into a
 * BaseViewHolder.
 */
package com.dordator.android.weight.listViews;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface UITableViewDelegate {
    RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType);
    void onBindData(BaseViewHolder holder, int position);

}
