/*
 * Shows a short toast for share outcome codes 0, 1 and 2 sent as message what; any other code is
 * ignored.
 */
package com.lanmelin.upairs.views.commodity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ShareResultHandler extends Handler {
    final CommodityDetailActivity activity;

    ShareResultHandler(CommodityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 0: 成功，1: 取消，2: 失败
        switch (msg.what) {
            case 0:
                Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(activity, "已取消分享", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(activity, "分享失败，请稍后重试", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
