/*
 * Pull callbacks for the community list, reading the fragment's page to choose between reloading,
 * loading the next page and the end-of-list handler.
 */
package com.lanmelin.upairs.views.fragments;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull handling for the wish list. Pulling down reloads page 1. Pulling up loads the next page
 * until pageNo reaches pageCount.
 */
class ListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final CommunityFragment fragment;

    ListRefreshListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Page 1 makes ListSuccessListener clear the old wishes before adding the new ones.
        fragment.loadPage(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // No page has loaded yet, so there is no next page to request.
        if (fragment.page == null) {
            fragment.listView.onRefreshComplete();
        } else {
            // Example: pageNo 2 of pageCount 3 requests page 3; at pageNo 3 the handler path is
            // taken.
            if (fragment.page.pageNo < fragment.page.pageCount) {
                fragment.loadPage(fragment.page.pageNo + 1);
            } else {
                // On the last page no request is made. The handler runs after 1000 ms.
                fragment.handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    }
}
