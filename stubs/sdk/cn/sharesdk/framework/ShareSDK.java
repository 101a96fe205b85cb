/*
 * Stand-in for the ShareSDK entry point (not the real SDK). Starting and stopping do nothing; it
 * hands out Platform objects by name; nothing is sent to any network or share service.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    private ShareSDK() {
    }

    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }

    /** Returns a new Platform for the given name, or null when no name is given. */
    public static Platform getPlatform(Context context, String name) {
        if (name == null) {
            return null;
        }
        return new Platform(name);
    }
}
