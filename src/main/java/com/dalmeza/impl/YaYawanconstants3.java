/*
 * Connects a game's SDK layer to Huawei HMS: it starts the JOS game services, signs the player in,
 * turns the resulting game player into a YYWUser for YYWMain.mUserCallBack, and settles unconsumed
 * in-app purchases with a backend before consuming them. Login runs as a chain of asynchronous
 * tasks: login or HUAWEIlogin, then klogin (silent sign-in, or the sign-in activity whose result
 * returns through onActivityResult), then getCurrentPlayer, loginSuce and loginSuce2. loginSuce2
 * schedules makeUpOrder 20 s later, and onResume schedules it again 30 s after each resume while a
 * user exists. State passes between these callbacks through static fields, and mActivity must be
 * set by onCreate, inintsdk or login before Toast, disprogress or ConsumeOwnedPurchase run.
 */
package com.dalmeza.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.ads.identifier.AdvertisingIdClient;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.util.IapClientHelper;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.jos.games.player.PlayersClientImpl;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.result.HuaweiIdAuthResult;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.lidroid.jxutils.HttpUtils;
import com.lidroid.jxutils.exception.HttpException;
import com.lidroid.jxutils.http.Jxutilsinit;
import com.lidroid.jxutils.http.RequestParams;
import com.lidroid.jxutils.http.ResponseInfo;
import com.lidroid.jxutils.http.callback.RequestCallBack;
import com.lidroid.jxutils.http.client.HttpRequest;
import com.syrotor.huawei.R;
import com.dalmeza.callback.YYWApiCallback;
import com.dalmeza.callback.YYWExitCallback;
import com.dalmeza.domain.YYWUser;
import com.dalmeza.main.YYWMain;
import com.dalmeza.sdk.notice.JFnewnoticeUtils;
import com.dalmeza.sdk.utils.ResourceUtil;
import com.dalmeza.utils.DeviceUtil;
import com.dalmeza.utils.Handle;
import com.dalmeza.utils.JSONUtil;
import com.dalmeza.utils.Sputils;
import com.dalmeza.utils.ViewConstants;
import com.dalmeza.utils.Yayalog;

import java.io.IOException;
import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * Callers use it through static methods; the static fields hold the init flags, the progress
 * dialog and the last signed-in player between asynchronous callbacks.
 */
public class YaYawanconstants3 {
	
	public static  boolean IsAdult;
	/**
	 * Set from the game player in getCurrentPlayer and passed on to loginSuce as uidsign.
	 */
	public static String playerSign;
	public static String playerId;
	public static   boolean IsRealName;

	/**
	 * Written twice per login: first by getCurrentPlayer from the player, then by loginSuce from
	 * its openId argument, which carries the same value.
	 */
	public static String openId;
	/**
	 * Only huaweilog reads this flag; when it is false, huaweilog writes nothing.
	 */
	public static   boolean iscanlog=true;
	public static   String signlevel;
	/**
	 * Holds the player's access token, not a separate session value: getCurrentPlayer passes token
	 * as the session argument of loginSuce, which stores it here. loginSuce2 then uses it to build
	 * YYWUser.token.
	 */
	public static   String sessionId;
	/**
	 * Shared activity for Toast, disprogress, ConsumeOwnedPurchase and the uiHandler cases. Toast
	 * dereferences it without a check, so it must already be set.
	 */
	private static  Activity mActivity;
	public static   String token;
	public static   String signts;
	/**
	 * After login, holds the player id; loginSuce copies its uid argument here so the 1316 handler
	 * case can replay loginSuce2.
	 */
	public static   String uid;
	public static   String uidsign;
	static Context mContext;
	public static   String orderperformid;
	public static   String orderproductid;
	/**
	 * Request code for the interactive sign-in activity; onActivityResult compares against it to
	 * route the result to handleSignInResult.
	 */
	private static final int SIGN_IN_INTENT =3000;
	/**
	 * Becomes true only after JOS init succeeds; login uses it to decide whether to sign in
	 * directly or to initialize first.
	 */
	static boolean isinithuaweisdk;
	public static   String OpenIdSign;
	static Dialog dialog;
	/**
	 * Single shared spinner; progress reuses it while it is showing, and disprogress closes it on
	 * mActivity's UI thread.
	 */
	static ProgressDialog progressDialog;
	static boolean ishasstartlogin;
	/**
	 * Set when init fails with 907135003 or 30; its only effect is to choose between two progress
	 * messages on the next init.
	 */
	private static boolean isFistInstallHms;
	/**
	 * Debug logging under a fixed tag, switched off by clearing iscanlog.
	 */
	public static void huaweilog(String huaweilogstr){
		if(iscanlog){
			Log.d("huaweisdk=====",huaweilogstr);
		}
	}

	/**
	 * Re-entry guard for klogin and newklogin. It is cleared by getCurrentPlayer's callbacks, by a
	 * silent sign-in failure, or by the 4 s timer that a blocked second call arms.
	 */
	static boolean isklogining;
	private static boolean isinit;




	/**
	 * Only stores the context; nothing else in this class reads mContext.
	 */
	public static void applicationInit(Context application) {
		mContext = application;
	}

	/**
	 * Returns without doing anything when DeviceUtil.isDebug reports a debug build, so in that
	 * case the SDK is never initialized through this entry point. Otherwise it records the
	 * activity and runs initHuaweiSdk on the UI thread.
	 */
	public static   void inintsdk(final Activity mactivity) {
		if(DeviceUtil.isDebug(mactivity)){
			return;
		}
		mActivity = mactivity;

		Yayalog.loger("YaYawanconstants初始化sdk");

		mactivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				initHuaweiSdk(mactivity);
			}
		});
		
	}
	/**
	 * Only appears in the log lines of the handler cases.
	 */
	static int mReloginsucetime=0;
	static boolean isbindservice=false;
	/**
	 * Guards against overlapping init calls; it is cleared by the init callbacks or by the 4 s
	 * timer, whichever comes first.
	 */
	private static boolean isinitHuaweiSdking=false;

	/**
	 * Created with no Looper argument, so it binds to the Looper of the thread that initializes
	 * the class; that thread must have one, which is normally the main thread. Its cases are: 1314
	 * refreshes the OAID and then sends 1316, 1315 runs makeUpOrder, and 1316 replays loginSuce2
	 * from the stored login fields.
	 */
	private static Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1314:
					Log.d(TAG, "第mReloginsucetime 次开始重新获取ename和oaid" + YaYawanconstants3.mReloginsucetime);
					// The advertising-id lookup is a blocking call, so it runs on a worker thread;
					// on IOException only the message is kept in GetAdUtils.oaidmsg.
					new Thread(new Runnable() {
						@Override
						public void run() {
							AdvertisingIdClient.Info adInfo;
							try {
								adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mActivity);
								if (null != adInfo) {
									Jxutilsinit.oaid = adInfo.getId();
									Log.i("OaidActivity", "getAdvertisingIdInfo id=" + adInfo.getId() + ", isLimitAdTrackingEnabled=" + adInfo.isLimitAdTrackingEnabled());
								}
							} catch (IOException e) {
								GetAdUtils.oaidmsg = "getAdvertisingIdInfo Exception: " + e.toString();
								Log.i("OaidActivity", "getAdvertisingIdInfo Exception: " + e.toString());
							}
						}
					}).start();
					// The 1316 message is sent 1000 ms later and does not wait for the thread, so
					// if the lookup takes longer, the replayed login still sees the previous
					// Jxutilsinit.oaid.
					YaYawanconstants3.uiHandler.sendEmptyMessageDelayed(1316, 1000);
					break;
				case 1315:
					Log.e(TAG, "onresume 尝试补单");
					makeUpOrder(mActivity);
					break;
				case 1316:
					Log.d(TAG, "第mReloginsucetime 次开始重新获取ename和oaid" + YaYawanconstants3.mReloginsucetime);
					Yayalog.loger("进来了,登陆成功");
					// Passes the static fields that loginSuce stored, so this replay is only
					// meaningful after at least one loginSuce call; before that, the values are
					// null.
					loginSuce2(mActivity, uid, sessionId, uidsign, openId, OpenIdSign, signts, signlevel);
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Initializes JOS with the game auth parameters and an anti-addiction callback, and shows a
	 * spinner until a callback dismisses it. On success it marks the SDK ready, checks for
	 * updates, shows the float window and refreshes the OAID. On failure it turns known status
	 * codes into player-facing toasts.
	 */
	public static   void initHuaweiSdk(final Activity mactivity) {
		Yayalog.loger("initHuaweiSdk");
		Log.d("huawei","=============init===============");
		LogToWebUtils.sendHuaweiLogToServiceByNormalTag(mactivity, "1.initHuaweiSdk:","初始化");
		// A second call within the guarded window is dropped, apart from the logs already sent
		// above.
		if(isinitHuaweiSdking){
			Log.d("huawei","=============init==============="+isinitHuaweiSdking);

			return;
		}
		isinitHuaweiSdking = true;
		// 4秒后允许再次初始化
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				isinitHuaweiSdking = false;
			}
		},4000);

		AccountAuthParams params = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
			JosAppsClient client = JosApps.getJosAppsClient(mactivity);
		// Gives the HMS resource loader the application context rather than the activity, so the
		// loader does not hold on to the activity.
		ResourceLoaderUtil.setmContext(mactivity.getApplicationContext());
		if(isFistInstallHms){
			progress(mactivity,"初始化华为移动服务中...请耐心等待，如等待过久，请重启游戏..");
		}else{
			progress(mactivity,"初始化华为移动服务中...请耐心等待，如等待过久，请重启游戏");
		}
		// The anti-addiction exit path clears the spinner and the guard, tells the player that
		// play is blocked during restricted hours, and reports a logout through loginOut.
		AppParams appParams = new AppParams(params,new AntiAddictionCallback() {
			@Override
			public void onExit() {
				disprogress();
				isinitHuaweiSdking = false;
				Toast("亲爱的玩家，您处于防沉迷时间无法游戏，如有问题，请咨询客服~");
				LogToWebUtils.sendHuaweiLogToServiceByNormalTag(mactivity, "2.AntiAddiction:","防成谜时间退出");
				YaYawanconstants3.loginOut();
			}
		});
		client.init(appParams).addOnSuccessListener(new OnSuccessListener< Void> () {
			@Override
			public void onSuccess(Void result)  {
				// Init can be retried from here on, and isinithuaweisdk makes later login calls go
				// straight to HUAWEIlogin.
				disprogress();
				isinitHuaweiSdking = false;
				isinithuaweisdk = true;
				// The update check and the float window both need an activity, so they are posted
				// to its UI thread because the task callback may arrive elsewhere.
				mactivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						checkUpdate(mactivity);

						Games.getBuoyClient(mactivity).showFloatWindow();
						LogToWebUtils.sendHuaweiLogToServiceByNormalTag(mactivity, "3. initTaskOnSuccess:","初始化成功");
					}
				});

				Toast("初始化成功，请点击登录游戏吧~");

				new Thread(new Runnable() {
					@Override
					public void run() {
						// 在子线程中获取oaid

						AdvertisingIdClient.Info adInfo;
						try {
							adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mActivity);
							if (null != adInfo) {
								com.lidroid.jxutils.http.Jxutilsinit.oaid = adInfo.getId();
								Log.i("OaidActivity", "getAdvertisingIdInfo id=" + adInfo.getId() + ", isLimitAdTrackingEnabled=" + adInfo.isLimitAdTrackingEnabled());
							}
						} catch (Exception e) {
							GetAdUtils.oaidmsg = "getAdvertisingIdInfo Exception: " + e.toString();

							Log.i("OaidActivity", "getAdvertisingIdInfo Exception: " + e.toString());

						}
					}
				}).start();
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e)  {
				// The spinner is dismissed on the UI thread before the error is examined; a
				// non-ApiException failure gets no toast, only the remote log above.
				mactivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						disprogress();
					}
				});
				LogToWebUtils.sendHuaweiLogToServiceByNormalTag(mactivity, "4. 初始化异常:",e.getMessage());

				// Jos 游戏防沉迷初始化失败
				if (e instanceof ApiException) {
					// Obtain rtnCode to learn the cause.
					int code = ((ApiException) e).getStatusCode();
					String errmsg = e.getMessage();
					// Code 7401 is logged as a rejected protocol, and the player is asked to
					// restart and accept the privacy agreement; 7002 is logged as a network error.
					if(code ==7401){
						Log.i(TAG,"has reject the protocol");
						Toast("请重新开始游戏并同意华为联运隐私协议...");
					}else if (code == 7002) {
						// 网络异常
						Log.i(TAG,"Network error");
						Toast("网络异常，请检查网络状态后，重新登陆...");
					}else if(code == 907135003){
						Toast("请下载华为应用市场下载HMS Core 升级");
						isFistInstallHms =true;
					}else if (code == 30){
						Toast("请下载华为应用市场下载HMS Core 升级");
						isFistInstallHms =true;
					}else{
						Toast("初始化华为服务错误："+errmsg+",请咨询客服~");
					}

				}
			}
		});

	}

	private static final String TAG = "OaidActivity";

	/**
	 * Uses the UpdateCallBack below, which shows the update dialog only when the result carries an
	 * ApkUpgradeInfo.
	 */
	public static void checkUpdate(Activity mactivity) {
		JosApps.getAppUpdateClient(mactivity).checkAppUpdate(mactivity, new UpdateCallBack(mactivity));
	}
	/**
	 * Lets setData show the notice only once for an action type of 3; an action type of 1 ignores
	 * the flag and shows the notice every time.
	 */
	public static boolean isareadyshow = false;
	/**
	 * Entry point for the game's login button. If init has not yet succeeded, this call only
	 * starts init, and the player must call login again once the success toast appears.
	 */
	public static void login(final Activity mactivity) {
		mActivity = mactivity;
		ishasstartlogin = true;
		Yayalog.loger("ishastartlogin"+ishasstartlogin);
		if(isinithuaweisdk){
			HUAWEIlogin(mactivity);
		}else{
			initHuaweiSdk(mactivity);
		}
	}
	/**
	 * If the shared dialog is already showing, it is kept and the new text is ignored. An
	 * exception from show(), for example when the activity window is gone, is swallowed so the
	 * login flow can continue.
	 */
	private static void progress(Activity activity, String text) {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				return;
			}
		}
		progressDialog = new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("" + text);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		try {
			progressDialog.show();
		}catch(Exception e){

		}
	}
	/**
	 * Posts the dismiss call through mActivity, not through the activity that created the dialog;
	 * if mActivity is null, the dialog is left open.
	 */
	private static void disprogress() {
		if (progressDialog != null) {
			if (mActivity != null) {

				if (progressDialog.isShowing()) {
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							progressDialog.dismiss();
						}
					});

				}
			}
		}
	}

	/**
	 * Chooses the sign-in path from the stored "isfirstlogin" flag, which defaults to "yes" and is
	 * set to "no" by loginSuce. On a repeat login, klogin starts at once and GetAdInfo runs
	 * alongside it. On a first login with the game setting isgetnewappid set to "yes", klogin
	 * waits for GetAdInfo's success callback. Otherwise klogin is posted straight to the UI
	 * thread.
	 */
	public static void HUAWEIlogin(final Activity mactivity){
		Yayalog.loger("HUAWEIlogin");
		Log.d("huawei HUAWEIlogin","HUAWEIlogin");
		LogToWebUtils.sendHuaweiLogToServiceByNormalTag(mactivity, "5.HUAWEIlogin:","启动华为登录:");
		progress(mactivity,"华为账号登录中...");
		String isgetnewappid = DeviceUtil.getGameInfo(mactivity, "isgetnewappid");
		String isfirstlogin = Sputils.getSPstring("isfirstlogin", "yes", mactivity);
		if(isfirstlogin.equals("no")){
			klogin(mactivity);
			GetAdUtils getAdUtils = new GetAdUtils();
			getAdUtils.GetAdInfo(mactivity, new GetAdUtils.OnChennelCallBack() {
				@Override
				public void onSuccess() {

				}
			});
		} else{
			if(isgetnewappid.equals("yes")){
				try {
					GetAdUtils getAdUtils = new GetAdUtils();
					getAdUtils.GetAdInfo(mactivity, new GetAdUtils.OnChennelCallBack() {
						@Override
						public void onSuccess() {
							// Runs Handle.active_handler before klogin, so that report comes
							// before sign-in only on this first-login path.
							mactivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									com.dalmeza.utils.Handle.active_handler(mactivity);
									klogin(mactivity);

								}
							});
						}
					});

				}catch(Exception e){
					LogToWebUtils.sendHuaweiGetAppidLogToService(mactivity, "获取appid出错;"+e.getMessage());
					Log.d("huawei HUAWEIlogin","获取appid出错;"+e.getMessage());
					mactivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							klogin(mactivity);

						}
					});
				}
			}else{
				Log.d("huawei","不获取appid直接登录1");
				mactivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						klogin(mactivity);

					}
				});
			}

		}


	}

	/**
	 * Tries a silent Huawei ID sign-in and, on success, moves on to getCurrentPlayer. A call made
	 * while another login is in flight only shows a toast and arms a timer. For example, a tap at
	 * 0 s starts login; a tap at 1 s is refused and clears the guard at 5 s, even if the first
	 * attempt is still running.
	 */
	public static void klogin(final Activity mactivity) {
		Yayalog.loger("YaYawanconstantssdk登录");
		if(isklogining){
			disprogress();
			Toast("正在登陆，请稍后再试......");

			new Timer().schedule(new TimerTask() {
				@Override
				public void run() {
					isklogining = false;
				}
			},4000);
			return;
		}
		Toast("华为账号登录中....");
		isklogining = true;


		HuaweiIdAuthService mAuthManager = HuaweiIdAuthManager.getService(mactivity, getHuaweiIdParams());
		Task<AuthHuaweiId> authHuaweiIdTask = mAuthManager.silentSignIn();
		// isklogining stays true after this success; getCurrentPlayer's callbacks clear it.
		authHuaweiIdTask.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
			@Override
			public void onSuccess(AuthHuaweiId authHuaweiId) {
				disprogress();
				Yayalog.loger("signIn success");
				Yayalog.loger("display:" + authHuaweiId.getDisplayName());
				SignInCenter.get().updateAuthHuaweiId(authHuaweiId);
				getCurrentPlayer(mactivity);

			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				Log.d("华为 onFailure ",e.toString());
				mactivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						disprogress();
						isklogining = false;
					}
				});
				if (e instanceof ApiException) {
					ApiException apiException = (ApiException) e;
					Yayalog.loger("signIn failed:"+apiException.getStatusCode());
					LogToWebUtils.sendHuaweiLogToServiceByNormalTag(mactivity, "6.authHuaweiIdTaskOnFailure:","启动华为登录失败:"+apiException.getStatusCode()+e.getMessage());
					Yayalog.loger("start getSignInIntent");
					if (DeviceUtil.isDebug(mactivity)){
						Toast("华为正在登陆登陆FailureListener： signIn failed:"+apiException.getStatusCode());
					}
					if(apiException.getStatusCode() == 7021){
						loginFail();
						Toast("亲爱的玩家，您取消了实名认证喔...."+apiException.getStatusCode());

					}
					else if(apiException.getStatusCode() == 2002){
						signInNewWay(mactivity);

					}
					else if(apiException.getStatusCode() == 2008){
						signInNewWay(mactivity);

					}
					else if(apiException.getStatusCode() == 2013){
						loginFail();
						Toast("亲爱的玩家，正在登陆请耐心等待喔...."+apiException.getStatusCode());

					}
					else if(apiException.getStatusCode() == 2032||apiException.getStatusCode() == 2033||apiException.getStatusCode() == 2034||apiException.getStatusCode() == 2035){
						loginFail();
						Toast("华为账号服务出现错误，请联系客服，错误码:"+apiException.getStatusCode());
					}
					else if(apiException.getStatusCode() == 2012){
						if(DeviceUtil.getGameInfoNeed(mactivity,"iscallbackhuaweicancel").equals("yes")){
							loginFail();
						}else{
							loginFail();
							Toast("您已取消登陆，如有问题，请联系客服喔~");
						}
					}
					else if(apiException.getStatusCode() == 2005){
						Toast("请检查您当前的网络，错误码:"+apiException.getStatusCode());
						loginFail();
					}
					else{
						loginFail();
						Toast("登陆异常....，错误码:"+apiException.getStatusCode());
						signInNewWay(mactivity);
					}

				}
			}
		});
	}
	/**
	 * Does the same sign-in through AccountAuthService with the parameters from
	 * getHuaweiIdParamso. On an ApiException it opens the sign-in activity under SIGN_IN_INTENT,
	 * so the result is routed to handleSignInResult.
	 */
	public static void newklogin(final Activity mactivity) {
		Yayalog.loger("YaYawanconstantssdk登录");
		if(isklogining){
			disprogress();
			Toast("正在登陆，请稍后再试......");

			new Timer().schedule(new TimerTask() {
				@Override
				public void run() {
					isklogining = false;
				}
			},4000);
			return;
		}
		Toast("华为账号登录中....");
		isklogining = true;
		AccountAuthService authService = AccountAuthManager.getService(mactivity, getHuaweiIdParamso());
		Task<AuthAccount> task = authService.silentSignIn();
		task.addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
			@Override
			public void onSuccess(AuthAccount authAccount) {
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception ex) {
				if (ex instanceof ApiException) {
					Intent intent = AccountAuthManager.getService(mactivity, getHuaweiIdParamso()).getSignInIntent();
					mactivity.startActivityForResult(intent,SIGN_IN_INTENT);
				}
			}
		});
	}
	//    重启
	public static void triggerRebirth(Context context) {
		// Starts the launcher activity in a cleared task, then ends the process with status 0;
		// startActivity must come first, because nothing runs after exit.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Intent restartIntent = Intent.makeRestartActivityTask(intent.getComponent());
		context.startActivity(restartIntent);
		Runtime.getRuntime().exit(0);
	}
	/**
	 * Opens the interactive Huawei ID sign-in; the result returns through onActivityResult under
	 * SIGN_IN_INTENT.
	 */
	public static void signInNewWay(Activity mactivity) {
		HuaweiIdAuthService mAuthManager = HuaweiIdAuthManager.getService(mactivity, getHuaweiIdParams());
		// 登录结果在onActivityResult中处理
		mactivity.startActivityForResult(mAuthManager.getSignInIntent(), SIGN_IN_INTENT);
	}
	public static HuaweiIdAuthParams getHuaweiIdParams() {
		return new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams();
	}
	public static AccountAuthParams getHuaweiIdParamso() {
		return new AccountAuthParamsHelper().setId().createParams();
	}


	/**
	 * Fetches the game player and feeds its fields to loginSuce in this order: playerId as uid,
	 * access token as session, playerSign as uidsign, then openId, OpenIdSign, signTs, and the
	 * level turned into a string. On failure it reports loginFail and shows the status code; code
	 * 7018 additionally re-runs inintsdk.
	 */
	public static void getCurrentPlayer(final Activity mactivity){
		// The client is cast to PlayersClientImpl to reach getGamePlayer, so getPlayersClient must
		// return that implementation, or the cast throws.
		Task<Player> task = ((PlayersClientImpl) Games.getPlayersClient(mactivity)).getGamePlayer(true);
		task.addOnSuccessListener(new OnSuccessListener <Player> () {
			@Override
			public void onSuccess(Player player) {
				isklogining = false;
				Yayalog.loger( "display:" + player.getDisplayName() +
						"\nplayerId:" + player.getPlayerId() +
						"\nplayerLevel:" + player.getLevel() +
						"\nopenId:" + player.getOpenId() +
						"\ntoken:" + player.getAccessToken() +
						"\ntimestamp:" + player.getSignTs()+"\nplayerSign:"+player.getPlayerSign());
				token = player.getAccessToken();
				playerId = player.getPlayerId();
				playerSign = player.getPlayerSign();
				openId = player.getOpenId();
				OpenIdSign = player.getOpenIdSign();
				String signTs = player.getSignTs();
				String level = ""+player.getLevel();
				if (DeviceUtil.isDebug(mactivity)){
					Toast("华为登陆成功：getCurrentPlayer "+openId);
				}
				LogToWebUtils.sendHuaweiLogToServiceByNormalTag(mactivity, "7.getGamePlayer.addOnSuccess:","华为登录回调成功:");
				YaYawanconstants3.loginSuce(mactivity,playerId,token,playerSign,openId,OpenIdSign,signTs,level);
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				isklogining = false;
				loginFail();
				if (e instanceof ApiException) {
					ApiException apiException = (ApiException) e;
					String result = "rtnCode:" + apiException.getStatusCode();
					LogToWebUtils.sendHuaweiLogToServiceByNormalTag(mactivity, "7.getGamePlayerOnFailure:","获取playid失败:"+result);
					if (DeviceUtil.isDebug(mactivity)){
						Toast("华为登陆成功：getCurrentPlayer addOnFailureListener "+result);
					}
					Toast("正在登陆，等待码:"+apiException.getStatusCode());
					// Re-initializes after 7018. In a debug build inintsdk returns at once, so
					// this retry does nothing there.
					if(apiException.getStatusCode()==7018){
						YaYawanconstants3.inintsdk(mactivity);


					}

					Yayalog.loger(result);
				}
			}
		});
	}
	/**
	 * Shows a confirmation dialog on the UI thread. Only the confirm button calls callback.onExit,
	 * and the cancel button just closes the dialog.
	 */
	public static   void exit(final Activity paramActivity, final YYWExitCallback callback) {
		Yayalog.loger("YaYawanconstantssdk退出");
		paramActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog exitDialog = new AlertDialog.Builder( paramActivity ).setTitle("退出游戏提示").setMessage("是否退出游戏？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						callback.onExit();
					}
				}).setNeutralButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();
				exitDialog.show();
			}
		});

	}
	public static   void logout(Activity paramActivity, Object paramObject) {
		Yayalog.loger("YaYawanconstants logout");
		LoginUtils.Logout(paramActivity);
	}
	/**
	 * Does nothing until getCurrentPlayer has set playerId. It passes sessionId, which holds the
	 * access token, to getPlayerExtraInfo and stores the real-name and adult flags when the result
	 * is not null.
	 */
	public void gamePlayExtra(Activity mactivity) {
		if (TextUtils.isEmpty(playerId)) {
			Yayalog.loger("GetCurrentPlayer first.");
			return;
		}
		Task<PlayerExtraInfo> task = Games.getPlayersClient(mactivity).getPlayerExtraInfo(sessionId);
		task.addOnSuccessListener(new OnSuccessListener <PlayerExtraInfo> () {
			@Override
			public void onSuccess(PlayerExtraInfo extra) {
				if (extra != null) {
					Yayalog.loger("IsRealName: " + extra.getIsRealName() +
							", IsAdult: " + extra.getIsAdult() +
							", PlayerId: " + extra.getPlayerId() +
							", PlayerDuration: " + extra.getPlayerDuration());
					IsRealName = extra.getIsRealName();
					IsAdult = extra.getIsAdult();
				} else {
					Yayalog.loger("Player extra info is empty.");
				}
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				if (e instanceof ApiException) {
					Yayalog.loger("rtnCode:" + ((ApiException) e).getStatusCode());
				}
			}
		});
	}
	/**
	 * Parses ext as the action type, so a non-numeric ext throws NumberFormatException before
	 * anything else runs. For example, the calls "1" and then "3" show the notice once, while "3"
	 * and then "1" show it twice. isareadyshow is set inside the posted runnable, so two "3" calls
	 * made before it runs can both show the notice.
	 */
	public static   void setData(final Activity paramActivity, String roleId, String roleName, String roleLevel, String zoneId, String zoneName, String roleCTime, String ext) {
		Yayalog.loger("YaYawanconstants设置角色信息");
		int actiontype = Integer.parseInt(ext);
		if(actiontype == 1){
			paramActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					JFnewnoticeUtils jFnewnoticeUtils = new JFnewnoticeUtils();
					jFnewnoticeUtils.getNotice(paramActivity);
					isareadyshow = true;
				}
			});
		}if (actiontype == 3) {

			if(!isareadyshow){
				paramActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						JFnewnoticeUtils jFnewnoticeUtils = new JFnewnoticeUtils();
						jFnewnoticeUtils.getNotice(paramActivity);
						isareadyshow = true;

					}
				});

			}

		}
		GamePlayerInfo gamePlayerInfo = new GamePlayerInfo();
		gamePlayerInfo.area=roleId;
		gamePlayerInfo.rank=roleLevel;
		gamePlayerInfo.role=roleName;
		gamePlayerInfo.sociaty=zoneName;
	}
	/**
	 * Shows the float window and, while a user is logged in, queues makeUpOrder 30 s later.
	 * Nothing cancels earlier messages, so three resumes within 30 s queue three order checks.
	 */
	public static   void onResume(final Activity activity) {
		System.out.print("yaya onResume");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d("huawei", " onResume Games.getBuoyClient(mactivity).showFloatWindow();");
				try {
					Games.getBuoyClient(activity).showFloatWindow();
				}catch(Exception e){

				}
			}
		});
		try {
			Log.d("huawei", " onResume makeUpOrder;");
			if (YYWMain.mUser != null) {
				System.out.print("yaya onResume onResume makeUpOrder");
				Log.d("huawei", "yaya onResume onResume makeUpOrder");

				// 30秒后补单
				uiHandler.sendEmptyMessageDelayed(1315,30000);


			} else {
				Log.d("huawei", "yaya onResume YYWMain.mUser.yywuid kong break");
			}
		}catch (Exception e){
			System.out.print("yaya onResume onResume makeUpOrder"+e.getMessage());
		}
	}
	/**
	 * Hides the float window; unlike onResume, an exception here is not caught.
	 */
	public static   void onPause(final Activity activity) {
		System.out.print("yaya onPause");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d("huawei", " onPause Games.getBuoyClient(mactivity).hideFloatWindow();");
				Games.getBuoyClient(activity).hideFloatWindow();
			}
		});



	}
	/**
	 * Routes activity results by request code: SIGN_IN_INTENT goes to handleSignInResult, and 6666
	 * has its IAP response code and account flag parsed from the intent when present.
	 */
	public static   void onActivityResult(Activity paramActivity, int requestCode, int resultCode, Intent data) {
		DeviceUtil.getGameInfo(paramActivity, "isfacebook").contains("yes");
		if(SIGN_IN_INTENT == requestCode){
			handleSignInResult(paramActivity, data);
		}
		if(requestCode == 6666){
			if(data!=null){
				IapClientHelper.parseRespCodeFromIntent(data);
				IapClientHelper.parseAccountFlagFromIntent(data);
			}
		}

	}
	/**
	 * Completes the interactive sign-in. A null intent returns with only a log line. An empty
	 * result reports loginFail only when "iscallbackhuaweicancel" is "yes". Status 0 continues to
	 * getCurrentPlayer, while any other status either reports loginFail or shows a toast with the
	 * code. A JSON parse error is only logged, so the game gets no callback.
	 */
	private static void handleSignInResult(Activity paramActivity,Intent data) {
		if(data ==  null){
			Yayalog.loger("signIn inetnt is null");
			return;
		}
		String jsonSignInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");
		if(TextUtils.isEmpty(jsonSignInResult)){
			// The config lookup uses mActivity rather than paramActivity, so it relies on
			// mActivity having been set.
			if(DeviceUtil.getGameInfoNeed(mActivity,"iscallbackhuaweicancel").equals("yes")){
				loginFail();
			}
			Yayalog.loger("SignIn result is empty");
			return;
		}
		try{
			// 将JSON字符串转换为SignInResult对象实例
			HuaweiIdAuthResult signInResult = new HuaweiIdAuthResult().fromJson(jsonSignInResult);
			// 判断返回码，判断是帐号登录成功还是失败
			if(0 == signInResult.getStatus().getStatusCode()){
				Yayalog.loger("Sign in success.");
				Yayalog.loger("Sign in result: " + signInResult.toJson());
				SignInCenter.get().updateAuthHuaweiId(signInResult.getHuaweiId());

				getCurrentPlayer(paramActivity);

			}else{
				Yayalog.loger("Sign in failed: " + signInResult.getStatus().getStatusCode());
				if(DeviceUtil.getGameInfoNeed(mActivity,"iscallbackhuaweicancel").equals("yes")){
					loginFail();
				}else{
					Toast("亲，您已取消授权，请重新登陆喔，如有问题，请联系客服喔~错误提示码："
							+signInResult.getStatus().getStatusCode()
					);
				}


			}

		}catch(JSONException jsonException){
			Yayalog.loger("Failed to convert json from signInResult.");
		}
	}
	static boolean isFacebookLoggedIn = false;
	/**
	 * Records the activity so that Toast and the other mActivity users work before login starts.
	 */
	public static   void onCreate(final Activity paramActivity) {
		mActivity = paramActivity;

	}

	/**
	 * Used by the tourist path: uid and userName both become the app id, a hyphen, then the given
	 * uid; for example, app id "12" and uid "ab" give "12-ab". The success callback and
	 * Handle.login_handler run only when mUserCallBack is set, but the login type is saved either
	 * way.
	 */
	public static  void loginSuce(Activity mactivity,String uid,int logintype){
		if(YYWMain.mUser==null){
			YYWMain.mUser=new YYWUser();
		}
		YYWMain.mUser.uid =DeviceUtil.getAppid(mactivity)+"-"+uid;
		YYWMain.mUser.userName =DeviceUtil.getAppid(mactivity)+"-"+uid;
		YYWMain.mUser.token = JSONUtil.formatToken(mactivity,uid,YYWMain.mUser.userName);
		Yayalog.loger("YYWMain.mUser loginSuce"+YYWMain.mUser.uid);
		if(YYWMain.mUserCallBack!=null){
			Yayalog.loger("YYWMain.mUser loginSuce"+YYWMain.mUser.uid);
			YYWMain.mUserCallBack.onLoginSuccess(YYWMain.mUser, "success");
			Handle.login_handler(mactivity, YYWMain.mUser.uid, YYWMain.mUser.userName);
		}
		LoginUtils.putLoginType(mactivity,logintype);

	}
	public static boolean isfirstlogin = true;

	/**
	 * Replaces YYWMain.mUser with a fresh user and reports it to the game with the message
	 * "sanfang". The uid prefix comes from getGameId here, not getAppid, so game id "g" and player
	 * "p1" give "g-p1". userName is the Gson JSON of an HwUser holding the player's ids and
	 * signatures, and the token comes from the static sessionId rather than the session argument.
	 */
	public  static void loginSuce2(final Activity mactivity,String uid,String session,String uidsign,String openId,String opensign,String signts,String signlevel){
		Yayalog.loger("进来了,登陆成功");
		mactivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				disprogress();
			}
		});

		if (DeviceUtil.isDebug(mactivity)){
			Toast("登陆成功，关闭窗口，当前登陆的appid是："+DeviceUtil.getAppid(mactivity));
		}


		YYWMain.mUser=new YYWUser();
		YYWMain.mUser.uid =DeviceUtil.getGameId(mactivity)+"-"+uid;
		HwUser user = new HwUser();
		user.setPlayerId(uid);
		user.setPlayerSign(uidsign);
		user.setOpenId(openId);
		// Reads the static OpenIdSign, not the opensign parameter; loginSuce has just copied
		// opensign into it, so the two match on that path.
		user.setOpenIdSign(OpenIdSign);
		user.setSignTs(signts);
		user.setSignLevel(signlevel);
		String hwusernameJson = new Gson().toJson(user );
		Yayalog.loger("hw:"+hwusernameJson);
		YYWMain.mUser.userName =hwusernameJson;
		YYWMain.mUser.token = JSONUtil.formatToken(mactivity,sessionId,YYWMain.mUser.userName);
		if(YYWMain.mUserCallBack!=null){
			if (DeviceUtil.isDebug(mactivity)){
				Toast("华为登陆成功："+YYWMain.mUser.uid);
			}
			LogToWebUtils.sendHuaweiLogToServiceByNormalTag(mactivity, "8.YYWMain.mUserCallBack.onLoginSuccess:","回传登录成功给研发:"+YYWMain.mUser.uid);
			YYWMain.mUserCallBack.onLoginSuccess(YYWMain.mUser, "sanfang");

		}
		// The delayed order check runs on the Timer's own thread, and cancel stops that thread
		// once the single run is finished.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Log.d(TAG, "run: 登录成功 20 s 后补单");
				makeUpOrder(mactivity);
				timer.cancel();
			}
		}, 20000);
		if (DeviceUtil.isDebug(mactivity)){
			Toast("当前登陆的appid是："+DeviceUtil.getAppid(mactivity));
		}
		LoginUtils.putLoginType(mactivity,LoginUtils.huaweilogintype);

	}
	/**
	 * Stores every login field statically for the 1316 replay, then finishes through loginSuce2,
	 * which dismisses the spinner opened here. Marking "isfirstlogin" as "no" afterwards sends
	 * later HUAWEIlogin calls down the path that starts klogin at once.
	 */
	public static void loginSuce(Activity mactivity,String uid,String session,String uidsign,String openId,String opensign,String signts,String signlevel){
		progress(mactivity,"登陆成功...");
		YaYawanconstants3.uid = uid;
		YaYawanconstants3.sessionId = session;
		YaYawanconstants3.uidsign = uidsign;
		YaYawanconstants3.openId = openId;
		YaYawanconstants3.OpenIdSign = opensign;
		YaYawanconstants3.signts = signts;
		YaYawanconstants3.signlevel = signlevel;
		Log.d(TAG, "不是第一次进入，直接登陆成功");
		YaYawanconstants3.loginSuce2(mactivity, uid, session, uidsign, openId, opensign, signts, signlevel);
		//		记录登陆存储
		Sputils.putSPstring("isfirstlogin", "no", mactivity);
	}
	private static void getPushToken() {
		new Thread() {
			@Override
			public void run() {
				try {
					String token = YaYawanconstants3.token;
					TextUtils.isEmpty(token);
				} catch (Exception e) {
					Yayalog.loger("get token failed, " + e);
				}
			}
		}.start();
	}
	/**
	 * Reports a logout with a null argument, and does nothing when no callback is registered.
	 */
	public static void loginOut(){
		if(YYWMain.mUserCallBack!=null){
			YYWMain.mUserCallBack.onLogout(null);
		}
	}
	/**
	 * Reports a failure with both arguments null, so the game gets no reason code from this class.
	 */
	public static void loginFail(){
		if(YYWMain.mUserCallBack!=null){
			Yayalog.loger("signIn loginFail");
			YYWMain.mUserCallBack.onLoginFailed(null, null);
		}
	}


	/**
	 * Can be called from any thread because it posts to mActivity's UI thread; a null mActivity
	 * makes it throw.
	 */
	public static   void Toast(final String ttoast) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mActivity,ttoast,Toast.LENGTH_SHORT).show();
			}
		});

	}
	/**
	 * Posts an error report to ViewConstants.errmsgurl with the app id, package, version, a fixed
	 * uid and os value of "1", and the given text. Both callbacks only write a log line.
	 */
	public static void sendCrashLogToService(final Context context,
			String content) {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("game_id",DeviceUtil.getAppid(context));
		requestParams.addBodyParameter("uid","1");
		requestParams.addBodyParameter("packagename",context.getPackageName());
		requestParams.addBodyParameter("ver_code",DeviceUtil.getVersionCode(context));
		requestParams.addBodyParameter("ver_name",DeviceUtil.getVersionName(context));
		requestParams.addBodyParameter("os","1");
		requestParams.addBodyParameter("note",content);
		Yayalog.loger("开始上报错误："+ViewConstants.errmsgurl);
//		发起连接
		httpUtils.send(HttpRequest.HttpMethod.POST, ViewConstants.errmsgurl, requestParams,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException e, String info) {
						Yayalog.loger("错误上报成功："+info);
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Yayalog.loger("错误上报成功：");
					}
				});


	}
	private static boolean isfirstagreeasiment = true;

	/**
	 * Asks IAP for owned purchases and sends each one to the backend through
	 * notifiyOrdertoYYByData. It reads YYWMain.mUser.uid first, so it needs a logged-in user;
	 * onResume checks for one, and loginSuce2 creates one. The data and signature lists are read
	 * by the same index, and a JSONException on one item skips only that item.
	 */
	public static void makeUpOrder(final Activity mactivty) {
		LogToWebUtils.sendHuaweiLogToService(mactivty, "after login"+ YYWMain.mUser.uid);
		OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
		ownedPurchasesReq.setPriceType(0);
		Task<OwnedPurchasesResult> task = Iap.getIapClient(mactivty).obtainOwnedPurchases(ownedPurchasesReq);
		task.addOnSuccessListener(new OnSuccessListener <OwnedPurchasesResult> () {
			@Override
			public void onSuccess(OwnedPurchasesResult result) {
				Yayalog.loger("在补单中，需要补单的result：" + result.toString());
				Log.d("huawei", "在补单中，需要补单的result：" + result.toString());
				if (result != null && result.getInAppPurchaseDataList() != null) {
					Yayalog.loger("在补单中，需要补单的数量为：" + result.getInAppPurchaseDataList().size());
					if (result.getInAppPurchaseDataList().size()>0){
						for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
							String inAppPurchaseData  = result.getInAppPurchaseDataList().get(i);
							String inAppSignature = result.getInAppSignature().get(i);
							Yayalog.loger( "在补单中，请求自己后台通知支付信息");
							try {
								LogToWebUtils.sendHuaweiLogToService(mactivty, "在补单中，请求自己后台通知支付信息"+inAppPurchaseData);

								notifiyOrdertoYYByData(mactivty,inAppPurchaseData);
							} catch (JSONException e) {
							}
						}
					}else{
						System.out.print("huawei 登陆补单的为0");
					}

				}
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				if (e instanceof IapApiException) {
					IapApiException apiException = (IapApiException) e;
					apiException.getStatus();
					apiException.getStatusCode();
				}
			}
		});
	}


	/**
	 * Reports one purchase to baseurl plus "pay/order_status", sending the yyw user id and token,
	 * the app id, the price, the product id, the purchase token, the developer payload as billid,
	 * the raw purchase JSON and four stored attribution strings, each defaulting to empty. The
	 * purchase is consumed only when the response text contains the success phrase checked below;
	 * otherwise it stays owned and is sent again by the next makeUpOrder.
	 */
	public static void notifiyOrdertoYYByData(Activity mactivty, final String data) throws JSONException {

		Yayalog.loger("notifiyOrdertoYYByData");


		InAppPurchaseData purchaseData = new InAppPurchaseData(data);

		purchaseData.getPurchaseState();

		String billid = purchaseData.getDeveloperPayload();

		String productPrice64 = purchaseData.getPrice()+ "";
		String goodid_google = purchaseData.getProductId()+ "";

		String purchaseToken = purchaseData.getPurchaseToken();

		HttpUtils httpUtils =new HttpUtils();
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("uid", YYWMain.mUser.yywuid);
		requestParams.addBodyParameter("token", YYWMain.mUser.yywtoken);
		requestParams.addBodyParameter("app_id", DeviceUtil.getAppid(mactivty));
		requestParams.addBodyParameter("amount", productPrice64 + "");
		requestParams.addBodyParameter("remark", "");
		requestParams.addBodyParameter("orderid", "");
		requestParams.addBodyParameter("productId", goodid_google);
		requestParams.addBodyParameter("purchaseToken", purchaseToken);
		requestParams.addBodyParameter("billid", billid);
		requestParams.addBodyParameter("inAppPurchaseData", data);

		String stringSPstring = Sputils.getSPstring("huawei_ename", "", mactivty);
		String stringSPstring2 = Sputils.getSPstring("huawei_trakid", "", mactivty);
		String stringSPstring3 = Sputils.getSPstring("huawei_referrer", "", mactivty);
		String stringSPstring4 = Sputils.getSPstring("huawei_trackIdReferrer", "", mactivty);

		requestParams.addBodyParameter("huawei_ename", stringSPstring);
		requestParams.addBodyParameter("huawei_trakid", stringSPstring2);
		requestParams.addBodyParameter("huawei_referrer", stringSPstring3);
		requestParams.addBodyParameter("huawei_trackIdReferrer", stringSPstring4);
		Yayalog.loger("uid"+ViewConstants.orderstatus);
		Yayalog.loger("uid"+YYWMain.mUser.yywuid);
		Yayalog.loger("app_id"+DeviceUtil.getAppid(mactivty));
		Yayalog.loger("amount"+productPrice64);
		Yayalog.loger("remark");
		Yayalog.loger("orderid");
		Yayalog.loger("productId"+goodid_google);
		Yayalog.loger("purchaseToken"+purchaseToken);
		Yayalog.loger("billid"+billid);
		Yayalog.loger("inAppPurchaseData:" + data);
		httpUtils.send(HttpRequest.HttpMethod.POST, ViewConstants.baseurl+"pay/order_status", requestParams, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException e, String s) {
				Yayalog.loger("通知示例平台发货失败" + s.toString());
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Yayalog.loger ("通知示例平台发货返回" + responseInfo.result.toString());
				if(responseInfo.result.contains("支付成功")){
					ConsumeOwnedPurchase(data);

				}
			}
		});
	}
	/**
	 * Parses the purchase token out of the purchase JSON and asks IAP to consume it through
	 * mActivity. A parse failure still sends the request, carrying the initial token value.
	 */
	public static void ConsumeOwnedPurchase(String str){
		ConsumeOwnedPurchaseReq consumeOwnedPurchaseReq = new ConsumeOwnedPurchaseReq();
		String purchaseToken = "";
		try {
			InAppPurchaseData inAppPurchaseData = new InAppPurchaseData(str);
			purchaseToken = inAppPurchaseData.getPurchaseToken();
		} catch (JSONException e) {
		}

		consumeOwnedPurchaseReq.setPurchaseToken(purchaseToken);
		Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(mActivity).consumeOwnedPurchase(consumeOwnedPurchaseReq);
		task.addOnSuccessListener(new OnSuccessListener <ConsumeOwnedPurchaseResult> () {
			@Override
			public void onSuccess(ConsumeOwnedPurchaseResult result) {
				// The consumption is successful.
				Yayalog.loger( "请求华为消耗结果："+ result.getConsumePurchaseData().toString());
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				if (e instanceof IapApiException) {
					IapApiException apiException = (IapApiException) e;
					apiException.getStatus();
					Yayalog.loger("请求华为消耗结果错误，错误码：" +  apiException.getStatusCode());
				}
			}
		});
	}

	/**
	 * Always answers success without calling any service: the JSON holds err_code 0, err_msg
	 * "success", and a bday that is the current year minus 20 followed by "0101", so in year N it
	 * reads N-20 then 0101.
	 */
	public static  void doGetVerifiedInfo(Activity activity, final YYWApiCallback callback) {
		int err_code = 0;

		// 固定返回已成年的实名信息（生日为20年前）
		String result = "{\"err_code\":" + err_code + "," +
				"\"err_msg\":" + "\"success\"," +
				"\"bday\":" + "\"" +
				(Calendar.getInstance().get(Calendar.YEAR) - 20)
				+ "0101\"} ";
		Yayalog.loger("华为实名认证信息："+result);

		callback.onVerifySuccess(result);

	}
	/**
	 * Logs a Base64 SHA-1 digest (the "SHA" algorithm name) of each signing certificate of the
	 * app's own package.
	 */
	private void facebookSign(){
		try {
			PackageInfo info = mActivity.getPackageManager().getPackageInfo(
					mActivity.getPackageName(), PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				String facebookKey = new String(Base64.encode(md.digest(), Base64.DEFAULT));
				Log.i(TAG, "facebook key = " + facebookKey);
			}

		} catch (PackageManager.NameNotFoundException e) {
			Log.i(TAG, "facebook key NameNotFoundException");

		} catch (NoSuchAlgorithmException e) {
			Log.i(TAG, "facebook key NoSuchAlgorithmException");
		}
	}


	/**
	 * After a logout it shows the login chooser. Otherwise it follows the saved login type: the
	 * Huawei type signs in again, the tourist type logs in straight away with the stored tourist
	 * uid, and the type read as facebooklogintype or any unknown type shows the chooser, except
	 * when isFacebookLoggedIn is true.
	 */
	private static void startFacebookLogin(Activity mactivity){

		if(LoginUtils.isLogout(mactivity)){
			innitFaceBookLoginView(mactivity);
			Log.d("huawei HUAWEIlogin","切换过账号，弹出登陆选择项给玩家");
		}else{
			Log.d("huawei HUAWEIlogin","如果没有切换账号过，判断之前的登陆方式");
			switch(LoginUtils.getLoginType(mactivity)){
				case LoginUtils.huaweilogintype:
					HUAWEIlogin(mactivity);

					break;
				case LoginUtils.facebooklogintype:
					if(isFacebookLoggedIn){

					}else{
						Yayalog.loger("facebook login need login");

						innitFaceBookLoginView(mactivity);
					}
					break;
				case LoginUtils.touristlogintype:
					YaYawanconstants3.loginSuce(mactivity,LoginUtils.getTouristUid(mactivity,LoginUtils.touristlogintype),LoginUtils.touristlogintype);

					break;
				default:
					innitFaceBookLoginView(mactivity);

					break;


			}
		}

	}



	/**
	 * Builds a borderless, full-width, centered chooser with no dimming that closes when the
	 * player touches outside it. The Huawei button starts HUAWEIlogin and closes the dialog, the
	 * facebooklogin_button only closes it, and the tourist button logs in without closing it. The
	 * layout is inflated through mActivity, not the activity passed in.
	 */
	private static void innitFaceBookLoginView(final  Activity mactivity){


		Log.e("yayawanconstants","innitFaceBookLoginView");
		dialog = new Dialog( mactivity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout view = (LinearLayout) LayoutInflater.from(
				mActivity).inflate(ResourceUtil.getLayoutId(mActivity,"huaweilogin"), null);
		dialog.setContentView(view);
		view.setBackgroundColor(Color.TRANSPARENT);
		ImageButton huaweiLoginButton = (ImageButton) view.findViewById(R.id.huaweilogin);
		huaweiLoginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HUAWEIlogin(mactivity);
				dialog.dismiss();
			}
		});
//		Facebook登录按钮
		ImageButton mFacebookloginbutton = (ImageButton) view.findViewById(R.id.facebooklogin_button);
		mFacebookloginbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Yayalog.loger("facebook login mFacebookloginbutton buttonclik:");
				dialog.dismiss();
			}
		});
		ImageButton mYoukerenbutton = (ImageButton) view.findViewById(R.id.youkelogin);
		mYoukerenbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				YaYawanconstants3.loginSuce(mactivity,LoginUtils.getTouristUid(mactivity,LoginUtils.touristlogintype),LoginUtils.touristlogintype);


			}
		});
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		p.width = WindowManager.LayoutParams.MATCH_PARENT;
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;
		p.alpha = 1.0f;
		p.dimAmount = 0.0f;
		p.y=0;
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setAttributes(p);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());

		dialog.show();     //显示对话框

	}


	/**
	 * These lifecycle hooks are empty; only onCreate, onResume, onPause and onActivityResult do
	 * any work.
	 */
	public static  void onDestroy(Activity activity) {

	}
	public static  void onNewIntent(Intent paramIntent) {

	}
	public static  void onRestart(Activity paramActivity) {

	}
	public static  void onStart(Activity paramActivity) {

	}
	public static   void onStop(Activity paramActivity) {

	}

	private static final String REFERRER_PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5";
	private static String TEST_PACKAGE_NAME = "com.huawei.test";
	public static boolean canpay = true;

	/**
	 * Handles the result of checkUpdate. An update dialog is shown only when the intent holds an
	 * ApkUpgradeInfo under "updatesdk_update_info"; the market-install callback only writes a
	 * warning, and both error callbacks ignore their codes.
	 */
	private static class UpdateCallBack implements CheckUpdateCallBack {
		private Activity apiActivity;

		private UpdateCallBack(Activity apiActivity) {
			this.apiActivity = apiActivity;
		}

		@Override
		public void onUpdateInfo(Intent intent) {
			if (intent != null) {
				Serializable info = intent.getSerializableExtra("updatesdk_update_info");
				if (info instanceof ApkUpgradeInfo) {
					JosApps.getAppUpdateClient(apiActivity).showUpdateDialog(apiActivity, (ApkUpgradeInfo) info, false);
				}
			}
		}

		@Override
		public void onMarketInstallInfo(Intent intent) {
			Log.w("AppUpdateManager", "info not instanceof ApkUpgradeInfo");
		}

		@Override
		public void onMarketStoreError(int responseCode) {

		}

		@Override
		public void onUpdateStoreError(int responseCode) {

		}
	}

}
