package com.obtalin.sdnccqjy.widget.webclient;

import android.webkit.WebViewClient;

/**
 * 应用的 WebViewClient，页面在 WebView 内打开
 */
public class MyWebViewClient extends WebViewClient {
}
