/*
 * Shared UI helpers: one static progress dialog for the whole app, a shared logger, and a starter
 * for a background update check.
 */
package com.lanmelin.upairs.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.lanmelin.upairs.UpairsApplication;
import com.google.code.microlog4android.LoggerFactory;

public class UIHelper {
    /**
     * Each constant carries a top padding value, 1 or 0.
     */
    public static enum PaddingTop {
        ONE(1),
        ZERO(0);
        
        final int paddingTop;
        
        private PaddingTop(int paddingTop) {
            this.paddingTop = paddingTop;
        }
    }
    
    public static enum Notification {
        ADD_ATTENTION_USER(1);
        
        final int type;
        
        private Notification(int type) {
            this.type = type;
        }
    }

    /**
     * Static, so every caller shares one dialog, and both showProgressDialog and
     * dismissProgressDialog act on it.
     */
    public static ProgressDialog progressDialog;
    public static final com.google.code.microlog4android.Logger LOGGER = LoggerFactory.getLogger();
    
    public static void dismissProgressDialog() {
        if ((progressDialog != null) && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    
    @SuppressLint("ShowToast")
    public static void checkUpdate(Activity activity) {
        // The activity's application must be an UpairsApplication, or this cast throws.
        UpairsApplication application = (UpairsApplication) activity.getApplication();
        UpdateTarget target = new UpdateTarget(activity);
        
        /** Create the update checker thread. */
        new UpdateCheckThread(application, target).start();
    }
    
    public static void showProgressDialog(Context context, String message) {
        // A new dialog is made only when none is showing, so a second call while one is up keeps
        // the first message; the back key can cancel it.
        if ((progressDialog == null) || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(context, null, message);
            progressDialog.setCancelable(true);
        }
    }
}
