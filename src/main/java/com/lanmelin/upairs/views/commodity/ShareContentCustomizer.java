/*
 * Adjusts share parameters per platform just before sharing. Only the QZone branch changes
 * anything, removing the share link and title from the text.
 */
package com.lanmelin.upairs.views.commodity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

/**
 * 自定义发送内容
 */
class ShareContentCustomizer implements ShareContentCustomizeCallback {
    final CommodityDetailActivity activity;

    ShareContentCustomizer(CommodityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams params) {
        // Each test asks whether the literal ends with the platform name, so a name equal to the
        // literal matches.
        if ("SinaWeibo".endsWith(platform.getName())) {
        } else if ("TencentWeibo".endsWith(platform.getName())) {
        } else if ("QQ".endsWith(platform.getName())) {
        } else if ("QZone".endsWith(platform.getName())) {// QQ空间去掉链接和标题
            // The stripped text is written back to activity.shareText, so later shares from this
            // activity start from the shortened text; replace removes every occurrence.
            activity.shareText = activity.shareText.replace(activity.shareUrl, "");
            activity.shareText = activity.shareText.replace(activity.shareTitle, "");
            params.setText(activity.shareText);
        } else if ("Wechat".endsWith(platform.getName())) {
        } else if ("WechatMoments".endsWith(platform.getName())) {
        }
    }
}
