/*
 * Keeps the saved login string in preferences under "shenmologininfo", where "no" means nothing is
 * saved. getLoginInfo returns "no" when the key is absent, and Loginout resets it to "no".
 * isShenmo reads a game setting.
 */
package com.dalmeza.sdk.login2;

import android.app.Activity;

import com.dalmeza.utils.DeviceUtil;
import com.dalmeza.utils.Sputils;

public class ShenMoLoginUserUtils {
	/**
	 * 保存登陆信息
	 * 
	 * @param mactivity
	 * @param logininfo
	 */
	public static void saveLoginInfo(Activity mactivity, String logininfo) {
		Sputils.putSPstring("shenmologininfo", logininfo, mactivity);
	}

	/**
	 * 返回登陆信息
	 * 
	 * @param mactivity
	 * @return
	 */
	public static String getLoginInfo(Activity mactivity) {
		return Sputils.getSPstring("shenmologininfo", "no",
				mactivity);
	}

	/**
	 * 登出设置shenmo
	 * 
	 * @param mactivity
	 */
	public static void Loginout(Activity mactivity) {
		Sputils.putSPstring("shenmologininfo", "no", mactivity);
	}

	public static Boolean isShenmo(Activity mactivity) {
		// True only when the setting equals "yes" exactly, which is case-sensitive.
		return DeviceUtil.getGameInfoNeed(mactivity, "isshenmo").equals("yes") ? true
				: false;
	}
}
