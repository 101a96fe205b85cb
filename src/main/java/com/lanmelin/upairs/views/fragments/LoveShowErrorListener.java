/*
 * A Volley error listener that only dismisses LoveShowFragment's loading dialog when the show
 * request fails, leaving the list unchanged.
 */
package com.lanmelin.upairs.views.fragments;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class LoveShowErrorListener implements ErrorListener {
    final LoveShowFragment fragment;

    LoveShowErrorListener(LoveShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.loadingDialog.dismiss();
    }
}
