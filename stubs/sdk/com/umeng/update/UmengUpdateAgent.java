/*
 * Stand-in for the Umeng update agent (not the real SDK). The static setters store the options
 * and listeners. There is no update server: update(Context) compares the installed app's
 * versionName (from the PackageManager) with the newest version given by the system property
 * "umeng.update.version" (unset means the installed version). On the main thread it reports to
 * the update listener, if one is set, status 0 with an UpdateResponse holding the newer version,
 * or status 1 ("no update") with a null response; with auto popup on, a newer version also shows
 * showUpdateDialog. showUpdateDialog shows a plain dialog naming the version. Nothing is
 * downloaded, so the download listener is never called.
 */
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    /** Status codes as the app's UpdateChecker reads them: 0 update, 1 none, 2 no Wi-Fi, 3 timeout. */
    private static final int STATUS_UPDATE = 0;
    private static final int STATUS_NO_UPDATE = 1;

    /**
     * update never reads this flag, so the stub never reports status 2 (no Wi-Fi) and checks the
     * same way on any network; the real Umeng agent, with only-Wi-Fi set, skips the check when not
     * on Wi-Fi and reports that status instead.
     */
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

    public static void update(final Context context) {
        String installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            installed = "0";
        }
        String newest = System.getProperty("umeng.update.version", installed);
        final UpdateResponse response = compare(newest, installed) > 0 ? new UpdateResponse(newest) : null;
        final UmengUpdateListener listener = updateListener;
        final boolean autoPopup = updateAutoPopup;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUpdateReturned(response != null ? STATUS_UPDATE : STATUS_NO_UPDATE, response);
                }
                if (response != null && autoPopup) {
                    showUpdateDialog(context, response);
                }
            }
        });
    }

    public static void showUpdateDialog(Context context, UpdateResponse response) {
        new AlertDialog.Builder(context).setTitle("发现新版本")
                .setMessage("最新版本：" + response.version)
                .setPositiveButton("确定", null).show();
    }

    /** Compares dotted versions number by number ("1.10" is newer than "1.9"). */
    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0, q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
