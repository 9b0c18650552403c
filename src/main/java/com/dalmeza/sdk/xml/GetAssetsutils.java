package com.dalmeza.sdk.xml;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.dalmeza.impl.LogoWindowHuaWei;

/**
 * assets 图片读取，与 LogoWindowHuaWei.getImageFromAssetsFile 同一实现
 */
public class GetAssetsutils {

	public static Bitmap getImageFromAssetsFile(String fileName, Activity activity) {
		return LogoWindowHuaWei.getImageFromAssetsFile(fileName, activity);
	}

	public static Drawable getDrawableFromAssetsFile(String fileName, Activity activity) {
		return new BitmapDrawable(activity.getResources(), getImageFromAssetsFile(fileName, activity));
	}
}
