/*
 * Turns share outcomes into empty handler messages: complete sends 0, cancel 1 and error 2. The
 * reaction then runs on the thread of the handler's looper instead of inside the callback.
 */
package com.lanmelin.upairs.views.commodity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * 分享结果
 */
class ShareActionListener implements PlatformActionListener {
    final CommodityDetailActivity activity;

    ShareActionListener(CommodityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Platform platform, int action) {
        activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        activity.handler.sendEmptyMessage(0);
    }

    @Override
    public void onError(Platform platform, int action, Throwable error) {
        activity.handler.sendEmptyMessage(2);
    }
}
