/*
 * Merges one page of comments from a response into the activity's list. Page 1 replaces the list
 * and later pages append; an empty or missing list leaves the comments and the page info
 * unchanged.
 */
package com.lanmelin.upairs.views.commodity;

import com.android.volley.Response;
import com.lanmelin.upairs.bean.BaseData;

/**
 * 加载评论列表
 */
class CommentLoadListener implements Response.Listener<BaseData> {
    final CommodityCommentListActivity activity;

    CommentLoadListener(CommodityCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseData response) {
        activity.loadingDialog.dismiss();
        if (response.data != null && response.data.list != null
                && response.data.list.size() > 0) {
            activity.page = response.data.page;
            if (activity.page.pageNo == 1) {
                activity.comments.clear();
            }
            activity.comments.addAll(response.data.list);
            activity.adapter.notifyDataSetChanged();
        }
        // Refresh is ended and the header updated on every response, so an empty page still
        // releases the pull gesture.
        activity.listView.onRefreshComplete();
        activity.updateHeaderVisibility();
    }
}
