package com.lanmelin.upairs.views.commodity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * 分享结果
 */
class ShareActionListener implements PlatformActionListener {
    /**
     * Sends what codes 0 for complete, 1 for cancel and 2 for error, matching the switch in
     * ShareResultHandler.
     */
    final CommodityDetailActivity activity;

    ShareActionListener(CommodityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Platform arg0, int arg1) {
        activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
        activity.handler.sendEmptyMessage(0);
    }

    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2) {
        activity.handler.sendEmptyMessage(2);
    }
}
