package com.dalmeza.sdk.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.dalmeza.utils.Yayalog;

import java.io.File;
import java.io.OutputStream;

/**
 * 快速注册的账号密码生成图片保存到相册，防止玩家忘记
 */
public class MybitmapUtils {

	public static Bitmap savePasswordtoBitmap(String password, String username, Context context) {
		Bitmap bitmap = Bitmap.createBitmap(720, 300, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setTextSize(40);
		canvas.drawText("账号：" + username, 40, 120, paint);
		canvas.drawText("密码：" + password, 40, 200, paint);

		try {
			Uri uri;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DISPLAY_NAME, username + ".png");
				values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
				values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
				uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			} else {// Android 10 以前没有 RELATIVE_PATH：存到应用的图片目录，由媒体扫描收进相册
				File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
				if (dir == null) {
					dir = new File(context.getFilesDir(), "Download");
				}
				dir.mkdirs();
				uri = Uri.fromFile(new File(dir, username + ".png"));
			}
			OutputStream out = context.getContentResolver().openOutputStream(uri);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
			Yayalog.loger("账号密码图片已保存至相册：" + uri);
		} catch (Exception e) {
			Yayalog.loger("账号密码图片保存失败！" + e.getLocalizedMessage());
		}
		return bitmap;
	}
}
