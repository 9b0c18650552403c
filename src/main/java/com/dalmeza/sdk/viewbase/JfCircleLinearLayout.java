package com.dalmeza.sdk.viewbase;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

/**
 * 圆角 LinearLayout，radius 为已换算好的像素值
 */
public class JfCircleLinearLayout extends LinearLayout {

	private float mRadius;

	public JfCircleLinearLayout(Context context) {
		super(context);
	}

	public JfCircleLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRadius(float radius) {
		mRadius = radius;
		setOutlineProvider(new ViewOutlineProvider() {
			@Override
			public void getOutline(View view, Outline outline) {
				outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
			}
		});
		setClipToOutline(true);
	}
}
