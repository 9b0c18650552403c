package com.dalmeza.sdk.login;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.jxutils.HttpUtils;
import com.lidroid.jxutils.exception.HttpException;
import com.lidroid.jxutils.http.RequestParams;
import com.lidroid.jxutils.http.ResponseInfo;
import com.lidroid.jxutils.http.callback.RequestCallBack;
import com.lidroid.jxutils.http.client.HttpRequest;
import com.dalmeza.sdk.callback.KgameSdkApiCallBack;
import com.dalmeza.sdk.main.AgentApp;
import com.dalmeza.sdk.utils.Basedialogview;
import com.dalmeza.utils.DeviceUtil;
import com.dalmeza.utils.ViewConstants;
import com.dalmeza.utils.Yayalog;

import org.json.JSONObject;

/**
 * 实名认证窗口：姓名 + 身份证号提交到服务器，成功 onVerifySuccess，关闭 onVerifyCancel
 */
public class VerifyPlayInfo_ho_dialog extends Basedialogview {

	private KgameSdkApiCallBack mCallBack;
	private EditText et_realname;
	private EditText et_idcard;

	public VerifyPlayInfo_ho_dialog(Activity activity, KgameSdkApiCallBack callBack) {
		super(activity);
		mCallBack = callBack;
	}

	@Override
	public void createDialog(Activity activity) {
		dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		baselin = new LinearLayout(activity);
		baselin.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(20);
		baselin.setBackground(bg);
		baselin.setPadding(40, 20, 40, 40);

		TextView tv_close = machineFactory.MachineTextView(new TextView(activity), MATCH_PARENT, 60, 0, "关闭", 28,
				mLinearLayout, 0, 0, 0, 0);
		tv_close.setTag("tv_verifyclose");
		tv_close.setGravity(android.view.Gravity.RIGHT);
		TextView tv_title = machineFactory.MachineTextView(new TextView(activity), MATCH_PARENT, 80, 0,
				"实名认证", 36, mLinearLayout, 0, 0, 0, 0);
		tv_title.setGravity(Gravity_CENTER);
		TextView tv_tip = machineFactory.MachineTextView(new TextView(activity), MATCH_PARENT, WRAP_CONTENT, 0,
				"根据国家防沉迷规定，请填写真实姓名和身份证号", 24, mLinearLayout, 0, 10, 0, 10);

		et_realname = (EditText) machineFactory.MachineView(new EditText(activity), MATCH_PARENT, 100, mLinearLayout, 2, 10);
		et_realname.setHint("真实姓名");
		et_realname.setTag("et_realname");
		et_idcard = (EditText) machineFactory.MachineView(new EditText(activity), MATCH_PARENT, 100, mLinearLayout, 2, 10);
		et_idcard.setHint("身份证号");
		et_idcard.setTag("et_idcard");

		Button bt_submit = machineFactory.MachineButton(new Button(activity), MATCH_PARENT, 100, 0, "提交", 30,
				mLinearLayout, 0, 30, 0, 0);
		bt_submit.setTag("bt_verifysubmit");

		baselin.addView(tv_close);
		baselin.addView(tv_title);
		baselin.addView(tv_tip);
		baselin.addView(et_realname);
		baselin.addView(et_idcard);
		baselin.addView(bt_submit);
		dialog.setContentView(baselin);

		tv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogDismiss();
				mCallBack.onVerifyCancel();
			}
		});
		bt_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String realname = et_realname.getText().toString().trim();
				String idcard = et_idcard.getText().toString().trim();
				if (TextUtils.isEmpty(realname) || TextUtils.isEmpty(idcard)) {
					Toast.makeText(mActivity, "请填写姓名和身份证号", Toast.LENGTH_SHORT).show();
					return;
				}
				submit(realname, idcard);
			}
		});
	}

	private void submit(String realname, String idcard) {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("app_id", DeviceUtil.getAppid(mActivity));
		params.addBodyParameter("uid", AgentApp.mUser == null ? "" : "" + AgentApp.mUser.uid);
		params.addBodyParameter("token", AgentApp.mUser == null ? "" : AgentApp.mUser.token);
		params.addBodyParameter("realname", realname);
		params.addBodyParameter("idcard", idcard);
		httpUtils.send(HttpRequest.HttpMethod.POST, ViewConstants.verifyurl, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(mActivity, "网络不稳定，实名认证提交失败，请重试", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Yayalog.loger("实名认证提交返回：" + responseInfo.result);
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					if (jsonObject.optInt("err_code") == 0) {
						JSONObject data = jsonObject.optJSONObject("data");
						if (AgentApp.mUser != null && data != null) {
							AgentApp.mUser.setBirthday(data.optString("birthday"));
							AgentApp.mUser.setAge(data.optString("age"));
							AgentApp.mUser.setIsrealname(true);
						}
						ViewConstants.relname_valid = true;
						dialogDismiss();
						mCallBack.onVerifySuccess(responseInfo.result);
					} else {
						Toast.makeText(mActivity, jsonObject.optString("err_msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Toast.makeText(mActivity, "实名认证出错，请联系客服。" + e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
