/*
 * Stand-in for OnekeyShare's per-platform content hook (not the real SDK): called with the
 * platform and its share parameters just before a share is delivered.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
