package com.dalmeza.sdk.update;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import com.dalmeza.sdk.utils.CircleProgressView;
import com.dalmeza.sdk.utils.ToastUtil;
import com.dalmeza.utils.Yayalog;
import com.lidroid.jxutils.HttpUtils;
import com.lidroid.jxutils.exception.HttpException;
import com.lidroid.jxutils.http.ResponseInfo;
import com.lidroid.jxutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 下载安装包：进度弹窗显示下载进度，下载完成后打开系统安装界面
 */
public class JFupdateGuaMiUtils {

	private Activity mActivity;

	public JFupdateGuaMiUtils(Activity activity) {
		this.mActivity = activity;
	}

	public void UpdatedialogIsHaveto(String url, String flag) {
		Yayalog.loger("下载安装包：" + url + " flag:" + flag);
		String name = Uri.parse(url).getLastPathSegment();
		File apk = new File(mActivity.getExternalFilesDir(null), name == null ? "update.apk" : name);
		new HttpUtils().download(url, apk.getAbsolutePath(), new RequestCallBack<File>() {
			UpdateProgress_dialog updateProgress_dialog;

			@Override
			public void onStart() {
				updateProgress_dialog = new UpdateProgress_dialog(mActivity);
				updateProgress_dialog.dialogShow();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				if (total > 0) {
					CircleProgressView circleProgressView = updateProgress_dialog.getCircleProgressView();
					circleProgressView.setProgress((int) (current * 100 / total));
					circleProgressView.setmTxtHint2("大小:" + total / 1024 + "K");
				}
			}

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				updateProgress_dialog.dialogDismiss();
				install(responseInfo.result);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Yayalog.loger("下载失败" + msg);
				ToastUtil.showError(mActivity, "下载失败,请检查网络" + msg);
				updateProgress_dialog.dialogDismiss();
			}
		});
	}

	private void install(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Android 7.0 起不能把 file:// 交给安装界面，改用 ApkProvider 的 content://
		Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Uri.parse("content://" + mActivity.getPackageName()
				+ ".jfupdate/" + Uri.encode(apk.getName())) : Uri.fromFile(apk);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		mActivity.startActivity(intent);
	}

	/**
	 * 把下载目录里的安装包交给安装界面读取（清单里注册，authorities 为 包名.jfupdate）
	 */
	public static class ApkProvider extends ContentProvider {

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			File apk = new File(getContext().getExternalFilesDir(null), new File(uri.getPath()).getName());
			return ParcelFileDescriptor.open(apk, ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public String getType(Uri uri) {
			return "application/vnd.android.package-archive";
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}
}
