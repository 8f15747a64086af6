/*
 * Callbacks for moving an item between two positions and dismissing one.
 */
package com.dordator.android.xz.app.utils.helper;

public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
