package com.dalmeza.sdk.xml;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Arrays;

/**
 * 按屏幕短边 1080 的设计尺寸给控件设置布局参数（宽高、边距、权重、字号）
 */
public class MachineFactory {

	private Activity mActivity;

	public MachineFactory(Activity activity) {
		mActivity = activity;
	}

	private int machSize(int size) {
		return size > 0 ? DisplayUtils.dealWihtSize(size, mActivity) : size;
	}

	/** parentType 为父布局类型："LinearLayout" 或 "RelativeLayout" */
	private ViewGroup.MarginLayoutParams params(int width, int height, float weight, String parentType, int rule) {
		if ("RelativeLayout".equals(parentType)) {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(machSize(width), machSize(height));
			if (rule >= 0 && rule < 100) {
				lp.addRule(rule);
			}
			return lp;
		}
		return new LinearLayout.LayoutParams(machSize(width), machSize(height), weight);
	}

	public View MachineView(View view, int width, int height, String parentType) {
		view.setLayoutParams(params(width, height, 0, parentType, -1));
		return view;
	}

	/** marginType：1 左，2 上，3 右，4 下，其他为四边 */
	public View MachineView(View view, int width, int height, String parentType, int marginType, int margin) {
		ViewGroup.MarginLayoutParams lp = params(width, height, 0, parentType, -1);
		int[] sides = new int[4];
		if (marginType >= 1 && marginType <= 4) {
			sides[marginType - 1] = machSize(margin);
		} else {
			Arrays.fill(sides, machSize(margin));
		}
		lp.setMargins(sides[0], sides[1], sides[2], sides[3]);
		view.setLayoutParams(lp);
		return view;
	}

	public View MachineView(View view, int width, int height, float weight, String parentType, int left, int top,
			int right, int bottom, int rule) {
		ViewGroup.MarginLayoutParams lp = params(width, height, weight, parentType, rule);
		lp.setMargins(machSize(left), machSize(top), machSize(right), machSize(bottom));
		view.setLayoutParams(lp);
		return view;
	}

	public TextView MachineTextView(TextView view, int width, int height, float weight, String text, int textSize,
			String parentType, int left, int top, int right, int bottom) {
		MachineView(view, width, height, weight, parentType, left, top, right, bottom, -1);
		view.setText(text);
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, machSize(textSize));
		return view;
	}

	public Button MachineButton(Button view, int width, int height, float weight, String text, int textSize,
			String parentType, int left, int top, int right, int bottom) {
		return (Button) MachineTextView(view, width, height, weight, text, textSize, parentType, left, top, right,
				bottom);
	}
}
