/*
 * Exposes Java methods to page script in a WebView through @JavascriptInterface, letting the page
 * show toasts, launch other apps or URLs, open an app download dialog, report a verification
 * result, store strings, read the clipboard, share content and query package versions and memory.
 * The constructors fill the public activity, context, WebView and dialog fields that these methods
 * share; the one-argument form sets only the activity fields. Bridge calls arrive on a WebView
 * background thread, so showToast, clearCache and downloadApp post their UI work through
 * runOnUiThread. StartApp, downloadApp, StartUrl and verified dismiss mDialog afterwards when one
 * was supplied.
 */
package com.dalmeza.sdk.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.dalmeza.sdk.main.DgameSdk;
import com.dalmeza.sdk.update.JFupdateGuaMiUtils;
import com.dalmeza.utils.DeviceUtil;
import com.dalmeza.utils.Sputils;
import com.dalmeza.utils.ViewConstants;
import com.dalmeza.utils.Yayalog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewBaseApi {
	public Activity mActivity;
	public Activity mWebViewActivity;
	public Context mContext;
	public WebView mWebView;
	public Dialog mDialog;
	public static boolean isloginsuc = false;
	public static boolean isloginisshow = false;
	/**
	 * Reported to script by isDownloadingGuamiApp; nothing in this class sets it.
	 */
	public static boolean isdownloadingapp = false;

	public WebViewBaseApi(Activity mactivity, WebView webview) {
		this.mActivity = mactivity;
		this.mContext = mactivity.getApplicationContext();
		this.mWebView = webview;
		this.mWebViewActivity = mactivity;
	}

	/**
	 * Leaves mContext and mWebView null, so showToast and clearCache work only on an instance
	 * built by one of the other constructors.
	 */
	public WebViewBaseApi(Activity mactivity) {
		this.mActivity = mactivity;
		this.mWebViewActivity = mactivity;
	}

	public WebViewBaseApi(Activity mactivity, WebView webview, Dialog mdialog) {
		this.mActivity = mactivity;
		this.mContext = mactivity.getApplicationContext();
		this.mWebView = webview;
		this.mWebViewActivity = mactivity;
		this.mDialog = mdialog;
	}

	@JavascriptInterface
	public void showToast(final String msg) {
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
			}

		});
	}

	@JavascriptInterface
	public void clearCache() {
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mWebView.clearCache(true);
			}

		});
	}

	@JavascriptInterface
	public boolean isLandscape() {
		return DeviceUtil.isLandscape(mActivity);
	}

	@JavascriptInterface
	public boolean isDownloadingGuamiApp() {
		return isdownloadingapp;
	}

	@JavascriptInterface
	public void SavePicture(String path) {

	}

	@JavascriptInterface
	public void exit() {
		mActivity.finish();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@JavascriptInterface
	public void StartApp(String packageme, String page) {
		Yayalog.loger("++++++++++++++++++++++++++: 安装了 StartApp packageme："
				+ packageme + " page: " + page);
		// Debug builds target a suffixed package, e.g. com.example.game becomes
		// com.example.game.test.
		if (DeviceUtil.isDebug(mActivity)) {
			packageme = packageme + ".test";
		}
		Yayalog.loger("++++++++++++++++++++++++++: 安装了 StartApp packageme："
				+ packageme + " page: " + page);
		PackageManager packageManager = mActivity.getPackageManager();
		// Null when the package is not installed or has no launcher activity, which leads to the
		// toast instead.
		Intent intent = packageManager.getLaunchIntentForPackage(packageme);
		if (intent != null) {
			intent.putExtra("appext", "app");
			// apppage is added only for a non-empty page; the caller's package name and appid
			// always travel with the launch.
			if (!TextUtils.isEmpty(page))
				intent.putExtra("apppage", page);
			intent.putExtra("apppackagename", mActivity.getPackageName());
			intent.putExtra("appappid", DeviceUtil.getAppid(mActivity));
			mActivity.startActivity(intent);
		} else {
			Toast.makeText(mActivity, "not app installed", Toast.LENGTH_SHORT)
					.show();
		}
		// The dialog closes whether or not the launch happened.
		if (mDialog != null) {
			mDialog.dismiss();
		} else {
			Yayalog.loger("++++++++++++++++++++++++++: this.mDialog： page: weikong");
		}

	}

	@JavascriptInterface
	public void downloadApp(String url) {
		System.err.println("downloadApp" + url);
		// The download dialog is built on the UI thread, while the dismissal below runs right away
		// on the calling thread, so mDialog may close before the new dialog appears.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				JFupdateGuaMiUtils JFupdateGuaMi = new JFupdateGuaMiUtils(
						mActivity);
				JFupdateGuaMi.UpdatedialogIsHaveto(url, "2");
			}
		});
		if (mDialog != null) {
			mDialog.dismiss();
		} else {
			Yayalog.loger("++++++++++++++++++++++++++: this.mDialog： page: weikong");
		}

	}

	@JavascriptInterface
	public void StartUrl(String url) {
		System.err.println("StartUrl" + url);
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mActivity.startActivity(intent);
		if (mDialog != null) {
			mDialog.dismiss();
		} else {
			Yayalog.loger("++++++++++++++++++++++++++: this.mDialog： page: weikong");
		}
	}

	@JavascriptInterface
	public int getAppVersionCode(String pkgName) {
		int pkgVersionCode = 0;
		Log.e("yayalog", "checkAppInstalled" + pkgName);
		Yayalog.loger("checkAppInstalled");
		PackageManager packageManager = mActivity.getPackageManager();
		// Returns 0 both for packages without a launch intent and when the lookup throws, so an
		// installed app with no launcher activity also reports 0, unlike checkAppInstalled.
		Intent intent = packageManager.getLaunchIntentForPackage(pkgName);
		if (intent == null) {
			System.out.println("APP not found!");
		} else {
			try {
				PackageManager packMan = mActivity.getPackageManager();
				PackageInfo pkgInfo = packMan.getPackageInfo(pkgName,
						PackageManager.GET_CONFIGURATIONS);
				Yayalog.loger("versionCode:" + pkgInfo.versionCode);
				Yayalog.loger("versionNode:" + pkgInfo.versionName);

				Log.e("yayalog", "getAppVersionCode " + pkgInfo.versionCode);

				// 创建PackageManager对象
				PackageManager packageManager1 = mActivity
						.getPackageManager();
				// 通过包名获取应用的详细信息
				PackageInfo packageInfo = packageManager1
						.getPackageInfo(pkgName, 0);
				// 获取版本号
				int versionCode = packageInfo.versionCode;
				// 获取版本名称
				String versionName = packageInfo.versionName;
				// 打印版本信息
				Log.d("yayalog VersionInfo", "Version Code: " + versionCode);
				Log.d("yayalog VersionInfo", "Version Name: " + versionName);
				// The result comes from the first lookup; the second lookup only feeds the logs.
				pkgVersionCode = pkgInfo.versionCode;

			} catch (Exception e) {
			}
		}
		return pkgVersionCode;
	}

	@JavascriptInterface
	public boolean checkAppInstalled(String pkgName) {
		Yayalog.loger("checkAppInstalled");
		Log.e("yayalog", "checkAppInstalled" + pkgName);
		// Null or empty names count as not installed; the name is checked as given, without the
		// .test suffix StartApp adds in debug builds.
		if (pkgName == null || pkgName.isEmpty()) {
			return false;
		}
		PackageInfo packageInfo = null;
		try {
			packageInfo = mActivity.getPackageManager().getPackageInfo(pkgName,
					PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("yayalog", "checkAppInstalled false" + e.getMessage());
			e.printStackTrace();
		}
		if (packageInfo == null) {
			Log.e("yayalog", "checkAppInstalled false");
			return false;
		} else {
			Log.e("yayalog", "checkAppInstalled true");
			return true;
		}
	}

	@JavascriptInterface
	public void verified(String url) {
		Yayalog.loger("web实名认证返回：" + url);
		if (!TextUtils.isEmpty(url)) {
			Yayalog.loger("web实名认证返回：" + url);
			try {
				// The argument is parsed as a JSON object despite its name; a missing err_msg
				// yields an empty string, which matches nothing.
				String err_msg = new JSONObject(url).optString("err_msg");
				// A substring test, so any err_msg containing success counts; the raw JSON string
				// goes to onVerifySuccess.
				if (err_msg.contains("success")) {
					ViewConstants.relname_valid = true;
					if (DgameSdk.mSdkApiCallback != null) {
						DgameSdk.mSdkApiCallback.onVerifySuccess(url);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// An empty or null result is reported as a cancel.
			if (DgameSdk.mSdkApiCallback != null) {
				DgameSdk.mSdkApiCallback.onVerifyCancel();
			}
		}
		// Reached on every path, including after a JSON parse failure, since that exception is
		// caught above.
		dismissdialog();
	}

	private Boolean ISPLAYING = false;
	String imei = "22";
	String TAG = "jiafan";

	public void dismissdialog(){
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}
	@JavascriptInterface
	public void saveStringToLocal(String key, String value){
		Sputils.putSPstring(key, value, mActivity);
	}
	@JavascriptInterface
	public String getStringFromLocal(String key,String defaultvalue){
		return Sputils.getSPstring(key, defaultvalue, mActivity);
	}
	@JavascriptInterface
	public String getImei() {
		return "";
	}

	/**
	 * 获取指定名称的id
	 *
	 * @param activity
	 * @param imageName
	 * @return
	 */
	public static int getResource(Activity activity, String imageName) {
		// Resolves a drawable by name in the base context's package; 0 means no such drawable.
		Context ctx = activity.getBaseContext();
		return activity.getResources().getIdentifier(imageName,
				"drawable", ctx.getPackageName());
	}

	@JavascriptInterface
	public String getAppid() {
		return DeviceUtil.getAppid(mActivity);
	}

	@JavascriptInterface
	public int getVersionCode() {
		// Stays 0 if the package lookup fails.
		int localVersion = 0;
		try {
			Yayalog.loger("java getVersioncode");
			PackageManager packageManager = mActivity.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(mActivity
					.getPackageName(), 0);
			Yayalog.loger("java getVersioncode" + packageInfo.versionCode);
			localVersion = packageInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return localVersion;
	}

	@JavascriptInterface
	public String getVersionName() {
		// Falls back to the string 0 if the lookup fails.
		String localVersion = "0";
		try {
			PackageManager packageManager = mActivity.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(mActivity
					.getPackageName(), 0);
			localVersion = packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return localVersion;
	}

	public void shareImage(Uri uri) {
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		mActivity.startActivity(Intent.createChooser(intent, "分享到"));
	}


	@JavascriptInterface
	public void shareText(String msg) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
		mActivity.startActivity(Intent.createChooser(shareIntent, "分享到"));
	}

	@JavascriptInterface
	public String getClipboardText(String msg) {
		return getCopy(mActivity, msg);
	}

	public static String getCopy(Context activity, String mdefalt) {
		String text = mdefalt;
		ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// The default comes back unless the primary clip has a text/plain type and its first item
		// has non-empty text; an empty string on the clipboard also yields mdefalt.
		if(clip.hasPrimaryClip() && clip.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)){
			ClipData.Item item = clip.getPrimaryClip().getItemAt(0);
			if(item.getText()!=null && !item.getText().toString().equals("")){
				text=item.getText().toString();
			}
		}
		return text;
	}

	public static Bitmap getVideoThumb(String pathName) {
		MediaMetadataRetriever media = new MediaMetadataRetriever();
		try {
			media.setDataSource(pathName);
			return media.getFrameAtTime();
		} finally {
			try {
				media.release();
			} catch (IOException e) {
			}
		}
	}


	public static String bitmap2File(Bitmap bitmap, String path) {
		File f = new File(path);
		// Any existing file is removed first, then the bitmap is written as JPEG at quality 100.
		if (f.exists()) {
			f.delete();
		}
		try {
			FileOutputStream out = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();

		} catch (IOException e) {
			// Null signals a failed write; otherwise the absolute path is returned.
			return null;
		}
		return f.getAbsolutePath();
	}

	@JavascriptInterface
	public void getTest(final String content) {
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
			}

		});
	}

	@JavascriptInterface
	public void getTest2() {

	}

	@JavascriptInterface
	public void test3() {
		Yayalog.loger("test3");
	}

	@JavascriptInterface
	public String getTraceMemory() {
		int M = 1024 * 1024;
		Runtime r = Runtime.getRuntime();
		// Free memory in whole megabytes before the heap limit: max 512, total 200 and free 50
		// give 512 - 150 = 362; integer division drops the remainder.
		long freeMb = (r.maxMemory() - (r.totalMemory() - r.freeMemory())) / M;

		return freeMb + "";

	}

}
