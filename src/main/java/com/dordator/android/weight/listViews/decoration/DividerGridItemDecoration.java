/*
 * Grid decoration that reserves room for dividers in getItemOffsets and paints them in onDraw
 * beneath the items. Both use the same last-column and last-row tests, so the painted lines fill
 * exactly the gaps that were reserved. The span count comes from a GridLayoutManager; any other
 * layout manager counts as one column.
 */
package com.dordator.android.weight.listViews.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线：每个条目右侧和下方画线，最右一列不画右侧线
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    //最后一行下方是否也画分割线
    private boolean mShowLastDivider;
    private int mSize;
    private Paint mPaint;

    public DividerGridItemDecoration(Context context, boolean showLastDivider) {
        mShowLastDivider = showLastDivider;
        // Thickness is 1dp rounded down, at least 1px, e.g. 2px at density 2.75.
        mSize = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        mPaint = new Paint();
        mPaint.setColor(0xFFE5E5E5);
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }

    private boolean isLastColumn(int position, int spanCount) {
        // Position p is in the last column when p+1 is a multiple of spanCount, e.g. with 3 spans,
        // positions 2, 5 and 8.
        return (position + 1) % spanCount == 0;
    }

    private boolean isLastRow(int position, int spanCount, int itemCount) {
        // Ceiling division gives the row count: 7 items in 3 spans give 3 rows, so positions 6 and
        // above are in the last row.
        int rows = (itemCount + spanCount - 1) / spanCount;
        return position / spanCount == rows - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();
        int right = isLastColumn(position, spanCount) ? 0 : mSize;
        // The bottom gap is dropped only for the last row, and only when mShowLastDivider is off.
        int bottom = !mShowLastDivider && isLastRow(position, spanCount, itemCount) ? 0 : mSize;
        outRect.set(0, 0, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int itemCount = parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (mShowLastDivider || !isLastRow(position, spanCount, itemCount)) {
                // The bottom line runs mSize past the right edge to fill the corner where it meets
                // the right-hand line.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + mSize, child.getBottom() + mSize, mPaint);
            }
            if (!isLastColumn(position, spanCount)) {
                // The right-hand line covers the child's full height, so together with the bottom
                // line it fills the whole reserved L-shaped gap.
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + mSize, child.getBottom(), mPaint);
            }
        }
    }
}
