/*
 * Shows a top-anchored login-success banner for the user in AgentApp.mUser, then closes it after
 * three seconds. createDialog builds the window and calls initlog, which copies the user into the
 * static mUser and wires the switch-account button. dialogShow later reports mUser as logged in,
 * so createDialog should run first. The "ischanageacount" preference records how the banner ended:
 * 1 when the timer closed it, 0 when the user switched account.
 */
package com.dalmeza.sdk.login2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmeza.sdk.bean.User;
import com.dalmeza.sdk.main.AgentApp;
import com.dalmeza.sdk.main.DgameSdk;
import com.dalmeza.sdk.utils.Basedialogview;
import com.dalmeza.sdk.utils.ResourceUtil;
import com.dalmeza.utils.DeviceUtil;
import com.dalmeza.utils.Sputils;
import com.dalmeza.utils.ViewConstants;
import com.dalmeza.utils.Yayalog;

public class Login_success_dialogV2 extends Basedialogview {
	private RelativeLayout inflate;
	/**
	 * Static, so it is shared by every instance and keeps the last user copied in initlog until
	 * another copy replaces it.
	 */
	private static User mUser;
	private TextView tv_userid;
	protected static final int CLOSE = 111;
	private ImageView bt_change;
	private TextView tv_message1;
	private String mPassword;

	public Login_success_dialogV2(Activity activity) {
		super(activity);
	}

	public Login_success_dialogV2(Activity activity, String mPassword) {
		super(activity);
		this.mPassword = mPassword;
	}

	@Override
	public void dialogShow() {
		super.dialogShow();

		// Passes whatever mUser holds, which is null if AgentApp.mUser was null when initlog ran.
		DgameSdk.loginSucce(mUser, 1);

		if (ViewConstants.TEMPLOGIN_HO != null) {
			ViewConstants.TEMPLOGIN_HO.dismiss();
		}

		// 3秒后自动关闭
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The worker thread only posts the message; mHandler was created with the
				// no-argument Handler constructor, so handleMessage runs on the looper of the
				// thread that built this object, after 3000 ms.
				mHandler.sendEmptyMessageDelayed(CLOSE, 3000);
			}
		}).start();
	}

	@Override
	public void createDialog(Activity mActivity) {
		dialog = new Dialog(mContext);
		// 去掉dialog的标题，需要在setContentView()之前
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		String orientation = DeviceUtil.getOrientation(mContext);
		// If the orientation is neither "landscape" nor "portrait", nothing is inflated, bt_change
		// and tv_userid stay null and initlog is not called.
		if (orientation != "") {
			if ("landscape".equals(orientation)) {
				inflate = (RelativeLayout) LayoutInflater.from(mActivity)
						.inflate(ResourceUtil.getLayoutId(mActivity, "jfacountloginsuccess"),
								null);
				dialog.setContentView(inflate);
				bt_change = (ImageView) inflate
						.findViewWithTag("im_loginsucechangcount");
				tv_userid = (TextView) inflate
						.findViewWithTag("tv_loginsuccessusername");
				Window dialogWindow = dialog.getWindow();
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				// The two branches differ only here: landscape uses 0.95 opacity and portrait uses
				// 0.9.
				lp.alpha = 0.95f;
				// A dim amount of 0 leaves the activity behind the banner undimmed.
				lp.dimAmount = 0f;
				lp.y = 0;
				dialogWindow.setGravity(Gravity.TOP);
				dialogWindow.setAttributes(lp);
				dialog.setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog
				dialog.getWindow().setBackgroundDrawable(new BitmapDrawable()); // 必须要加这一句，否则无法实现点击背景区域，dialog消失的功能
				// Must follow the findViewWithTag lookups, because initlog uses tv_userid and
				// bt_change.
				initlog();
			} else if ("portrait".equals(orientation)) {
				inflate = (RelativeLayout) LayoutInflater.from(mActivity)
						.inflate(ResourceUtil.getLayoutId(mActivity, "jfacountloginsuccess"),
								null);
				dialog.setContentView(inflate);
				bt_change = (ImageView) inflate
						.findViewWithTag("im_loginsucechangcount");
				tv_userid = (TextView) inflate
						.findViewWithTag("tv_loginsuccessusername");
				Window dialogWindow = dialog.getWindow();
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				// 透明度不用n/255，直接写小数表示量非常的精确
				lp.alpha = 0.9f;
				lp.dimAmount = 0f;
				lp.y = 0;
				dialogWindow.setGravity(Gravity.TOP);
				dialogWindow.setAttributes(lp);
				dialog.setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog
				dialog.getWindow().setBackgroundDrawable(new BitmapDrawable()); // 必须要加这一句，否则无法实现点击背景区域，dialog消失的功能
				initlog();
			}
		}
	}

	private void initlog() {
		mUser = AgentApp.mUser;
		if (mUser != null) {
			Yayalog.loger("userinfo:" + mUser.uid + mUser.userName);
			// When mUser is null, the label keeps whatever text the layout gave it.
			tv_userid.setText(mUser.userName + " ");

		}

		bt_change.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Switching account clears the saved login string to "no", drops the global user,
				// closes the banner, stores flag 0 and then reports the logout.
				ShenMoLoginUserUtils.Loginout(ViewConstants.mMainActivity);
				AgentApp.mUser = null;
				dialogDismiss();
				Sputils.putSPint("ischanageacount", 0, ViewConstants.mMainActivity);
				DgameSdk.loginonLogout();
			}
		});
	}

	private Handler mHandler = new Handler() {
		@Override
		@SuppressLint("Registered")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CLOSE:
				// Both branches dismiss, but flag 1 is stored only when a dialog exists.
				if (dialog == null) {
					dialogDismiss();
				} else {
					Sputils.putSPint("ischanageacount", 1,
							ViewConstants.mMainActivity);
					dialogDismiss();
				}
				break;

			default:
				break;
			}
		};
	};

}
