/*
 * Keeps encoded image bytes and decodes them on request, reading only the bounds first so the full
 * decode can be scaled down.
 */
package com.obtalin.sdnccqjy.core.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片的原始字节，按需要的尺寸解码
 */
public final class ZLAndroidImageData implements ZLImageData {
	private final byte[] myData;

	public ZLAndroidImageData(byte[] data) {
		myData = data;
	}

	/** 解码，按2的倍数缩小到不超过 maxWidth x maxHeight */
	public Bitmap getBitmap(int maxWidth, int maxHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(myData, 0, myData.length, options);
		int sample = 1;
		// Doubles the sample until both sides fit. A 40x20 image with a 20x20 limit stops at 2 and
		// decodes as 20x10.
		while (options.outWidth / sample > maxWidth || options.outHeight / sample > maxHeight) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeByteArray(myData, 0, myData.length, options);
	}
}
