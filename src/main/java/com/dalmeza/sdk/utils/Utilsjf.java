package com.dalmeza.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 杂项工具
 */
public class Utilsjf {

	/** 是否安装了包名为 pkgName 的应用 */
	public static boolean checkAppInstalled(String pkgName, Context context) {
		if (pkgName == null || pkgName.isEmpty()) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_META_DATA);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
