/*
 * Forwards ShareSDK's share callbacks to WishDetailActivity.responseHandler as empty messages, so
 * the result is handled on that handler's thread: 0 for complete, 1 for cancel, 2 for error, the
 * same codes ShareResultHandler turns into toasts.
 */
package com.lanmelin.upairs.views.wishtree;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class WishDetailShareListener implements PlatformActionListener {
    final WishDetailActivity activity;
    WishDetailShareListener(WishDetailActivity activity){
        this.activity=activity;
    }
    
    @Override
    public void onCancel(Platform platform, int action) {
        activity.responseHandler.sendEmptyMessage(1);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashmap) {
        activity.responseHandler.sendEmptyMessage(0);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        activity.responseHandler.sendEmptyMessage(2);
    }
}
