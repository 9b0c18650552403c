package com.dalmeza.sdk.viewbase;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 带外发光的文字：每个外阴影先画一遍，最后画文字本身
 */
public class ShineTextView extends TextView {

	private static class Shadow {
		float r, dx, dy;
		int color;
	}

	private final ArrayList<Shadow> outerShadows = new ArrayList<Shadow>();

	public ShineTextView(Context context) {
		super(context);
	}

	public ShineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShineTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void addOuterShadow(float r, float dx, float dy, int color) {
		Shadow shadow = new Shadow();
		shadow.r = r;
		shadow.dx = dx;
		shadow.dy = dy;
		shadow.color = color;
		outerShadows.add(shadow);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (Shadow shadow : outerShadows) {
			getPaint().setShadowLayer(shadow.r, shadow.dx, shadow.dy, shadow.color);
			super.onDraw(canvas);
		}
		getPaint().clearShadowLayer();
		super.onDraw(canvas);
	}
}
