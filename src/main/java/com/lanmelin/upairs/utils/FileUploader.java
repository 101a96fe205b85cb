/*
 * Runs one multipart file upload off the calling thread and reports through the shared callback.
 * upload starts a new thread per call; doUpload builds a MultipartRequest from the text params and
 * the file, and the callback receives addFile's progress along the way.
 */
package com.lanmelin.upairs.utils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 单文件上传（如头像）：upload在新线程上运行UploadRunnable，由doUpload发送multipart请求，
 * 通过RequestCallback报告进度、onResponse(1, 应答正文)或onFailure(HTTP状态码 / -1 网络异常)
 */
public class FileUploader {

	public static final int RESPONSE_OK = 1;
	public static final int FAILURE_IO = -1;

	private static FileUploader instance;

	private RequestCallback callback;

	private FileUploader() {
	}

	public static synchronized FileUploader getInstance() {
		if (instance == null) {
			instance = new FileUploader();
		}
		return instance;
	}

	public void setCallback(RequestCallback callback) {
		this.callback = callback;
	}

	public void upload(File file, String fieldName, String url, HashMap<String, String> params) {
		new Thread(new UploadRunnable(this, file, fieldName, url, params)).start();
	}

	/**
	 * 在工作线程上执行，回调也在该线程上
	 */
	void doUpload(File file, String fieldName, String url, Map params) {
		// The callback is read once, so a setCallback during the upload does not change who hears
		// about this one.
		RequestCallback target = callback;
		try {
			MultipartRequest request = new MultipartRequest(url);
			if (params != null) {
				for (Object key : params.keySet()) {
					// Keys go through String.valueOf but values are cast, so params must hold
					// String values.
					request.addField(String.valueOf(key), (String) params.get(key));
				}
			}
			request.addFile(fieldName, file, target);
			int status = request.finish();
			String body = request.getBody();
			if (target == null) {
				return;
			}
			// A 2xx status maps to RESPONSE_OK; any other, such as 500, is passed to onFailure as
			// is.
			if (status >= 200 && status < 300) {
				target.onResponse(RESPONSE_OK, body);
			} else {
				target.onFailure(status);
			}
		} catch (IOException e) {
			e.printStackTrace();
			if (target != null) {
				target.onFailure(FAILURE_IO);
			}
		}
	}
}
