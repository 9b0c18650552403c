package com.dalmeza.sdk.webview;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.webkit.WebView;

/**
 * SDK 网页弹窗用的 WebView：setRadius 设置圆角
 */
public class AdvancedWebView extends WebView {

	private float mRadius = 0f;

	public AdvancedWebView(Context context) {
		super(context);
	}

	public AdvancedWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdvancedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/** 圆角半径（像素），0 为直角 */
	public void setRadius(float radius) {
		mRadius = radius;
		setOutlineProvider(new ViewOutlineProvider() {
			@Override
			public void getOutline(View view, Outline outline) {
				outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
			}
		});
		setClipToOutline(radius > 0);
	}
}
