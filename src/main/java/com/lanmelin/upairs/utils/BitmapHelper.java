/*
 * Static helpers that move bitmaps between files, URLs, drawables and JPEG output. Both saveBitmap
 * overloads write through writeJpeg; the one without a path creates a fresh file under
 * Upairs/upload, while the one with a path also announces the file to the media scanner.
 */
package com.lanmelin.upairs.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 图片的读取、保存、缩放和转换
 */
public class BitmapHelper {

	/**
	 * 保存到Upairs/upload下的一个新文件，返回其路径；保存失败返回null
	 */
	public static String saveBitmap(Bitmap bitmap) {
		File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/Upairs/upload/");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		try {
			// 每次生成不重名的文件，连续保存多张时不会互相覆盖
			File file = File.createTempFile("upairs_", ".jpg", dir);
			writeJpeg(file, bitmap, 90);
			return file.getPath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 取路径或网址最后一段，去掉扩展名，如 http://host/img/a.png 得到 a
	 */
	public static String getFileName(String path) {
		// Examples: "a.tar.gz" gives "a.tar"; ".hidden" stays whole because dot must be above 0; a
		// path with no slash is used from index 0.
		String name = path.substring(path.lastIndexOf('/') + 1);
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}

	/**
	 * 读取图片：http(s)地址从网络下载，其他按本地文件读取。需在后台线程调用
	 */
	public static Bitmap getBitmap(String path) throws IOException {
		// The "http" prefix also matches https; any other string is opened as a local file path.
		InputStream in = path.startsWith("http") ? new URL(path).openStream() : new FileInputStream(path);
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
	}

	/**
	 * 以JPEG保存到path，并通知媒体库扫描该文件
	 */
	public static void saveBitmap(Context context, String path, Bitmap bitmap, int quality) throws IOException {
		File file = new File(path);
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		writeJpeg(file, bitmap, quality);
		// The broadcast asks the media scanner to index the new file so gallery apps can list it.
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
	}

	private static void writeJpeg(File file, Bitmap bitmap, int quality) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			out.flush();
		} finally {
			out.close();
		}
	}

	/**
	 * 缩放到指定宽高
	 */
	public static BitmapDrawable scaleDrawable(BitmapDrawable drawable, int width, int height, Context context) {
		// Filtering is on; the source bitmap is not changed.
		Bitmap scaled = Bitmap.createScaledBitmap(drawable.getBitmap(), width, height, true);
		return new BitmapDrawable(context.getResources(), scaled);
	}

	/**
	 * 任意Drawable按其固有大小画成Bitmap
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			// Returns the drawable's own bitmap, not a copy, so recycling it affects the drawable
			// too.
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables without an intrinsic size report -1, and createBitmap rejects sizes below 1,
		// so such drawables become a 1x1 bitmap.
		int width = Math.max(drawable.getIntrinsicWidth(), 1);
		int height = Math.max(drawable.getIntrinsicHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}
}
