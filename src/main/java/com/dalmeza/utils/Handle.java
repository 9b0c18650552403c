package com.dalmeza.utils;

import android.app.Activity;
import android.content.Context;

import com.dalmeza.callback.YYWLoginHandleCallback;
import com.dalmeza.sdk.main.DgameSdk;

import com.lidroid.jxutils.HttpUtils;
import com.lidroid.jxutils.exception.HttpException;
import com.lidroid.jxutils.http.Jxutilsinit;
import com.lidroid.jxutils.http.RequestParams;
import com.lidroid.jxutils.http.ResponseInfo;
import com.lidroid.jxutils.http.callback.RequestCallBack;
import com.lidroid.jxutils.http.client.HttpRequest;

/**
 * 激活与登录上报
 */
public class Handle {

	/** 激活上报（启动、换取新 appid 后） */
	public static void active_handler(Context mc) {
		RequestParams params = deviceParams(mc);
		Yayalog.loger("激活上报：" + ViewConstants.activeurl);
		send(ViewConstants.activeurl, params, null);
	}

	/** 登录成功上报 */
	public static void login_handler(Context mc, String uid, String userName) {
		RequestParams params = deviceParams(mc);
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("username", userName);
		Yayalog.loger("登录上报：" + ViewConstants.loginreporturl + " uid=" + uid);
		// 返回渠道账号对应的 SDK 账号 data{uid, token, username, ...}
		send(ViewConstants.loginreporturl, params, mc instanceof Activity ? DgameSdk.getLoginHandleCallback((Activity) mc) : null);
	}

	private static RequestParams deviceParams(Context mc) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("app_id", DeviceUtil.getAppid(mc));
		params.addBodyParameter("uuid", DeviceUtil.getUUID(mc));
		params.addBodyParameter("oaid", Jxutilsinit.oaid);
		params.addBodyParameter("imei", Jxutilsinit.imei);
		params.addBodyParameter("packagename", mc.getPackageName());
		params.addBodyParameter("ver_code", DeviceUtil.getVersionCode(mc));
		params.addBodyParameter("ver_name", DeviceUtil.getVersionName(mc));
		params.addBodyParameter("os", "1");
		return params;
	}

	private static void send(final String url, RequestParams params, final YYWLoginHandleCallback callBack) {
		new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				Yayalog.loger("上报失败：" + url + " " + msg);
				if (callBack != null) {
					callBack.onFail(msg, url);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Yayalog.loger("上报返回：" + url + " " + responseInfo.result);
				if (callBack != null) {
					callBack.onSuccess(responseInfo.result, url);
				}
			}
		});
	}
}
