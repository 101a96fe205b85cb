/*
 * Turns image-save result codes into short toasts on the viewer activity, so messages can be sent
 * to it from any thread that holds this handler.
 */
package com.lanmelin.upairs.views;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ImageSaveHandler extends Handler {
    final ImagesViewerActivity activity;

    ImageSaveHandler(ImagesViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 101 reports a saved image, 102 a failed save, 103 a network failure and 104 an image
        // already downloaded; any other code shows nothing.
        switch (msg.what) {
            case 101:
                Toast.makeText(activity, "图片保存成功！", 300).show();
                break;
            case 102:
                Toast.makeText(activity, "图片保存失败，请稍后再试！", 300).show();
                break;
            case 103:
                Toast.makeText(activity, "网络不给力，图片保存失败！", 300).show();
                break;
            case 104:
                Toast.makeText(activity, "该图片已下载！", 300).show();
                break;
            default:
                break;
        }
    }
}
