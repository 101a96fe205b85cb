/*
 * Stand-in for the JPush client API (not the real SDK): no push connection, only a "stopped"
 * flag that stopPush sets and isPushStopped reads.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static volatile boolean stopped;

    private JPushInterface() {
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    /**
     * Nothing here clears the flag, and this stub has no counterpart to JPush's resumePush.
     */
    public static void stopPush(Context context) {
        stopped = true;
    }
}
