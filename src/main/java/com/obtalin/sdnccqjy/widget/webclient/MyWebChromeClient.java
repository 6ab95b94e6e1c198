/*
 * Forwards both of a WebView's file-chooser entry points to one callback object, so the hosting
 * screen runs the picker and hands the result back.
 */
package com.obtalin.sdnccqjy.widget.webclient;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 把 WebView 的文件选择交给 OpenFileChooserCallBack
 */
public class MyWebChromeClient extends WebChromeClient {
	private final OpenFileChooserCallBack callBack;

	public MyWebChromeClient(OpenFileChooserCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
		callBack.onShowFileChooserCallBack(webView, filePathCallback, fileChooserParams);
		// Returning true promises that filePathCallback will be called, with null to cancel, so
		// the callback object must always answer it.
		return true;
	}

	/** Android 5.0 以前的 WebView 调用的隐藏方法 */
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
		callBack.openFileChooserCallBack(uploadMsg, acceptType);
	}

	public interface OpenFileChooserCallBack {
		void onShowFileChooserCallBack(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams);

		void openFileChooserCallBack(ValueCallback<Uri> valueCallback, String acceptType);
	}
}
