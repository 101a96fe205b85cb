/*
 * Closes the loading dialog and hands the product from a detail response to the activity for
 * binding. A response with no data or no product leaves the screen as it was.
 */
package com.lanmelin.upairs.views.commodity;

import com.android.volley.Response;
import com.lanmelin.upairs.bean.BaseData;

/**
 * 商品详情
 */
class ProductDetailLoadListener implements Response.Listener<BaseData> {
    final CommodityDetailActivity activity;

    ProductDetailLoadListener(CommodityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseData response) {
        activity.loadingDialog.dismiss();
        if (response.data != null && response.data.product != null) {
            activity.bindCommodity(response.data.product);
        }
    }
}
