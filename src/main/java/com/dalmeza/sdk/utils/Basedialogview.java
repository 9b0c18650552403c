package com.dalmeza.sdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalmeza.sdk.xml.MachineFactory;

/**
 * 所有 SDK 弹窗的基类：构造时建好 dialog（createDialog），dialogShow / dialogDismiss 显示与关闭
 */
public abstract class Basedialogview {

	public Dialog dialog;
	protected LinearLayout baselin;
	protected Activity mActivity;
	protected Context mContext;
	protected MachineFactory machineFactory;

	protected String mLinearLayout = "LinearLayout";
	protected String mRelativeLayout = "RelativeLayout";
	protected int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
	protected int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;
	protected int Gravity_CENTER = Gravity.CENTER;

	public Basedialogview(Activity activity) {
		mActivity = activity;
		mContext = activity;
		machineFactory = new MachineFactory(activity);
		createDialog(activity);
	}

	public abstract void createDialog(Activity activity);

	public void dialogShow() {
		if (dialog != null && !mActivity.isFinishing()) {
			dialog.show();
		}
	}

	public void dialogDismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
