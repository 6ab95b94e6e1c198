/*
 * Hands out one lazily created manager that turns a single image's raw bytes into
 * ZLAndroidImageData. Other image kinds, the image/palm type and null bytes all give null.
 */
package com.obtalin.sdnccqjy.core.image;

public final class ZLAndroidImageManager extends ZLImageManager {
	private static ZLAndroidImageManager ourInstance;

	/** 获取单例 */
	public static ZLAndroidImageManager getInstance() {
		if (ourInstance == null) {
			ourInstance = new ZLAndroidImageManager();
		}
		return ourInstance;
	}

	/** 不支持 image/palm 类型的图片 */
	public ZLAndroidImageData getImageData(ZLImage image) {
		// Only ZLSingleImage has a MIME type and bytes to read.
		if (image instanceof ZLSingleImage) {
			ZLSingleImage singleImage = (ZLSingleImage)image;
			if ("image/palm".equals(singleImage.mimeType())) {
				return null;
			}
            byte[] data = singleImage.byteData();
            if (data == null) {
                return null;
            }
            return new ZLAndroidImageData(data);
		}

		return null;
	}

}
