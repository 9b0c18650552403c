package com.dalmeza.sdk.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dalmeza.sdk.viewbase.JfAdvancedWebView;
import com.dalmeza.sdk.webview.JfMyWebViewClient;
import com.dalmeza.utils.Yayalog;

/**
 * 客服/助手网页：全屏显示 intent 中 mUrl 的网页
 */
public class AssistantActivity extends Activity {

	private JfAdvancedWebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String url = getIntent().getStringExtra("mUrl");
		Yayalog.loger("AssistantActivity mUrl:" + url);
		mWebView = new JfAdvancedWebView(this);
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setDefaultTextEncodingName("utf-8");
		mWebView.setActivity(this);
		mWebView.setWebViewClient(new JfMyWebViewClient(mWebView, this));
		setContentView(mWebView);
		mWebView.loadUrl(url);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mWebView.onActivityResult(requestCode, resultCode, data);
	}

}
