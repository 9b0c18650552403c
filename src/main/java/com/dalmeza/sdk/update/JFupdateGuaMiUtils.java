package com.dalmeza.sdk.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dalmeza.sdk.utils.CircleProgressView;
import com.dalmeza.sdk.utils.ToastUtil;
import com.dalmeza.utils.Yayalog;
import com.lidroid.jxutils.HttpUtils;
import com.lidroid.jxutils.exception.HttpException;
import com.lidroid.jxutils.http.ResponseInfo;
import com.lidroid.jxutils.http.callback.RequestCallBack;

import java.io.File;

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
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		mActivity.startActivity(intent);
	}
}
