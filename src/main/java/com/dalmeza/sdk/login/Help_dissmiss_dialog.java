package com.dalmeza.sdk.login;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmeza.sdk.utils.Basedialogview;

/**
 * 拖动悬浮小助手时的提示：拖到屏幕底部可隐藏
 */
public class Help_dissmiss_dialog extends Basedialogview {

	public Help_dissmiss_dialog(Activity activity) {
		super(activity);
	}

	@Override
	public void createDialog(Activity activity) {
		dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		baselin = new LinearLayout(activity);
		baselin.setGravity(Gravity_CENTER);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.parseColor("#99000000"));
		baselin.setBackground(bg);
		TextView tip = machineFactory.MachineTextView(new TextView(activity), MATCH_PARENT, 150, 0,
				"拖到此处隐藏悬浮窗", 36, mLinearLayout, 0, 0, 0, 0);
		tip.setGravity(Gravity_CENTER);
		tip.setTextColor(Color.WHITE);
		baselin.addView(tip);
		dialog.setContentView(baselin);

		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new GradientDrawable());
		window.setGravity(Gravity.BOTTOM);
		// 只做提示，不拦截触摸，拖动仍交给悬浮窗
		window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
	}
}
