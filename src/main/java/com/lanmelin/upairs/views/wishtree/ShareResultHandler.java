/*
 * Shows the outcome of a share as a short toast on the handler's thread, keyed by msg.what: 0
 * success, 1 cancelled, 2 failure; other codes show nothing. WishDetailShareListener sends these
 * codes.
 */
package com.lanmelin.upairs.views.wishtree;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ShareResultHandler extends Handler{
    final WishDetailActivity activity;
    
    ShareResultHandler(WishDetailActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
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
