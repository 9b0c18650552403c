package com.dalmeza.sdk.login;

import android.app.Activity;

import com.dalmeza.sdk.login2.Login_success_dialogV2;

/**
 * 旧名称：登录成功的提示条由 login2.Login_success_dialogV2 完成
 */
public class Login_success_dialog extends Login_success_dialogV2 {

	public Login_success_dialog(Activity activity) {
		super(activity);
	}
}
