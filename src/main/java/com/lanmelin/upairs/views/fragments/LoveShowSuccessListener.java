package com.lanmelin.upairs.views.fragments;

import com.android.volley.Response.Listener;
import com.lanmelin.upairs.bean.BaseData;

class LoveShowSuccessListener implements Listener<BaseData> {
    final LoveShowFragment fragment;

    LoveShowSuccessListener(LoveShowFragment f) {
        this.fragment = f;
    }

    @Override
    public void onResponse(BaseData data) {
        // Dismissed before the checks, so the dialog also closes for a null or empty result.
        fragment.loadingDialog.dismiss();
        if (data.data != null && data.data.list != null && data.data.list.size() > 0) {
            // Appends without clearing, so shows grows with each successful load.
            fragment.shows.addAll(data.data.list);
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
