package com.dalmeza.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拼接回传给游戏的 token（游戏服务端据此校验登录）
 */
public class JSONUtil {

	public static String formatToken(Context mc, String token, String userName) {
		JSONObject json = new JSONObject();
		try {
			json.put("app_id", DeviceUtil.getAppid(mc));
			json.put("token", token);
			json.put("username", userName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
