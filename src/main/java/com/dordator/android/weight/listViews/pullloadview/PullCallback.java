package com.dordator.android.weight.listViews.pullloadview;

/**
 * UITableView 的下拉刷新 / 上拉加载回调
 */
public interface PullCallback {
    /**
     * 列表滑到底部时调用（已启用加载更多，且 isLoading() 和 hasLoadedAllItems() 都为 false）
     */
    void onLoadMore();

    /**
     * 下拉刷新或 initLoad() 时调用
     */
    void onRefresh();

    /**
     * 为 true 时不触发加载更多
     */
    boolean isLoading();

    /**
     * 为 true 表示没有更多页了，不再触发加载更多
     */
    boolean hasLoadedAllItems();
}
