/*
 * Stand-in for the Umeng update agent (not the real SDK). The static setters store the options
 * and listeners. There is no update server, so update(Context) always finds no update: on the
 * main thread it reports status 1 ("no update") with a null response to the update listener, if
 * one is set. Nothing is downloaded, so the download listener is never called.
 * showUpdateDialog shows nothing.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    /** Status codes as the app's UpdateChecker reads them: 0 update, 1 none, 2 no Wi-Fi, 3 timeout. */
    private static final int STATUS_NO_UPDATE = 1;

    private static volatile boolean updateOnlyWifi;
    private static volatile boolean updateAutoPopup = true;
    private static volatile UmengUpdateListener updateListener;
    private static volatile UmengDownloadListener downloadListener;

    private UmengUpdateAgent() {
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
        updateAutoPopup = autoPopup;
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void setDownloadListener(UmengDownloadListener listener) {
        downloadListener = listener;
    }

    public static void update(Context context) {
        final UmengUpdateListener listener = updateListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onUpdateReturned(STATUS_NO_UPDATE, null);
            }
        });
    }

    /** No update is ever offered, so there is nothing to show. */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }
}
