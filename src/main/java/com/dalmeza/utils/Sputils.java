package com.dalmeza.utils;

import android.content.Context;

/**
 * SharedPreferences 读写，未指定文件名时使用 yayasdk
 */
public class Sputils {

	public static String SPNAME = "yayasdk";

	public static String getSPstring(String key, String def, Context context) {
		return getSPstring(key, def, SPNAME, context);
	}

	public static String getSPstring(String key, String def, String spName, Context context) {
		return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, def);
	}

	public static void putSPstring(String key, String value, Context context) {
		putSPstring(key, value, SPNAME, context);
	}

	public static void putSPstring(String key, String value, String spName, Context context) {
		context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static int getSPint(String key, int def, Context context) {
		return getSPint(key, def, SPNAME, context);
	}

	public static int getSPint(String key, int def, String spName, Context context) {
		return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getInt(key, def);
	}

	public static void putSPint(String key, int value, Context context) {
		putSPint(key, value, SPNAME, context);
	}

	public static void putSPint(String key, int value, String spName, Context context) {
		context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
	}
}
