/*
 * Stand-in for the ShareSDK entry point (not the real SDK). It keeps a "started" flag and hands
 * out Platform objects by name; nothing is sent to any network or share service.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    private static volatile boolean started;

    private ShareSDK() {
    }

    public static void initSDK(Context context) {
        started = true;
    }

    public static void stopSDK(Context context) {
        started = false;
    }

    /** Test hook: whether initSDK was called more recently than stopSDK. */
    public static boolean isStarted() {
        return started;
    }

    /** Returns a new Platform for the given name, or null when no name is given. */
    public static Platform getPlatform(Context context, String name) {
        if (name == null) {
            return null;
        }
        return new Platform(name);
    }
}
