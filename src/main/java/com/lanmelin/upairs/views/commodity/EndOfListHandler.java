/*
 * Same end-of-list effect for the search result grid: any message ends the grid's refresh state
 * and shows a short toast.
 */
package com.lanmelin.upairs.views.commodity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 列表已到底时结束刷新并提示
 */
class EndOfListHandler extends Handler {
    final CommoditySearchResultActivity activity;

    EndOfListHandler(CommoditySearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.gridView.onRefreshComplete();
        Toast.makeText(activity, "亲，到头了！", 500).show();
    }
}
