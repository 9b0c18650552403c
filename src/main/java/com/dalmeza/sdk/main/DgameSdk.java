package com.dalmeza.sdk.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lidroid.jxutils.HttpUtils;
import com.lidroid.jxutils.exception.HttpException;
import com.lidroid.jxutils.http.RequestParams;
import com.lidroid.jxutils.http.ResponseInfo;
import com.lidroid.jxutils.http.callback.RequestCallBack;
import com.lidroid.jxutils.http.client.HttpRequest;
import com.dalmeza.callback.YYWLoginHandleCallback;
import com.dalmeza.callback.YYWUserCallBack;
import com.dalmeza.domain.YYWUser;
import com.dalmeza.main.YYWMain;
import com.dalmeza.sdk.bean.User;
import com.dalmeza.sdk.callback.KgameSdkApiCallBack;
import com.dalmeza.sdk.login.VerifyPlayInfo_ho_dialog;
import com.dalmeza.sdk.utils.AntiAddictionUtils;
import com.dalmeza.sdk.utils.LogoWindowGuaMi;
import com.dalmeza.sdk.webview.WebviewBase_dialog;
import com.dalmeza.utils.DeviceUtil;
import com.dalmeza.utils.Sputils;
import com.dalmeza.utils.ViewConstants;
import com.dalmeza.utils.Yayalog;

import java.math.BigInteger;

import org.json.JSONObject;

/**
 * SDK 自有账号层：登录成功后的实名检查、防沉迷、订单状态查询、用户中心
 */
public class DgameSdk {

	public static KgameSdkApiCallBack mSdkApiCallback;
	public static YYWUserCallBack mUserCallback;
	public static Activity mLoginActivity;
	public static Activity mvertifyActivity;
	public static boolean isdoGetVerifying = false;

	// 支付后查询订单
	public static boolean CAN_CHECK_PAYSTATUS = false;
	public static int CONTROL_TIMES = 0;
	public static Activity mPayActivity;
	public static Activity mOnCreatePayActivity;
	public static String checkpaylastorderid;

	public static final int ANTIADDICTION_TIMEOUT_CODE = 22;
	public static final int CHECK_ORDER_STATUS_CODE = 131411;
	public static final int ONRESUME_CHECK_ORDER_STATUS_CODE = 131412;
	public static final int CHECK_ALL_ORDER_STATUS_CODE = 131413;
	public static final long CHECK_ORDER_DELAY = 3000L;

	// 实名查询返回的可游戏时长（秒）与到时提示，0 为不限
	public static long timeout = 0;
	public static String timeoutmsg = "";

	public static Handler mHandler = new TimeoutAndOrderHandler();

	/** 登录成功：先查询实名状态，已实名才回调游戏 */
	public static void loginSucce(final User user, final int type) {
		Yayalog.loger("DgameSdk loginSucce 查询实名状态：" + user.uid);
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("app_id", DeviceUtil.getAppid(mLoginActivity));
		params.addBodyParameter("uid", "" + user.uid);
		params.addBodyParameter("token", user.token);
		httpUtils.send(HttpRequest.HttpMethod.POST, ViewConstants.verifiedinfourl, params,
				new LoginRealNameCallback(user, type));
	}

	/** 实名通过后：把 SDK 账号交给 YYWMain.mUser 并回调游戏 */
	public static void loginSucceAfterRealName(User user, int type) {
		if (YYWMain.mUser == null) {
			YYWMain.mUser = new YYWUser();
			YYWMain.mUser.uid = "" + user.uid;
			YYWMain.mUser.userName = user.userName;
			YYWMain.mUser.token = user.token;
		}
		YYWMain.mUser.yywuid = "" + user.uid;
		YYWMain.mUser.yywtoken = user.token;
		Yayalog.loger("DgameSdk loginSucceAfterRealName type:" + type + " yywuid:" + YYWMain.mUser.yywuid);
		if (mUserCallback != null) {
			mUserCallback.onLoginSuccess(YYWMain.mUser, "success");
		}
		scheduleTimeout(mLoginActivity);
	}

	public static void loginonCancel() {
		Yayalog.loger("DgameSdk loginonCancel");
		if (mUserCallback != null) {
			mUserCallback.onLoginFailed("cancel", null);
		}
	}

	public static void loginonLogout() {
		Yayalog.loger("DgameSdk loginonLogout");
		if (mUserCallback != null) {
			mUserCallback.onLogout(null);
		}
	}

	public static void logout(Activity activity) {
		Yayalog.loger("DgameSdk logout");
		AntiAddictionUtils.StopAntiAddiction();
		mHandler.removeMessages(ANTIADDICTION_TIMEOUT_CODE);
		AgentApp.mUser = null;
		loginonLogout();
	}

	/** 防沉迷：开启在线时长上报，并按实名查询给出的时长安排到时提示（消息 22） */
	public static void scheduleTimeout(Activity activity) {
		if (activity == null) {
			return;
		}
		mvertifyActivity = activity;
		AntiAddictionUtils.StartUpMessage(activity);
		mHandler.removeMessages(ANTIADDICTION_TIMEOUT_CODE);
		if (timeout > 0) {
			Message message = mHandler.obtainMessage(ANTIADDICTION_TIMEOUT_CODE, timeoutmsg);
			mHandler.sendMessageDelayed(message, timeout * 1000L);
		}
	}

	/** 游戏要求查询实名：未实名时弹出实名窗口 */
	public static void doGetVerifiedInfo(Activity activity, KgameSdkApiCallBack callBack) {
		mSdkApiCallback = callBack;
		isdoGetVerifying = true;
		mvertifyActivity = activity;
		if (mLoginActivity == null) {
			mLoginActivity = activity;
		}
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("app_id", DeviceUtil.getAppid(activity));
		params.addBodyParameter("uid", AgentApp.mUser == null ? "" : "" + AgentApp.mUser.uid);
		params.addBodyParameter("token", AgentApp.mUser == null ? "" : AgentApp.mUser.token);
		httpUtils.send(HttpRequest.HttpMethod.POST, ViewConstants.verifiedinfourl, params,
				new VerifiedInfoCallback(activity));
	}

	/** 渠道账号换取 SDK 账号的登录返回 data{uid, token, username, ...} */
	public static YYWLoginHandleCallback getLoginHandleCallback(Activity activity) {
		mLoginActivity = activity;
		return new ChannelLoginCallback(activity);
	}

	/** 查询订单状态，from：1 支付后轮询，2 启动时查询上一次订单 */
	public static void getOrderStatus(final Activity activity, final String orderid, final int from) {
		if (YYWMain.mUser == null) {
			Yayalog.loger("getOrderStatus 未登录，不查询");
			return;
		}
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", YYWMain.mUser.yywuid);
		params.addBodyParameter("token", YYWMain.mUser.yywtoken);
		params.addBodyParameter("app_id", DeviceUtil.getAppid(activity));
		params.addBodyParameter("orderid", orderid);
		Yayalog.loger("getOrderStatus from:" + from + " orderid:" + orderid);
		httpUtils.send(HttpRequest.HttpMethod.POST, ViewConstants.baseurl + "data/order_status", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						Yayalog.loger("getOrderStatus 查询失败：" + msg);
						if (from == 1) {
							mHandler.sendEmptyMessageDelayed(CHECK_ORDER_STATUS_CODE, CHECK_ORDER_DELAY);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Yayalog.loger("getOrderStatus 查询到的订单状态：" + responseInfo.result);
						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							int status = jsonObject.optInt("status");
							if (status == 2) {
								// 已支付：不再查询，清掉保存的订单
								if (from == 1) {
									CAN_CHECK_PAYSTATUS = false;
								}
								Sputils.putSPstring("checkpaylastorderid", "wu", "checkpaylastorderid", activity);
							} else if (from == 1) {
								mHandler.sendEmptyMessageDelayed(CHECK_ORDER_STATUS_CODE, CHECK_ORDER_DELAY);
							}
						} catch (Exception e) {
							e.printStackTrace();
							if (from == 1) {
								mHandler.sendEmptyMessageDelayed(CHECK_ORDER_STATUS_CODE, CHECK_ORDER_DELAY);
							}
						}
					}
				});
	}

	/** 查询历史累充 */
	public static void getAllOrderStatus(Activity activity) {
		if (activity == null || YYWMain.mUser == null) {
			return;
		}
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", YYWMain.mUser.yywuid);
		params.addBodyParameter("token", YYWMain.mUser.yywtoken);
		params.addBodyParameter("app_id", DeviceUtil.getAppid(activity));
		httpUtils.send(HttpRequest.HttpMethod.POST, ViewConstants.baseurl + "data/order_status", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						Yayalog.loger("getAllOrderStatus 查询失败：" + msg);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Yayalog.loger("getAllOrderStatus 历史累充：" + responseInfo.result);
					}
				});
	}

	/** 用户中心，打开到某个活动 */
	public static void accountManager(Activity activity, String activeid, String content) {
		openUserCenter(activity, "&activeid=" + activeid + "&content=" + content);
	}

	/** 用户中心，type 为打开的页面 */
	public static void accountManager(Activity activity, int type) {
		openUserCenter(activity, "&type=" + type);
	}

	private static void openUserCenter(Activity activity, String extra) {
		if (AgentApp.mUser == null) {
			Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
			return;
		}
		String url = ViewConstants.usercenter + "?app_id=" + DeviceUtil.getAppid(activity) + "&uid="
				+ AgentApp.mUser.uid + "&token=" + AgentApp.mUser.token + extra;
		Yayalog.loger("accountManager " + url);
		new WebviewBase_dialog(activity, url).dialogShow();
	}

	/** 隐藏悬浮窗 */
	public static void stop(Activity activity) {
		Yayalog.loger("DgameSdk stop");
		if (LogoWindowGuaMi.hasview) {
			LogoWindowGuaMi.getInstants(activity).Stop();
		}
	}

	static class TimeoutAndOrderHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case ANTIADDICTION_TIMEOUT_CODE:
					Yayalog.loger("第一次登陆成功防沉迷延迟弹出，防止窗口异常");
					final String mes = (String) msg.obj;

					// 游戏配置为只用Toast提示
					if (DeviceUtil.getGameInfoNeed(DgameSdk.mvertifyActivity, "IsGameTimeTipShowToast")
							.endsWith("yes")) {
						DgameSdk.loginonLogout();
						Toast.makeText(DgameSdk.mvertifyActivity, mes, Toast.LENGTH_LONG).show();
						return;
					}
					if (DgameSdk.mvertifyActivity != null && !DgameSdk.isdoGetVerifying) {
						DgameSdk.loginonLogout();
						Dialog dialog = new AlertDialog.Builder(DgameSdk.mvertifyActivity)
								.setTitle("退出游戏提示").setMessage(mes)
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										DgameSdk.mvertifyActivity.finish();
									}
								}).create();
						dialog.setCanceledOnTouchOutside(false);
						dialog.show();
					} else {
						DgameSdk.loginonLogout();
						if (DgameSdk.mvertifyActivity != null) {
							Toast.makeText(DgameSdk.mvertifyActivity, mes, Toast.LENGTH_LONG).show();
						}
					}
					break;
				case CHECK_ORDER_STATUS_CODE:// 查询订单
					Yayalog.loger("正在查询订单");
					if (DgameSdk.CAN_CHECK_PAYSTATUS) {
						if (DgameSdk.CONTROL_TIMES > 4) {
							Yayalog.loger("查询超过次数，不在查询");
							return;
						}
						if (DgameSdk.mPayActivity != null) {
							if (DgameSdk.checkpaylastorderid != null) {
								DgameSdk.CONTROL_TIMES++;
								DgameSdk.getOrderStatus(DgameSdk.mPayActivity,
										DgameSdk.checkpaylastorderid, 1);
							} else {
								Yayalog.loger("checkpayorderid 为空没有查询");
							}
						} else {
							Yayalog.loger("mPayActivity 为空没有查询");
						}
					}

					break;
				case ONRESUME_CHECK_ORDER_STATUS_CODE:// 查询上一次保存的订单
					Yayalog.loger("ONRESUME_CHECK_ORDER_STATUS_CODE 正在查询订单");
					DgameSdk.checkpaylastorderid = Sputils.getSPstring("checkpaylastorderid",
							"wu", "checkpaylastorderid", DgameSdk.mOnCreatePayActivity);

					if (DgameSdk.checkpaylastorderid.equals("wu")) {
						Yayalog.loger("上一次订单为wu 没有查询");
						return;
					}

					if (DgameSdk.mOnCreatePayActivity != null) {

						if (!TextUtils.isEmpty(DgameSdk.checkpaylastorderid)) {

							Yayalog.loger("ONRESUME_CHECK_ORDER_STATUS_CODE 登陆的时候查询订单："
									+ DgameSdk.checkpaylastorderid);

							DgameSdk.getOrderStatus(DgameSdk.mOnCreatePayActivity,
									DgameSdk.checkpaylastorderid, 2);
						} else {
							Yayalog.loger("checkpayorderid 为空没有查询");
						}

					} else {
						Yayalog.loger("mOnResumePayActivity 为空没有查询");
					}

					break;
				case CHECK_ALL_ORDER_STATUS_CODE:
					Yayalog.loger("正在查询历史累充");
					DgameSdk.getAllOrderStatus(DgameSdk.mOnCreatePayActivity);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * loginSucce 的实名状态查询回调：未实名弹实名窗口，已实名进入游戏
	 */
	static class LoginRealNameCallback extends RequestCallBack<String> {
		private final User user;
		private final int type;

		LoginRealNameCallback(User user, int type) {
			this.user = user;
			this.type = type;
		}

		@Override
		public void onFailure(HttpException exception, String msg) {
			Yayalog.loger("实名认证返回 onFailure：" + msg);
			DgameSdk.mLoginActivity.runOnUiThread(new RealNameNetworkFailToast(this));
		}

		@Override
		public void onSuccess(ResponseInfo<String> result) {
			Yayalog.loger("实名认证返回 DgameSdk：" + result.result);
			try {
				JSONObject jsonObject = new JSONObject(result.result);
				int errCode = jsonObject.optInt("err_code");
				// 本次登录的可游戏时长，未给出时为不限
				JSONObject data = jsonObject.optJSONObject("data");
				DgameSdk.timeout = data == null ? 0 : data.optLong("timeout");
				DgameSdk.timeoutmsg = data == null ? "" : data.optString("timeout_msg");
				if (errCode == 11001) {
					DgameSdk.mLoginActivity.runOnUiThread(new ShowRealNameForm(this, user, type));
				} else if (errCode == 0) {
					DgameSdk.mLoginActivity.runOnUiThread(new RealNamedLogin(this, user, type));
				} else {
					DgameSdk.mLoginActivity.runOnUiThread(new RealNameErrorToast(this, jsonObject));
				}
			} catch (Exception e) {
				DgameSdk.mLoginActivity.runOnUiThread(new RealNameExceptionToast(this, e));
			}
		}
	}

	static class RealNameNetworkFailToast implements Runnable {
		private final LoginRealNameCallback outer;

		RealNameNetworkFailToast(LoginRealNameCallback outer) {
			this.outer = outer;
		}

		@Override
		public void run() {
			Toast.makeText(DgameSdk.mLoginActivity, "网络不稳定获取实名认证信息失败。请检查网络环境",
					Toast.LENGTH_SHORT).show();
		}
	}

	static class ShowRealNameForm implements Runnable {
		private final LoginRealNameCallback outer;
		private final User user;
		private final int type;

		ShowRealNameForm(LoginRealNameCallback outer, User user, int type) {
			this.outer = outer;
			this.user = user;
			this.type = type;
		}

		@Override
		public void run() {
			final VerifyPlayInfo_ho_dialog verifyPlayInfo_ho_dialog = new VerifyPlayInfo_ho_dialog(
					DgameSdk.mLoginActivity, new KgameSdkApiCallBack() {

				@Override
				public void onVerifySuccess(String result) {
					if (DgameSdk.mUserCallback != null) {
						Yayalog.loger("实名了登录成功");
						user.birthday = AgentApp.mUser.birthday;
						user.age = AgentApp.mUser.age;
						Yayalog.loger("实名了登录成功" + user.age);
						DgameSdk.loginSucceAfterRealName(user, type);
					}

				}

				@Override
				public void onVerifyCancel() {
					DgameSdk.logout(DgameSdk.mLoginActivity);
					ViewConstants.HADLOGOUT = true;
					DgameSdk.mLoginActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(DgameSdk.mLoginActivity,
									"未实名用户将不能进入游戏，请重新登录后实名。", Toast.LENGTH_SHORT).show();
						}
					});

				}
			});
			verifyPlayInfo_ho_dialog.dialogShow();
		}
	}

	static class RealNamedLogin implements Runnable {
		private final LoginRealNameCallback outer;
		private final User user;
		private final int type;

		RealNamedLogin(LoginRealNameCallback outer, User user, int type) {
			this.outer = outer;
			this.user = user;
			this.type = type;
		}

		@Override
		public void run() {
			if (DgameSdk.mUserCallback != null) {
				Yayalog.loger("实名了登录成功");
				DgameSdk.loginSucceAfterRealName(user, type);
			}
		}
	}

	static class RealNameErrorToast implements Runnable {
		private final LoginRealNameCallback outer;
		private final JSONObject jsonObject;

		RealNameErrorToast(LoginRealNameCallback outer, JSONObject object) {
			this.outer = outer;
			this.jsonObject = object;
		}

		@Override
		public void run() {
			String msg = jsonObject.optString("err_msg");
			Toast.makeText(DgameSdk.mLoginActivity, msg + "", Toast.LENGTH_SHORT).show();
		}
	}

	static class RealNameExceptionToast implements Runnable {
		private final LoginRealNameCallback outer;
		private final Exception e;

		RealNameExceptionToast(LoginRealNameCallback outer, Exception e) {
			this.outer = outer;
			this.e = e;
		}

		@Override
		public void run() {
			Toast.makeText(DgameSdk.mLoginActivity,
					"实名认证出错，请联系客服。" + e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	static class VerifiedInfoCallback extends RequestCallBack<String> {
		private final Activity activity;

		VerifiedInfoCallback(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onFailure(HttpException exception, String result) {
			DgameSdk.mSdkApiCallback.onVerifyCancel();
			DgameSdk.isdoGetVerifying = false;

		}

		@Override
		public void onSuccess(final ResponseInfo<String> result) {

			Yayalog.loger("实名认证返回2 DgameSdk：" + result.result);

			try {
				JSONObject jsonObject = new JSONObject(result.result);
				int errCode = jsonObject.optInt("err_code");
				final String msg = jsonObject.optString("err_msg");
				if (errCode == 11001) {
					if (DeviceUtil.isGuami(activity)) {

						String ugamesUid = "" + AgentApp.mUser.uid;
						String ugamesToken = AgentApp.mUser.token;
						DeviceUtil.getAppid(activity);
						DgameSdk.mSdkApiCallback.onVerifyCancel();
						DgameSdk.isdoGetVerifying = false;
						return;
					}
					VerifyPlayInfo_ho_dialog verifyPlayInfo_ho_dialog = new VerifyPlayInfo_ho_dialog(
							activity, new KgameSdkApiCallBack() {

						@Override
						public void onVerifySuccess(String result) {
							DgameSdk.mSdkApiCallback.onVerifySuccess(result);
							DgameSdk.isdoGetVerifying = false;

							DgameSdk.scheduleTimeout(activity);

						}

						@Override
						public void onVerifyCancel() {
							DgameSdk.logout(activity);
							ViewConstants.HADLOGOUT = true;
							DgameSdk.mSdkApiCallback.onVerifyCancel();
							DgameSdk.isdoGetVerifying = false;
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(activity, "未实名用户将不能进入游戏，请退出登录后重新实名。",
											Toast.LENGTH_SHORT).show();
								}
							});
							DgameSdk.scheduleTimeout(activity);

						}
					});
					verifyPlayInfo_ho_dialog.dialogShow();

				} else if (errCode == 0) {

					// 认证成功
					DgameSdk.mLoginActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							DgameSdk.mSdkApiCallback.onVerifySuccess(result.result);
							DgameSdk.isdoGetVerifying = false;

							DgameSdk.scheduleTimeout(activity);
						}
					});

				} else {
					DgameSdk.mLoginActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Yayalog.loger("实名认证返回2 fail：" + msg);

							Toast.makeText(activity, msg + "", Toast.LENGTH_SHORT).show();
							DgameSdk.mSdkApiCallback.onVerifyCancel();
							DgameSdk.isdoGetVerifying = false;
						}
					});

				}
			} catch (Exception e) {
				DgameSdk.mSdkApiCallback.onVerifyCancel();
				DgameSdk.scheduleTimeout(activity);
				e.printStackTrace();
			}
		}
	}

	static class ChannelLoginCallback implements YYWLoginHandleCallback {
		private final Activity activity;

		ChannelLoginCallback(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(final String response, String temp) {
			JSONObject mJSONObject;
			JSONObject resjson;

			try {
				resjson = new JSONObject(response);
				Log.d("LoginByOtherOpenId", "LoginByOtherOpenId return ：" + resjson.optInt("err_code"));

				Yayalog.loger("LoginByOtherOpenId return ：" + resjson.optInt("err_code"));

				int err_code = resjson.optInt("err_code");
				if (err_code == 0) {// 成功登陆
					mJSONObject = resjson.getJSONObject("data");
					User user = new User();
					user.setUserName(mJSONObject.optString("username"));// 用户名
					user.setToken(mJSONObject.optString("token"));// token
					user.setPassword(mJSONObject.optString("password"));// 密码
					user.setUid(new BigInteger(mJSONObject.optString("uid")));// uid
					user.setAge(mJSONObject.optInt("age") + "");// 年龄

					String birthday = mJSONObject.optString("birthday");
					user.setBirthday(birthday);

					// 注册
					String rg = mJSONObject.optString("rg", "0");
					Yayalog.loger("當前登錄的類型 ：" + ViewConstants.logintype);
					ViewConstants.logintype = Integer.parseInt(rg);

					if (ViewConstants.logintype == 1) {
						System.err.println("注册成功，进入游戏... ：");
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(activity, "注册成功，进入游戏...",
										Toast.LENGTH_SHORT).show();
							}
						});
					} else {
						System.err.println("登陆成功，进入游戏... ：");
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(activity, "登陆成功，进入游戏...", Toast.LENGTH_SHORT)
										.show();
							}
						});
					}
					if (TextUtils.isEmpty(birthday)) {
						user.setIsrealname(false);
						Yayalog.loger("未实名");
					} else {
						user.setIsrealname(true);
						ViewConstants.relname_valid = true;
						Yayalog.loger("已经实名");
					}

					AgentApp.mUser = user;
					DgameSdk.loginSucce(user,
							ViewConstants.logintype);

				} else {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(activity,
									"login err.." + response, Toast.LENGTH_SHORT)
									.show();

						}
					});
				}

			} catch (final Exception e) {
				e.printStackTrace();
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(activity,
								"login err.." + e.toString(), Toast.LENGTH_SHORT)
								.show();

					}
				});
			}

		}

		@Override
		public void onFail(final String erro, String temp) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, "login err onFail.." + erro,
							Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
