/*
 * Image backed by a cache file. isSynchronized downloads the url into that file once, and byteData
 * reads it back, giving null if the file can't be read.
 */
package com.obtalin.sdnccqjy.core.image;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * 网络图片：下载到 Paths 的缓存目录后从文件读取
 */
public final class NetworkImage extends ZLSingleImage {
	private final String myUrl;
	private final String myFileName;

	/** format 为 url 最后一个点之后的部分 */
	public NetworkImage(String url, String format) {
		super("image/" + format);
		myUrl = url;
		// The file name is the url's hashCode in hex plus the format, so a hashCode of 255 with
		// format png gives "ff.png".
		myFileName = Paths.networkCacheDirectory() + "/" + Integer.toHexString(url.hashCode()) + "." + format;
	}

	public String getFileName() {
		return myFileName;
	}

	/** 缓存文件不存在时下载，返回文件是否就绪 */
	public boolean isSynchronized() {
		File file = new File(myFileName);
		if (file.exists()) {
			return true;
		}
		file.getParentFile().mkdirs();
		// A non-null result is an error, so any partial file is removed and the method returns
		// false.
		if (ZLNetworkManager.Instance().downloadToFile(myUrl, file) != null) {
			file.delete();
		}
		return file.exists();
	}

	@Override
	public byte[] byteData() {
		try {
			return Files.readAllBytes(new File(myFileName).toPath());
		} catch (IOException e) {
			return null;
		}
	}
}
