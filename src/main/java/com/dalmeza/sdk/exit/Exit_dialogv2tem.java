/*
 * Shows an exit-confirmation dialog with a web view that renders a given HTML string, an exit
 * button that calls an ExitdialogCallBack and then dismisses, and a cancel button that only
 * dismisses. createDialog builds the window and looks up the views by tag, and initlogic, which
 * needs the web view found there, configures it and loads the HTML. In landscape, the layout is
 * read from an XML file in the assets folder rather than from a packaged resource. A long press on
 * an image saves its URL in imgurl for SaveImage, which downloads it off the UI thread into app
 * storage, triggers a media scan and shows a toast.
 */
package com.dalmeza.sdk.exit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dalmeza.sdk.bean.Question;
import com.dalmeza.sdk.callback.ExitdialogCallBack;
import com.dalmeza.sdk.utils.Basedialogview;
import com.dalmeza.sdk.utils.ResourceUtil;
import com.dalmeza.sdk.viewbase.AssetsViewHelper;
import com.dalmeza.sdk.viewbase.JfAdvancedWebView;
import com.dalmeza.sdk.viewbase.JfButton;
import com.dalmeza.sdk.viewbase.JfRelativeLayout;
import com.dalmeza.utils.DeviceUtil;
import com.dalmeza.utils.Yayalog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;

public class Exit_dialogv2tem extends Basedialogview {

	private Activity mActivity;

	/**
	 * The long-click handler writes this and SaveImage reads it on its worker thread, so it holds
	 * the URL from the last image pressed.
	 */
	private String imgurl = "";

	private String html;

	private JfRelativeLayout inflate;

	private JfAdvancedWebView mJfAdvancedWebView;

	private ImageButton iv_mPre;

	private LinearLayout ll_mPre;

	private ProgressBar pb_mPb;

	private JfButton bt_cancel;

	private ImageView ib_mNotAgreedbox;

	private ImageView ib_mAgreedbox;

	private ImageView ib_mClosebutton;

	private ArrayList<Question> mQuestionList;

	protected static final int SHOWCONTENT = 3;

	/**
	 * Only the three-argument constructor fills this; the field is public so other callers can set
	 * it before exit is pressed.
	 */
	public ExitdialogCallBack mExitdialogcallback;

	/**
	 * Leaves html unset and skips initlogic, so the web view gets no settings and no page.
	 */
	public Exit_dialogv2tem(Activity mActivity) {
		super(mActivity);
		this.mActivity = mActivity;
	}

	public Exit_dialogv2tem(Activity mActivity, String html) {
		super(mActivity);
		this.mActivity = mActivity;
		Yayalog.loger("wo" + html);
		this.html = html;
		initlogic();
	}

	/**
	 * html and the callback are stored before initlogic runs, because initlogic loads html.
	 */
	public Exit_dialogv2tem(final Activity mActivity, String html,
			ExitdialogCallBack mExitdialogcallback) {
		super(mActivity);
		Yayalog.loger("wo" + html);
		this.html = html;
		this.mActivity = mActivity;
		this.mExitdialogcallback = mExitdialogcallback;
		initlogic();

	}

	@Override
	public void createDialog(Activity mActivity) {
		dialog = new Dialog(mContext);
		// Must come before setContentView below; Android rejects feature requests once content has
		// been added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (DeviceUtil.isLandscape(mActivity)) {
			// Landscape reads yayalayout/jfexit_lan.xml from assets through AssetsViewHelper,
			// while portrait inflates the packaged jfexit_po resource; both must hold the tagged
			// views used below.
			inflate = (JfRelativeLayout) AssetsViewHelper.with(mActivity).getAssetsLayout("yayalayout/jfexit_lan.xml");
		}else {
			inflate = (JfRelativeLayout) LayoutInflater.from(mActivity).inflate(
					ResourceUtil.getLayoutId(mActivity, "jfexit_po"), null);
		}
		inflate.setBackgroundColor(Color.TRANSPARENT);
		

		Button bt_exit = (Button) inflate.findViewWithTag("bt_exitgame");
		bt_exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The callback is notified before the dialog is dismissed.
				mExitdialogcallback.goExit();
				dialogDismiss();
			}
		});
		//设置返回键的点击
		bt_cancel = (JfButton) inflate.findViewWithTag("bt_cancel");
		bt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogDismiss();
			}
		});
		mJfAdvancedWebView = (JfAdvancedWebView) inflate.findViewWithTag("iv_exitwebview");
		mJfAdvancedWebView.setRadius(12);
		dialog.setContentView(inflate);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Wraps the window to its content, centered and opaque; a dimAmount of 0 leaves the screen
		// behind at full brightness.
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.alpha = 1.0f;
		lp.dimAmount = 0.0f;
		lp.y = 0;
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setAttributes(lp);
		dialog.setCanceledOnTouchOutside(true);
		// An empty BitmapDrawable removes the default dialog background, so the transparent root
		// shows through.
		dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
		
	}

	/**
	 * Unlike the packaged-layout variant, this neither passes the activity to the web view nor
	 * installs a custom WebViewClient.
	 */
	private void initlogic() {
		WebSettings settings = mJfAdvancedWebView.getSettings();
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setDefaultTextEncodingName("utf-8");
		mJfAdvancedWebView.setVerticalScrollBarEnabled(false); // 垂直不显示
		// Returns true for every non-null hit result; the long press falls through to default
		// handling only when the result is null.
		mJfAdvancedWebView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				final WebView.HitTestResult result = mJfAdvancedWebView
						.getHitTestResult();
				if (result != null) {
					int type = result.getType();
					switch (type) {

					// Image hits copy the URL from getExtra into imgurl and start a new task;
					// control then falls into UNKNOWN_TYPE, breaks, and returns true.
					case WebView.HitTestResult.IMAGE_TYPE:
					case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:

						imgurl = result.getExtra();
						try {
							new SaveImage().execute();
						} catch (Exception e) {
						}

					case WebView.HitTestResult.UNKNOWN_TYPE:

						break;

					default:
						return true;
					}
					return true;
				}
				return false;
			}
		});
		// Zoom support is enabled here although it was disabled above; this later value applies
		// when the page loads.
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(false);
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		Yayalog.loger("退出加载的html：" + html);
		settings.setDefaultTextEncodingName("utf-8");
		// Logs the web view and root layout widths as they stand when initlogic runs.
		Yayalog.loger("webview kuan :" + mJfAdvancedWebView.getWidth());
		Yayalog.loger("webview kuan :" + inflate.getWidth());
		
		// With no WebViewClient set, link taps in the loaded page get the WebView's default
		// handling; the charset is taken from the MIME type.
		mJfAdvancedWebView.loadData(html, "text/html; charset=UTF-8", null);

	}

	/**
	 * doInBackground ignores its params, and onPostExecute does nothing, so the result string is
	 * only logged.
	 */
	private class SaveImage extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String result;
			try {
				// The target is a Download folder inside the app-private files directory, created
				// if absent.
				String sdCardDir = mActivity.getFilesDir().toString();
				// 判断一下,有没有这个文件夹
				File adownload = new File(sdCardDir + "/Download");
				if (!adownload.exists()) {// 如果文件夹不存在
					adownload.mkdirs();// 创建文件夹
				}
				int indexOf = imgurl.lastIndexOf(".");
				imgurl.substring(indexOf);// 后缀 图片后缀
				// The file is named from the current millisecond time with a fixed .jpg suffix;
				// for example, a time of 5678 gives Download/5678.jpg.
				File file = new File(sdCardDir + "/Download/"
						+ new Date().getTime() + ".jpg");
				InputStream is = null;
				URL url = new URL(imgurl);
				HttpURLConnection con = (HttpURLConnection) url
						.openConnection();
				con.setRequestMethod("GET");
				// Only connecting is bounded, by 20 000 ms; reading has no timeout set here.
				con.setConnectTimeout(20 * 1000);
				// Any response other than 200 disconnects and throws an IOException, which the
				// outer catch logs.
				if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
					is = con.getInputStream();
				} else {
					con.disconnect();
					throw new IOException("下载失败");
				}
				byte[] buffer = new byte[1024 * 4];
				FileOutputStream fos = new FileOutputStream(file);
				int len = 0;
				try {
					while ((len = is.read(buffer)) != -1) {
						fos.write(buffer, 0, len);
					}
				} finally {
					fos.close();
					is.close();
					con.disconnect();
				}
				result = "图片已保存至：" + file.getAbsolutePath();

				// 刚保存的图片插入相册
				mActivity.sendBroadcast(new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
								.fromFile(file)));
				// Toasts need the UI thread, so this is posted from the worker.
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(mActivity, "图片已经保存到相册", Toast.LENGTH_SHORT).show();

					}
				});
				Yayalog.loger(result);
			} catch (Exception e) {// 捕获异常
				result = "保存失败！" + e.getLocalizedMessage();
				Yayalog.loger(result);
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
		}

	}
}
