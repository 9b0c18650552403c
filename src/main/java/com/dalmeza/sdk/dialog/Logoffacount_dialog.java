/*
 * Shows an account-logoff dialog: a web page loaded from the game setting LogoffAgreementUrl, plus
 * confirm and cancel buttons that report to a LogoffacountdialogCallback. createDialog builds the
 * window and binds the buttons and the web view. The web view is kept in a static field so that
 * the static onActivityResult can forward results to it. initlogic then configures that same web
 * view, so createDialog must have run first. Link taps inside the page are routed by
 * shouldOverrideUrlLoading to other activities, download prompts, payment-app launches or an
 * account switch, and long-pressing an image saves it through the SaveImage background task.
 */
package com.dalmeza.sdk.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dalmeza.sdk.login.AssistantActivity;
import com.dalmeza.sdk.main.AgentApp;
import com.dalmeza.sdk.main.DgameSdk;
import com.dalmeza.sdk.smallhelp.Guamipaytip_dialog;
import com.dalmeza.sdk.update.JFupdateGuaMiUtils;
import com.dalmeza.sdk.utils.Basedialogview;
import com.dalmeza.sdk.utils.ResourceUtil;
import com.dalmeza.sdk.utils.Utilsjf;
import com.dalmeza.sdk.viewbase.JfAdvancedWebView;
import com.dalmeza.sdk.viewbase.JfButton;
import com.dalmeza.sdk.viewbase.JfLinearLayout;
import com.dalmeza.sdk.webview.MyWebViewClient;
import com.dalmeza.utils.DeviceUtil;
import com.dalmeza.utils.Sputils;
import com.dalmeza.utils.ViewConstants;
import com.dalmeza.utils.Yayalog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

public class Logoffacount_dialog  extends Basedialogview{
	/**
	 * Static so onActivityResult can reach it without an instance; each createDialog call
	 * overwrites it, so the most recently built dialog's view is the one used.
	 */
	private static JfAdvancedWebView wb_webview;
	private JfButton jbt_confirm;
	private JfButton jbt_cancel;
	protected static final int SHOWCONTENT = 3;
	private String html="";
	private Activity mActivity;
	/**
	 * Address of the last long-pressed image, written by the long-click listener and read later by
	 * SaveImage.doInBackground.
	 */
	private String imgurl="";
	/**
	 * Only the second constructor sets this; both button handlers call it directly, so it must be
	 * set before either button is pressed.
	 */
	public LogoffacountdialogCallback mLogoffacountdialogCallback;

    public Logoffacount_dialog(Activity mcontext) {
		super(mcontext);
		mActivity=mcontext;
		// initlogic reads the static wb_webview, so it relies on createDialog having assigned it
		// already.
		initlogic();
	}
	public Logoffacount_dialog(Activity mcontext,LogoffacountdialogCallback mlogoffacountdialogCallback) {
		super(mcontext);
		mActivity= mcontext;
		mLogoffacountdialogCallback=mlogoffacountdialogCallback;
		initlogic();
	}

	@SuppressLint("NewApi")
	public void createDialog(final Activity mActivity) {
		//依赖一个dialog
		dialog=new Dialog(mContext);
		// Must come before setContentView, because Android rejects window feature requests once
		// content is set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		JfLinearLayout inflate;
		// Picks the landscape or portrait layout; both must contain views tagged confirm, cancel
		// and webview, which are looked up below.
		if(DeviceUtil.isLandscape(mActivity)){
			//横屏
			inflate = (JfLinearLayout) LayoutInflater.from(mActivity).inflate(ResourceUtil.getLayoutId(mActivity, "jflogoffacount_lan"), null);
		}else{
			inflate = (JfLinearLayout) LayoutInflater.from(mActivity).inflate(ResourceUtil.getLayoutId(mActivity, "jflogoffacount"), null);
		}
		dialog.setContentView(inflate);

		inflate.setBackgroundColor(Color.TRANSPARENT);

		jbt_confirm = (JfButton) inflate.findViewWithTag("confirm");
		jbt_cancel = (JfButton) inflate.findViewWithTag("cancel");

		jbt_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Confirm does not close this dialog; it opens a second tip dialog. Only that
				// dialog's confirm forwards logOffDetermine with an empty message, and cancelling
				// there does nothing, leaving this dialog open.
				final Logoffacounttip_dialog mLogoffacounttip_dialog=new Logoffacounttip_dialog(mActivity);
				mLogoffacounttip_dialog.setLintner(new LogoffacountdialogCallback() {
					
					@Override
					public void logOffDetermine(String msg) {
						mLogoffacountdialogCallback.logOffDetermine("");
					}
					
					@Override
					public void logOffCancel(String msg) {
					}
				});
				mLogoffacounttip_dialog.dialogShow();
			}
		});

		jbt_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The callback is told first, then the dialog is dismissed.
				mLogoffacountdialogCallback.logOffCancel("");			
				dialogDismiss();			
			}
		});

		wb_webview = (JfAdvancedWebView) inflate.findViewWithTag("webview");
		wb_webview.setActivity(mActivity);
		wb_webview.setBackgroundColor(Color.TRANSPARENT);
		wb_webview.setRadius(0);
		Window dialogWindow = dialog.getWindow();
		android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值


		DisplayMetrics display = mActivity.getResources().getDisplayMetrics();

		// In landscape the height is the shorter screen side, e.g. 2340x1080 gives 1080; in
		// portrait the window wraps its content.
		if (DeviceUtil.isLandscape(mActivity)) {
			//横屏
			int width = display.widthPixels;
			int height = display.heightPixels;
			int min=0;
			if(height>width)
			{
				min=width;
			}
			else
			{
				min=height;
			}
			lp.height = min;
		}
		else {
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		}

		Point mPoint = new Point();
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) mActivity
				.getSystemService(Context.WINDOW_SERVICE);
		if (windowManager != null) {
			Display mdisplay = windowManager.getDefaultDisplay();
			// On API 30 and above getRealMetrics includes system bar areas; older versions use
			// getMetrics, which may leave them out.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
				mdisplay.getRealMetrics(dm);
			} else {
				mdisplay.getMetrics(dm);
			}
			mPoint.x = dm.widthPixels;
			mPoint.y = dm.heightPixels;
			// Integer division happens before the multiply, e.g. 1083/5 = 216, times 4 = 864, so
			// the width is at most four fifths of the display width.
			lp.width =  mPoint.x/5*4;
		}


		lp.alpha = 1.0f; // 透明度
		// Zero dim leaves the activity behind fully visible; with the transparent layout and an
		// empty BitmapDrawable background, only the layout's own views show.
		lp.dimAmount = 0.0f; // 黑暗度
		lp.y = 0; // 新位置Y坐标
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setAttributes(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * Forwards to whichever web view was created last, and does nothing if createDialog has not
	 * run yet.
	 */
	public static void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data) {
		if ( wb_webview != null ) {
			wb_webview.onActivityResult( requestCode, resultCode, data );
		}
	}
	private void initlogic() {
		WebSettings settings = wb_webview.getSettings();
		settings.setSupportZoom(false);//不支持缩放
		settings.setBuiltInZoomControls(false);//不显示缩放按钮
		settings.setJavaScriptEnabled(true);
		// LOAD_NO_CACHE makes every load of the agreement page go to the network.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setDefaultTextEncodingName("utf-8");
		wb_webview.setVerticalScrollBarEnabled(false);

		wb_webview.setWebViewClient(new WebViewClient() {
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
					SslError error) {
				MyWebViewClient.onReceivedSslError(view, handler, error, "");
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, final String url) {
				boolean b= false;
				System.out.println("Smallhelp url:"+url);
				if(url.contains("static/chat"))
				{
					Intent intent=new Intent(mActivity, AssistantActivity.class);
					intent.putExtra("mUrl", url);
					mActivity.startActivity(intent);
					b=true;
				}
				else  	if(url.contains("http://promo.example/s/APP")){
					String[] split = url.split("/");
					final String downloadstr="http://downloads.example/apk/game/"+split[split .length-1]+".apk";
					System.err.println(downloadstr);
					mActivity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							new JFupdateGuaMiUtils(mActivity).UpdatedialogIsHaveto(downloadstr,"2");
							dialogDismiss();
						}
					});

					b=true;
				}
				else if(url.contains("https://promo.example/s/APP"))
				{
					String[] split = url.split("/");
					final String downloadstr="https://downloads.example/apk/game/"+split[split .length-1]+".apk";
					System.err.println(downloadstr);
					mActivity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							new JFupdateGuaMiUtils(mActivity).UpdatedialogIsHaveto(downloadstr,"2");
							dialogDismiss();
						}
					});
					b=true;
				}
				else if(url.contains(".apk"))
				{
					mActivity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							new JFupdateGuaMiUtils(mActivity).UpdatedialogIsHaveto(url,"2");
							dialogDismiss();
						}
					});

					b=true;
				}
				else	if (url.contains("OPENURL")) {
					Intent intent=new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri content_url=Uri.parse(url);
					intent.setData(content_url);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mActivity.startActivity(intent);
					b=true;
				}
				else if (url.contains("guamipay")) {
					// Debug builds look for the .test package. If the app is installed, it is
					// launched with its own package name as an extra. Otherwise a tip dialog gets
					// the text after the first "::", so the URL must contain "::".
					if(Utilsjf.checkAppInstalled(DeviceUtil.isDebug(mActivity)?"com.qianguo.laomigame.test":"com.qianguo.laomigame", mActivity))
					{
						if(DeviceUtil.isDebug(mActivity))
						{
							Intent intent=mActivity.getPackageManager().getLaunchIntentForPackage("com.qianguo.laomigame.test");
							intent.putExtra("guamipackagename", "com.qianguo.laomigame.test");
							mActivity.startActivity(intent);
						}
						else
						{
							Intent intent=mActivity.getPackageManager().getLaunchIntentForPackage("com.qianguo.laomigame");
							intent.putExtra("guamipackagename", "com.qianguo.laomigame");
							mActivity.startActivity(intent);
						}
						b=true;
					}
					else
					{
						String[] temp=url.split("::");
						Guamipaytip_dialog guamipaytip_dialog=new Guamipaytip_dialog(mActivity, temp[1]);
						guamipaytip_dialog.dialogShow();
						b=true;
					}
				}
				else if (url.startsWith("higame://")) {
					Log.d("yayalog2", "url:"+url);
					oPenGameForum(mActivity, url);
					b=true;
				}else if (url.startsWith("hiapp://")) {
					Log.d("yayalog2", "url:"+url);
					oPenGameForum(mActivity, url);
					b=true;
				}
				else if (parseScheme(url)) {
					try {
						Yayalog.loger("准备跳转kkkkkurl："+url);
						// URI_INTENT_SCHEME parses intent: URIs. Clearing the component and adding
						// BROWSABLE lets only activities that accept browsable intents receive it.
						// On failure b is still true, so the page does not try to load the scheme.
						Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						intent.setComponent(null);
						mActivity.startActivity(intent);
						b=true;
					} catch (Exception e) {
						e.printStackTrace();
						b=true;
					}
				}else{
					if(url.contains("changeuser"))
					{
						// When account switching is disabled, a toast asks the user to exit and
						// log in again, and returning true keeps the page where it is.
						if(ViewConstants.nochangeacount)
						{
							Toast.makeText(mActivity, "切换账号，请退出游戏后，重新登陆", Toast.LENGTH_LONG).show();
							return true;
						}
						// Clears the logged-in user, resets the switch flag, triggers logout and
						// empties the tracked dialog list before closing this dialog.
						AgentApp.mUser=null;
						Sputils.putSPint("ischanageacount", 0, ViewConstants.mMainActivity);
						DgameSdk.loginonLogout();
						ViewConstants.mDialogs.clear();
						dialogDismiss();
					}
					else
					{
						wb_webview.loadUrl(url);
					}
					// The base WebViewClient returns false by default, so the WebView also
					// continues the navigation after the explicit loadUrl above.
					b=super.shouldOverrideUrlLoading(view, url);
				}

				return b;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

		});
		wb_webview.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {
				boolean handled= false;
				// Every non-null hit type returns true, consuming the long press. Only image and
				// linked-image hits start SaveImage, with getExtra giving the image URL.
				WebView.HitTestResult result = wb_webview.getHitTestResult();
				if (null != result) {
					int type = result.getType();
					switch (type) {
					case WebView.HitTestResult.IMAGE_TYPE:
					case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE: // 带有链接的图片
					{
						imgurl=result.getExtra();
						try {
							new SaveImage().execute();
						}
						catch(Exception e){

						}
						handled= true;
						break;
					}
					default:
						handled= true;
						break;
					}
				}
				return handled;
			}
		});
		System.err.println("loadData(html : "+html);
		String hurl=DeviceUtil.getGameInfo(mActivity,"LogoffAgreementUrl");
		wb_webview.loadUrl(hurl);
	}
	/**
	 * resolveActivity returns null when no installed app handles the scheme, so such URLs are
	 * ignored without throwing. Other exceptions are only printed.
	 */
	public void oPenGameForum(Activity activity,String url){
		try {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(uri);

			PackageManager packageManager = activity.getPackageManager();
			ComponentName componentName = intent.resolveActivity(packageManager);
			if (componentName != null){
				activity.startActivity(intent);
			}


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True for URLs containing platformapi/startApp, platformapi/startapp or ayclient. Above
	 * KITKAT it also accepts URLs that contain platformapi and startapp anywhere, e.g.
	 * .../platformapi/x?startapp.
	 */
	public boolean parseScheme(String url) {
		Yayalog.loger("parseScheme的url："+url);
		if(url.contains("platformapi/startApp")||url.contains("platformapi/startapp")||url.contains("ayclient")||
				(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT &&
						(url.contains("platformapi") && url.contains("startapp")))) {
			return true;
		}
		return false;
	}
	/**
	 * Downloads imgurl on a background thread into the files dir under Download. The file is named
	 * by the current epoch millis with .jpg whatever the source type. The result string is only
	 * logged, since onPostExecute is empty.
	 */
	private class SaveImage extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params){

			String result;
			try{
				String sdCardDir =mActivity.getFilesDir() .toString();
				File dirFile = new File(sdCardDir+"/Download");
				if(!dirFile.exists()){
					dirFile.mkdirs();
				}

				int idx = imgurl.lastIndexOf(".");
				imgurl.substring(idx);
				File file = new File(sdCardDir+"/Download/"+(new Date().getTime())+".jpg");


				InputStream inputStream = null;
				URL url = new URL(imgurl);
				HttpURLConnection conn = (HttpURLConnection)  url.openConnection();
				conn.setRequestMethod("GET");
				// 20-second connect timeout. Any non-200 response disconnects and throws before
				// the output file is created, and the catch below handles it.
				conn.setConnectTimeout(20*1000);
				if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){
					inputStream = conn.getInputStream();
				}
				else
				{
					conn.disconnect();
					throw new IOException("下载失败");
				}

				byte[] buffer = new byte[4096];
				int len = 0;
				FileOutputStream outStream = new FileOutputStream(file);
				//写入到文件中
				try {
					while((len = inputStream.read(buffer)) != -1){
						outStream.write(buffer, 0, len);
					}
				} finally {
					outStream.close();
					inputStream.close();
					conn.disconnect();
				}

				result ="图片已保存至：" +file.getAbsolutePath();

				// Asks the media scanner to index the new file. The toast is posted to the UI
				// thread because doInBackground runs on a worker thread.
				mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(file)));
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(mActivity,"图片已经保存到相册",Toast.LENGTH_SHORT).show();
					}
				});
				Yayalog.loger(result);
			}catch(Exception e){
				// Any failure, including a malformed URL or a write error, only produces this
				// logged message; the user sees no toast.
				result ="保存失败！" + e.getLocalizedMessage();
				Yayalog.loger(result);
			}
			return result;

		}
		@Override
		protected void onPostExecute(String result) {
		}

	}




}
