/*
 * Stand-in for ShareSDK's Tencent Weibo platform (not the real SDK): only its name constant,
 * which ShareSDK.getPlatform takes.
 */
package cn.sharesdk.tencent.weibo;

public final class TencentWeibo {

    public static final String NAME = "TencentWeibo";

    private TencentWeibo() {
    }
}
