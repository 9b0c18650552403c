package com.dalmeza.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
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
import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;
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
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.result.HuaweiIdAuthResult;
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

@SuppressWarnings("unused")
public class YaYawanconstants {

	private final static String TAG = "OaidActivity";

	/**
	 * Request code shared by signInNewWay and newklogin; onActivityResult sends any result
	 * carrying this code to handleSignInResult.
	 */
	private static final int SIGN_IN_INTENT = 3000;

	/**
	 * Last Activity passed to inintsdk, login or onCreate. Toast, disprogress, both handlers and
	 * ConsumeOwnedPurchase all go through it rather than through their own arguments.
	 */
	private static Activity mActivity;

	static Context mContext;

	/**
	 * Only read here, by the facebook-type branch of startFacebookLogin; while it is false that
	 * branch shows the login chooser.
	 */
	static boolean isFacebookLoggedIn = false;

	/**
	 * Holds the chooser built by innitFaceBookLoginView; the button handlers dismiss whatever this
	 * field holds when they fire, so a newer chooser replaces an older one here.
	 */
	static Dialog dialog;

	/**
	 * Switch for huaweilog; when false, huaweilog writes nothing.
	 */
	@SuppressWarnings("deprecation")
	private static boolean iscanlog = true;

	@SuppressWarnings("deprecation")
	public static void huaweilog(String cc){
		if(iscanlog){
			Log.d("huaweisdk=====", cc);
		}
	}

	/**
	 * Stores the Activity twice, here and in ViewConstants.mMainActivity, then posts
	 * initialization to the UI thread, because initHuaweiSdk creates and shows a ProgressDialog.
	 * getCurrentPlayer also calls this method to re-initialize after status 7018.
	 */
	public static void inintsdk(final Activity mactivity){
		mActivity = mactivity;
		ViewConstants.mMainActivity = mactivity;
		Yayalog.loger("YaYawanconstants初始化sdk");
		mactivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				initHuaweiSdk(mactivity);
			}
		});
	}
	
	/**
	 * Set to true only in the init success listener; login reads it to choose between initializing
	 * and signing in.
	 */
	private static boolean isinithuaweisdk = false;
	/**
	 * Re-entry guard for a pending init Task; it is cleared on success, on failure and in the
	 * anti-addiction exit, so any of these allows a later retry.
	 */
	private static boolean isinitHuaweiSdking = false;
	//游戏中的相关方法
	public static void initHuaweiSdk(final Activity mactivity) {
		Yayalog.loger("initHuaweiSdk");
		Log.d("huawei", "=============init===============");
		LogToWebUtils.sendHuaweiLogToServiceByNormalTag(mactivity, "1.initHuaweiSdk:", "初始化");
		// A second call while the first init is still pending returns here, so the progress dialog
		// and the init listeners are registered only once.
		if(isinitHuaweiSdking){
			Log.d("huawei", "=============init===============" + isinitHuaweiSdking);
			return;
		}
		isinitHuaweiSdking = true;
		// 设置当前使用华为账号登录游戏， 该参数默认使用游戏隐藏登录界面
		AccountAuthParams mParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
		// 获取JosAppsClient实例
		JosAppsClient appsClient = JosApps.getJosAppsClient(mactivity);
		ResourceLoaderUtil.setmContext(mactivity.getApplicationContext());
		progress(mactivity, "初始化华为移动服务中...请耐心等待，如等待过久，请重启游戏");
		// 防沉迷回调：触发防沉迷限制时退出登录
		appsClient.init(new AppParams(mParams, new AntiAddictionCallback() {
			@Override
			public void onExit() {
				disprogress();
				isinitHuaweiSdking = false;
				Toast("亲爱的玩家，您处于防沉迷时间无法游戏，如有问题，请咨询客服~");
				LogToWebUtils.sendHuaweiLogToServiceByNormalTag(mactivity, "2.AntiAddiction:", "防成谜时间退出");
				loginOut();
			}
		})).addOnSuccessListener(new OnSuccessListener<Void>() {
			@Override
			public void onSuccess(Void v) {
				disprogress();
				isinitHuaweiSdking = false;
				isinithuaweisdk = true;
				// The update check and the floating buoy both touch views, so they are posted to
				// the UI thread instead of running on the Task callback thread.
				mactivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						checkUpdate(mactivity);
						Games.getBuoyClient(mactivity).showFloatWindow();
						LogToWebUtils.sendHuaweiLogToServiceByNormalTag(mactivity, "3. initTaskOnSuccess:", "初始化成功");
					}
				});

				Toast("初始化成功，请点击登录游戏吧~");
				// Looks up the advertising id on a separate thread. The id is stored in
				// Jxutilsinit.oaid and passed to GetAdUtils; any exception text is kept in
				// GetAdUtils.oaidmsg instead of propagating.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(mActivity);
							if (idInfo != null) {
								Jxutilsinit.oaid = idInfo.getId();
								GetAdUtils.getSaveAppidByOaid(Jxutilsinit.oaid, mactivity, new GetAdUtils.OnChennelCallBack() {
									@Override
									public void onSuccess() {

									}
								});
								Log.i(TAG, "getAdvertisingIdInfo id=" + idInfo.getId() + ", isLimitAdTrackingEnabled=" + idInfo.isLimitAdTrackingEnabled());
							}
						} catch (Exception e) {
							GetAdUtils.oaidmsg = "getAdvertisingIdInfo Exception: "+e.toString();
							Log.i(TAG, "getAdvertisingIdInfo Exception: "+e.toString());
						}
					}
				}).start();
				// Starts in parallel with the advertising-id thread above and does not wait for
				// it; its callback does nothing.
				new GetAdUtils().GetAdInfo(mactivity, new GetAdUtils.OnChennelCallBack() {
					@Override
					public void onSuccess() {

					}
				});
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				isinitHuaweiSdking = false;
				// 初始化异常的处理策略
				mactivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						disprogress();
					}
				});
				LogToWebUtils.sendHuaweiLogToServiceByNormalTag(mactivity, "4. 初始化异常:", e.getMessage());
				if (e instanceof ApiException) {
					int statusCode = ((ApiException) e).getStatusCode();
					String message = e.getMessage();
					// Each listed status code picks its own toast; 907135003 and 30 share the HMS
					// Core upgrade message, and any other ApiException shows its own message text.
					if(statusCode == 7401){
						Log.i(TAG, "has reject the protocol");
						Toast("请重新开始游戏并同意华为联运隐私协议...");
					}else if (statusCode == 7002) {
						Log.i(TAG, "Network error");
						Toast("网络异常，请检查网络状态后，重新登陆...");
					} else if(statusCode == 907135003){
						Toast("请下载华为应用市场下载HMS Core 升级");
					} else if (statusCode == 30){
						Toast("请下载华为应用市场下载HMS Core 升级");
					}else {
						Toast("初始化华为服务错误："+message+",请咨询客服~");
					}
				}
			}
		});

	}

	/**
	 * The result arrives in UpdateCallBack, which shows the update dialog only when the intent
	 * carries ApkUpgradeInfo.
	 */
	public static void checkUpdate(Activity mactivity){
		JosApps.getAppUpdateClient(mactivity).checkAppUpdate(mactivity, new UpdateCallBack(mactivity));
	}

	/**
	 * Before the first init success, this only starts init and does not sign in. The second call,
	 * made after the success toast, reaches HUAWEIlogin.
	 */
	public static void login(final Activity mactivity) {
		mActivity = mactivity;
		Yayalog.loger("login");
		if(!isinithuaweisdk){
			initHuaweiSdk(mactivity);
		}else{
			HUAWEIlogin(mactivity);
		}
	}
	
	static ProgressDialog progressDialog = null;
	/**
	 * Keeps one shared dialog. If a dialog is already showing, the new message is ignored: a
	 * HUAWEIlogin call during init keeps the init text. If show() throws, progressDialog is kept
	 * but not showing, so the next call builds a new one.
	 */
	private static void progress(Activity paramActivity, String msg){
		if((progressDialog != null) && (progressDialog.isShowing())) {
			return;
		}else{
			progressDialog = new ProgressDialog(paramActivity);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(msg +"");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			try{
				progressDialog.show();
			}catch(Exception e){
				
			}
			
		}
	}
	
	/**
	 * Posts dismiss to mActivity's UI thread, so Task callbacks on any thread can call it. It does
	 * nothing while mActivity is null or the dialog is not showing.
	 */
	private static void disprogress() {
		if((progressDialog != null) && (mActivity != null) && (progressDialog.isShowing())) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					progressDialog.dismiss();
				}
			});
			
		}
	}
	
	/**
	 * Written only by gamePlayExtra, after its asynchronous query succeeds with non-null extra
	 * info.
	 */
	public static boolean IsRealName = false;
	public static boolean IsAdult = false;
	/**
	 * Chooses whether to fetch an appid before signing in. It uses the stored "isfirstlogin" value
	 * (default "yes") and the game-info key "isgetnewappid". Stored "no" runs klogin at once on
	 * the caller's thread. "yes" with "isgetnewappid" also "yes" stores "no", starts GetAdInfo and
	 * delays klogin by 3000 ms. Every other case posts klogin to the UI thread.
	 */
	public static void HUAWEIlogin(final Activity mactivity) {
		Yayalog.loger("HUAWEIlogin");
		Log.d("huawei HUAWEIlogin", "HUAWEIlogin");
		LogToWebUtils.sendHuaweiLogToServiceByNormalTag(mactivity, "5.HUAWEIlogin:", "启动华为登录:");
		progress(mactivity, "华为账号登录中...");
		String isgetnewappid = DeviceUtil.getGameInfo(mactivity, "isgetnewappid");
		String isfirstloginS = Sputils.getSPstring("isfirstlogin", "yes", mactivity);
		if(isfirstloginS.equals("no")){
			//直接登陆
			klogin(mactivity);
		}else{
			if(isgetnewappid.equals("yes")){
				//获取appid
				Sputils.putSPstring("isfirstlogin", "no", mactivity);
				try {
					new GetAdUtils().GetAdInfo(mactivity, new GetAdUtils.OnChennelCallBack() {
						@Override
						public void onSuccess() {

						}
					});
					// klogin is not chained to GetAdInfo's empty callback; the handler runs it
					// 3000 ms later whether or not the fetch has finished.
					Message message = new Message();
					message.what = FIRST_TOGETADINFO_CODE;
					handler.sendMessageDelayed(message, 3000);

				} catch (Exception e) {
					// Catches only exceptions thrown while starting the fetch or queuing the
					// message; in that case it logs the error and signs in at once.
					LogToWebUtils.sendHuaweiGetAppidLogToService(mactivity, "获取appid出错;"+e.getMessage());
					Log.d("huawei HUAWEIlogin",  "获取appid出错;"+e.getMessage());
					mactivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							klogin(mactivity);
						}
					});
				}
			}else{
				//直接登陆
				Log.d("huawei", "不获取appid直接登陆1");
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
	 * Message code shared only by HUAWEIlogin and handler.
	 */
	private static final int FIRST_TOGETADINFO_CODE = 300012;

	/**
	 * Runs on the main looper and reads mActivity when the message is delivered, not the Activity
	 * HUAWEIlogin received; if mActivity is null, the delayed sign-in is dropped.
	 */
	public static Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if(msg.what == FIRST_TOGETADINFO_CODE){
				if(mActivity != null){
					klogin(mActivity);
				}
			}
			return true;
		}
	});

	/**
	 * Filled by getCurrentPlayer from the signed-in Player; token and sessionId both hold the
	 * access token.
	 */
	public static boolean isfirstlogin = true;
	public static String openId;
	public static String token;
	public static String playerSign;
	public static String playerId;
	/**
	 * Set when a silent sign-in starts. It is cleared by the failure listener, by either
	 * getCurrentPlayer callback, or by the 4000 ms timer after a rejected call.
	 */
	static boolean isklogining = false;
	/**
	 * When a sign-in is already pending, the call hides the progress dialog, shows a toast and
	 * starts nothing. Otherwise it starts silentSignIn with the game parameters. For example, a
	 * double tap shows "正在登陆" on the second tap and leaves the first attempt running.
	 */
	public static void klogin(final Activity mactivity) {
		// Runs before the guard, so every call reaches Handle.active_handler, including calls that
		// are then rejected.
		Handle.active_handler(mactivity);
		Yayalog.loger("YaYawanconstantssdk登录");
		if(isklogining){
			disprogress();
			Toast("正在登陆，请稍后再试......");
			// The flag is cleared 4000 ms after a rejected call, whether or not the pending
			// sign-in has finished, so a call after that starts a new silent sign-in.
			new Timer().schedule(new TimerTask() {

				@Override
				public void run() {

					isklogining = false;
				}
			}, 4000);
		}else{
			Toast("华为账号登录中....");
			isklogining = true;
			final Task<AuthHuaweiId> signInTask = HuaweiIdAuthManager.getService(mactivity, getHuaweiIdParams()).silentSignIn();
			signInTask.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
				@Override
				public void onSuccess(AuthHuaweiId authHuaweiId) {
					disprogress();
					Yayalog.loger("signIn success");
					Yayalog.loger("display:" + authHuaweiId.getDisplayName());
					SignInCenter.get().updateAuthHuaweiId(authHuaweiId);
					getCurrentPlayer(mactivity);
				}
			}) .addOnFailureListener(new OnFailureListener() {
				@Override
				public void onFailure(Exception e) {
					Log.d("华为 onFailure ", e.toString());
					mactivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							disprogress();
							isklogining = false;
						}
					});

					// Status codes 2002 and 2008 open the interactive sign-in without reporting a
					// failure. Codes not listed report a failure and also open it. For 2012,
					// loginFail runs in both branches, and the toast appears only when
					// "iscallbackhuaweicancel" is not "yes". A non-ApiException failure only
					// resets the flag and the dialog, and the host is not told.
					if (e instanceof ApiException) {
						ApiException apiException = (ApiException) e;
						Yayalog.loger("signIn failed:" + apiException.getStatusCode());
						LogToWebUtils.sendHuaweiLogToServiceByNormalTag(mactivity, "6.authHuaweiIdTaskOnFailure:", "启动华为登录失败:"+apiException.getStatusCode()+e.getMessage());
						Yayalog.loger("start getSignInIntent");

						if(DeviceUtil.isDebug(mactivity)){
							Toast("华为正在登陆登陆FailureListener： signIn failed:" + apiException.getStatusCode());
						}
						if(apiException.getStatusCode() == 7021){
							loginFail();
							Toast("亲爱的玩家，您取消了实名认证喔...."+apiException.getStatusCode());
						}else if(apiException.getStatusCode()==2002
								|| apiException.getStatusCode() == 2008
								)
						{
							signInNewWay(mactivity);
						}else if(apiException.getStatusCode()==2013){
							loginFail();
							Toast("亲爱的玩家，正在登陆请耐心等待喔...."+apiException.getStatusCode());
						}else if(
								apiException.getStatusCode()==2032
										|| apiException.getStatusCode() == 2033
										|| apiException.getStatusCode() == 2035
										|| apiException.getStatusCode() == 2034
								)
						{
							loginFail();
							Toast("华为账号服务出现错误，请联系客服，错误码:"+apiException.getStatusCode());
						}else if(apiException.getStatusCode() == 2012)
						{
							if(DeviceUtil.getGameInfoNeed(mactivity, "iscallbackhuaweicancel").equals("yes")){
								loginFail();
							}else{
								loginFail();
								Toast("您已取消登陆，如有问题，请联系客服喔~");
							}
						}else if(apiException.getStatusCode() == 2005)
						{
							Toast("请检查您当前的网络，错误码:"+apiException.getStatusCode());
							loginFail();
						}else
						{
							loginFail();
							Toast("登陆异常....，错误码:"+apiException.getStatusCode());
							signInNewWay(mactivity);
						}
					}
				}
			});
		}
	}
	
	/**
	 * AccountAuthManager variant of klogin, with the same 4000 ms re-entry guard. Its success
	 * listener is empty. An ApiException failure opens the sign-in intent under SIGN_IN_INTENT, so
	 * the result goes through handleSignInResult.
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
			}, 4000);
		}else{
			Toast("华为账号登录中....");
			isklogining = true;
			final Task<AuthAccount> signInTask =AccountAuthManager.getService(mactivity, getHuaweiIdParamso()).silentSignIn();
			signInTask.addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
				@Override
				public void onSuccess(AuthAccount authAccount) {

				}
			}).addOnFailureListener(new OnFailureListener() {
				@Override
				public void onFailure(Exception e) {
					if (e instanceof ApiException) {
						Intent signInIntent = AccountAuthManager.getService(mactivity, getHuaweiIdParamso()).getSignInIntent();
						mactivity.startActivityForResult(signInIntent, SIGN_IN_INTENT);
					}
				}
			});
		}
		
	}

	/**
	 * Asks for the launcher Activity to start in a fresh task, then ends the process with status
	 * 0. The restart is requested first, because nothing after exit runs.
	 */
	public static void triggerRebirth(Context context) {
		PackageManager packageManager = context.getPackageManager();
		//methods的getLaunchIntentForPackage(packageName) 查找特定包名的应用程序的Main Activity。
		Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
		//methods的getComponent() 通过Intent返回一个ComponentName对象，该对象包含了特定Activity的信息。
		ComponentName componentName = intent.getComponent();
		//Intent.makeRestartActivityTask 生成以该Activity重新启动任务栈的Intent
		Intent restartIntent = Intent.makeRestartActivityTask(componentName);
		//在Context调用startActivity方法完成重启动作
		context.startActivity(restartIntent);
		Runtime.getRuntime().exit(0);
	}

	/**
	 * Opens the interactive sign-in. The result reaches handleSignInResult only if the host
	 * Activity forwards its onActivityResult to this class.
	 */
	public static void signInNewWay(Activity mactivity) {
		 Intent signInIntent = HuaweiIdAuthManager.getService(mactivity, getHuaweiIdParams()).getSignInIntent();
		 mactivity.startActivityForResult(signInIntent, SIGN_IN_INTENT);
	}

	/**
	 * Shared by klogin's silent sign-in and signInNewWay, so both requests use the same game auth
	 * parameters.
	 */
	public static HuaweiIdAuthParams getHuaweiIdParams() {
		return new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME)
				.createParams();
	}
	
	/**
	 * AccountAuth parameters with setId, used only by newklogin.
	 */
	public static AccountAuthParams getHuaweiIdParamso() {

		return new AccountAuthParamsHelper().setId()
				.createParams();
	}

	/**
	 * The cast to PlayersClientImpl is needed to call getGamePlayer(true). Success caches the
	 * credentials in static fields and passes them to the eight-argument loginSuce. Failure
	 * reports loginFail, and status 7018 also re-runs initialization.
	 */
	public static void getCurrentPlayer(final Activity mactivity) {
		PlayersClientImpl client = (PlayersClientImpl)Games.getPlayersClient(mactivity);
		client.getGamePlayer(true).addOnSuccessListener(new OnSuccessListener<Player>() {
			@Override
			public void onSuccess(Player player) {
				isklogining = false;
				Yayalog.loger("display:" + player.getDisplayName() +
						"\nplayerId:" + player.getPlayerId() +
						"\nplayerLevel:" + player.getLevel() +
						"\nopenId:" + player.getOpenId() +
						"\ntimestamp:" + player.getSignTs() +
						"\nplayerSign:" + player.getPlayerSign());
				token = player.getAccessToken();
				playerId = player.getPlayerId();
				playerSign = player.getPlayerSign();
				openId = player.getOpenId();
				// sessionId is the same access token as token; loginSuce2 later sends it as the
				// HwUser sessionId, as the accessToken and as yywtoken.
				sessionId = player.getAccessToken();
				OpenIdSign = player.getOpenIdSign();
				String signTs = player.getSignTs();
				// The int level becomes a String by concatenation, for example 5 becomes "5", as
				// loginSuce expects.
				String signLevel = player.getLevel()+"";

				if(DeviceUtil.isDebug(mactivity)){
					Toast("华为登陆成功：getCurrentPlayer "+ openId);
				}
				LogToWebUtils.sendHuaweiLogToServiceByNormalTag(mactivity, "7.getGamePlayer.addOnSuccess:", "华为登录回调成功:");
				loginSuce(mactivity, playerId, token, playerSign, openId, OpenIdSign, signTs, signLevel);
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				isklogining = false;
				loginFail();
				if (e instanceof ApiException) {
					ApiException apiException = (ApiException) e;
					String result = "rtnCode:" + apiException.getStatusCode();
					LogToWebUtils.sendHuaweiLogToServiceByNormalTag(mactivity, "7.getGamePlayerOnFailure:", "获取playid失败:"+result);
					if(DeviceUtil.isDebug(mactivity)){
						Toast("华为登陆成功：getCurrentPlayer addOnFailureListener "+ result);
					}
					Toast("正在登陆，等待码:"+apiException.getStatusCode());
					// inintsdk resets mActivity and starts initHuaweiSdk again, unless an init is
					// already pending. isinithuaweisdk stays true, so login keeps going straight
					// to sign-in.
					if(apiException.getStatusCode() == 7018){
						//重新初始化一下sdk
						inintsdk(mactivity);
					}
					Yayalog.loger(result);
				}
			}
		});
	}
	
	/**
	 * Builds the confirm dialog on the UI thread. callback.onExit runs only from the positive
	 * button; the neutral button only dismisses.
	 */
	public static void exit(final Activity activity, final YYWExitCallback callback) {
		Yayalog.loger("YaYawanconstantssdk退出");
		activity.runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("退出游戏提示").setMessage("是否退出游戏？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								callback.onExit();
							}
						})
						.setNeutralButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create().show();
			}
		});

	}

	/**
	 * All logout work is handed to LoginUtils.Logout.
	 */
	public static void logout(Activity activity, Object parameter) {
		Yayalog.loger("YaYawanconstants logout");

		LoginUtils.Logout(activity);
	}

	/**
	 * Unlike the rest of the class, this is an instance method. It needs playerId, which
	 * getCurrentPlayer sets, and sends sessionId (the access token) as the query key. Null extra
	 * info leaves IsRealName and IsAdult unchanged.
	 */
	public void gamePlayExtra(Activity mactivity) {
		if (TextUtils.isEmpty(playerId)) {
			Yayalog.loger("GetCurrentPlayer first.");
			return;
		}

		Games.getPlayersClient(mactivity).getPlayerExtraInfo(sessionId)
				.addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
					@Override
					public void onSuccess(PlayerExtraInfo extraInfo) {
						if (extraInfo != null) {
							Yayalog.loger("IsRealName: " + extraInfo.getIsRealName() +
									", IsAdult: " + extraInfo.getIsAdult() +
									", PlayerId: " + extraInfo.getPlayerId() +
									", PlayerDuration: " + extraInfo.getPlayerDuration());
							IsRealName = extraInfo.getIsRealName();
							IsAdult = extraInfo.getIsAdult();
						} else {
							Yayalog.loger("Player extra info is empty.");
						}
					}
				})
				.addOnFailureListener(new OnFailureListener() {
					@Override
					public void onFailure(Exception exception) {
						if (exception instanceof ApiException) {
							ApiException apiException = (ApiException) exception;
							Yayalog.loger("rtnCode:" + apiException.getStatusCode());
						}
					}
				});
	}

	/**
	 * ext is parsed with Integer.parseInt, so a non-numeric ext throws NumberFormatException to
	 * the caller. Value 1 always shows the notice. Value 3 shows it only if it has not been shown
	 * yet: calling "3" after "1" shows nothing new, while "3" alone shows it once.
	 */
	public static void setData(final Activity activity, String roleId, String roleName, String roleLevel, String zoneId, String zoneName, String roleCTime, String ext) {
		Yayalog.loger("YaYawanconstants设置角色信息");
		int intext = Integer.parseInt(ext);
		if(intext == 1){
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new JFnewnoticeUtils().getNotice(activity);
					// The flag is set inside the UI runnable, so it changes only after the notice
					// call has run on the UI thread.
					isareadyshow = true;
				}
			});
		}
		if(intext == 3){
			if(!isareadyshow){
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						new JFnewnoticeUtils().getNotice(activity);
						isareadyshow = true;
					}
				});
			}
		}
		GamePlayerInfo mGamePlayerInfo = new GamePlayerInfo();
		mGamePlayerInfo.area = roleId;
		mGamePlayerInfo.rank = roleLevel;
		mGamePlayerInfo.role = roleName;
		mGamePlayerInfo.sociaty = zoneName;

	};
	public static boolean isareadyshow = false;
	
	public static void onStart(Activity activity) {
	}
	
	public static void onStop(Activity activity) {
	}


	/**
	 * Shows the buoy again inside a try so a failure cannot break resume. When a user is logged
	 * in, it queues MAKEORDER on uiHandler for 30000 ms later. Each resume queues another message,
	 * so quick repeated resumes run makeUpOrder more than once.
	 */
	public static void onResume(final Activity mactivity) {
		System.out.print("chuanchuan onResume");
		mactivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d("huawei", " onResume Games.getBuoyClient(mactivity).showFloatWindow();");
				try {
					Games.getBuoyClient(mactivity).showFloatWindow();
				} catch (Exception e) {

				}
			}
		});
		try {
			Log.d("huawei", " onResume makeUpOrder;");
			if (YYWMain.mUser != null) {
				System.out.print("chuanchuan onResume onResume makeUpOrder");
				Log.d("huawei", "chuanchuan onResume onResume makeUpOrder");
				uiHandler.sendEmptyMessageDelayed(MAKEORDER, 30000);
			}else{
				Log.d("huawei", "chuanchuan onResume YYWMain.mUser.yywuid kong break");
			}
		} catch (Exception e) {
			System.out.print("chuanchuan onResume onResume makeUpOrder" + e.getMessage());
		}

	}
	
	/**
	 * Counterpart of onResume; hides the buoy on the UI thread.
	 */
	public static void onPause(final Activity mactivity) {

		System.out.print("chuanchuan onPause");
		mactivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d("huawei", " onPause Games.getBuoyClient(mactivity).hideFloatWindow();");
				Games.getBuoyClient(mactivity).hideFloatWindow();
			}
		});

	}

	public static void applicationInit(Context mContext) {
	}

	public static void onDestroy(Activity activity) {
	}


	public static void onNewIntent(Intent intent) {
	}
	
	public static void onActivityResult(Activity paramActivity, int requestCode, int resultCode, Intent paramIntent) {
		String isfacebook = DeviceUtil.getGameInfo(paramActivity, "isfacebook");
		if (isfacebook.contains("yes")) {
		}
		// Only results carrying SIGN_IN_INTENT lead to sign-in handling; other request codes are
		// left to the checks below.
		if(SIGN_IN_INTENT == requestCode){
			handleSignInResult(paramActivity, paramIntent);
		}
		// 处理支付返回的信息
		if(requestCode==PAY_REQ_CODE&&paramIntent!=null){
			int returnCode = IapClientHelper.parseRespCodeFromIntent(paramIntent);
			int accountflag = IapClientHelper.parseAccountFlagFromIntent(paramIntent);
		}
	}


	/**
	 * A null intent returns without any callback. An empty result string calls loginFail only when
	 * "iscallbackhuaweicancel" is "yes". Status 0 follows the silent-success path: SignInCenter,
	 * then getCurrentPlayer. A JSON parse failure is only logged.
	 */
	private static void handleSignInResult(Activity macti, Intent data) {
		if (data == null) {
			Yayalog.loger("signIn inetnt is null");
			return;
		}
		String jsonSignInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");
		if (TextUtils.isEmpty(jsonSignInResult)) {
			// The config is read through mActivity, not macti, so mActivity must already be set
			// when this runs.
			if(DeviceUtil.getGameInfoNeed(mActivity, "iscallbackhuaweicancel").equals("yes")){
				loginFail();
			}
			Yayalog.loger("SignIn result is empty");
			return;
		}
		
		try {
			HuaweiIdAuthResult signInResult = new HuaweiIdAuthResult().fromJson(jsonSignInResult);
			
			if (0 == signInResult.getStatus().getStatusCode()) {
				Yayalog.loger("Sign in success.");
				Yayalog.loger("Sign in result: " + signInResult.toJson());
				SignInCenter.get().updateAuthHuaweiId(signInResult.getHuaweiId());
				getCurrentPlayer(macti);
			} else {
				Yayalog.loger("Sign in failed: " + signInResult.getStatus().getStatusCode());
				if(DeviceUtil.getGameInfoNeed(mActivity, "iscallbackhuaweicancel").equals("yes")){
					loginFail();
				}else{
					Toast("亲，您已取消授权，请重新登陆喔，如有问题，请联系客服喔~错误提示码："+signInResult.getStatus().getStatusCode());
				}
			}
		} catch (JSONException json) {
			Yayalog.loger("Failed to convert json from signInResult.");
		}
	}
	public static String OpenIdSign;
	
	/**
	 * Setting mActivity here lets Toast and disprogress work before login has been called.
	 */
	public static void onCreate(final Activity activity){
		mActivity = activity;
	}

	public static String sessionId;

	/**
	 * Login path for the tourist and chooser flows. It keeps any existing YYWUser and sets uid and
	 * userName to appid + "-" + uidS: appid "123" and uidS "abc" give "123-abc". The host callback
	 * and Handle.login_handler run only when a callback is registered, but the login type is
	 * stored either way.
	 */
	public static void loginSuce(Activity mactivity, String uidS,int loginType) {
		if (YYWMain.mUser == null) {
			YYWMain.mUser = new YYWUser();
		}
		YYWMain.mUser.uid = DeviceUtil.getAppid(mactivity) + "-"+ uidS ;
		YYWMain.mUser.userName = DeviceUtil.getAppid(mactivity) + "-"+ uidS ;
		YYWMain.mUser.token = JSONUtil.formatToken(mactivity, uidS, YYWMain.mUser.userName);
		Yayalog.loger("YYWMain.mUser loginSuce" + YYWMain.mUser.uid);
		if (YYWMain.mUserCallBack != null) {
			Yayalog.loger("YYWMain.mUser loginSuce" + YYWMain.mUser.uid);
			YYWMain.mUserCallBack.onLoginSuccess(YYWMain.mUser, "success");
			Handle.login_handler(mactivity, YYWMain.mUser.uid,YYWMain.mUser.userName);
		}
		LoginUtils.putLoginType(mactivity, loginType);

	}
	private static void getPushToken() {

		new Thread(){
			public void run() {
				try {
					if(TextUtils.isEmpty(token)){
						return;
					}
				} catch (Exception eui) {
					Yayalog.loger( "get token failed, " + eui);
				}
			};
		}.start();

	}
	/**
	 * Passes null as the logout argument; does nothing when the host registered no callback.
	 */
	public static void loginOut() {
		if (YYWMain.mUserCallBack != null) {
			YYWMain.mUserCallBack.onLogout(null);
		}
	}

	/**
	 * Shared failure signal for every sign-in branch; both arguments are null, so the host learns
	 * only that login failed.
	 */
	public static void loginFail() {
		if (YYWMain.mUserCallBack != null) {
			Yayalog.loger("signIn loginFail");
			YYWMain.mUserCallBack.onLoginFailed(null, null);
		}
	}

	/**
	 * Posts to mActivity's UI thread so background Task and Timer callbacks can call it; mActivity
	 * must be non-null.
	 */
	public static void Toast(final String str) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mActivity, str, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/*********
	 * 注意事项：
	 * uid：用户id
	 * game_id：后台的游戏id
	 * packagename:包名
	 * ver_code：渠道版本号
	 * note：错误日志
	 */
	public static void sendCrashLogToService(final Context context, String note) {
		// Sends a form POST to ViewConstants.errmsgurl with uid fixed at "1" and os "1". The
		// response is only logged.
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("game_id", DeviceUtil.getAppid(context));
		params.addBodyParameter("uid", "1");
		params.addBodyParameter("packagename", context.getPackageName());
		params.addBodyParameter("ver_code", DeviceUtil.getVersionCode(context));
		params.addBodyParameter("ver_name", DeviceUtil.getVersionName(context));
		params.addBodyParameter("os", "1");
		params.addBodyParameter("note", note);
		Yayalog.loger("开始上报错误：" + ViewConstants.errmsgurl);
		httpUtils.send(HttpRequest.HttpMethod.POST, ViewConstants.errmsgurl, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException e, String result) {
				Yayalog.loger("错误上报成功：" + result);
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Yayalog.loger("错误上报成功：");
			}
		});
	}

	/**
	 * Request code that onActivityResult checks for payment results.
	 */
	private static final int PAY_REQ_CODE = 6666;

	/**
	 * Reads YYWMain.mUser.uid before anything else, so a logged-in user must exist. priceType 0
	 * limits the query to consumables. Each owned purchase is sent to notifiyOrdertoYYByData; a
	 * JSONException skips that item and the loop continues.
	 */
	public static void makeUpOrder(final Activity mactivity){
		LogToWebUtils.sendHuaweiLogToService(mactivity, "after login"+ YYWMain.mUser.uid);
		OwnedPurchasesReq req = new OwnedPurchasesReq();
		//priceType：0：消耗型商品，1：非消耗型商品，2：订阅型商品
		req.setPriceType(0); //传入1代表只拉取非消耗型商品，0代表只拉取消耗型商品
		Task<OwnedPurchasesResult> task = Iap.getIapClient(mactivity).obtainOwnedPurchases(req);
		task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
			@Override
			public void onSuccess(OwnedPurchasesResult result) {
				// Obtain the execution result.
				Yayalog.loger("在补单中，需要补单的result：" + result.toString());
				Log.d("huawei","在补单中，需要补单的result：" + result.toString());
				if ( null != result && null != result.getInAppPurchaseDataList()) {
					Yayalog.loger("在补单中，需要补单的数量为：" + result.getInAppPurchaseDataList().size());
					if(result.getInAppPurchaseDataList().size()>0){
						for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
							String inAppPurchaseDataStr = result.getInAppPurchaseDataList().get(i);
							// Signatures are read at the same index i, pairing each purchase
							// string with its signature.
							String inAppSignature = result.getInAppSignature().get(i);
							// 未消耗的订单交给自己后台通知发货
							Yayalog.loger("在补单中，请求自己后台通知支付信息");
							try {
								LogToWebUtils.sendHuaweiLogToService(mactivity, "在补单中，请求自己后台通知支付信息" + inAppPurchaseDataStr);
								notifiyOrdertoYYByData(mactivity, inAppPurchaseDataStr);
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
				// Processing logic for obtaining an order failure.
				if (e instanceof IapApiException) {
					IapApiException apiException = (IapApiException)e;
					Status status = apiException.getStatus();
					int returnCode = apiException.getStatusCode();
				}
			}
		});

	}

	/**
	 * Parses the purchase JSON first, so a malformed string throws JSONException to the caller
	 * before any request is sent. It then posts to baseurl + "pay/order_status" with the user ids,
	 * price, productId, purchaseToken, the developer payload as billid, the raw JSON and four
	 * attribution values from SharedPreferences. Each missing attribution value is sent as "".
	 */
	public static void notifiyOrdertoYYByData(final Activity mactivty,final String ks) throws JSONException {

		Yayalog.loger("notifiyOrdertoYYByData");

		InAppPurchaseData data = new InAppPurchaseData(ks);
		int _purchaseState = data.getPurchaseState();
		String DeveloperPayload = data.getDeveloperPayload();
		String price = data .getPrice()+"";
		String productId = data .getProductId()+"";
		String purchaseToken = data .getPurchaseToken();

		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", YYWMain.mUser.yywuid);
		params.addBodyParameter("token", YYWMain.mUser.yywtoken);
		params.addBodyParameter("app_id", DeviceUtil.getAppid(mactivty));
		params.addBodyParameter("amount", price);
		params.addBodyParameter("remark", "");
		params.addBodyParameter("orderid", "");
		params.addBodyParameter("productId", productId);
		params.addBodyParameter("purchaseToken", purchaseToken);
		params.addBodyParameter("billid", DeveloperPayload);
		params.addBodyParameter("inAppPurchaseData", ks);
		String huawei_ename = Sputils.getSPstring("huawei_ename", "", mactivty);
		String huawei_trakid = Sputils.getSPstring("huawei_trakid", "", mactivty);
		String huawei_referrer = Sputils.getSPstring("huawei_referrer", "", mactivty);
		String huawei_trackIdReferrer = Sputils.getSPstring("huawei_trackIdReferrer", "", mactivty);
		params.addBodyParameter("huawei_ename", huawei_ename);
		params.addBodyParameter("huawei_trakid", huawei_trakid);
		params.addBodyParameter("huawei_referrer", huawei_referrer);
		params.addBodyParameter("huawei_trackIdReferrer", huawei_trackIdReferrer);
		Yayalog.loger("uid" + ViewConstants.orderstatus);
		Yayalog.loger("uid" + YYWMain.mUser.yywuid);
		Yayalog.loger("app_id" + DeviceUtil.getAppid(mactivty));
		Yayalog.loger("amount" + price);
		Yayalog.loger("remark");
		Yayalog.loger("orderid");
		Yayalog.loger("productId" + productId);
		Yayalog.loger("billid" + DeveloperPayload);
		Yayalog.loger("inAppPurchaseData:" + ks);
		httpUtils.send(HttpRequest.HttpMethod.POST, ViewConstants.baseurl + "pay/order_status", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException e, String result) {
				Yayalog.loger("通知串串玩发货失败" + result.toString());
			}
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Yayalog.loger("通知串串玩发货返回" + arg0.result.toString());
				//后台确认支付成功后再去消耗
				if(arg0.result.contains("支付成功")){
					ConsumeOwnedPurchase(ks);
				}else{
				}
			}
		});

	}

	private static final int MAKEORDER = 1315;

	private static final int GETAPPID = 1314;

	/**
	 * Parses the purchase token again from the raw JSON; if parsing fails, the request is sent
	 * with an empty token. It uses mActivity for the IAP client, not an argument.
	 */
	public static void ConsumeOwnedPurchase(String ks){
		ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
		String 	purchaseToken = "";
		try {
			InAppPurchaseData	data = new InAppPurchaseData(ks);
			purchaseToken = data .getPurchaseToken();
		} catch (JSONException e) {
		}
		req.setPurchaseToken(purchaseToken);
		Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(mActivity).consumeOwnedPurchase(req);
		task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
			@Override
			public void onSuccess(ConsumeOwnedPurchaseResult result) {
				Yayalog.loger("请求华为消耗结果：" + result.getConsumePurchaseData().toString());
				// Consume success.
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				// process error
				if (e instanceof IapApiException) {
					IapApiException apiException = (IapApiException) e;
					Status status = apiException.getStatus();
					int returnCode = apiException.getStatusCode();

					Yayalog.loger("请求华为消耗结果错误，错误码：" + returnCode);
				}
			}
		});

	}

	// 实名信息固定返回 20 年前出生的成年人
	public static void doGetVerifiedInfo(Activity activity, final YYWApiCallback myywapicallback) {
		String result = "{\"err_code\":0,\"err_msg\":\"success\",\"bday\":\"" + (Calendar.getInstance().get(Calendar.YEAR) - 20) + "0101\"} ";
		Yayalog.loger("华为实名认证信息：" + result);
		myywapicallback.onVerifySuccess(result);
	}

	private final static int GETOAID = 1316;
	/**
	 * Appears only in log text and is never incremented here.
	 */
	static int mReloginsucetime = 0;
	/**
	 * A Handler with no arguments binds to the Looper of the thread that first loads this class.
	 * GETAPPID refreshes the advertising id on a worker thread and queues GETOAID. GETOAID replays
	 * loginSuce2 with the cached static credentials. MAKEORDER runs makeUpOrder with mActivity.
	 */
	private static Handler uiHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case GETAPPID:
					Log.d(TAG, "第mReloginsucetime 次开始重新获取ename和oaid"+ mReloginsucetime);

					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(mActivity);
								if (idInfo != null) {
									Jxutilsinit.oaid = idInfo.getId();
									Log.i(TAG, "getAdvertisingIdInfo id=" + idInfo.getId() + ", isLimitAdTrackingEnabled=" + idInfo.isLimitAdTrackingEnabled());
								}
							} catch (IOException e) {
								GetAdUtils.oaidmsg = "getAdvertisingIdInfo Exception: "+e.toString();
								Log.i(TAG, "getAdvertisingIdInfo Exception: "+e.toString());
							}
						}
					}).start();
					// GETOAID fires 1000 ms later without waiting for the worker thread, so
					// loginSuce2 may run before Jxutilsinit.oaid is updated.
					uiHandler.sendEmptyMessageDelayed(GETOAID, 1000);
					break;
				case MAKEORDER:
					Log.e(TAG, "onresume 尝试补单");
					makeUpOrder(mActivity);
					break;
				case GETOAID:
					Log.d(TAG, "第mReloginsucetime 次开始重新获取ename和oaid"+ mReloginsucetime);
					Yayalog.loger("进来了,登陆成功");
					// Depends on uid, uidsign, signts and signlevel cached by the eight-argument
					// loginSuce; before that runs they are null.
					loginSuce2(mActivity, uid, sessionId, uidsign, openId, OpenIdSign, signts, signlevel);
					break;
			}
		}
	};


	/**
	 * Cached by the eight-argument loginSuce so that the GETOAID message can replay loginSuce2
	 * later.
	 */
	public static String uid;
	public static String uidsign;
	public static String signts;
	public static String signlevel;

	static boolean isbindservice = false;
	/**
	 * The parameter names shadow the static fields, so most assignments use the YaYawanconstants
	 * prefix; uidsign is the exception, because its parameter is named sign. Analytics gets the
	 * player id only when "isusefenxi" is "yes". The progress dialog opened here is closed by
	 * loginSuce2.
	 */
	public static void loginSuce(Activity mactivity, String uid, String sessionId, String sign, String openId, String OpenIdSign, String signts, String signlevel) {
		progress(mactivity, "登陆成功...");
		if(DeviceUtil.getGameInfoNeed(mactivity, "isusefenxi").equals("yes")){
			HiAnalyticsInstance instance = HiAnalytics.getInstance(mactivity);
			instance.setUserProfile("playid", uid);
			instance.setUserId(uid);
		}
		YaYawanconstants.uid = uid;
		YaYawanconstants.sessionId = sessionId;
		uidsign = sign;
		YaYawanconstants.openId = openId;
		YaYawanconstants.OpenIdSign = OpenIdSign;
		YaYawanconstants.signts = signts;
		YaYawanconstants.signlevel = signlevel;
		Log.d(TAG, "不是第一次进入，直接登陆成功");
		loginSuce2(mactivity, uid, sessionId, sign, openId, OpenIdSign, signts, signlevel);

	}

	/**
	 * Replaces YYWMain.mUser with a new YYWUser every time. uid is gameId + "-" + playerId: gameId
	 * "88" and player "9001" give "88-9001", which also becomes yywuid. userName is the Gson JSON
	 * of HwUser, and yywtoken is the raw session token, while token is the formatted one. The host
	 * receives "sanfang" as the success message.
	 */
	public static void loginSuce2(Activity mactivity, String uid, String sessionId, String sign, String openId, String OpenIdSign, String signts, String signlevel) {
		Yayalog.loger("进来了,登陆成功");
		mactivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				disprogress();
			}
		});
		if(DeviceUtil.isDebug(mactivity)){
			Toast("登陆成功，关闭窗口，当前登陆的appid是："+DeviceUtil.getAppid(mactivity));
		}
		YYWMain.mUser = new YYWUser();
		YYWMain.mUser.uid = DeviceUtil.getGameId(mactivity) + "-"+ uid ;
		final HwUser mUser = new HwUser();
		mUser.setPlayerId(uid);
		mUser.setPlayerSign(sign);
		mUser.setOpenId(openId);
		mUser.setOpenIdSign(OpenIdSign);
		mUser.setSignTs(signts);
		mUser.setSignLevel(signlevel);
		mUser.setSessionId(sessionId);
		mUser.setAccessToken(sessionId);
		String uname = new Gson().toJson(mUser);
		Yayalog.loger("hw:"+ uid);
		YYWMain.mUser.userName = uname;
		String sdktoken = sessionId;
		YYWMain.mUser.token = JSONUtil.formatToken(mactivity, sdktoken, YYWMain.mUser.userName);
		YYWMain.mUser.yywuid = YYWMain.mUser.uid;
		YYWMain.mUser.yywtoken = sdktoken;
		if (YYWMain.mUserCallBack != null) {
			if(DeviceUtil.isDebug(mactivity)){
				Toast("华为登陆成功："+YYWMain.mUser.uid);
			}
			LogToWebUtils.sendHuaweiLogToServiceByNormalTag(mactivity, "8.YYWMain.mUserCallBack.onLoginSuccess:", "回传登录成功给研发:" + YYWMain.mUser.uid);
			YYWMain.mUserCallBack.onLoginSuccess(YYWMain.mUser, "sanfang");
		}


		// A one-shot purchase recovery 20000 ms after login. cancel inside run ends the Timer's
		// thread after its single run.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				Log.d(TAG, "run: 登录成功 20 s 后补单");
				makeUpOrder(mactivity);
				timer.cancel();
			}
		}, 20000);//20秒后补单
		if(DeviceUtil.isDebug(mactivity)){
			Toast("当前登陆的appid是："+DeviceUtil.getAppid(mactivity));
		}
		if(DeviceUtil.getGameInfoNeed(mactivity, "isusefenxi").equals("yes")){
			HiAnalytics.getInstance(mactivity).setUserProfile("playid", uid);
		}
		LoginUtils.putLoginType(mactivity, LoginUtils.huaweilogintype);
	}


	/**
	 * Shows the update dialog only when the "updatesdk_update_info" extra is an ApkUpgradeInfo.
	 * The market and store error callbacks only log or do nothing.
	 */
	private static class UpdateCallBack implements CheckUpdateCallBack {
		private Activity apiActivity;

		private UpdateCallBack(Activity apiActivity) {
			this.apiActivity = apiActivity;
		}

		@Override
		public void onUpdateInfo(Intent intent) {
			if (intent != null) {
				Serializable serializable = intent.getSerializableExtra("updatesdk_update_info");
				if (serializable instanceof ApkUpgradeInfo) {
					ApkUpgradeInfo info = (ApkUpgradeInfo) serializable;
					JosApps.getAppUpdateClient(apiActivity).showUpdateDialog(apiActivity, info, false);
				}
			}
		}
		@Override
		public void onMarketInstallInfo(Intent intent) {
			Log.w("AppUpdateManager", "info not instanceof ApkUpgradeInfo");
		}
		@Override
		public void onMarketStoreError(int i) {

		}
		@Override
		public void onUpdateStoreError(int i) {

		}
	}



	/**
	 * For each signing certificate, logs the Base64 form of its "SHA" (SHA-1) digest;
	 * Base64.DEFAULT adds a trailing newline to each value.
	 */
	private void facebookSign() {
		try {
			PackageInfo info = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				byte[] signByte = Base64.encode(md.digest(),Base64.DEFAULT);
				Log.i("OaidActivity", "facebook key = " + new String(signByte));
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.i("OaidActivity", "facebook key NameNotFoundException");
		} catch (NoSuchAlgorithmException e) {
			Log.i("OaidActivity", "facebook key NoSuchAlgorithmException");
		}
	}
	/**
	 * After an account switch (isLogout true), it always shows the chooser. Otherwise it follows
	 * the stored login type: huawei calls HUAWEIlogin, and tourist logs in with the stored tourist
	 * uid. The facebook type shows the chooser only while isFacebookLoggedIn is false, and does
	 * nothing otherwise. Any other type shows the chooser.
	 */
	private static void startFacebookLogin(Activity mactivity) {
		boolean flag = LoginUtils.isLogout(mactivity);
		if(flag){
			innitFaceBookLoginView(mactivity);
			Log.d("huawei HUAWEIlogin", "切换过账号，弹出登陆选择项给玩家");
			//切换过账号，弹出登陆选择项给玩家
		}else{
			Log.d("huawei HUAWEIlogin", "如果没有切换账号过，判断之前的登陆方式");
			//如果没有切换账号过，判断之前的登陆方式
			switch (LoginUtils.getLoginType(mactivity)){
				case LoginUtils.huaweilogintype:
					HUAWEIlogin(mactivity);
					break;
				case LoginUtils.facebooklogintype:
					//facebook
					//没有登陆就显示登陆选项框
					if(!isFacebookLoggedIn){
						Yayalog.loger("facebook login need login");
						innitFaceBookLoginView(mactivity);
					}
					break;
				case LoginUtils.touristlogintype:
					//游客直接登陆即可
					loginSuce(mactivity, LoginUtils.getTouristUid(mactivity, LoginUtils.touristlogintype), LoginUtils.touristlogintype);
					//游客模式
					break;
				default:
					innitFaceBookLoginView(mactivity);
					break;

			}

		}
	}
	/**
	 * The layout is inflated by name through ResourceUtil using mActivity, while the Dialog itself
	 * uses mactivity. The huawei button starts HUAWEIlogin and dismisses. The facebook button only
	 * logs and dismisses. The tourist button logs in without dismissing the dialog.
	 */
	private static void innitFaceBookLoginView(final Activity mactivity) {
		Log.e("yayawanconstants", "innitFaceBookLoginView");
		dialog = new Dialog(mactivity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout mllview = (LinearLayout) LayoutInflater.from(mActivity).inflate(
				ResourceUtil.getLayoutId(mActivity, "huaweilogin"), null);
		dialog.setContentView(mllview);
		mllview.setBackgroundColor(Color.TRANSPARENT);
        ImageButton hwloginbtn = (ImageButton) mllview
                .findViewById(R.id.huaweilogin);
		hwloginbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HUAWEIlogin(mactivity);
				dialog.dismiss();
			}
		});
		final ImageButton facebookLoginButton = (ImageButton) mllview
				.findViewById(R.id.facebooklogin_button);

        facebookLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Yayalog.loger("facebook login mFacebookloginbutton buttonclik:");
                dialog.dismiss();
            }
        });
        ImageButton youkloginbtn = (ImageButton) mllview
                .findViewById(R.id.youkelogin);

        youkloginbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				//切换游客帐号
				loginSuce(mactivity, LoginUtils.getTouristUid(mactivity, LoginUtils.touristlogintype), LoginUtils.touristlogintype);
			}
        });

        dialog.setContentView(mllview);

        // Sets the window to full width and wrapped height with no background dimming, centred,
        // and dismissed by a touch outside it.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.alpha = 1f; // 透明度
        lp.dimAmount = 0f; // 黑暗度
        lp.y = 0;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        dialog.show();
    }
}
