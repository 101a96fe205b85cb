/*
 * Stand-in for ShareSDK's WeChat error type (not the real SDK): the error a share reports when
 * the installed WeChat client cannot post to Moments. Nothing in the stand-ins raises it.
 */
package cn.sharesdk.wechat.utils;

public class WechatTimelineNotSupportedException extends Exception {

    private static final long serialVersionUID = 1L;

    public WechatTimelineNotSupportedException() {
        super();
    }
}
