/*
 * Merges one page of products into the result grid: page 1 replaces the results, later pages
 * append. Refresh state, loading dialog and empty view are updated on every response.
 */
package com.lanmelin.upairs.views.commodity;

import com.android.volley.Response;
import com.lanmelin.upairs.bean.BaseData;

/**
 * 商品列表请求的回调
 */
class SearchResultLoadListener implements Response.Listener<BaseData> {
    final CommoditySearchResultActivity activity;

    SearchResultLoadListener(CommoditySearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseData response) {
        if (response.data != null && response.data.list != null
                && response.data.list.size() > 0) {
            // Page info is kept only with a non-empty list; the pull-up listener compares its
            // pageNo with pageCount to decide on the next request.
            activity.page = response.data.page;
            if (activity.page.pageNo == 1) {
                activity.results.clear();
            }
            activity.results.addAll(response.data.list);
            activity.adapter.notifyDataSetChanged();
        }
        activity.gridView.onRefreshComplete();
        activity.loadingDialog.dismiss();
        activity.updateEmptyView();
    }
}
