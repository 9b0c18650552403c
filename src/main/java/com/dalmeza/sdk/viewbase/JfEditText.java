package com.dalmeza.sdk.viewbase;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.EditText;

public class JfEditText extends EditText {

	public JfEditText(Context context) {
		super(context);
	}

	public JfEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public JfEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		float textSize = getTextSize();
		setTextSize(TypedValue.COMPLEX_UNIT_PX, machSize(textSize));
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {

		ViewGroup.MarginLayoutParams rlp = (ViewGroup.MarginLayoutParams) params;
		if (rlp.width != ViewGroup.LayoutParams.MATCH_PARENT
				&& rlp.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
			rlp.width = machSize(rlp.width);
		}

		if (rlp.height != ViewGroup.LayoutParams.MATCH_PARENT
				&& rlp.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
			rlp.height = machSize(rlp.height);
		}

		rlp.leftMargin = machSize(rlp.leftMargin);
		rlp.topMargin = machSize(rlp.topMargin);
		rlp.rightMargin = machSize(rlp.rightMargin);
		rlp.bottomMargin = machSize(rlp.bottomMargin);
		super.setLayoutParams(rlp);
	}

	private int machSize(int size) {
		size = DisplayUtils.dealWihtSize(size, getContext());
		return size;
	}

	private int machSize(float size) {
		int siz = (int) size;
		siz = DisplayUtils.dealWihtSize(siz, getContext());
		return siz;
	}
}
