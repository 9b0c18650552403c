/*
 * Reports play-session liveness to the online_v2 endpoint on a repeating timer and can force the
 * game to exit. StartUpMessage reads the CLOSE_ANTIADDICTION game setting and, unless it is "yes",
 * stores the activity and starts a Handler loop once. Each loop step calls upmsg, then re-posts
 * itself after upmsgtime × interval_sec ms. A successful response updates interval_sec and mliveid
 * for the next report, while err_code 201 shows an exit dialog and finishes the activity.
 * StopAntiAddiction clears the running flag, drops the pending step and sends one last report. All
 * state is shared through static fields.
 */
package com.dalmeza.sdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.jxutils.HttpUtils;
import com.lidroid.jxutils.exception.HttpException;
import com.lidroid.jxutils.http.RequestParams;
import com.lidroid.jxutils.http.ResponseInfo;
import com.lidroid.jxutils.http.callback.RequestCallBack;
import com.lidroid.jxutils.http.client.HttpRequest;
import com.dalmeza.main.YYWMain;
import com.dalmeza.utils.DeviceUtil;
import com.dalmeza.utils.ViewConstants;
import com.dalmeza.utils.Yayalog;

import org.json.JSONObject;

public class AntiAddictionUtils {
	
	/**
	 * Set only by StartUpMessage; upmsg and upmsgone return without sending while it is null.
	 */
	public static Activity mActivity = null;
	/**
	 * Session id taken from the last successful response and sent back as liveid; while empty the
	 * parameter is omitted.
	 */
	public static String mliveid = "";
	/**
	 * Keeps a second StartUpMessage call from starting a parallel loop, and is checked before each
	 * report so a step already queued when stopped does nothing.
	 */
	public static boolean ISSTART = false;
	public static String closead = "";
	/**
	 * Milliseconds per interval second: the default delay is 1000 × 60 = 60000 ms, and a server
	 * interval_sec of 30 makes it 30000 ms.
	 */
	public static int upmsgtime = 1000;
	public static int interval_sec = 60;  // 上报时间间隔秒
	
	//开启防沉迷定时器
	public static void StartUpMessage(Activity activity) {
		
		closead = DeviceUtil.getGameInfoNeed(activity, "CLOSE_ANTIADDICTION");

		if(closead.equals("yes")) {
			
			Yayalog.loger("关闭了上报游戏时长信息 closead");
			
		}else {
			
			Yayalog.loger("正在上报游戏时长信息 StartUpMessage");
			mActivity = activity;
			
			if(!ISSTART ) {
				ISSTART = true;
				timerHandler.sendEmptyMessageDelayed(START_UP_MESSAGE, 1000L);
			}
		}
	}

	public static final int START_UP_MESSAGE = 110120119;
	/**
	 * The no-argument Handler binds to the Looper of the thread that first loads this class, so
	 * that thread needs one, normally the main thread.
	 */
	private static Handler timerHandler = new Handler() {

		public void handleMessage(Message msg) {

			switch(msg.what) {
			case START_UP_MESSAGE:
				Yayalog.loger("正在上报信息");
				if(ISSTART) {
					upmsg();
					
					// The int product is widened to long only after multiplying.
					long yachitime = upmsgtime*interval_sec;
					Yayalog.loger("正在上报信息:yachitime:" + yachitime);
					timerHandler.sendEmptyMessageDelayed(START_UP_MESSAGE, yachitime);
				}
				break;
			}
		}
	};
	
	//关闭防沉迷定时器
	public static void StopAntiAddiction() {
		
		// closead holds the value read by the last StartUpMessage; if that was never called it is
		// "", so stopping proceeds.
		if(closead.equals("yes")) {
			
			Yayalog.loger("关闭了上报游戏时长信息 closead");
			
		}else {
			
			// The flag is cleared and the queued step removed before the final report, so no
			// further timed report follows it.
			ISSTART = false;
			timerHandler.removeMessages(START_UP_MESSAGE);
			upmsg();
		}
	}
	
	public static void upmsg() {
		// A logged-in user with a uid and a stored activity are required; otherwise nothing is
		// sent and no error is raised.
		if (YYWMain.mUser == null || TextUtils.isEmpty(YYWMain.mUser.yywuid) || mActivity == null) {
			return;
		}
		if(DeviceUtil.isDebug(mActivity)) {
			Yayalog.canlog = true;
		}
		
		HttpUtils httpUtils = new HttpUtils();
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("app_id", DeviceUtil.getAppid(mActivity));
		requestParams.addBodyParameter("uid", YYWMain.mUser.yywuid);
		requestParams.addBodyParameter("token", YYWMain.mUser.yywtoken);
		requestParams.addBodyParameter("keeplive", "1");				// 保持在线标识 必传 1:表示保持在线
		if(!TextUtils.isEmpty(mliveid)) {
			requestParams.addBodyParameter("liveid", mliveid);			// 单次会话ID
			Yayalog.loger("liveid", mliveid);
		}
		
		Yayalog.loger("url", ViewConstants.online_v2);
		Yayalog.loger("app_id", DeviceUtil.getAppid(mActivity));
		Yayalog.loger("uid", YYWMain.mUser.yywuid);
		
		httpUtils.send(HttpRequest.HttpMethod.POST, ViewConstants.online_v2, requestParams, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				Yayalog.loger("yayalog", "上报信息出错");
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				Yayalog.loger("yayalog", "上报信息成功" + response.result);
				try {
					JSONObject json = new JSONObject(response.result);
					
					// A missing err_code throws JSONException, which the empty catch swallows, so
					// the response changes nothing.
					int errcode = json.getInt("err_code");
					int code = json.optInt("code");
					// err_code 201 with code 202 gives a 10-second countdown that then finishes
					// the activity; any other code shows err_msg in a dialog whose OK button
					// finishes it.
					if (errcode == 201) {
						if(code == 202) {
							showCountdownDialog(mActivity, 10, new Runnable() {
								@Override public void run() { mActivity.finish(); } }
							);
						} else {
							String errmsg = json.getString("err_msg");
							if (mActivity != null) {
								Dialog dialog = new AlertDialog.Builder(mActivity).setTitle("退出游戏提示").setMessage(errmsg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int which) {
										dialogInterface.dismiss();
										mActivity.finish();
									}
								}).create();
								dialog.setCanceledOnTouchOutside(false); // 设置窗口外不可点击
								dialog.show();
							}
						}
					} else {
						// 上报信息成功
						interval_sec = Integer.parseInt(json.getString("interval_sec")); // 获取下次上报间隔秒数
						mliveid = json.getString("liveid");								 // 获取本次单次在线ID
					}
				} catch (Exception e) {
				}
			}
		});
	}
	
	
	// 一次性在线情况上传
	public static void upmsgone(Activity activity, String liveId) {
		
		// Guards on the stored activity but reads app_id from the passed one, sends the caller's
		// liveId instead of mliveid, and only logs the reply without touching shared state.
		Yayalog.loger("schedule task");
		
		if (mActivity == null) {
			return;
		}
		
		HttpUtils httpUtils = new HttpUtils();
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("app_id", DeviceUtil.getAppid(activity));
		requestParams.addBodyParameter("uid", YYWMain.mUser.yywuid);
		requestParams.addBodyParameter("token", YYWMain.mUser.yywtoken);
		requestParams.addBodyParameter("keeplive", "1");				// 保持在线标识 必传 1:表示保持在线
		if(!TextUtils.isEmpty(liveId)) {
			requestParams.addBodyParameter("liveid", liveId);			// 单次会话ID
			Yayalog.loger("liveid", liveId);
		}
		
		Yayalog.loger("url", ViewConstants.online_v2);
		Yayalog.loger("app_id", DeviceUtil.getAppid(activity));
		Yayalog.loger("uid", YYWMain.mUser.yywuid);
		
		httpUtils.send(HttpRequest.HttpMethod.POST, ViewConstants.online_v2, requestParams, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				Yayalog.loger("联合渠道定时上报信息出错：");
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				Yayalog.loger("停止定时上报信息：" + response.result);
			}
		});
	}
	
	
	// 弹窗
	public static void showCountdownDialog(Activity context, int seconds, final Runnable onFinishCallback) {
		// The dialog is not cancelable, so only the timer's finish, or a cancel from closeBtn's
		// listener, dismisses it.
		final Dialog dialog = new Dialog(context);

		LinearLayout rootLayout = new LinearLayout(context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(Color.WHITE);
		rootLayout.setPadding(50, 50, 50, 50);
		rootLayout.setBackgroundResource(android.R.drawable.dialog_holo_light_frame);
		rootLayout.setElevation(10f); // 适用于 5.0+，增加立体感

		TextView title = new TextView(context);
		title.setText("账户异常，即将退出游戏");
		title.setTextSize(20);
		title.setTextColor(Color.BLACK);
		title.setGravity(Gravity.CENTER);
		title.setPadding(25, 25, 25, 25);

		final TextView countdown = new TextView(context);
		countdown.setText(seconds + "秒");
		countdown.setTextSize(28);
		countdown.setTextColor(Color.parseColor("#2b2b2b"));
		countdown.setGravity(Gravity.CENTER);
		countdown.setPadding(25, 25, 25, 25);

		TextView closeBtn = new TextView(context);
		closeBtn.setText("关闭");
		closeBtn.setTextSize(16);
		closeBtn.setTextColor(Color.parseColor("#2196F3"));
		closeBtn.setGravity(Gravity.CENTER);
		closeBtn.setPadding(0, 30, 0, 0);

		rootLayout.addView(title);
		rootLayout.addView(countdown);

		dialog.setContentView(rootLayout);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(params);
		dialog.setCancelable(false);

		// The total is seconds × 1000 with one-second ticks; with 10 it starts at 10000 ms.
		// Integer division truncates, so a tick with 9987 ms left shows "9秒".
		final CountDownTimer timer = new CountDownTimer(seconds * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				int sec = (int) (millisUntilFinished / 1000);
				countdown.setText(sec + "秒");
			}

			@Override
			public void onFinish() {
				// Set explicitly because no tick reports 0 before onFinish.
				countdown.setText("0秒");
				dialog.dismiss();
				if (onFinishCallback != null) {
					onFinishCallback.run();
				}
			}
		};

		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				timer.cancel();
				dialog.dismiss();
			}
		});

		dialog.show();
		timer.start();
	}
}
