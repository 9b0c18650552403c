package com.dalmeza.sdk.viewbase;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 后台解压 zip 到指定目录，replaceAll 为 true 时覆盖已有文件；解压失败时结果为 -1
 */
public class ZipExtractorTask extends AsyncTask<Void, Integer, Long> {

	private static final String TAG = "ZipExtractorTask";
	private final File mInput;
	private final File mOutput;
	private final Context mContext;
	private final boolean mReplaceAll;

	public ZipExtractorTask(String in, String out, Context context, boolean replaceAll) {
		mInput = new File(in);
		mOutput = new File(out);
		mContext = context;
		mReplaceAll = replaceAll;
	}

	@Override
	protected Long doInBackground(Void... params) {
		return unzip();
	}

	private long unzip() {
		long extractedSize = 0;
		if (!mOutput.exists()) {
			mOutput.mkdirs();
		}
		ZipFile zip = null;
		try {
			zip = new ZipFile(mInput);
			Enumeration<? extends ZipEntry> entries = zip.entries();
			byte[] buffer = new byte[8192];
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File destination = new File(mOutput, entry.getName());
				if (!destination.getCanonicalPath().startsWith(mOutput.getCanonicalPath() + File.separator)) {
					throw new IOException("条目不在解压目录内：" + entry.getName());
				}
				if (entry.isDirectory()) {
					destination.mkdirs();
					continue;
				}
				if (destination.exists() && !mReplaceAll) {
					continue;
				}
				destination.getParentFile().mkdirs();
				try (InputStream in = zip.getInputStream(entry);
						OutputStream out = new FileOutputStream(destination)) {
					int read;
					while ((read = in.read(buffer)) != -1) {
						out.write(buffer, 0, read);
						extractedSize += read;
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "解压失败：" + e.toString());
			extractedSize = -1;
		} finally {
			try {
				if (zip != null) {
					zip.close();
				}
			} catch (Exception e) {
			}
		}
		return extractedSize;
	}
}
