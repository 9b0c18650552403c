/*
 * Builds in code a dialog that shows an image from assets above a cancel button, with sizes set
 * through MachineFactory. Tapping the image opens mDowloadUrl in another app. The user's default
 * handler is preferred, then the stock browser if it is installed, then normal resolution. Fields
 * not declared here, such as dialog, mContext and baselin, are inherited from Basedialogview, and
 * createDialog builds the dialog without showing it. Separately, updatePro downloads a URL into
 * the app's external files directory with HttpUtils and shows a progress dialog from the request's
 * start until it succeeds or fails. The two static helpers read the package name and the app
 * label.
 */
package com.dalmeza.sdk.smallhelp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.jxutils.HttpUtils;
import com.lidroid.jxutils.exception.HttpException;
import com.lidroid.jxutils.http.ResponseInfo;
import com.lidroid.jxutils.http.callback.RequestCallBack;
import com.dalmeza.sdk.callback.ExitdialogCallBack;
import com.dalmeza.sdk.update.UpdateProgress_dialog;
import com.dalmeza.sdk.utils.Basedialogview;
import com.dalmeza.sdk.utils.CircleProgressView;
import com.dalmeza.sdk.utils.ToastUtil;
import com.dalmeza.sdk.xml.GetAssetsutils;
import com.dalmeza.sdk.xml.MachineFactory;
import com.dalmeza.utils.DeviceUtil;
import com.dalmeza.utils.Yayalog;

import java.io.File;

public class Guamipaytip_dialog extends Basedialogview {
	/**
	 * Used by updatePro and its callbacks; createDialog uses its own parameter instead.
	 */
	private Activity mActivity;
    private ImageView lv_helpcontent;
    private Button bt_mlogin;
    private TextView mTextView;
    public ExitdialogCallBack mExitdialogcallback;
    String mimeType = "text/html";
    String enCoding = "utf-8";
    /**
     * Set by updatePro before the download starts and read again in onSuccess.
     */
    String apkpath;

    /**
     * The address opened when the image is tapped; only the two-argument constructor sets it.
     */
    private String mDowloadUrl;
    public Guamipaytip_dialog(Activity activity){
        super(activity);
        this.mActivity = activity;
    }

	public Guamipaytip_dialog(Activity activity, String url) {
		super(activity);
		Yayalog.loger("wo" + url);
		this.mActivity = activity;
		this.mDowloadUrl = url;
		this.initlogic();

	}

    private void initlogic() {

    }


	@Override
	public void createDialog(final Activity mactivity) {
		dialog = new Dialog(mactivity);
		mContext = mactivity;
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Landscape and portrait share 942 by 580, so only an orientation string other than those
		// two leaves both sizes at 0.
		int height = 0;
		int ho_height = 580;
		int po_height = 580;
		int width = 0;
		int ho_width = 942;
		int po_width = 942;
		String orientation = DeviceUtil.getOrientation(mContext);
		if (orientation != "") {
			if ("landscape".equals(orientation)) {
				height = ho_height;
				width = ho_width;
			} else if ("portrait".equals(orientation)) {
				height = po_height;
				width = po_width;
			}
		}

		baselin = new LinearLayout(mContext);
		baselin.setOrientation(LinearLayout.VERTICAL);
		MachineFactory machineFactory = new MachineFactory(mactivity);
		machineFactory.MachineView(baselin, width, height, "LinearLayout");
		baselin.setBackgroundColor(Color.TRANSPARENT);
		baselin.setGravity(Gravity.CENTER_VERTICAL);

		LinearLayout ll_content = new LinearLayout(mContext);
		machineFactory.MachineView(ll_content, width, height, mLinearLayout, 2, 0);
		ll_content.setBackgroundColor(Color.WHITE);
		ll_content.setGravity(Gravity.CENTER_HORIZONTAL);
		ll_content.setOrientation(LinearLayout.VERTICAL);

        mTextView = new TextView(mactivity);
        machineFactory.MachineTextView(mTextView, MATCH_PARENT, MATCH_PARENT, 0, "", 27, mLinearLayout, 0, 0, 0, 0);

		lv_helpcontent = new ImageView(mactivity);
        int mImageHeightPixels = 450;
        machineFactory.MachineView(lv_helpcontent, MATCH_PARENT, mImageHeightPixels, 0, mLinearLayout, 0,
                0, 0, 0, 100);
        lv_helpcontent.setImageBitmap(GetAssetsutils.getImageFromAssetsFile("guamihen.png", mactivity));
        lv_helpcontent.setScaleType(ImageView.ScaleType.FIT_XY);

		bt_mlogin = new Button(mactivity);
		// The button returned by MachineButton replaces the one just created, so later styling and
		// the click listener apply to the returned instance.
		bt_mlogin = machineFactory.MachineButton(bt_mlogin, MATCH_PARENT, 150, 1, "取消", 40, mLinearLayout,
				0, 0, 0, 0);
		bt_mlogin.setTextColor(Color.WHITE);
		bt_mlogin.setBackgroundColor(Color.BLACK);
		bt_mlogin.setPadding(0, 0, 0, 0);
		bt_mlogin.setGravity(Gravity_CENTER);

		bt_mlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Guamipaytip_dialog.this.dialogDismiss();
            }
        });

        lv_helpcontent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent actionIntent = new Intent();
                actionIntent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(mDowloadUrl);
                actionIntent.setData(content_url);
                // The viewer is started in its own task rather than on top of this activity's
                // task.
                actionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // fall back to the stock browser when no default app is set and the stock browser is installed
                if (!hasPreferredApplication(mactivity, actionIntent)) {
                    // Pinning the component bypasses the chooser, so the stock browser opens
                    // directly.
                    actionIntent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                    if (mactivity.getPackageManager().resolveActivity(actionIntent, 0) == null) {
                        // Clearing the component makes the intent implicit again, so normal
                        // resolution picks a handler or shows the chooser.
                        actionIntent.setComponent(null);
                    }
                }

                // If no activity handles the URI, startActivity throws ActivityNotFoundException.
                mactivity.startActivity(actionIntent);
            }


        });

        ll_content.addView(lv_helpcontent);
		ll_content.addView(bt_mlogin);

		baselin.addView(ll_content);
		dialog.setContentView(baselin);

		android.view.Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.alpha = 1.0f;// alpha 0完全透明 1完全不透明
		lp.dimAmount = 0.5f; // dim为0即全亮。
		dialogWindow.setAttributes(lp);
		dialog.setCanceledOnTouchOutside(false);
		new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// This call overrides the false set above, so a touch outside the window dismisses the
		// dialog.
		dialog.setCanceledOnTouchOutside(true);
		// An empty BitmapDrawable replaces the window's default background, so only the
		// transparent outer layout and the white content are drawn.
		dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());

	}

	/**
	 * With MATCH_DEFAULT_ONLY, several matching apps and no default resolve to the system chooser,
	 * whose package is "android". For example, two browsers and no default give false, while a
	 * single handler or a chosen default gives true.
	 */
	public boolean hasPreferredApplication(Context context, Intent intent) {
		ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
		return resolveInfo != null && !"android".equals(resolveInfo.activityInfo.packageName);
	}

	/**
	 * 获得包名
	 *
	 */
	public synchronized static String getPackageName(Context context) {
		// Returns null if the lookup throws; otherwise it equals context.getPackageName(). Both
		// helpers are static synchronized, so they share the class lock.
		String packageNames = null;
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			packageNames = packInfo.packageName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return packageNames;
	}

	public synchronized static String getAppName(Context context) {
		// Returns null when the package lookup throws; otherwise it returns the application label
		// as a string.
		String appName = null;
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			appName = packageManager.getApplicationLabel(packInfo.applicationInfo).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appName;
	}

	protected static final int SHOWCONTENT = 3;

	/**
	 * 下载文件
	 */
	public void updatePro(String loadUrl) {

		// 拼接本地存储路径

		apkpath = mActivity.getExternalFilesDir(null) + "/" + Uri.parse(loadUrl).getLastPathSegment();
		// Each call creates a new HttpUtils, and the file is saved under the last path segment of
		// the URL.
		HttpUtils httpUtils = new HttpUtils();
		// 发送请求进行下载
		httpUtils.download(loadUrl, apkpath, new RequestCallBack<File>() {
			// Created in onStart, and the other callbacks rely on onStart having run first.
			UpdateProgress_dialog updateProgress_dialog;
			// Byte count at the previous onLoading call, used to measure the bytes received
			// between calls.
			long tempcurrent = 0;

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				Yayalog.loger("下载成功");
				// 下载完成后会回调此方法
				updateProgress_dialog.dialogDismiss();
				Uri insapk = Uri.fromFile(new File(apkpath));
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// The failure message is logged and also appended to the toast shown to the user.
				Yayalog.loger("下载失败" + msg);
				// 提示用户失败原因
				ToastUtil.showError(mActivity, "下载失败,请检查网络" + msg);
				updateProgress_dialog.dialogDismiss();

			}

			// 当下载过程中回调此方法
			@Override
			public void onLoading(long total, long current, boolean isUploading) {

				super.onLoading(total, current, isUploading);
				CircleProgressView circleProgressView = updateProgress_dialog.getCircleProgressView();
				// 当前的进度
				int progress = (int) (current * 100 / total);
				// The speed is the bytes received since the previous callback divided by 1000; for
				// example, 300,000 new bytes shows "300kb/s".
				long speed = (current - tempcurrent);
				tempcurrent = current;
				circleProgressView.setProgress(progress);
				circleProgressView.setmTxtHint1(speed / 1000 + "kb/s");
				// Integer division floors to whole mebibytes, so 10,485,760 bytes shows 10M and a
				// file under 1 MiB shows 0M.
				circleProgressView.setmTxtHint2("大小:" + total / 1024 / 1024 + "M");
			}

			// 接口开始的回调
			@Override
			public void onStart() {
				super.onStart();
				// The progress dialog is created and shown when the request begins and dismissed
				// in onSuccess or onFailure.
				updateProgress_dialog = new UpdateProgress_dialog(mActivity);
				updateProgress_dialog.dialogShow();
			}

		});
	}

}
