/*
 * Runs a manual version check through the Umeng update agent while a loading dialog is shown, then
 * reports the outcome. If an update exists, Umeng's own dialog appears; otherwise a one-button
 * CustomDialog does. getInstance must be called first, since it sets the context and creates the
 * LoadingHelper that checkUpdate uses. The listeners read the shared context, dialog and
 * loadingHelper fields of the single instance.
 */
package com.lanmelin.upairs.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.widget.CustomDialog;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class UpdateChecker {
    
    private static UpdateChecker instance;
    
    Context context;
    CustomDialog dialog;
    LoadingHelper loadingHelper;
    
    /**
     * Each call rebinds the single instance to the given context and replaces its LoadingHelper,
     * so later dialogs open on the latest caller's screen.
     */
    public static UpdateChecker getInstance(Context context) {
        if (null == instance) {
            instance = new UpdateChecker();
        }
        
        instance.context = context;
        instance.loadingHelper = new LoadingHelper(context);
        
        return instance;
    }
    
    private void showDialog(int updateStatus) {
        // Any dialog still open from an earlier result is dismissed first, so at most one is kept.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        
        dialog = new CustomDialog(context, R.style.dialog, R.layout.upairs_dialog_layout);
        dialog.show();
        
        // Umeng statuses: 1 no update shows the latest text, 3 time-out and 2 no Wi-Fi the
        // time-out text; other values keep the layout's default title.
        if (updateStatus == 1) {
            TextView tvDialog = (TextView) dialog.findViewById(R.id.tv_title);
            tvDialog.setText(R.string.dialog_version_latest);
        } else if (updateStatus == 3) {
            TextView tvDialog = (TextView) dialog.findViewById(R.id.tv_title);
            tvDialog.setText(R.string.dialog_version_time_out);
        } else if (updateStatus == 2) {
            TextView tvDialog = (TextView) dialog.findViewById(R.id.tv_title);
            tvDialog.setText(R.string.dialog_version_time_out);
        }
        
        // Only the OK button remains, and it just closes the dialog; tapping outside closes it
        // too.
        dialog.findViewById(R.id.cancel).setVisibility(View.GONE);
        dialog.findViewById(R.id.ok).setOnClickListener(new DismissClickListener());
        dialog.setCanceledOnTouchOutside(true);
    }
    
    public void checkUpdate(Context context, boolean autoCheck) {
        this.context = context;
        // show must come before showMessage, which needs the dialog that show creates.
        loadingHelper.show();
        loadingHelper.showMessage("正在检查新版本，请稍候...");
        
        // Checks run only on Wi-Fi, and auto popup is off, so UpdateResponseListener decides what
        // to show.
        UmengUpdateAgent.setUpdateOnlyWifi(true);
        UmengUpdateAgent.setUpdateAutoPopup(false);
        
        UmengUpdateAgent.setUpdateListener(new UpdateResponseListener());
        UmengUpdateAgent.setDownloadListener(new DownloadStatusListener());
        UmengUpdateAgent.update(this.context);
    }
    
    private class DismissClickListener implements OnClickListener {
        
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
        
    }
    
    private class UpdateResponseListener implements UmengUpdateListener {
        
        @Override
        public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
            // Status 0 means an update exists, so Umeng's own dialog is shown; any status outside
            // 0 to 3 leaves the loading dialog up.
            switch (updateStatus) {
                case 0:
                    UmengUpdateAgent.showUpdateDialog(context, updateInfo);
                    loadingHelper.dismiss();
                    break;
                    
                case 1:
                    loadingHelper.dismiss();
                    showDialog(updateStatus);
                    break;
                    
                case 2:
                    showDialog(updateStatus);
                    loadingHelper.dismiss();
                    break;
                    
                case 3:
                    showDialog(updateStatus);
                    loadingHelper.dismiss();
                    break;
            }
        }
        
    }
    
    private class DownloadStatusListener implements UmengDownloadListener {
        
        @SuppressLint("ShowToast")
        @Override
        public void OnDownloadEnd(int result, String resultMessage) {
            // Any result other than 1 is treated as a failed download and reported with a toast.
            if (result != 1) {
                Toast.makeText(context, R.string.download_fail, 500).show();
            }
        }
        
        @Override
        public void OnDownloadStart() {
        }
        
        @Override
        public void OnDownloadUpdate(int progress) {
        }
        
    }
    
}
