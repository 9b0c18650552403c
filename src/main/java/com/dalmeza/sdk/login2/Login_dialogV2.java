/*
 * Shows a fixed-size dialog with a web view that holds the login page, and links that page to
 * native storage through a JavaScript object named "GameApi". Creating the dialog calls start(),
 * which either checks a saved login with the server or tests network access; a failed check leads
 * to initlogic(), which loads the page and wires up the bridge. Both success paths build a User,
 * store it in AgentApp.mUser and save name and password to UserSpDao. They then blank the
 * in-memory password and show a success dialog. Closing the dialog with no user set reports a
 * cancelled login, except in debug builds or when a temporary login marker is set.
 */
package com.dalmeza.sdk.login2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lidroid.jxutils.HttpUtils;
import com.lidroid.jxutils.exception.HttpException;
import com.lidroid.jxutils.http.Jxutilsinit;
import com.lidroid.jxutils.http.RequestParams;
import com.lidroid.jxutils.http.ResponseInfo;
import com.lidroid.jxutils.http.callback.RequestCallBack;
import com.lidroid.jxutils.http.client.HttpRequest;
import com.dalmeza.sdk.bean.User;
import com.dalmeza.sdk.db.UserSpDao;
import com.dalmeza.sdk.login.Login_success_dialog;
import com.dalmeza.sdk.main.AgentApp;
import com.dalmeza.sdk.main.DgameSdk;
import com.dalmeza.sdk.utils.Basedialogview;
import com.dalmeza.sdk.utils.MybitmapUtils;
import com.dalmeza.sdk.webview.AdvancedWebView;
import com.dalmeza.sdk.webview.AndroidBug5497Workaround;
import com.dalmeza.sdk.webview.WebViewBaseApi;
import com.dalmeza.utils.DeviceUtil;
import com.dalmeza.utils.ViewConstants;
import com.dalmeza.utils.Yayalog;

import java.math.BigInteger;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Login_dialogV2 extends Basedialogview {

	private AlertDialog.Builder builder;
	private AlertDialog jingaodialog;
	private AdvancedWebView wv_mWeiboview;
	public boolean etpasswordistext = false;
	/**
	 * Shared by the bridge and the dialog; getUsers and initDBData each replace it with a fresh
	 * list from UserSpDao.
	 */
	private ArrayList<String> mNames;
	private String mSelectUser, mPassword;

	public Login_dialogV2(Activity activity) {
		
		super(activity);
		
	}
	
	/**
	 * Pixel size of the dialog, set in createDialog before any view is sized.
	 */
	int height;
	int with;
	@Override
	@SuppressLint("NewApi")
	public void createDialog(Activity mActivity) {

		dialog = new Dialog(mActivity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Fixed scale on a 338 x 296 base: 338*2.88=973.44 and 296*2.88=852.48 become 973 x 852
		// after the int cast.
		double override =  2.88;

		height = (int) (296 * override);
		with = (int) (338 * override);
		Yayalog.loger("override :" + override + " with" + with + " height"
				+ height);

		baselin = new LinearLayout(mActivity);
		machineFactory.MachineView(baselin, with, height, mLinearLayout);
		baselin.setOrientation(LinearLayout.VERTICAL);
		baselin.setBackgroundColor(Color.TRANSPARENT);
		baselin.setGravity(Gravity.CENTER_VERTICAL);

		RelativeLayout rl_content = new RelativeLayout(mActivity);
		// The content layout and web view are 20 wider than baselin, for example 993 against 973.
		machineFactory.MachineView(rl_content, with + 20, height, mLinearLayout);
		rl_content.setBackgroundColor(Color.TRANSPARENT);
		wv_mWeiboview = new AdvancedWebView(mContext);
		wv_mWeiboview.setHorizontalScrollBarEnabled(false);
		machineFactory.MachineView(wv_mWeiboview, with + 20, height,
				mLinearLayout);
		wv_mWeiboview.setBackgroundColor(Color.TRANSPARENT);
		rl_content.addView(wv_mWeiboview);
		wv_mWeiboview.setRadius(0f);
		baselin.addView(rl_content);

		dialog.setContentView(baselin);

		// centered dialog window with a dimmed background
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.alpha = 1.0f;
		lp.dimAmount = 0.5f;
		dialogWindow.setAttributes(lp);

		// Only debug builds let an outside tap cancel the dialog; in release builds the page or
		// its buttons must close it.
		if (DeviceUtil.isDebug(mActivity)) {
			dialog.setCanceledOnTouchOutside(true);
		} else {
			dialog.setCanceledOnTouchOutside(false);
		}
		// A BitmapDrawable with no bitmap draws nothing, so only the page's own content shows in
		// the window.
		dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());

		
		// Must run after the web view exists, because initlogic, reached from start's callbacks,
		// loads the page into it.
		start();
		
	}
	
	@Override
	public void dialogShow() {
		super.dialogShow();
	}

	
	private void start(){

		// For saved sessions the literal "no" means there is no stored login to use. A stored JSON
		// that fails to parse drops back to the network check and normal page load.
		if (ShenMoLoginUserUtils.isShenmo(mActivity)){
			String mUrl = ShenMoLoginUserUtils.getLoginInfo(mActivity);
			if(mUrl.equals("no")){
				getNetStatus(mActivity);
			}else{
					try {
						getTokenlogin(mActivity, mUrl);
					} catch (JSONException e) {
						e.printStackTrace();
						getNetStatus(mActivity);
					}
			}
		}else{
			getNetStatus(mActivity);
		}
		
	}
	

	
	/**
	 * The page calls these methods as GameApi.name(...). Android runs JavaScript interface methods
	 * off the UI thread, so all UI work here is posted with runOnUiThread.
	 */
	class LoginJsApi extends WebViewBaseApi {
		private Dialog mLoginJsApiDialog;

		public LoginJsApi(Activity mactivity, WebView webview, Dialog mdialog) {
			super(mactivity, webview, mdialog);
			mActivity = mactivity;
			this.mLoginJsApiDialog = mdialog;

		}

		@JavascriptInterface
		public void loginSuccess(String userinfo) {
			
			
			// The raw JSON is saved before parsing, so the next start() can try a token login with
			// it even if parsing below fails.
			ShenMoLoginUserUtils.saveLoginInfo(mActivity, userinfo);
			Yayalog.loger(" LoginJsApi loginSuccess");

			try {
				JSONObject mJSONObject = new JSONObject(userinfo);

				User user = new User();
				user.setUserName(mJSONObject.optString("username"));
				user.setToken(mJSONObject.optString("token"));
				user.setPassword(mJSONObject.optString("password"));
				// If uid is missing, optString gives "" and BigInteger throws; a non-numeric uid
				// throws too. Either way the catch reports a cancelled login.
				user.setUid(new BigInteger(mJSONObject.optString("uid")));
				String birthday = mJSONObject.optString("birthday");
				// rg defaults to "0" and its parsed value replaces ViewConstants.logintype; for
				// example {"rg":"1"} gives logintype 1 and shows the toast. A non-numeric rg
				// throws into the catch.
				String rg = mJSONObject.optString("rg", "0");
				Yayalog.loger("\u7576\u524d\u767b\u9304\u7684\u985e\u578b \uff1a" + ViewConstants.logintype);
				ViewConstants.logintype = Integer.parseInt(rg);
				Yayalog.loger("\u8d4b\u503c\u540e\u5f97\u7c7b\u578b \uff1a" + ViewConstants.logintype);
				if (ViewConstants.logintype == 1) {
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(mActivity, "\u6ce8\u518c\u6210\u529f\uff0c\u8fdb\u5165\u6e38\u620f...", Toast.LENGTH_SHORT).show();
						};
					});
				}

				user.setBirthday(birthday);
				// An empty or missing birthday marks the user as not real-name verified. Any
				// non-empty value marks them verified and also sets the global relname_valid flag,
				// which nothing here clears.
				if (TextUtils.isEmpty(birthday)) {
					user.setIsrealname(false);
					Yayalog.loger("\u672a\u5b9e\u540d");
				} else {
					user.setIsrealname(true);
					ViewConstants.relname_valid = true;
					Yayalog.loger("\u5df2\u7ecf\u5b9e\u540d");
				}
				AgentApp.mUser = user;

					// The password is written before the in-memory password and secret are
					// blanked; swapping the order would store an empty password.
					UserSpDao.getInstance(mActivity).writeUser(AgentApp.mUser.userName,
							AgentApp.mUser.password);

				AgentApp.mUser.password = "";
				AgentApp.mUser.secret = "";

				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (DeviceUtil.isV2(mActivity)) {
							Login_success_dialogV2 login_success_dialog = new Login_success_dialogV2(mActivity);
							login_success_dialog.dialogShow();
						} else {
							Login_success_dialog login_success_dialog = new Login_success_dialog(mActivity);
							login_success_dialog.dialogShow();
						}
					};
				});
				// AgentApp.mUser is already set by this point, so the dismiss listener from
				// initlogic does not report a cancel.
				mLoginJsApiDialog.dismiss();
			} catch (Exception e) {
				DgameSdk.loginonCancel();
			}

		}

		@JavascriptInterface
		public void saveNewQuickStartUser(String username, String password) {
			MybitmapUtils.savePasswordtoBitmap(password, username, mActivity);
		}

		@JavascriptInterface
		public String getUsers() {

			// Returns the stored names as a JSON array string, for example ["a","b"], or "[]" when
			// none are stored.
			mNames = UserSpDao.getInstance(mActivity).getUsersUserName();
			JSONArray jsonArray = new JSONArray();
			if (mNames.size() > 0) {
				for (int i = 0; i < mNames.size(); i++) {
					jsonArray.put(mNames.get(i));
				}
			}
			Yayalog.loger("getUsers : LoginJsApi" + jsonArray.toString());
			return jsonArray.toString();
		}

		@JavascriptInterface
		public void webviewUp(final String k) {
			mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {

				}

			});

			String conbackstring = "domScrollIntoViewIfNeeded()";

			Yayalog.loger("\u9009\u62e9\u56fe\u7247\u65f6\u5019\u53d6\u6d88\uff1a" + conbackstring);

		}

		@JavascriptInterface
		@SuppressLint("NewApi")
		public void webviewDown() {
			Yayalog.loger("webviewDown handler_resize\uff1a");

			// Asks the page to run handler_resize(). It is posted to the UI thread because
			// evaluateJavascript must be called there, and the returned value is ignored. The
			// keyboard-down listener in initlogic also calls this directly.
			String conbackstring = "handler_resize()";

			mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mWebView.evaluateJavascript("javascript:" + conbackstring,
							new ValueCallback<String>() {
								@Override
								public void onReceiveValue(String value) {
								}
							});
				}

			});

		}

		@JavascriptInterface
		public String getPassWordByUser(String user) {
			// Lets the page fill in the saved password for a name it got from getUsers.
			return UserSpDao.getInstance(mActivity).getPassword(user);
		}

		@JavascriptInterface
		public void deleUser(String username) {

			UserSpDao.getInstance(mActivity).removeUser(username);
		}

	}

	/**
	 * Reloads the stored names and preselects the first one with its password. With no stored
	 * users, mSelectUser and mPassword keep their earlier values.
	 */
	private void initDBData() {
		if (mNames != null && mNames.size() > 0) {
			mNames.clear();
		}
		mNames = UserSpDao.getInstance(mActivity).getUsersUserName();
		if (mNames != null && mNames.size() > 0) {
			mSelectUser = mNames.get(0);
			mPassword = UserSpDao.getInstance(mActivity).getPassword(
					mSelectUser);
		}
	}

	@SuppressLint("NewApi")
	private void initlogic() {

		// On dismiss it first releases the keyboard workaround when that is configured. Then, if
		// no user is logged in, it calls loginonCancel unless TEMPLOGIN_HO is non-null or the
		// build is debug.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {

				Log.d("AndroidBug5497WorkaroundRelease",
						" setOnDismissListener");
				if (DeviceUtil.getGameInfoNeed(mActivity,"isUseAndroidBug5497Workaround").equals("yes")) {
					Log.d("yayalog","isUseAndroidBug5497Workaround = yes");
					
					AndroidBug5497Workaround.AndroidBug5497WorkaroundRelease(mActivity);
				} else {
					Log.d("yayalog","isUseAndroidBug5497Workaround = no");
				}
				if (AgentApp.mUser == null) {
					System.out.print("setOnDismissListener");
					if (ViewConstants.TEMPLOGIN_HO != null
							|| DeviceUtil.isDebug(mActivity)) {

					} else {
						System.out.print("seOnDisissListener onCancel");
						DgameSdk.loginonCancel();
					}
				}
			}
		});

		mNames = new ArrayList<String>();
		initDBData();

		final LoginJsApi mLoginJsApi = new LoginJsApi(mActivity, wv_mWeiboview,
				dialog);
		// JavaScript is needed for both the page and the GameApi bridge. Mixed content is blocked,
		// so an HTTPS page cannot pull in HTTP resources.
		wv_mWeiboview.getSettings().setJavaScriptEnabled(true);
		wv_mWeiboview.getSettings().setMixedContentMode(
				WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		wv_mWeiboview.addJavascriptInterface(mLoginJsApi, "GameApi");
		String url = "";
		// When the game config "isshenmo" is "yes" the base is shenmologin_v2, otherwise login_v2.
		// Both add appid, imei and oaid, for example base?appid=A&imei=I&oaid=O, with no URL
		// encoding.
		if(DeviceUtil.getGameInfoNeed(mActivity, "isshenmo").equals("yes")){
			 url = ViewConstants.shenmologin_v2 + "?appid="
						+ DeviceUtil.getAppid(mActivity)
						+ "&imei="
						+  Jxutilsinit.imei + "&oaid="  +
						Jxutilsinit.oaid;
			 
			 Yayalog.loger("url V2 :" + url);
		}else{
		 url = ViewConstants.login_v2
				+ "?appid="
				+ DeviceUtil.getAppid(mActivity)
				+ "&imei="
				+  Jxutilsinit.imei + "&oaid="  +
		Jxutilsinit.oaid;
		}

		Yayalog.loger("\u767b\u9646\u52a0\u8f7d\u7684url:" + url);
		wv_mWeiboview.loadUrl(url);

		// Only KEYCODE_UNKNOWN events are consumed; every other key, back included, keeps its
		// default handling.
		wv_mWeiboview.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				Yayalog.loger("\u70b9\u51fb\u4e86\uff1a0");
				if (keyCode == KeyEvent.KEYCODE_UNKNOWN) {
					Yayalog.loger("");
					return true;
				}
				return false;
			}
		});

		// With the workaround on, a keyboard-down event makes the page run its resize handler
		// through webviewDown; keyboard-up is only logged.
		if (DeviceUtil.getGameInfoNeed(mActivity,"isUseAndroidBug5497Workaround").equals("yes")) {
			Log.d("yayalog","isUseAndroidBug5497Workaround2 = yes");
			AndroidBug5497Workaround.assistActivity(mActivity,new AndroidBug5497Workaround.OnKeyboardListener() {
                        @Override
                        public void onKeyboardup(int keyboardSize) {
                                Yayalog.loger("keyboard probably onKeyboardup");
                        }
              
                        @Override
                        public void onKeyboarddown() {
                     mLoginJsApi.webviewDown();
                        
                        Yayalog.loger("keyboard probably onKeyboarddown");
              
                }
        });
		} else {
			Log.d("yayalog","isUseAndroidBug5497Workaround2 = no");
		}
    

		if (DeviceUtil.isDebug(mActivity)) {
			wv_mWeiboview.loadUrl(url);
		} else {
			wv_mWeiboview.loadUrl(url);
		}

	}


	// checks connectivity before the login page is loaded
	public void getNetStatus(final Activity mactvity) {

		HttpUtils mhttp = new HttpUtils();
		Yayalog.loger("\u6d4b\u8bd5\u7f51\u7edc\u72b6\u6001");

		// Any successful reply to this GET counts as online and loads the page through initlogic.
		// On failure an alert offers retry or cancel, and cancel reports a cancelled login.
		mhttp.send(HttpRequest.HttpMethod.GET, ViewConstants.baseurl,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String msg) {
						Yayalog.loger("\u65e0\u7f51\u7edc\u72b6\u6001");

						builder = new AlertDialog.Builder(mactvity).setTitle("\u6e29\u99a8\u63d0\u793a")
								.setMessage("\u4eb2\uff0c\u8bf7\u68c0\u67e5\u5f53\u524d\u7f51\u7edc\u8fde\u63a5\u662f\u5426\u6b63\u5e38\u3002")
								.setPositiveButton("\u786e\u5b9a",

										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialogInterface,
													int i) {
												// Retry runs the whole of start() again, including
												// the saved-session check. jingaodialog always
												// refers to the newest alert, so the buttons dismiss
												// the right one.
												start();
												jingaodialog.dismiss();
											}
										})
								.setNegativeButton(
										"\u53d6\u6d88",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {

												jingaodialog.dismiss();
												DgameSdk.loginonCancel();
											}
										});

						jingaodialog = builder.create();
						jingaodialog.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						Yayalog.loger("\u6709\u7f51\u7edc\u72b6\u6001");
						initlogic();
					}
				});

	}

	
	/**
	 * A JSONException while reading the saved uid and token reaches start(), which falls back to
	 * the network check. The request posts app_id, uid and token.
	 */
	public void getTokenlogin(final Activity mactvity,String userinfo) throws JSONException {
		HttpUtils mhttp = new HttpUtils();
		
		JSONObject mJSONObject = new JSONObject(userinfo);
		String uid = mJSONObject.optString("uid");
		String token = mJSONObject.optString("token");

		RequestParams rps = new RequestParams();
		rps.addBodyParameter("app_id", DeviceUtil.getAppid(mActivity));
		rps.addBodyParameter("uid", uid);
		rps.addBodyParameter("token", token);
		
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, ViewConstants.loginuserinfourl, rps,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException exception, String msg) {
						Toast.makeText(mActivity, "\u767b\u5f55\u4fe1\u606f\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55", Toast.LENGTH_SHORT).show();
						initlogic();
					}

					@Override
					public void onSuccess(ResponseInfo<String> result) {
						// login json
						try {
							JSONObject jsonObject = new JSONObject(result.result);
							int err_code = jsonObject.getInt("err_code");
									
							// err_code 0 logs in from the saved JSON. Any other code clears the
							// saved login, shows a toast and loads the page. A failed request or
							// an unreadable reply only loads the page, and the saved login stays.
							if (err_code == 0) {
								loginsSuccessByinfo(userinfo);

							} else {
								ShenMoLoginUserUtils.Loginout(mactvity);
								Toast.makeText(mActivity, "\u767b\u5f55\u4fe1\u606f\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55",
										Toast.LENGTH_SHORT).show();
								initlogic();
							}

						} catch (Exception e) {
							initlogic();
						}
						Yayalog.loger("\u795e\u9b54\u9a8c\u8bc1token\uff1a" + result.result);
					}
				});

	}
	
	/**
	 * Follows the same steps as the bridge's loginSuccess but never shows the registration toast,
	 * and ends with dialogDismiss.
	 */
	public void loginsSuccessByinfo(String userinfo){
		
		try {
			JSONObject mJSONObject = new JSONObject(userinfo);

			User user = new User();
			user.setUserName(mJSONObject.optString("username"));
			user.setToken(mJSONObject.optString("token"));
			user.setPassword(mJSONObject.optString("password"));
			user.setUid(new BigInteger(mJSONObject.optString("uid")));
			String birthday = mJSONObject.optString("birthday");
			String rg = "0";
			Yayalog.loger("\u7576\u524d\u767b\u9304\u7684\u985e\u578b \uff1a"
					+ ViewConstants.logintype);
			Yayalog.loger("\u7576\u524d\u767b\u9304loginsSuccessByinfo \uff1a"
					+ mJSONObject.optString("uid"));

			// rg is fixed at "0", so this path always resets logintype to 0.
			ViewConstants.logintype = Integer.parseInt(rg);

			user.setBirthday(birthday);
			if (TextUtils.isEmpty(birthday)) {
				user.setIsrealname(false);
				Yayalog.loger("\u672a\u5b9e\u540d");
			} else {
				user.setIsrealname(true);
				ViewConstants.relname_valid = true;
				Yayalog.loger("\u5df2\u7ecf\u5b9e\u540d");
			}
			AgentApp.mUser = user;

			// As in loginSuccess, the password is saved before it is blanked in memory.
			UserSpDao.getInstance(mActivity).writeUser(AgentApp.mUser.userName,
					AgentApp.mUser.password);

			AgentApp.mUser.password = "";
			AgentApp.mUser.secret = "";

			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (DeviceUtil.isV2(mActivity)) {
						Login_success_dialogV2 login_success_dialog = new Login_success_dialogV2(
								mActivity);
						login_success_dialog.dialogShow();
					} else {
						Login_success_dialog login_success_dialog = new Login_success_dialog(
								mActivity);
						login_success_dialog.dialogShow();
					}
				};
			});
			// initlogic has not run on this path, so no dismiss listener is attached, and closing
			// here never triggers the cancel report.
			dialogDismiss();
		} catch (Exception e) {
			DgameSdk.loginonCancel();
		}
		
	}

}
