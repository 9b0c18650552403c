package com.dalmeza.sdk.utils;

import android.content.Context;

/**
 * 旧名称，资源查找由 viewbase.ResourceUtil 完成
 */
public class ResourceUtil extends com.dalmeza.sdk.viewbase.ResourceUtil {

	public static int getLayoutId(Context context, String name) {
		return getIdFromLayout(context, name);
	}
}
