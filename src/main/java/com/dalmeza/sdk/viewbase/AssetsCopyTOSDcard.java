/*
 * Copies named zip archives from the app's assets into an "amin" folder under the external cache
 * directory and unpacks each one there, skipping any archive whose zip is already present. The
 * constructor sets the shared static base_path, which other classes read after creating an
 * instance. initAssetsFile runs the check, copy and extract loop on a background thread.
 * Extraction of each archive is handed to ZipExtractorTask.
 */
package com.dalmeza.sdk.viewbase;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 检查本地是否存在支持库 如果存在则不拷贝 如果不存在则拷贝到 sd
 * 
 */
public class AssetsCopyTOSDcard {
	/**
	 * Static and reassigned by every constructor call; it stays null until some instance has been
	 * created.
	 */
	public static String base_path;
	public Context context;
	public static final String TAG = "AssetsCopyTOSDcard ";
	AssetManager am;

	public AssetsCopyTOSDcard(Context context) {
		super();
		this.context = context;
		// The path ends with a separator, so callers append names directly, e.g. base_path +
		// "rose.zip".
		base_path = context.getExternalCacheDir().getPath() + File.separator
				+ "amin" + File.separator;
	}

	public static void initAssetsFile(final Context context,
			final String[] filenames) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				AssetsCopyTOSDcard assetsCopyTOSDcard = new AssetsCopyTOSDcard(
						context);
				// Names are given without ".zip" and are handled one after another on the single
				// background thread.
				for (String name : filenames) {
					assetsCopyTOSDcard.checkFileexistsAndCopy(name);
				}
			}
		}).start();
	}

	public void checkFileexistsAndCopy(String filename) {
		Log.e(TAG, base_path);
		// Only the zip's presence decides; the extracted folder itself is not checked.
		File file = new File(base_path + filename + ".zip");
		// 压缩文件
		if (!file.exists()) {
			Log.e(TAG, "不存在 正在拷贝解压" + filename);
			// copyToSd reports no failure, so extraction is attempted even when the copy failed.
			copyToSd(filename + ".zip", base_path);
			try {
				ZipExtractorTask task = new ZipExtractorTask(base_path
						+ filename + ".zip", base_path + filename
						+ File.separator, context, true);
				task.execute();
			} catch (Exception e) {
				Log.e(TAG, "解压 失败 ：" + e.toString());
			}
		} else {
			Log.e(TAG, "存在 " + filename);
		}
	}

	public boolean checkFileexists(String filename) {
		Log.e(TAG, base_path);
		File file = new File(base_path + filename + ".zip");
		return file.exists();
	}

	public void copyToSd(String assetpath, String tosdpath) {

		// 拷贝过程
		File out_file = null;
		try {
			try (InputStream in = context.getAssets().open(assetpath)) {

				File dir = new File(tosdpath);
				if (!dir.exists()) {

					dir.mkdirs();
				}
				// The output file takes the asset path as its name relative to the target folder.
				out_file = new File(dir.getAbsolutePath(), assetpath);
				try (OutputStream out = new FileOutputStream(out_file)) {
					copyFile(in, out);
					out.flush();
				}
			} catch (IOException e) {
				e.printStackTrace();
				// 拷贝不完整的文件删掉，下次重新拷贝
				if (out_file != null) {
					out_file.delete();
				}
			}
		} finally {
		}
	}

	private void copyFile(InputStream in, OutputStream out) throws IOException {
		// Copies in 1 KB chunks until read returns -1 at end of stream.
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}

	}

	/**
	 * Creates each segment under the external storage root in order, e.g. "a/b" makes root/a and
	 * then root/a/b; mkdir makes only one level, so the order matters.
	 */
	public void getDirectory(String path) {
		String[] s = path.split("/");
		String str = Environment.getExternalStorageDirectory().toString();
		for (int i = 0; i < s.length; i++) {
			str = str + "/" + s[i];
			File file = new File(str);
			if (!file.exists()) {
				file.mkdir();
			}
		}
	}
}
