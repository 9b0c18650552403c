/*
 * Adds nothing to WebViewBaseApi; both constructors pass the activity and optional WebView
 * straight through.
 */
package com.dalmeza.sdk.webview;

import android.app.Activity;
import android.webkit.WebView;

public class SdkWebJsApi extends WebViewBaseApi {

	public SdkWebJsApi(Activity mactivity) {
		super(mactivity);
	}

	public SdkWebJsApi(Activity mactivity, WebView webview) {
		super(mactivity, webview);
	}
}
