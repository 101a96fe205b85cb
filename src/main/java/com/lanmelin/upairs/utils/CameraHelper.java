/*
 * Launches camera, gallery and crop activities from the held activity. takePhoto records its
 * output file in photoFile; passing that path to handleResult starts a square crop, which reports
 * under REQUEST_CROP just like pickFromGallery, so one onActivityResult branch handles both crop
 * sources.
 */
package com.lanmelin.upairs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 拍照、从相册选图和裁剪。结果回到activity的onActivityResult：
 * 3023 拍照完成（图片在photoFile），3021 裁剪后的图片（Bitmap放在extra "data"中）
 */
public class CameraHelper {

	public static final int REQUEST_CAMERA = 3023;
	public static final int REQUEST_CROP = 3021;

	// 裁剪输出的边长（像素）
	private static final int CROP_SIZE = 300;

	// 拍照和裁剪都由activity启动，结果回到它的onActivityResult
	private Activity activity;

	/**
	 * 最近一次拍照的输出文件
	 */
	public File photoFile;

	public CameraHelper(Context context, Activity activity) {
		this.activity = activity;
	}

	/**
	 * 打开相机拍照，照片写入Upairs/upload下的新文件
	 */
	public void takePhoto() {
		File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/Upairs/upload/");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Replaced on every call, so read it in onActivityResult before calling takePhoto again.
		photoFile = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT set the camera writes the full image to this file rather than into the
		// result intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		activity.startActivityForResult(intent, REQUEST_CAMERA);
	}

	/**
	 * 从相册选一张图并裁剪
	 */
	public void pickFromGallery() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		putCropExtras(intent);
		activity.startActivityForResult(intent, REQUEST_CROP);
	}

	/**
	 * 裁剪拍好的照片
	 */
	public void handleResult(String path) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
		putCropExtras(intent);
		activity.startActivityForResult(intent, REQUEST_CROP);
	}

	private void putCropExtras(Intent intent) {
		intent.putExtra("crop", "true");
		// aspectX and aspectY at 1 fix a square crop box, and outputX and outputY scale the result
		// to CROP_SIZE pixels per side.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", CROP_SIZE);
		intent.putExtra("outputY", CROP_SIZE);
		intent.putExtra("return-data", true);
	}
}
