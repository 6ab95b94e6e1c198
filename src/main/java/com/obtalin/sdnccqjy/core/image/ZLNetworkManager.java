/*
 * Downloads a URL to a local file with an HTTP GET through one lazily created manager. It gives
 * back null on success, or an error text otherwise. The connection comes from Configuration, the
 * body is copied in chunks the size of the buffer, and both streams are closed even when writing
 * fails.
 */
package com.obtalin.sdnccqjy.core.image;

import com.obtalin.sdnccqjy.common.Configuration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class ZLNetworkManager {
	private static ZLNetworkManager ourManager;

	public static ZLNetworkManager Instance() {
		if (ourManager == null) {
			ourManager = new ZLNetworkManager();
		}
		return ourManager;
	}

	//功能:从网络下载文件
	//输入参数:file:目标文件名
	//输出参数:null:成功 非空:错误信息
	public final String downloadToFile(String url, File file) {
		// Uses an 8192-byte buffer by default.
		return downloadToFile(url, file, 8192);
	}
	
	public final String downloadToFile(String url, File file, int bufferSize) {
		try {
			HttpURLConnection http = Configuration.getInstance().getHttpURLConnection(url, "GET", "application/x-www-form-urlencoded", "");
			http.connect();
			// Only a 200 response writes the file; any other status comes back as the error.
			if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream inputStream = http.getInputStream();
				OutputStream outputStream = null;
				try {
					outputStream = new FileOutputStream(file);
					byte[] buffer = new byte[bufferSize];
					// Copying stops once read gives no more bytes; -1 marks the end of the stream.
					for (int nread = inputStream.read(buffer); nread > 0; nread = inputStream.read(buffer)) {
						outputStream.write(buffer, 0, nread);
					}
					return null;
				} finally {
					if (outputStream != null) {
						outputStream.close();
					}
					inputStream.close();
				}
			}
			// A non-200 reply gives its code and message, such as "404 Not Found".
			return http.getResponseCode() + " " + http.getResponseMessage();
		} catch (IOException e) {
			// A connection or I/O failure gives back the exception's message instead of the
			// status.
			return e.getMessage();
		}
	}
}
