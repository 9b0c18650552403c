package com.dalmeza.sdk.viewbase;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

public class JfTextView extends TextView {

	public JfTextView(Context context) {
		super(context);
	}

	public JfTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTextSize(0, machSize(this.getTextSize()));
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
		super.setPadding(machSize(left), machSize(top), machSize(right),
				machSize(bottom));

	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		android.view.ViewGroup.MarginLayoutParams rlp = (ViewGroup.MarginLayoutParams) params;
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
	private int machSize(float siz) {
		int siz1 = (int) siz;
		int dealWihtSize = DisplayUtils.dealWihtSize(siz1, getContext());
		return dealWihtSize;
	}

}
