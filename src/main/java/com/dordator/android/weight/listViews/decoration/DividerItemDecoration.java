/*
 * Linear-list decoration that adds one divider per item, below the item in a vertical list or to
 * its right in a horizontal one. getItemOffsets reserves the gap and onDraw fills it; both ask
 * hasDivider, so the last item gets neither gap nor line unless showLastDivider is set.
 */
package com.dordator.android.weight.listViews.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 线性列表分割线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private int mOrientation;
    //最后一个条目后面是否也画分割线
    private boolean mShowLastDivider;
    private int mSize;
    private Paint mPaint;

    /**
     * @param orientation     LinearLayoutManager.VERTICAL(1) 条目下方画线，HORIZONTAL(0) 条目右侧画线
     * @param showLastDivider 最后一个条目是否也画分割线
     */
    public DividerItemDecoration(Context context, int orientation, boolean showLastDivider) {
        mOrientation = orientation;
        mShowLastDivider = showLastDivider;
        // 1dp rounded down, at least 1px.
        mSize = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        mPaint = new Paint();
        mPaint.setColor(0xFFE5E5E5);
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        // With 5 items, only positions 0 to 3 get a divider unless mShowLastDivider is set.
        return mShowLastDivider || position < parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                int top = child.getBottom();
                // The line spans the list's padded width rather than the child's own width,
                // starting at the child's bottom edge where the reserved gap begins.
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mSize, mPaint);
            } else {
                int left = child.getRight();
                // Horizontal lines likewise span the list's padded height, starting at the child's
                // right edge.
                c.drawRect(left, parent.getPaddingTop(), left + mSize, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
