/*
 * Shows a centered, title-less dialog holding a rounded WebView, and probes the network with a GET
 * to ViewConstants.baseurl before loading any page. If the probe succeeds, initlogic reads the
 * saved accounts, attaches a JavaScript bridge named "GameApi" and loads mUrl. If it fails, an
 * alert offers a retry, which re-probes, or a cancel, which reports login cancellation. The page
 * calls back through the bridge: loginSuccess turns its JSON into AgentApp.mUser, saves the
 * credentials and shows the success dialog, while getUsers and getPassWordByUser read saved
 * accounts. Dismissing the dialog while neither AgentApp.mUser nor ViewConstants.TEMPLOGIN_HO is
 * set reports cancellation.
 */
package com.dalmeza.sdk.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lidroid.jxutils.HttpUtils;
import com.lidroid.jxutils.exception.HttpException;
import com.lidroid.jxutils.http.ResponseInfo;
import com.lidroid.jxutils.http.callback.RequestCallBack;
import com.lidroid.jxutils.http.client.HttpRequest;
import com.dalmeza.sdk.bean.User;
import com.dalmeza.sdk.db.UserSpDao;
import com.dalmeza.sdk.login.Login_success_dialog;
import com.dalmeza.sdk.main.AgentApp;
import com.dalmeza.sdk.main.DgameSdk;
import com.dalmeza.sdk.utils.Basedialogview;
import com.dalmeza.utils.DeviceUtil;
import com.dalmeza.utils.ViewConstants;
import com.dalmeza.utils.Yayalog;

import java.math.BigInteger;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 登陆dialog主界面
 */
public class WebviewBase_dialog extends Basedialogview{

	/**
	 * Stays null until initlogic runs; it is then refilled from UserSpDao by initDBData and again
	 * by getUsers.
	 */
	private ArrayList<String> mNames; 	// 获取所有用户名
	public String mUrl;
	private String mSelectUser;			// 查找到的第一个用户名
	private String mPassword;			// 用户名对应的密码
	public boolean etpasswordistext = false;
	private AlertDialog jingaodialog;
	private AlertDialog.Builder builder;
	/**
	 * Created in createDialog; initlogic configures this same view, so it depends on createDialog
	 * having run first.
	 */
	private AdvancedWebView wv_mWeiboview;
	
	public WebviewBase_dialog(Activity activity,String murl) {
		super(activity);
		this.mUrl = murl;
	}

	@SuppressLint("NewApi")
	@Override
	public void createDialog(Activity mActivity) {
		// Both dialog sides are base sizes times 2.88: height 296*2.88 = 852.48 → 852 and width
		// 338*2.88 = 973.44 → 973.
		Double override = 2.88;
		dialog = new Dialog(mActivity);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		int height = (int) (296 * override);
		int with = (int) (338 * override);

		Yayalog.loger("override :" + override + " with" + with + " height"
				+ height);

		baselin = new LinearLayout(mActivity);
		baselin.setOrientation(LinearLayout.VERTICAL);
		baselin.setBackgroundColor(Color.TRANSPARENT);
		baselin.setGravity(Gravity.CENTER);

		RelativeLayout rl_content = new RelativeLayout(mActivity);
		machineFactory.MachineView(rl_content, with, height, mLinearLayout,
				2, 10);
		rl_content.setBackgroundColor(Color.TRANSPARENT);
		
		// 初始化webview
		wv_mWeiboview= new AdvancedWebView(mContext);
		
		wv_mWeiboview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		wv_mWeiboview.setHorizontalScrollBarEnabled(false);
		// Alpha 00 makes the WebView background fully transparent, so the page is drawn over the
		// transparent layouts behind it.
		wv_mWeiboview.setBackgroundColor(Color.parseColor("#00ffffff"));
		machineFactory.MachineView(wv_mWeiboview, with, height, mLinearLayout);
		wv_mWeiboview.setRadius(5.0f);
		
		rl_content.addView(wv_mWeiboview);

		baselin.addView(rl_content);
		dialog.setContentView(baselin);

		// 将属性设置给窗体,获取当前Activity的dialog
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);

		// Alpha 1.0 keeps the dialog itself opaque, while dimAmount 0.5 darkens the activity
		// behind it by half.
		lp.alpha = 1.0f;
		lp.dimAmount = 0.5f; // 设置黑暗度
		dialogWindow.setAttributes(lp);

		dialog.setCanceledOnTouchOutside(false);
		// The later call wins, so a touch outside cancels the dialog and runs the dismiss listener
		// set in initlogic.
		dialog.setCanceledOnTouchOutside(true);
		
		// An empty BitmapDrawable replaces the default window background, so no frame shows around
		// the transparent layout.
		dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
		
		// Only the network probe starts here; the page loads later, from the probe's success
		// callback.
		start();
	}
	
	@Override
	public void dialogShow() {
		super.dialogShow();
	}
	
	private void start() {
		// 先检测网络
		getNetStatus(mActivity);
	}

	@SuppressLint("NewApi")
	private void initlogic() {

		// After loginSuccess sets AgentApp.mUser and then dismisses, this check finds a user and
		// reports nothing. Any other dismissal (outside touch, verified with empty data) reports
		// cancellation unless a temporary login is set.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				if (AgentApp.mUser == null && ViewConstants.TEMPLOGIN_HO==null) {
					DgameSdk.loginonCancel();
				}
			}
		});

		// 先初始化用户数据
		mNames = new ArrayList<String>();
		// Fills mSelectUser and mPassword from the first saved account, if there is one.
		initDBData();
		
		WebViewBaseApi mLoginJsApi = new LoginJsApi(
				mActivity, wv_mWeiboview,dialog);
		
		wv_mWeiboview.getSettings().setJavaScriptEnabled(true);// 需要js
		// An HTTPS page may not load HTTP subresources; this setting needs API 21, which the
		// NewApi suppression covers.
		wv_mWeiboview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		// The page reaches the methods of LoginJsApi as window.GameApi; only methods marked
		// @JavascriptInterface are exposed.
		wv_mWeiboview.addJavascriptInterface(mLoginJsApi, "GameApi");

		Yayalog.loger("登陆加载的url:" + mUrl);

		if (DeviceUtil.isDebug(mActivity)) {
			wv_mWeiboview.loadUrl(mUrl);
		} else {
			wv_mWeiboview.loadUrl(mUrl);
		}

	}

	/**
	 * 初始化数据库数据
	 */
	private void initDBData() {
		
		if(mNames!=null&&mNames.size()>0){
			mNames.clear();
		}
		
		mNames = UserSpDao.getInstance(mActivity).getUsersUserName();
		// With saved names ["a","b"], mSelectUser becomes "a", and its password is looked up.
		if (mNames != null && mNames.size() > 0) {
			mSelectUser = mNames.get(0);
			// 获取最新登陆的用户名对应的密码
			mPassword = UserSpDao.getInstance(mActivity).getPassword(
					mSelectUser);
		}
	}
	
	public void getNetStatus(final Activity mactvity) {
		HttpUtils mhttp= new HttpUtils();
		Yayalog.loger("测试网络状态");
		mhttp.send(HttpRequest.HttpMethod.GET, ViewConstants.baseurl, new RequestCallBack<String>() {
			
			@Override
			public void onFailure(HttpException exception, String msg) {
				Yayalog.loger("无网络状态");
				builder = new AlertDialog.Builder(mactvity)
						.setTitle("温馨提示")
						.setMessage("亲，请检查当前网络连接是否正常。")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								// Each failure builds a new alert; retrying re-sends the probe and
								// closes the current alert.
								start();
								jingaodialog.dismiss();
							}
						})
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								jingaodialog.dismiss();
								// Reports cancellation but leaves the WebView dialog itself open.
								DgameSdk.loginonCancel();
							}
						});
				jingaodialog = builder.create();
				jingaodialog.show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Yayalog.loger("有网络状态");
				initlogic();
			}
		});
	}

	/**
	 * 登陆页面的js接口
	 */
	class LoginJsApi extends WebViewBaseApi{
		/**
		 * The dialog that hosts the WebView; it is dismissed once a login succeeds.
		 */
		private Dialog mLoginJsApiDialog;
		
		public LoginJsApi(Activity mactivity, WebView webview,Dialog mdialog) {
			super(mactivity, webview, mdialog);
			this.mActivity=mactivity;
			this.mLoginJsApiDialog=mdialog;
		}
		
		@Override
		@JavascriptInterface
		public void verified(String userinfo) {
			// Only null or empty data closes the dialog; non-empty data is ignored here.
			if (TextUtils.isEmpty(userinfo)) {
				Yayalog.loger("verified 认证取消");
				WebviewBase_dialog.this.dialog.dismiss();
			}
		}
		
		/**
		 * 实名制提交成功
		 * 
		 * @param userinfo
		 */
		@JavascriptInterface
		public void elname_success(String userinfo) {
			// Sets the global real-name flag and ignores the argument.
			ViewConstants.relname_valid=true;
		}

		/**
		 * 登陆成功
		 * 
		 * @param userinfo
		 */
		@JavascriptInterface
		public void loginSuccess(String userinfo) {

			Yayalog.loger(" LoginJsApi loginSuccess");

			JSONObject mJSONObject;
			try {
				// Expects the keys username, token, password, uid and birthday. optString yields
				// "" for a missing key, so a missing uid makes new BigInteger("") throw
				// NumberFormatException. Bad JSON throws JSONException. Either way the catch below
				// reports cancellation and AgentApp.mUser stays unset.
				mJSONObject = new JSONObject(userinfo);
				User user = new User();
				user.setUserName(mJSONObject.optString("username"));
				user.setToken(mJSONObject.optString("token"));
				user.setPassword(mJSONObject.optString("password"));
				user.setUid(new BigInteger(mJSONObject.optString("uid")));
				String birthday = mJSONObject.optString("birthday");
				user.setBirthday(birthday);
				// An empty birthday marks the user as not real-name verified; any value marks them
				// as verified and sets the global flag.
				if (TextUtils.isEmpty(birthday)) {
					user.setIsrealname(false);
					Yayalog.loger("未实名");
				}else {
					user.setIsrealname(true);
					ViewConstants.relname_valid=true;
					Yayalog.loger("已经实名");
				}
				AgentApp.mUser = user;
				// 保存用户名密码到sp
				UserSpDao.getInstance(mActivity).writeUser(AgentApp.mUser.userName,
						AgentApp.mUser.password);
				/*---登陆成功清除缓存中的用户名和密码---*/
				AgentApp.mUser.password = "";
				AgentApp.mUser.secret = "";
				// Bridge calls arrive on a WebView background thread, so the success dialog is
				// built on the UI thread.
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Login_success_dialog login_success_dialog = new Login_success_dialog(
								mActivity);
						login_success_dialog.dialogShow();
					}
				});
				// Runs after AgentApp.mUser is set, so the dismiss listener does not report
				// cancellation.
				mLoginJsApiDialog.dismiss();
			} catch (Exception e) {
				DgameSdk.loginonCancel();
			}
			
		}
		
		/**
		 * 获取用户列表
		 */
		@JavascriptInterface
		public String getUsers() {
			// Returns a JSON array string such as ["alice","bob"], or "[]" when the list is empty.
			mNames = UserSpDao.getInstance(mActivity).getUsersUserName();
			JSONArray jsonArray = new JSONArray();
			if (mNames.size() > 0) {
				for (int i = 0; i < mNames.size(); i++) {
					jsonArray.put(mNames.get(i));
				}
			}
			Yayalog.loger("getUsers :" + jsonArray.toString());
			return jsonArray.toString();
		}
		
		/**
		 * 通过用户名取密码
		 */
		@JavascriptInterface
		public String getPassWordByUser(String user) {
			// Returns the password stored by UserSpDao for the given user name.
			return UserSpDao.getInstance(mActivity).getPassword(user);
		}
		
	}
}
