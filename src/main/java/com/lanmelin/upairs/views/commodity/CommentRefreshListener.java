package com.lanmelin.upairs.views.commodity;

import com.android.volley.Response;
import com.lanmelin.upairs.bean.BaseData;

/**
 * 刷新评论列表
 */
class CommentRefreshListener implements Response.Listener<BaseData> {
    final CommodityCommentListActivity activity;

    CommentRefreshListener(CommodityCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseData response) {
        // The reply body is ignored; the list is reloaded from page 1, past the cache.
        activity.useCache = false;
        activity.loadComments(1);
    }
}
