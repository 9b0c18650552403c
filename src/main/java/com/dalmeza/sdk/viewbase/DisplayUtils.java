/*
 * Scales a pixel size designed for a 1080-pixel short screen edge to the current screen's short
 * edge, rounding to the nearest pixel.
 */
package com.dalmeza.sdk.viewbase;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {
	static int STANDARD_WIDTH = 1080;

	/**
	 * 获取校正后的分辨率 数值
	 * 
	 * @param size
	 *            该值是基于屏幕短边1080 的分辨率 设置的 如果分辨率不是这个会自动换算
	 * @param activity
	 *            用于获取屏幕尺寸
	 * @return 换算后的数值
	 */
	public static int dealWihtSize(int size, Context activity) {

		DisplayMetrics display = activity.getResources().getDisplayMetrics();
		int with = display.widthPixels;
		int height = display.heightPixels;
		// The shorter of width and height is taken, so the result does not depend on orientation.
		float widthPx = height;
		if (height > with) {
			widthPx = with;
		}

		if (widthPx != DisplayUtils.STANDARD_WIDTH) {
			float bili = (float) DisplayUtils.STANDARD_WIDTH / widthPx;
			// E.g. on a 720x1280 screen bili is 1.5, so 300 becomes (int)(200 + 0.5) = 200.
			size = (int) (size / bili + 0.5);
		}
		return size;
	}

}
