/*
 * Drives comment paging: pulling down reloads page 1, and pulling up asks for the next page while
 * one remains.
 */
package com.lanmelin.upairs.views.commodity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新，上拉加载更多
 */
class CommentListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final CommodityCommentListActivity activity;

    CommentListRefreshListener(CommodityCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadComments(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Before any page has loaded there is no paging info, so the pull-up gesture is simply
        // ended.
        if (activity.page == null) {
            activity.listView.onRefreshComplete();
        } else {
            // Example: pageNo 2 of pageCount 3 loads page 3; at 3 of 3, an empty message 0 goes to
            // the activity's handler after 1000 ms instead.
            if (activity.page.pageNo < activity.page.pageCount) {
                activity.loadComments(activity.page.pageNo + 1);
            } else {
                activity.handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    }
}
