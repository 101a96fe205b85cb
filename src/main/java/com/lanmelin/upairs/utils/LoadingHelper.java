/*
 * Keeps at most one loading dialog per helper, created on show and released on dismiss.
 */
package com.lanmelin.upairs.utils;

import android.content.Context;

import com.lanmelin.upairs.widget.LoadingDialog;

public class LoadingHelper {
    private LoadingDialog dialog = null;
    private Context context;
    
    public LoadingHelper(Context context) {
        this.context = context;
    }
    
    public void show() {
        if (dialog == null) {
            dialog = LoadingDialog.show(context);
        }
        
        dialog.show();
    }
    
    public void showMessage(String message) {
        // Call only after show; before show or after dismiss, dialog is null and this throws.
        dialog.setMessage(message);
    }
    
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

}
