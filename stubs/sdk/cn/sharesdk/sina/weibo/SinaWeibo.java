/*
 * Stand-in for ShareSDK's Sina Weibo platform (not the real SDK): only its name constant, which
 * ShareSDK.getPlatform takes.
 */
package cn.sharesdk.sina.weibo;

public final class SinaWeibo {

    public static final String NAME = "SinaWeibo";

    private SinaWeibo() {
    }
}
