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
		android.view.ViewGroup.MarginLayoutParams rlp = (MarginLayoutParams) params;
		if (rlp.width != -1 && rlp.width != -2) {
			rlp.width = machSize(rlp.width);
		}
		if (rlp.height != -1 && rlp.height != -2) {
			rlp.height = machSize(rlp.height);
		}
		rlp.leftMargin = machSize(rlp.leftMargin);
		rlp.topMargin = machSize(rlp.topMargin);
		rlp.rightMargin = machSize(rlp.rightMargin);
		rlp.bottomMargin = machSize(rlp.bottomMargin);
		super.setLayoutParams(rlp);
	}

	private int machSize(int siz) {
		int dealWihtSize = DisplayUtils.dealWihtSize(siz, getContext());
		return dealWihtSize;
	}
}
