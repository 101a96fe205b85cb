/*
 * Writes one multipart/form-data POST straight into the connection as it is built. The constructor
 * opens the output stream, addField and addFile each append a part introduced by the boundary,
 * finish writes the closing boundary and fetches the status, and getBody then reads and
 * disconnects, so the calls must run in that order with getBody last.
 */
package com.lanmelin.upairs.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 一次multipart/form-data的POST（UploadManager和FileUploader共用）
 */
class MultipartRequest {

	/**
	 * Chosen once when the class loads and shared by every request.
	 */
	private static final String BOUNDARY = "----UpairsFormBoundary" + Long.toHexString(System.currentTimeMillis());
	private static final String LINE_END = "\r\n";

	private final HttpURLConnection connection;
	private final DataOutputStream out;

	MultipartRequest(String url) throws IOException {
		connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(30000);
		connection.setReadTimeout(30000);
		connection.setDoOutput(true);
		connection.setUseCaches(false);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Charset", "UTF-8");
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		// Opening the output stream starts the request, so every setting above has to come first.
		out = new DataOutputStream(connection.getOutputStream());
	}

	/**
	 * 文本字段
	 */
	void addField(String name, String value) throws IOException {
		out.writeBytes("--" + BOUNDARY + LINE_END);
		out.write(("Content-Disposition: form-data; name=\"" + name + "\"" + LINE_END).getBytes("UTF-8"));
		out.writeBytes("Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END);
		// A null value becomes an empty part.
		out.write((value == null ? "" : value).getBytes("UTF-8"));
		out.writeBytes(LINE_END);
	}

	/**
	 * 文件字段；progress不为null时按已写字节报告百分比
	 */
	void addFile(String name, File file, RequestCallback progress) throws IOException {
		out.writeBytes("--" + BOUNDARY + LINE_END);
		out.write(("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + file.getName() + "\"" + LINE_END).getBytes("UTF-8"));
		out.writeBytes("Content-Type: application/octet-stream" + LINE_END + LINE_END);
		InputStream in = new FileInputStream(file);
		try {
			long total = file.length();
			long written = 0;
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				written += len;
				if (progress != null && total > 0) {
					// Whole percent, e.g. 4096 of 10000 bytes written gives 40; an empty file
					// reports nothing.
					progress.onProgress((int) (written * 100 / total));
				}
			}
		} finally {
			in.close();
		}
		// The line end separates the file bytes from the next boundary line.
		out.writeBytes(LINE_END);
	}

	/**
	 * 结束请求体，返回HTTP状态码；应答正文之后由getBody取得
	 */
	int finish() throws IOException {
		out.writeBytes("--" + BOUNDARY + "--" + LINE_END);
		out.flush();
		out.close();
		return connection.getResponseCode();
	}

	String getBody() throws IOException {
		// Statuses from 400 use the error stream, which may be null; then the body is empty.
		InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (in != null) {
			try {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1) {
					body.write(buffer, 0, len);
				}
			} finally {
				in.close();
			}
		}
		connection.disconnect();
		return body.toString("UTF-8");
	}
}
