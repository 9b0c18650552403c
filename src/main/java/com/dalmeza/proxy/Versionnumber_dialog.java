/*
 * Builds and times a full-screen black splash dialog that shows an image from the app's assets
 * with text from the game info key banhaoxinxi laid over it. The constructor calls createDialog,
 * which nests a RelativeLayout holding the stretched image and a bottom-pinned TextView inside a
 * black LinearLayout, then sizes a separate inner Dialog to the display. dialogShow reads a number
 * of seconds from game info, shows that inner dialog and posts message 2222 to mHandler, which
 * dismisses it when the delay ends.
 */
package com.dalmeza.proxy;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmeza.sdk.xml.MachineFactory;
import com.dalmeza.utils.DeviceUtil;
import com.dalmeza.utils.Yayalog;

import java.io.IOException;
import java.io.InputStream;

public class Versionnumber_dialog extends Dialog {
	String mLinearLayout = "LinearLayout";
	String mRelativeLayout = "RelativeLayout";
	int MATCH_PARENT = LayoutParams.MATCH_PARENT;
	int WRAP_CONTENT = LayoutParams.WRAP_CONTENT;

	Activity mActivity;
	private LinearLayout baselin;
	private RelativeLayout myview;
	protected static final int SHOWCONTENT = 3;
	private long time;
	/**
	 * The inner dialog that createDialog fills and sizes, and that dialogShow and mHandler show
	 * and dismiss.
	 */
	Dialog dialog;

	public Versionnumber_dialog(Activity activity) {
		super(activity);
		Yayalog.loger("Versionnumber_dialog");
		mActivity = activity;
		createDialog(activity);
	}

	/**
	 * Dialog弹窗
	 */
	public void createDialog(Activity mActivity) {
		dialog = new Dialog(mActivity);
		// Size handed to MachineView for the middle view: landscape keeps 1920 wide by 1080 high,
		// and portrait swaps them to 1080 wide by 1920 high.
		int goodlogo_height = 1080;
		int goodlogo_width = 1920;

		int pro_height = 1920;
		int pro_width = 1080;
		if (DeviceUtil.isLandscape(mActivity)) {
			goodlogo_height = goodlogo_height;
			goodlogo_width = goodlogo_width;
		} else {
			goodlogo_height = pro_height;
			goodlogo_width = pro_width;
		}
		baselin = new LinearLayout(mActivity);
		baselin.setOrientation(LinearLayout.VERTICAL);
		MachineFactory machineFactory = new MachineFactory(mActivity);
		// 设置主布局
		machineFactory.MachineView(baselin, MATCH_PARENT, MATCH_PARENT, mLinearLayout);
		baselin.setBackgroundColor(Color.BLACK);
		baselin.setGravity(Gravity.CENTER);
		myview = new RelativeLayout(mActivity);
		// 设置主体部分的背景
		myview.setBackgroundColor(Color.BLACK);
		// 设置中间部分
		machineFactory.MachineView(myview, goodlogo_width, goodlogo_height, mLinearLayout);
		myview.setGravity(Gravity.CENTER);
		// 闪屏图片
		ImageView iv = new ImageView(mActivity);
		AssetManager assetManager = mActivity.getAssets();
		InputStream istr = null;
		try {
			// The image is chosen by orientation and by whether isneed_12_yearsoldpic equals
			// "yes"; for example, portrait with "yes" opens comlogopor_12.png.
			if (DeviceUtil.isLandscape(mActivity)) {
				if (DeviceUtil.getGameInfoNeed(mActivity, "isneed_12_yearsoldpic").equals("yes")) {
					istr = assetManager.open("yayaassets/comlogolan_12.png");
				} else {
					istr = assetManager.open("yayaassets/comlogolan.png");
				}
			} else {
				if (DeviceUtil.getGameInfoNeed(mActivity, "isneed_12_yearsoldpic").equals("yes")) {
					istr = assetManager.open("yayaassets/comlogopor_12.png");
				} else {
					istr = assetManager.open("yayaassets/comlogopor.png");
				}
			}
		} catch (IOException e) {
			// A failed open is only logged and istr stays null, so decodeStream below receives
			// null.
			Yayalog.loger("版号闪屏获取闪屏图异常：" + e.getMessage());
		}
		Bitmap bitmap = BitmapFactory.decodeStream(istr);
		// The stream is closed only after decoding, and a failure while closing is ignored.
		try {
			if (istr != null) {
				istr.close();
			}
		} catch (IOException e) {
		}
		iv.setImageBitmap(bitmap);
		iv.setScaleType(ScaleType.FIT_XY);
		iv.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// 设置文字部分
		// 设置字写在下边
		TextView mytexview = new TextView(mActivity);
		String banhaoxinxi = DeviceUtil.getGameInfo(mActivity, "banhaoxinxi");
		// The two trailing newlines add blank lines under the text, which lifts it further above
		// the bottom edge on top of the 50 pixel margin.
		mytexview.setText(banhaoxinxi + "\n" + "\n");
		mytexview.setTextSize(11);
		mytexview.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams tp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		tp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		tp.bottomMargin = 50;
		mytexview.setLayoutParams(tp);
		mytexview.setGravity(Gravity.CENTER);

		// The image is added first so that the text, added second, draws on top of it.
		myview.addView(iv);
		myview.addView(mytexview);

		baselin.addView(myview);

		// 将属性设置给窗体
		dialog.setContentView(baselin);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值

		dialogWindow.setGravity(Gravity.CENTER);
		lp.alpha = 1f;
		lp.dimAmount = 1f;// 背景变暗程度
		// 宽高全屏
		DisplayMetrics dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		lp.width = dm.widthPixels;
		lp.height = dm.heightPixels;
		lp.gravity = Gravity.CENTER;

		dialogWindow.setAttributes(lp);
		dialogWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));// 去黑色背景
		dialogWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// 点击外部后dialog消失

		dialog.setCanceledOnTouchOutside(true);
		// This replaces the transparent background set above, because the last call wins.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.BLACK));
	}

	public void dialogShow() {
		Yayalog.loger("Versionnumber_dialog dialogShow");
		String banhaoxinxitime = DeviceUtil.getGameInfo(mActivity, "banhaoxinxitime");
		// The value must parse as a long or parseLong throws; for example, "3" schedules dismissal
		// 3000 ms later.
		time = Long.parseLong(banhaoxinxitime);
		if (dialog != null) {
			dialog.show();
		}
		mHandler.sendEmptyMessageDelayed(2222, time * 1000);

	}

	@Override
	public void show() {
		super.show();
	}

	/**
	 * A Handler built without a Looper argument uses the Looper of the thread that creates this
	 * object.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// This is the delayed message from dialogShow. A tap outside may already have
			// cancelled the dialog before it arrives.
			case 2222:
				if (dialog != null) {
					dialog.dismiss();
				}
				break;

			default:
				break;
			}
		}
	};
}
