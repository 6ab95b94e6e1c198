/*
 * Loads one image by URL, meant to run off the UI thread, and stores its decoded data in the
 * shared cache under the image's file name. It then posts the bitmap to the UI thread, where it is
 * set on the ImageView under the given view that is tagged with the URL. Subclasses supply
 * doBefore, which runs first on every run.
 */
package com.obtalin.sdnccqjy.core.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.HashMap;

public abstract class RefreshImageView implements Runnable {
	private Activity activity;
	private View view;
	private String url;
    private HashMap<String, ZLAndroidImageData> cache;
	private int width;
	private int height;

	public RefreshImageView(Activity activity, View view, String url, HashMap<String, ZLAndroidImageData> cache, int myWidth, int myHeight) {
		this.url = url;
		this.view = view;
		this.activity = activity;
		this.cache = cache;
		this.width = myWidth;
		this.height = myHeight;
	}

	public void run() {
		doBefore();

		// The second argument is the text after the last dot, so "a/b.png" gives "png"; a URL with
		// no dot gives the whole URL.
		final NetworkImage image = new NetworkImage(url,url.substring(url.lastIndexOf(".")+1));
		// Work happens only when this file name is not cached yet, so an image that is already
		// cached is not set again here.
		if (image.isSynchronized() && cache.get(image.getFileName()) == null) {
            ZLAndroidImageData imageData = ZLAndroidImageManager.getInstance().getImageData(image);
			// Leaves without caching, so a later run tries this image again.
			if (imageData == null)return;
            cache.put(image.getFileName(), imageData);
			// 以两倍尺寸解码
			final Bitmap bmp = imageData.getBitmap(this.width * 2,this.height * 2);
			if (activity != null) {
				activity.runOnUiThread(new Runnable() {
					public void run() {
						if (view != null) {
							// If no view under the given view carries this URL as its tag, imgView
							// is null and the bitmap is dropped.
							final ImageView imgView = (ImageView) view.findViewWithTag(url);
							if (view instanceof ListView) {
								Log.i("yzj", "ListView");
								if (imgView == null){
									Log.i("yzj", "ListView imgView is null" );
								}
							}
							if (imgView != null  && bmp != null) {
								Log.i("yzj", "setImg");
								imgView.setImageBitmap(bmp);
							} else {
								Log.i("yzj", "imgView is null");
							}
						}
					}
				});
			}
		}
	}

	public abstract void doBefore();
}
