package com.dalmeza.sdk.viewbase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

public class JfImageView extends ImageView {
	public JfImageView(Context context) {
		super(context);
	}

	public JfImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public JfImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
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
}
