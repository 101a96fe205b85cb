/*
 * Stand-in for ShareSDK's OnekeyShare share screen (not the real SDK). The setters store the
 * values. show(Context) opens no UI and sends nothing anywhere: on the main thread it builds
 * ShareParams from the stored text, passes them to the ShareContentCustomizeCallback, records the
 * final text (lastSharedText()) and reports onComplete(platform, Platform.ACTION_SHARE, map) to
 * the callback. The target platform is "SinaWeibo" unless a test chose another with
 * setTestPlatform(name).
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

public class OnekeyShare {

    private static final String DEFAULT_PLATFORM = "SinaWeibo";

    private static volatile String testPlatform;
    private static volatile String lastSharedText;

    private boolean ssoDisabled;
    private int notificationIcon;
    private String notificationTitle;
    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String imagePath;
    private String url;
    private String site;
    private String siteUrl;
    private boolean dialogMode;
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    public OnekeyShare() {
    }

    /** Test hook: the platform name that later shares go to; null restores "SinaWeibo". */
    public static void setTestPlatform(String name) {
        testPlatform = name;
    }

    /** Test hook: the text of the most recent delivered share, after customization; or null. */
    public static String lastSharedText() {
        return lastSharedText;
    }

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setNotification(int icon, String title) {
        notificationIcon = icon;
        notificationTitle = title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setDialogMode() {
        dialogMode = true;
    }

    /**
     * Only the stored text reaches ShareParams. The title, links, image, site, notification,
     * dialog mode and SSO setting are kept but never passed on, whereas OnekeyShare uses them in
     * the share and on its screen.
     */
    public void show(Context context) {
        String name = testPlatform != null ? testPlatform : DEFAULT_PLATFORM;
        final Platform platform = ShareSDK.getPlatform(context, name);
        final ShareContentCustomizeCallback customizer = customizeCallback;
        final PlatformActionListener listener = callback;
        final String shareText = text;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Platform.ShareParams params = new Platform.ShareParams();
                params.setText(shareText);
                if (customizer != null) {
                    customizer.onShare(platform, params);
                }
                lastSharedText = params.getText();
                if (listener != null) {
                    listener.onComplete(platform, Platform.ACTION_SHARE,
                            new HashMap<String, Object>());
                }
            }
        });
    }
}
