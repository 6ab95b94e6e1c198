/*
 * Base for images that keep a fixed MIME type and give their raw bytes through byteData.
 */
package com.obtalin.sdnccqjy.core.image;

public abstract class ZLSingleImage implements ZLImage {
	public abstract byte[] byteData();

	private final String myMimeType;

	public ZLSingleImage(String mimeType) {
		myMimeType = mimeType;
	}

	public final String mimeType() {
		return myMimeType;
	}
}
