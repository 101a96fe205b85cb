/*
 * On a failed result request, the grid's refresh is ended, the loading dialog closed and the
 * activity asked to update its empty view, leaving loaded results in place.
 */
package com.lanmelin.upairs.views.commodity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SearchResultErrorListener implements Response.ErrorListener {
    final CommoditySearchResultActivity activity;

    SearchResultErrorListener(CommoditySearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.gridView.onRefreshComplete();
        activity.loadingDialog.dismiss();
        activity.updateEmptyView();
    }
}
