package com.dalmeza.sdk.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.dalmeza.sdk.viewbase.JfAdvancedWebView;
import com.dalmeza.utils.Yayalog;

/**
 * JfAdvancedWebView 的 WebViewClient：网页链接在本 WebView 中打开，其他协议交给系统
 */
public class JfMyWebViewClient extends MyWebViewClient {

	private JfAdvancedWebView mWebView;
	private Activity mActivity;

	public JfMyWebViewClient(JfAdvancedWebView webView, Activity activity) {
		this.mWebView = webView;
		this.mActivity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Yayalog.loger("JfMyWebViewClient url:" + url);
		if (url.startsWith("http://") || url.startsWith("https://")) {
			mWebView.loadUrl(url);
			return true;
		}
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mActivity.startActivity(intent);
		} catch (Exception e) {
			Yayalog.loger("JfMyWebViewClient 无法打开:" + url);
		}
		return true;
	}
}
