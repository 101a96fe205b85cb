/*
 * On a failed product-detail request, only the loading dialog is closed. The error is neither
 * shown nor stored, and the screen keeps what it already shows.
 */
package com.lanmelin.upairs.views.commodity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ProductDetailErrorListener implements Response.ErrorListener {
    final CommodityDetailActivity activity;

    ProductDetailErrorListener(CommodityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loadingDialog.dismiss();
    }
}
