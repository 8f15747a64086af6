/*
 * Wraps a RecyclerView in a SwipeRefreshLayout and lays a centred TextView over it that shows only
 * while the adapter holds zero items. Pull-to-refresh and initLoad both call the PullCallback's
 * onRefresh. Scrolling down to the bottom calls onLoadMore once, then blocks further load-more
 * calls until setComplete clears the flag. The caller must call setComplete after each refresh or
 * page load, or the spinner keeps turning and loading more stays blocked. The empty message is
 * rechecked after setDelegate, setDataSource, setTextViewMessage and setComplete.
 */
package com.dordator.android.weight.listViews.pullloadview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dordator.android.weight.listViews.RecyclerView;
import com.dordator.android.weight.listViews.UITableViewDelegate;

import java.util.List;

/**
 * 带下拉刷新和上拉加载更多的列表；列表为空时显示 setTextViewMessage 设置的提示
 */
public class UITableView extends FrameLayout {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private TextView textViewMessage;
    private PullCallback pullCallback;
    private boolean loadMoreEnabled;
    //加载更多进行中，setComplete() 后结束
    private boolean loadingMore;

    public UITableView(Context context) {
        super(context);
        init(context);
    }

    public UITableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UITableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        recyclerView = new RecyclerView(context);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        swipeRefreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        textViewMessage = new TextView(context);
        textViewMessage.setGravity(Gravity.CENTER);
        textViewMessage.setVisibility(View.GONE);
        addView(textViewMessage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (pullCallback != null) {
                    pullCallback.onRefresh();
                } else {
                    // With no callback nothing would ever stop the spinner, so it is turned off at
                    // once.
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        // dy greater than zero means the list moved toward its end, and canScrollVertically(1)
        // being false means nothing is left below. A fling keeps firing onScrolled at the bottom,
        // and the loadingMore guard in loadMore turns that into a single request.
        recyclerView.addOnScrollListener(new android.support.v7.widget.RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(android.support.v7.widget.RecyclerView view, int dx, int dy) {
                //向上滑到了底部
                if (dy > 0 && !view.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    private void loadMore() {
        // Load-more is skipped while it is disabled, without a callback, while an earlier page is
        // still pending, during a pull refresh, or when the callback reports it is loading or has
        // everything. Setting loadingMore before onLoadMore is what makes repeated bottom events
        // start just one request.
        if (!loadMoreEnabled || pullCallback == null || loadingMore || swipeRefreshLayout.isRefreshing()
                || pullCallback.isLoading() || pullCallback.hasLoadedAllItems()) {
            return;
        }
        loadingMore = true;
        pullCallback.onLoadMore();
    }

    public android.support.v7.widget.RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setDelegate(UITableViewDelegate delegate) {
        recyclerView.setDelegate(delegate);
        showMessage();
    }

    public void setDataSource(List<?> list) {
        recyclerView.setDataSource(list);
        showMessage();
    }

    public void setPullCallback(PullCallback pullCallback) {
        this.pullCallback = pullCallback;
    }

    /**
     * 是否启用上拉加载更多
     */
    public void isLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    /**
     * 无数据时显示的提示
     */
    public void setTextViewMessage(String message) {
        textViewMessage.setText(message);
        showMessage();
    }

    /**
     * 显示刷新动画并调用 onRefresh()
     */
    public void initLoad() {
        // Calling setRefreshing(true) in code does not fire the OnRefreshListener, so onRefresh is
        // called here directly. The spinner shows even without a callback and stays until
        // setComplete.
        swipeRefreshLayout.setRefreshing(true);
        if (pullCallback != null) {
            pullCallback.onRefresh();
        }
    }

    /**
     * 结束下拉刷新和加载更多
     */
    public void setComplete() {
        // Clears both states together, so a load-more flag left pending during a refresh is reset
        // as well.
        swipeRefreshLayout.setRefreshing(false);
        loadingMore = false;
        showMessage();
    }

    private void showMessage() {
        // Reads the count from the adapter, so the message follows whatever the adapter holds: 0
        // rows shows the text and 1 row hides it.
        boolean empty = recyclerView.getAdapter().getItemCount() == 0;
        textViewMessage.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
