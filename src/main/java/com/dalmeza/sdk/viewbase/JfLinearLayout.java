/*
 * A LinearLayout that runs its own explicit width, height and margins through
 * DisplayUtils.dealWihtSize whenever new layout params are set; constructors and everything else
 * behave as in LinearLayout.
 */
package com.dalmeza.sdk.viewbase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class JfLinearLayout extends LinearLayout {

	public JfLinearLayout(Context context) {
		super(context);
	}

	public JfLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public JfLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	 public void setLayoutParams(ViewGroup.LayoutParams params) {
		// Re-setting the params object the view already holds would push values that were
		// converted once through the converter a second time.
		if (params == getLayoutParams()) {// 已缩放过的参数不再缩放
			super.setLayoutParams(params);
			return;
		}
		// MATCH_PARENT and WRAP_CONTENT are negative flag values, not sizes, so only explicit
		// pixel sizes are converted; the caller's params object is changed in place.
		if (params.width != ViewGroup.LayoutParams.MATCH_PARENT && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
			params.width = machSize(params.width);
		}
		if (params.height != ViewGroup.LayoutParams.MATCH_PARENT && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
			params.height = machSize(params.height);
		}
		if (params instanceof MarginLayoutParams) {// 列表行等的参数不带边距
			android.view.ViewGroup.MarginLayoutParams rlp = (MarginLayoutParams) params;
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
}
