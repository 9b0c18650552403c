package com.dalmeza.sdk.xml;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

/**
 * 用代码拼布局的基类：构造时只保存 Activity，布局由子类的 initViewxml 生成
 */
public class Basexml {

	protected Activity mActivity;
	protected Context mContext;

	protected String mLinearLayout = "LinearLayout";
	protected String mRelativeLayout = "RelativeLayout";
	protected int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
	protected int Gravity_CENTER = Gravity.CENTER;

	public Basexml(Activity activity) {
		mActivity = activity;
		mContext = activity;
	}

	public int machSize(int size) {
		return DisplayUtils.dealWihtSize(size, mActivity);
	}
}
