package com.dalmeza.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.UUID;

/**
 * 游戏配置（AndroidManifest 中的 meta-data）与设备信息
 */
public class DeviceUtil {

	public static String appid = "";

	/** 读取游戏配置，未配置时返回空串 */
	public static String getGameInfo(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle meta = info.metaData;
			if (meta != null && meta.get(key) != null) {
				return String.valueOf(meta.get(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getGameInfoNeed(Context context, String key) {
		return getGameInfo(context, key);
	}

	public static String getAppid(Context context) {
		if (appid == null || appid.isEmpty()) {
			appid = getGameInfo(context, "appid");
		}
		return appid;
	}

	public static String getGameId(Context context) {
		return getGameInfo(context, "gameid");
	}

	public static boolean isDebug(Context context) {
		return "yes".equals(getGameInfo(context, "isdebug"));
	}

	public static boolean isGuami(Context context) {
		return "yes".equals(getGameInfo(context, "isguami"));
	}

	public static boolean isV2(Context context) {
		return "yes".equals(getGameInfo(context, "isv2"));
	}

	public static boolean isLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public static String getOrientation(Context context) {
		int orientation = context.getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return "landscape";
		}
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			return "portrait";
		}
		return "";
	}

	public static String getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? "" : String.valueOf(info.versionCode);
	}

	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	/** 本机唯一标识，首次生成后保存 */
	public static String getUUID(Context context) {
		String uuid = Sputils.getSPstring("uuid", "", context);
		if (uuid.isEmpty()) {
			uuid = UUID.randomUUID().toString();
			Sputils.putSPstring("uuid", uuid, context);
		}
		return uuid;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			return null;
		}
	}
}
