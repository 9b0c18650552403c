/*
 * A TextView that converts padding, explicit layout sizes and margins through
 * DisplayUtils.dealWihtSize, and converts its text size once when built by the two-argument
 * constructor used for XML inflation. The one- and three-argument constructors leave the text size
 * as it was set.
 */
package com.dalmeza.sdk.viewbase;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

public class JfTextView extends TextView {

	public JfTextView(Context context) {
		super(context);
	}

	public JfTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// getTextSize is in pixels; it is truncated to int, converted and reapplied with
		// COMPLEX_UNIT_PX so the result is not read as sp, e.g. 42.7 becomes 42 before conversion.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, machSize(this.getTextSize()));
	}

	public JfTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		// Every call converts its arguments, so padding read back from the view and set again is
		// converted twice.
		super.setPadding(machSize(left), machSize(top), machSize(right),
				machSize(bottom));

	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		if (params == getLayoutParams()) {// 已缩放过的参数不再缩放
			super.setLayoutParams(params);
			return;
		}
		if (params.width != ViewGroup.LayoutParams.MATCH_PARENT && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
			params.width = machSize(params.width);
		}
		if (params.height != ViewGroup.LayoutParams.MATCH_PARENT && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
			params.height = machSize(params.height);
		}
		if (params instanceof ViewGroup.MarginLayoutParams) {// 列表行等的参数不带边距
			android.view.ViewGroup.MarginLayoutParams rlp = (ViewGroup.MarginLayoutParams) params;
			rlp.leftMargin = machSize(rlp.leftMargin);
			rlp.topMargin = machSize(rlp.topMargin);
			rlp.rightMargin = machSize(rlp.rightMargin);
			rlp.bottomMargin = machSize(rlp.bottomMargin);
		}
		super.setLayoutParams(params);
	}

	private int machSize(int siz) {
		int dealWihtSize = DisplayUtils.dealWihtSize(siz, getContext());
		return dealWihtSize;
	}
	private int machSize(float siz) {
		// Drops the fraction toward zero before conversion.
		int siz1 = (int) siz;
		int dealWihtSize = DisplayUtils.dealWihtSize(siz1, getContext());
		return dealWihtSize;
	}

}
