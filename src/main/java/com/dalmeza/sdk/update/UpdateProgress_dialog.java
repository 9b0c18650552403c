package com.dalmeza.sdk.update;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmeza.sdk.utils.Basedialogview;
import com.dalmeza.sdk.utils.CircleProgressView;

/**
 * 下载进度弹窗（圆形进度），下载期间不可取消
 */
public class UpdateProgress_dialog extends Basedialogview {

	private CircleProgressView mCircleProgressView;

	public UpdateProgress_dialog(Activity activity) {
		super(activity);
	}

	@Override
	public void createDialog(Activity activity) {
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		baselin = new LinearLayout(activity);
		baselin.setOrientation(LinearLayout.VERTICAL);
		baselin.setGravity(Gravity.CENTER);
		machineFactory.MachineView(baselin, 400, 460, mLinearLayout);

		TextView title = new TextView(activity);
		machineFactory.MachineTextView(title, WRAP_CONTENT, WRAP_CONTENT, 0, "正在下载...", 36, mLinearLayout, 0, 0, 0, 20);
		title.setTextColor(Color.WHITE);
		baselin.addView(title);

		mCircleProgressView = new CircleProgressView(activity);
		machineFactory.MachineView(mCircleProgressView, 360, 360, mLinearLayout);
		baselin.addView(mCircleProgressView);

		dialog.setContentView(baselin);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
	}

	public CircleProgressView getCircleProgressView() {
		return mCircleProgressView;
	}
}
