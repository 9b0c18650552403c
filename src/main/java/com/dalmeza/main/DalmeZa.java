package com.dalmeza.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dalmeza.callback.YYWAnimCallBack;
import com.dalmeza.common.CommonData;
import com.dalmeza.impl.YaYawanconstants;
import com.dalmeza.proxy.Versionnumber_dialog;
import com.dalmeza.utils.DeviceUtil;

/**
 * 启动入口：读取 SDK 配置、播放版号闪屏、转交 onNewIntent
 */
public class DalmeZa {

	private static DalmeZa instance;

	public static DalmeZa getInstance() {
		if (instance == null) {
			instance = new DalmeZa();
		}
		return instance;
	}

	public void launchActivityOnCreate(Activity activity) {
		CommonData.initCommonData(activity);
	}

	/** 版号闪屏，显示 banhaoxinxitime 秒后回调 onAnimSuccess */
	public void anim(Activity activity, final YYWAnimCallBack callBack) {
		new Versionnumber_dialog(activity).dialogShow();
		long time = Long.parseLong(DeviceUtil.getGameInfo(activity, "banhaoxinxitime"));
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				callBack.onAnimSuccess("success", null);
			}
		}, time * 1000);
	}

	public void launchActivityonOnNewIntent(Intent intent) {
		YaYawanconstants.onNewIntent(intent);
	}
}
