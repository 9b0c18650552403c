package com.dalmeza.sdk.login;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmeza.sdk.utils.Basedialogview;

/**
 * 把悬浮小助手拖到底部时的确认框：确定隐藏（sucee）或取消（cancel）
 */
public class StopManagerWarning_dialog extends Basedialogview {

	public interface StopManagerWarningLinstener {
		void sucee();

		void cancel();
	}

	private StopManagerWarningLinstener mStopManagerWarningLinstener;

	public StopManagerWarning_dialog(Activity activity) {
		super(activity);
	}

	public void setmStopManagerWarningLinstener(StopManagerWarningLinstener linstener) {
		this.mStopManagerWarningLinstener = linstener;
	}

	@Override
	public void createDialog(Activity activity) {
		dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		baselin = new LinearLayout(activity);
		baselin.setOrientation(LinearLayout.VERTICAL);
		baselin.setGravity(Gravity_CENTER);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(machineSize(20));
		baselin.setBackground(bg);

		TextView message = machineFactory.MachineTextView(new TextView(activity), MATCH_PARENT, 200, 0,
				"隐藏悬浮窗后可以摇一摇手机再次显示，确定隐藏吗？", 36, mLinearLayout, 40, 40, 40, 0);
		message.setGravity(Gravity_CENTER);
		message.setTextColor(Color.BLACK);
		baselin.addView(message);

		LinearLayout buttons = (LinearLayout) machineFactory.MachineView(new LinearLayout(activity), MATCH_PARENT,
				120, 0, mLinearLayout, 40, 20, 40, 30, -1);
		Button cancel = machineFactory.MachineButton(new Button(activity), 0, MATCH_PARENT, 1, "取消", 34,
				mLinearLayout, 0, 0, 20, 0);
		Button submit = machineFactory.MachineButton(new Button(activity), 0, MATCH_PARENT, 1, "确定", 34,
				mLinearLayout, 20, 0, 0, 0);
		submit.setTextColor(Color.parseColor("#1f6ee4"));
		cancel.setTag("stopmanager_cancel");
		submit.setTag("stopmanager_submit");
		buttons.addView(cancel);
		buttons.addView(submit);
		baselin.addView(buttons);

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mStopManagerWarningLinstener != null) {
					mStopManagerWarningLinstener.cancel();
				}
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mStopManagerWarningLinstener != null) {
					mStopManagerWarningLinstener.sucee();
				}
			}
		});

		dialog.setContentView(machineFactory.MachineView(baselin, 800, WRAP_CONTENT, mLinearLayout));
		dialog.getWindow().setBackgroundDrawable(new GradientDrawable());
		dialog.setCanceledOnTouchOutside(false);
	}

	private int machineSize(int size) {
		return com.dalmeza.sdk.xml.DisplayUtils.dealWihtSize(size, mActivity);
	}
}
