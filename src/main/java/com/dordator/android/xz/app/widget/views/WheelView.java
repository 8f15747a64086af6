package com.dordator.android.xz.app.widget.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器：竖直排列的文字项，中间一行为当前项，上下拖动切换。
 */
public class WheelView extends View {
    /**
     * 同时显示的项数
     */
    private static final int VISIBLE_ITEMS = 5;

    private String[] items = new String[0];
    private int currentItem;
    /**
     * 拖动中未满一项的偏移，向下为正
     */
    private float offset;
    private float downY;
    private float lastY;
    private boolean scrolling;
    private int touchSlop;
    private Paint paint;
    private Paint linePaint;

    private List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private List<OnWheelClickedListener> clickingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        linePaint = new Paint();
        linePaint.setColor(0xFFDDDDDD);
    }

    public void setItems(String[] items) {
        this.items = items;
        currentItem = 0;
        offset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (index < 0 || index >= items.length || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    private float itemHeight() {
        return (float) getHeight() / VISIBLE_ITEMS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (paint.getTextSize() * 2.5f * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        float textOffset = (paint.descent() + paint.ascent()) / 2;
        for (int i = currentItem - VISIBLE_ITEMS / 2 - 1; i <= currentItem + VISIBLE_ITEMS / 2 + 1; i++) {
            if (i < 0 || i >= items.length) {
                continue;
            }
            paint.setColor(i == currentItem ? 0xFF333333 : 0xFF999999);
            float y = centerY + (i - currentItem) * itemHeight + offset;
            canvas.drawText(items[i], getWidth() / 2f, y - textOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                lastY = y;
                scrolling = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling && Math.abs(y - downY) > touchSlop) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                if (scrolling) {
                    scrollBy(y - lastY);
                }
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrolling) {
                    // 松手后停在最近的一项
                    offset = 0;
                    invalidate();
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    int index = currentItem + Math.round((y - getHeight() / 2f) / itemHeight());
                    if (index >= 0 && index < items.length) {
                        for (OnWheelClickedListener listener : clickingListeners) {
                            listener.onItemClicked(this, index);
                        }
                    }
                }
                break;
        }
        return true;
    }

    /**
     * 拖动dy像素：每过半项就换到相邻的一项，到头后不再移动
     */
    private void scrollBy(float dy) {
        float itemHeight = itemHeight();
        offset += dy;
        while (offset > itemHeight / 2 && currentItem > 0) {
            offset -= itemHeight;
            setCurrentItem(currentItem - 1);
        }
        while (offset < -itemHeight / 2 && currentItem < items.length - 1) {
            offset += itemHeight;
            setCurrentItem(currentItem + 1);
        }
        if ((currentItem == 0 && offset > 0) || (currentItem >= items.length - 1 && offset < 0)) {
            offset = 0;
        }
        invalidate();
    }
}
