/*
 * Shared uploader whose single callback receives results from every upload. upload blocks until
 * the response is read, turns the outcome into a code and text, and deliver posts them to the main
 * looper.
 */
package com.lanmelin.upairs.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * multipart上传：文本字段加图片文件。upload在调用线程上同步发送（调用方都在HttpManager的后台线程里调用），
 * 结果在主线程交给ResultCallback：收到2xx应答时为onResult(1, 应答正文)，
 * 其他HTTP状态为onResult(状态码, 应答正文)，网络异常为onResult(-1, 异常信息)
 */
public class UploadManager {

	public static final int RESULT_OK = 1;
	public static final int RESULT_IO_ERROR = -1;

	private static UploadManager instance;

	/**
	 * Bound to the main looper at construction, so posts land on the main thread whatever thread
	 * calls upload.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private ResultCallback callback;

	private UploadManager() {
	}

	public static synchronized UploadManager getInstance() {
		if (instance == null) {
			instance = new UploadManager();
		}
		return instance;
	}

	public void setCallback(ResultCallback callback) {
		this.callback = callback;
	}

	/**
	 * files可为null；同一个键可以出现多次（IdentityHashMap），每个都作为一个文件字段发送
	 */
	public void upload(String url, Map<String, String> fields, Map<String, File> files) {
		int code;
		String body;
		try {
			MultipartRequest request = new MultipartRequest(url);
			if (fields != null) {
				for (Map.Entry<String, String> field : fields.entrySet()) {
					request.addField(field.getKey(), field.getValue());
				}
			}
			if (files != null) {
				for (Map.Entry<String, File> file : files.entrySet()) {
					request.addFile(file.getKey(), file.getValue(), null);
				}
			}
			int status = request.finish();
			body = request.getBody();
			// E.g. 201 becomes RESULT_OK, while 404 is passed on as 404 with the error body.
			code = status >= 200 && status < 300 ? RESULT_OK : status;
		} catch (IOException e) {
			e.printStackTrace();
			code = RESULT_IO_ERROR;
			body = e.getMessage();
		}
		deliver(code, body);
	}

	private void deliver(final int code, final String body) {
		// The callback is read when the result is ready; with none set the result is dropped.
		final ResultCallback target = callback;
		if (target == null) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				target.onResult(code, body);
			}
		});
	}
}
