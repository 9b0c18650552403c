package com.dalmeza.sdk.xml;

import android.app.Activity;

/**
 * 旧名称，尺寸换算由 viewbase.DisplayUtils 完成
 */
public class DisplayUtils extends com.dalmeza.sdk.viewbase.DisplayUtils {

	public static int getHeightPx(Activity activity) {
		return activity.getWindowManager().getDefaultDisplay().getHeight();
	}
}
