/*
 * Appends a response's product list to the activity's recommendations and refreshes their adapter.
 * Nothing is cleared, so repeated responses add to the list; empty or missing lists change
 * nothing.
 */
package com.lanmelin.upairs.views.commodity;

import com.android.volley.Response;
import com.lanmelin.upairs.bean.BaseData;

class ProductListLoadListener implements Response.Listener<BaseData> {
    final CommodityDetailActivity activity;

    ProductListLoadListener(CommodityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseData response) {
        if (response.data != null && response.data.list != null
                && response.data.list.size() > 0) {
            activity.recommendList.addAll(response.data.list);
            activity.recommendAdapter.notifyDataSetChanged();
        }
    }
}
