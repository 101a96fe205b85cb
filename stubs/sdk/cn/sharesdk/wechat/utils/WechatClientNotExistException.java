/*
 * Stand-in for ShareSDK's WeChat error type (not the real SDK): the error a share reports when
 * the WeChat client is not installed. Nothing in the stand-ins raises it.
 */
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Exception {

    private static final long serialVersionUID = 1L;

    public WechatClientNotExistException() {
        super();
    }
}
