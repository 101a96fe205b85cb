/*
 * Handles a failed comment-list request by closing the loading dialog, ending the list's refresh
 * state so the pull gesture works again, and letting the activity update its header visibility.
 */
package com.lanmelin.upairs.views.commodity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CommentErrorListener implements Response.ErrorListener {
    final CommodityCommentListActivity activity;

    CommentErrorListener(CommodityCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loadingDialog.dismiss();
        activity.listView.onRefreshComplete();
        activity.updateHeaderVisibility();
    }
}
