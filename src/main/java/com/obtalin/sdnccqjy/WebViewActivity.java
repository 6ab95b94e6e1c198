/*
 * Shows one web page whose address comes from the starting Intent's "url" extra and loads it into
 * the layout's WebView.
 */
package com.obtalin.sdnccqjy;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.obtalin.sdnccqjy.widget.webclient.MyWebViewClient;

/**
 * 显示 extra "url" 的网页
 */
public class WebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);

		WebView webView = (WebView) findViewById(R.id.webView);
		// With a client set, links followed on the page load inside this WebView.
		webView.setWebViewClient(new MyWebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
