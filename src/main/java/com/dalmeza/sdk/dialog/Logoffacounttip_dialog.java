/*
 * Shows a confirmation dialog with no title bar, no dimming behind it, and a layout chosen by
 * screen orientation. Tapping its "comfirm"-tagged button reports to the registered
 * LogoffacountdialogCallback and then closes the dialog. Both constructors store the activity (and
 * optionally an html string) and then run initlogic. createDialog inflates the layout, wires the
 * button and sizes the window from the screen metrics. Three helpers sit alongside it: a
 * background task that downloads imgurl into the app's files Download folder, a method that opens
 * a URL in any app able to view it, and a check for app-launch style URLs.
 */
package com.dalmeza.sdk.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dalmeza.sdk.utils.Basedialogview;
import com.dalmeza.sdk.utils.ResourceUtil;
import com.dalmeza.sdk.viewbase.JfButton;
import com.dalmeza.sdk.viewbase.JfLinearLayout;
import com.dalmeza.utils.DeviceUtil;
import com.dalmeza.utils.Yayalog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

public class Logoffacounttip_dialog extends Basedialogview {
	private String html = "";

	LogoffacountdialogCallback mLogoffacountdialogCallback;

	protected static final int SHOWCONTENT = 3;

	private String imgurl = "";

	private Activity mActivity;

	private JfButton jbt_cancel,jbt_confirm;
	private LinearLayout ll_mPre;

	public Logoffacounttip_dialog(Activity mActivity) {
		super(mActivity);
		this.mActivity = mActivity;
		initlogic();
	}


	public Logoffacounttip_dialog(Activity mActivity, String html) {
		super(mActivity);
		this.mActivity = mActivity;
		Yayalog.loger("wo" + html);

		this.html = html;
		initlogic();
	}

	/**
	 * setLintner must be called before the confirm button is tapped, because the click handler
	 * calls the callback directly.
	 */
	public void setLintner(LogoffacountdialogCallback callback){
		this.mLogoffacountdialogCallback = callback;
	}

	@SuppressLint("NewApi") @Override
	public void createDialog(Activity mActivity) {
		dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		DeviceUtil.getOrientation(mContext);
		JfLinearLayout inflate = null;
		if (DeviceUtil.isLandscape(mActivity)) {
			inflate = (JfLinearLayout) LayoutInflater.from(mActivity).inflate(ResourceUtil.getLayoutId(mActivity, "jflogoffacounttip_lan"), null);
		}else{
			inflate = (JfLinearLayout) LayoutInflater.from(mActivity).inflate(ResourceUtil.getLayoutId(mActivity, "jflogoffacounttip"), null);
		}

		dialog.setContentView(inflate);
		inflate.setBackgroundColor(Color.TRANSPARENT);
		jbt_confirm = (JfButton) inflate.findViewWithTag("comfirm");
		jbt_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The callback always receives an empty string, and the dialog is dismissed only
				// after the callback returns.
				mLogoffacountdialogCallback.logOffDetermine("");
				dialogDismiss();
			}
		});

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		DisplayMetrics display = mActivity.getResources().getDisplayMetrics();
		// In landscape the height becomes the shorter screen edge: a 2400x1080 display gives 1080.
		// In portrait the window wraps its content.
		if (DeviceUtil.isLandscape(mActivity)) {
			// in landscape the height is the shorter screen edge
			int shortEdge = display.widthPixels;
			int height = display.heightPixels;
			if (height < shortEdge)
				shortEdge = height;
			height = shortEdge;
			lp.height = height;
		} else {

				lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		}

		//获取屏幕的宽高
		Point screenSize=new Point();
//获取当前屏幕的实际大小
		DisplayMetrics metrics=new DisplayMetrics();
		WindowManager windowManager = (WindowManager) mActivity.getSystemService(mActivity.WINDOW_SERVICE);
		if (windowManager != null) {
			Display mdisplay =	windowManager.getDefaultDisplay();
			// On Android R and above, the real metrics are used, which include the system bar
			// area.
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
				mdisplay.getRealMetrics(metrics);
			}else{
				//不能获取虚拟键盘的尺寸
				mdisplay.getMetrics(metrics);

			}
			int width=metrics.widthPixels;
			int height=metrics.heightPixels;
			screenSize.x=width;
			screenSize.y=height;
			// Dividing before multiplying truncates: a width of 1081 gives 1081/5 = 216, and 216*4
			// = 864. If the window manager is missing, the default width is kept.
			lp.width=screenSize.x/5*4;
		}

		lp.alpha = 1;
		// A dim amount of 0 leaves the content behind the dialog undimmed.
		lp.dimAmount = 0.0f;
		lp.y = 0;
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setAttributes(lp); 
		dialog.setCanceledOnTouchOutside(true);
		 // A BitmapDrawable with no bitmap draws nothing, so only the transparent inflated layout
		 // is visible, not the default dialog frame.
		 dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		
	}
	
	private void initlogic() {
		
	}
	
	/**
	 * Downloads imgurl on a worker thread and returns a status string. Success and failure results
	 * are only logged, because onPostExecute does nothing.
	 */
	private class SaveImage extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String result;
			try {
				String sdCard =mActivity.getFilesDir().toString();
				File dir = new File(sdCard + "/Download");
				if (!dir.exists()) {
					dir.mkdirs();
				}
				int i = imgurl.lastIndexOf(".");
				imgurl.substring(i);
				// The file name is the current time in milliseconds plus ".jpg", so repeated saves
				// do not overwrite each other.
				File file = new File(sdCard + "/Download/" + new Date().getTime() + ".jpg");

				InputStream inputStream = null;

				URL url = new URL(imgurl);
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.setRequestMethod("GET");
				// Only the connect phase is limited to 20 seconds. Reads use the connection's
				// default timeout.
				connection.setConnectTimeout(20000);
				if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					inputStream = connection.getInputStream();
				}

				byte[] buffer = new byte[4096];
				int len = 0;
				FileOutputStream fileOutputStream = new FileOutputStream(file);
				while ((len = inputStream.read(buffer)) != -1) {
					fileOutputStream.write(buffer, 0, len);
				}
				fileOutputStream.close();
				result = "图片已保存至：" + file.getAbsolutePath();

				// A media scanner broadcast is sent for the file, and the success toast is posted
				// to the UI thread because Toast must be shown there.
				mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(mActivity, "图片已经保存到相册", Toast.LENGTH_SHORT).show();
					}
				});
				Yayalog.loger("" + result);
			} catch (Exception e) {
				result = "保存失败！" + e.getLocalizedMessage();
				Yayalog.loger("" + result);
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
		}
	}
	public void oPenGameForum(Activity ctx, String gameforumurl) {
		try {
			Uri uri = Uri.parse(gameforumurl);
			Intent it = new Intent();
			it.setAction(Intent.ACTION_VIEW);
			it.setData(uri);
			PackageManager packageManager = ctx.getPackageManager();
			// Starting the activity only when some app resolves the intent avoids an exception
			// when no handler exists. Any other failure is printed and swallowed.
			ComponentName resolveActivity = it.resolveActivity(packageManager);
			if (resolveActivity != null) {
				ctx.startActivity(it);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 判断url地址是否是scheme协议
	public boolean parseScheme(String url) {
		Yayalog.loger("parseScheme的url：" + url);
		if (url.contains("platformapi/startApp") || url.contains("platformapi/startapp") || url.contains("ayclient")
				|| android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT && url.contains("platformapi") && url.contains("startapp")) {
			return true;
		}
		return false;
	}
}
