/*
 * Sets itself up as a full-screen, title-less activity and copies itself and the user callback
 * into static SDK fields. It then opens the version-2 login dialog on top of itself. Key presses
 * are logged and then get the default handling.
 */
package com.dalmeza.sdk.login2;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dalmeza.main.YYWMain;
import com.dalmeza.sdk.callback.KgameSdkPaymentCallback;
import com.dalmeza.sdk.main.DgameSdk;
import com.dalmeza.sdk.webview.AdvancedWebView;
import com.dalmeza.utils.ViewConstants;
import com.dalmeza.utils.Yayalog;

public class LoginActivityv2 extends Activity {

	private LinearLayout rl_mLoading;

	public Activity mActivity;
	
	AdvancedWebView wv_mWeiboview;
	

	private KgameSdkPaymentCallback mPaymentCallback;
	
	public LoginActivityv2() {
		super();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature only works before content is added, so it runs straight after
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

		mActivity = this;
		// These statics are set before the dialog is built, so any code the dialog starts finds
		// this activity.
		DgameSdk.mLoginActivity = mActivity;
		DgameSdk.mUserCallback = YYWMain.mUserCallBack;
		ViewConstants.mMainActivity = mActivity;
		Login_dialogV2 loginDialog = new Login_dialogV2(mActivity);
		loginDialog.dialogShow();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		Yayalog.loger("login key" + keyCode);
		
		return super.onKeyDown(keyCode, event);
		
	}
}
