/*
 * A Button that rescales its XML text size and any explicit layout size and margins from the
 * 1080-px design width through DisplayUtils. setLayoutParams returns early when it is passed the
 * object it already holds, so params that are changed and set again are not scaled a second time.
 */
package com.dalmeza.sdk.viewbase;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Button;

public class JfButton extends Button {

	public JfButton(Context context) {
		super(context);
	}

	public JfButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		float textSize = getTextSize();
		// The size read from XML is scaled once; the one-argument constructor leaves it as is.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, machSize(textSize));
	}

	public JfButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		float textSize = getTextSize();
		setTextSize(TypedValue.COMPLEX_UNIT_PX, machSize(textSize));
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {

		if (params == getLayoutParams()) {// 已缩放过的参数不再缩放
			super.setLayoutParams(params);
			return;
		}
		// MATCH_PARENT (-1) and WRAP_CONTENT (-2) are flags, not sizes, so they are left unscaled.
		if (params.width != ViewGroup.LayoutParams.MATCH_PARENT
				&& params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
			params.width = machSize(params.width);
		}

		if (params.height != ViewGroup.LayoutParams.MATCH_PARENT
				&& params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
			params.height = machSize(params.height);
		}

		if (params instanceof ViewGroup.MarginLayoutParams) {// 列表行等的参数不带边距
			ViewGroup.MarginLayoutParams rlp = (ViewGroup.MarginLayoutParams) params;
			// Margins are always scaled, e.g. 30 becomes 20 on a 720-px short edge.
			rlp.leftMargin = machSize(rlp.leftMargin);
			rlp.topMargin = machSize(rlp.topMargin);
			rlp.rightMargin = machSize(rlp.rightMargin);
			rlp.bottomMargin = machSize(rlp.bottomMargin);
		}
		super.setLayoutParams(params);
	}

	private int machSize(int size) {
		size = DisplayUtils.dealWihtSize(size, getContext());
		return size;
	}

	/**
	 * The float is truncated before scaling, e.g. 42.7 is treated as 42.
	 */
	private int machSize(float size) {
		int siz = (int) size;
		siz = DisplayUtils.dealWihtSize(siz, getContext());
		return siz;
	}
}
