/*
 * Uploads one file, named by path in the start intent, to the intent's URL, sending the value of
 * UserSession.getUserInfo(false) as the accessToken form parameter. On a success reply it stores
 * the returned avatar in the "user_info" preferences and deletes the file. onStartCommand reads
 * both extras, uploadFile hands the file to the FileUploader singleton with this service as its
 * callback, and onResponse handles the reply.
 */
package com.lanmelin.upairs.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lanmelin.upairs.utils.FileUploader;
import com.lanmelin.upairs.utils.RequestCallback;
import com.lanmelin.upairs.utils.UserSession;
import com.lanmelin.upairs.utils.prefs.UserPrefs;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingInfoService extends Service implements RequestCallback {
    private String requestUrl = null;
    private String filePath = null;
    /**
     * Kept as a field so that onResponse can later delete the same file.
     */
    private File cacheFile;
    
    private void uploadFile() {
        // With no file_path extra there is nothing to send, so the service just stops.
        if (filePath == null) {
            stopSelf();
        } else {
            cacheFile = new File(filePath);
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("accessToken", UserSession.getInstance().getUserInfo(false));
            FileUploader uploader = FileUploader.getInstance();
            uploader.setCallback(this);
            uploader.upload(cacheFile, "file", requestUrl, param);
            stopSelf();
        }
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onResponse(int type, String result) {
        // Only an OK reply is read. Its data field holds a JSON object whose faceImage value
        // becomes the stored avatar; if a key is missing, JSONException is thrown and nothing is
        // saved or deleted.
        if (type == FileUploader.RESPONSE_OK) {
            try {
                JSONObject json = new JSONObject(result);
                String status = json.getString("status");
                String data = json.getString("data");
                if (status.equals("success")) {
                    String avatar = new JSONObject(data).getString("faceImage");
                    UserPrefs.getInstance(this, "user_info").setUserAvatar(avatar);
                    if (cacheFile != null && cacheFile.exists()) {
                        cacheFile.delete();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(int type) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        requestUrl = intent.getStringExtra("request_url");
        filePath = intent.getStringExtra("file_path");
        uploadFile();
        
        return super.onStartCommand(intent, flags, startId);
    }
}
