/*
 * Adds the response's categories to the search screen's list and refreshes the adapter. Nothing is
 * cleared, so each response appends; an empty list only closes the dialog.
 */
package com.lanmelin.upairs.views.commodity;

import com.android.volley.Response;
import com.lanmelin.upairs.bean.BaseData;

class SearchResultListener implements Response.Listener<BaseData> {
    final CommoditySearchActivity activity;

    SearchResultListener(CommoditySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseData response) {
        activity.loadingDialog.dismiss();
        if (response.data != null && response.data.list != null
                && response.data.list.size() > 0) {
            activity.categories.addAll(response.data.list);
            activity.categoryAdapter.notifyDataSetChanged();
        }
    }
}
