/*
 * Registers the holder itself as the click and long-click listener of the item's root view, so
 * subclasses only implement onClick and onLongClick.
 */
package com.dordator.android.weight.listViews;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表条目的ViewHolder，条目的点击和长按交给子类的 onClick / onLongClick
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public BaseViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }
}
