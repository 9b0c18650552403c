package com.dalmeza.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;

import com.dalmeza.utils.Yayalog;

import java.io.File;
import java.io.FileOutputStream;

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

		File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) {
			dir = new File(context.getFilesDir(), "Download");
		}
		dir.mkdirs();
		File file = new File(dir, username + ".png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
			Yayalog.loger("账号密码图片已保存至：" + file.getAbsolutePath());
		} catch (Exception e) {
			Yayalog.loger("账号密码图片保存失败！" + e.getLocalizedMessage());
		}
		return bitmap;
	}
}
