/*
 * When the search screen's request fails, only the loading dialog is closed; no message is shown
 * and the error is dropped.
 */
package com.lanmelin.upairs.views.commodity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SearchErrorListener implements Response.ErrorListener {
    final CommoditySearchActivity activity;

    SearchErrorListener(CommoditySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loadingDialog.dismiss();
    }
}
