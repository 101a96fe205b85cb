/*
 * Adjusts share parameters per platform for WishDetailActivity. Only the QZone branch acts: it
 * strips the wish URL and title from the summary, saves that back to activity.summary and shares
 * it as the text.
 */
package com.lanmelin.upairs.views.wishtree;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

class ShareParamsCustomizer implements ShareContentCustomizeCallback {
    final WishDetailActivity activity;
    ShareParamsCustomizer(WishDetailActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onShare(Platform platform, ShareParams paramsToShare) {
        // endsWith is called on the literal, so a branch matches when the platform name is a
        // suffix of that literal.
        if("SinaWeibo".endsWith(platform.getName())) {
        }
        else if("TencentWeibo".endsWith(platform.getName())) {
        }
        else if("QQ".endsWith(platform.getName())) {
        }
        else if("QZone".endsWith(platform.getName())) {
            activity.summary = activity.summary.replace(activity.wishUrl, "");
            activity.summary = activity.summary.replace(activity.title, "");
            paramsToShare.setText(activity.summary);
        }
        else if("Wechat".endsWith(platform.getName())) {
        }
        else if("WechatMoments".endsWith(platform.getName())) { // 微信朋友圈
        }
    }
}
