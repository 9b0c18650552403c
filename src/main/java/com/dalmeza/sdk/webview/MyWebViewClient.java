package com.dalmeza.sdk.webview;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalmeza.utils.Yayalog;

/**
 * SDK 网页共用的 WebViewClient 处理
 */
public class MyWebViewClient extends WebViewClient {

	/** 证书校验失败：记录后取消加载（与系统默认处理相同） */
	public static void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error, String from) {
		Yayalog.loger(from + " onReceivedSslError:" + error);
		handler.cancel();
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		onReceivedSslError(view, handler, error, "");
	}
}
