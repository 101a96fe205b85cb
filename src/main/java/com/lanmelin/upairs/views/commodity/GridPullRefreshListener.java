/*
 * Drives paging for the search result grid: pulling down reloads page 1, and pulling up loads the
 * next page while pageNo is below pageCount.
 */
package com.lanmelin.upairs.views.commodity;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新，上拉加载更多的监听器
 */
class GridPullRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
    final CommoditySearchResultActivity activity;

    GridPullRefreshListener(CommoditySearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        activity.loadPage(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // With no page info yet, nothing is requested and the pull-up is just ended.
        if (activity.page == null) {
            activity.gridView.onRefreshComplete();
        } else {
            // Example: pageNo 4 of pageCount 5 loads page 5; at 5 of 5, message 0 is posted to the
            // activity's handler one second later.
            if (activity.page.pageNo < activity.page.pageCount) {
                activity.loadPage(activity.page.pageNo + 1);
            } else {
                activity.handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    }
}
