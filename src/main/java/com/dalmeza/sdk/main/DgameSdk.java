package com.dalmeza.sdk.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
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
import com.dalmeza.sdk.utils.AntiAddictionUtils;
import com.dalmeza.sdk.utils.LogoWindowGuaMi;
import com.dalmeza.sdk.webview.WebviewBase_dialog;
import com.dalmeza.utils.DeviceUtil;
import com.dalmeza.utils.Sputils;
import com.dalmeza.utils.ViewConstants;
import com.dalmeza.utils.Yayalog;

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

	public static Handler mHandler = new DgameSdkClosure();

	/** 登录成功：先查询实名状态，已实名才回调游戏 */
	public static void loginSucce(final User user, final int type) {
		Yayalog.loger("DgameSdk loginSucce 查询实名状态：" + user.uid);
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("app_id", DeviceUtil.getAppid(mLoginActivity));
		params.addBodyParameter("uid", "" + user.uid);
		params.addBodyParameter("token", user.token);
		httpUtils.send(HttpRequest.HttpMethod.POST, ViewConstants.verifiedinfourl, params,
				new DgameSdk$4(user, type));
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
				new DgameSdkClosure29(activity));
	}

	/** 渠道账号换取 SDK 账号的登录返回 data{uid, token, username, ...} */
	public static YYWLoginHandleCallback getLoginHandleCallback(Activity activity) {
		mLoginActivity = activity;
		return new DgameSdkClosure31(activity);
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
}
