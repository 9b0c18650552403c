/*
 * Shows a draggable floating icon over the host activity and keeps one instance per live activity.
 * getInstants builds the window view and shake listener, and start then schedules message 521 on a
 * static handler. That message polls until the activity has focus, adds the view once, refreshes
 * the icon (524) and later docks it half hidden at the left edge (523). Touch gestures move the
 * icon, open the account screen on a tap, or run the stop flow when it is dropped near the bottom.
 * All view, layout and flag state is static and shared with the handler.
 */
package com.dalmeza.sdk.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalmeza.sdk.login.Help_dissmiss_dialog;
import com.dalmeza.sdk.login.StopManagerWarning_dialog;
import com.dalmeza.sdk.main.DgameSdk;
import com.dalmeza.sdk.xml.DisplayUtils;
import com.dalmeza.sdk.xml.GetAssetsutils;
import com.dalmeza.utils.DeviceUtil;
import com.dalmeza.utils.Sputils;
import com.dalmeza.utils.ViewConstants;
import com.dalmeza.utils.Yayalog;

import org.jxutils.x;

// 浮动窗口
@SuppressLint("NewApi") public class LogoWindowGuaMi {
	public boolean isadd = false;

	private int screenHeigh;// 手机屏幕高度

	private int screenwith;

	/**
	 * Icon width in pixels, re-read from the view at every touch event and used as the drag and
	 * help thresholds.
	 */
	private int myviewsize;// 动态创建的图标大小

	/**
	 * Cleared while a finger is down and after the SDK is stopped, and set again on release.
	 */
	private static boolean isnothide = true;// 为false时不自动贴边隐藏

	Context con;

	private static WindowManager LogoWindowGuaMimanage;

	private static RelativeLayout myview;// 包含图标的RelativeLayout

	private static ImageView myviewicon; // 办了小图标

	private static WindowManager.LayoutParams params;

	private static LogoWindowGuaMi mLogoWindowGuaMi = null;

	public static String img_icon_sdk = "img_icon_guamisdk.png";//逍遥侠中的图

	/**
	 * Unscaled icon size; every use except one goes through machSize before becoming pixels.
	 */
	public static int windowwith = 160;// 悬浮小助手大小

	/**
	 * Message codes: 521 polls and adds the view, 523 docks and dims it, 524 reloads the icon
	 * image, and 1 restores full opacity.
	 */
	private static Handler mhandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 1:

				// Restores the icon only while it is docked at x == 0.
				if (myviewicon != null && params.x == 0) {
					resetAalpHelpWindow();
				}
				break;
			case 523:
				Yayalog.loger("523挂载后几秒后隐藏");
				if (isnothide && LogoWindowGuaMimanagehasaddview) {// 允许贴边隐藏，且图标已挂载
					// Docking means x = 0 (the left edge, given LEFT gravity) plus the dimmed,
					// half-scrolled image from setAalpHelpWindow.
					params.x = 0;
					Yayalog.loger("我要更新ui去隐藏了");
					LogoWindowGuaMimanage.updateViewLayout(myview, params);
					setAalpHelpWindow();
				}
				break;
			case 524:// 挂载后检查下图标是否更新
				Yayalog.loger("524挂载后检查图标是否更新");
				// "no" is the default for an unset value; a value containing "http" is loaded from
				// the network, while any other value or no value loads the bundled asset.
				String centerIcon = Sputils.getSPstring("center_icon", "no", mactivity);
				if (!centerIcon.equals("no")) {
					// 如果是网络图片的话需要重新定义资源
					if (centerIcon.contains("http")) {
						Yayalog.loger("img_icon_sdk:\tx.image().bind setImageBitmap");
						x.image().bind(myviewicon, centerIcon);
					} else {
						Yayalog.loger("img_icon_sdk: setImageBitmap");
						myviewicon.setImageBitmap(GetAssetsutils
								.getImageFromAssetsFile(
										LogoWindowGuaMi.img_icon_sdk, mactivity));
					}
				} else {
					myviewicon.setImageBitmap(GetAssetsutils
							.getImageFromAssetsFile(img_icon_sdk, mactivity));
				}
				break;
			case 521:// 挂载不延时
				// mactivity.hasWindowFocus的作用是判断程序是否在最前端显示
				if (mactivity.hasWindowFocus() && !hasview) {

					if (LogoWindowGuaMimanage != null) {
						if (!LogoWindowGuaMimanagehasaddview)// 避免重复添加view
						{
							LogoWindowGuaMimanage.addView(myview, params);
							LogoWindowGuaMimanagehasaddview = true;
						}
						hasview = true;
					}
					Yayalog.loger("挂载后检查图标是否更新");
					// After adding, the icon is refreshed at 1.5 s and docked at 5 s.
					mhandler.sendEmptyMessageDelayed(524, 1500);
					mhandler.sendEmptyMessageDelayed(523, 5000);
					Yayalog.loger("mactivity.hasWindowFocus()+添加了view");
				} else if (!hasview) {// 没有加载过重新加载一下
					// 轮询下，直到他在最前面显示
					mhandler.sendEmptyMessageDelayed(521, 500);
				}

			}
		}
	};

	static Activity mactivity;

	private boolean ishelpshow = false;

	Help_dissmiss_dialog help_dissmiss_dialog;

	StopManagerWarning_dialog mStopManagerWarning_dialog;

	private ShakeListener shakeListener;

	/**
	 * Stores the activity in the static field before createView, which reads it.
	 */
	private LogoWindowGuaMi(Activity activity) {
		mactivity = activity;
		createView();
		
	}

	/**
	 * Returns the shared instance and rebuilds it when the stored activity has been destroyed.
	 */
	public static LogoWindowGuaMi getInstants(Activity mactivity) {
		if (mLogoWindowGuaMi != null && LogoWindowGuaMi.mactivity.isDestroyed()) {
			// 原activity已销毁，图标随新的activity重新创建
			mLogoWindowGuaMi.shakeListener.stop();
			// Clearing these statics makes createView build a new view and lets message 521 add it
			// again on the new activity's window manager.
			mLogoWindowGuaMi = null;
			myview = null;
			hasview = false;
			LogoWindowGuaMimanagehasaddview = false;
		}
		if (mLogoWindowGuaMi == null) {
			Yayalog.loger("重新new了mlogowindow");
			mLogoWindowGuaMi = new LogoWindowGuaMi(mactivity);
		}else {
			Yayalog.loger("mlo不为空");
		}
		return mLogoWindowGuaMi;

	}

	/**
	 * Dims the icon to alpha 80 of 255 and scrolls its content by half its width, so half of it is
	 * cut off at the screen edge.
	 */
	private static void setAalpHelpWindow() {
		if (myviewicon != null) {
			myviewicon.setImageAlpha(80);
			myviewicon.setScrollX(myviewicon.getWidth() / 2);
		}
	}

	private static void resetAalpHelpWindow() {
		if (myviewicon != null) {
			myviewicon.setImageAlpha(255);
			myviewicon.setScrollX(0);
		}
	}

	// 是否已经把悬浮view添加到WindowManager
	private static boolean LogoWindowGuaMimanagehasaddview = false;

	/**
	 * Set once message 521 has added the view; start and Stop check it before changing visibility.
	 */
	public static boolean hasview = false;

	/**
	 * Reads the screen size, builds the icon view and touch handling once, then resets the window
	 * layout params and starts the shake listener.
	 */
	private void createView() {
		Yayalog.loger("小助手初始化oncreate");
		screenHeigh = getScreenheight(mactivity);// 得到手机屏幕高度
		screenwith = getScreenWith(mactivity);
		Yayalog.loger("screenHeigh:" + screenHeigh + "screenwith" + screenwith);
		LogoWindowGuaMimanage = (WindowManager) mactivity.getSystemService(Context.WINDOW_SERVICE);
		if (myview == null) {
			myview = new RelativeLayout(mactivity);
			Yayalog.loger("小助手大小：" + machSize(windowwith) + " 是否横屏"
					+ DeviceUtil.isLandscape(mactivity));
			// With windowwith 160, both sides equal machSize(160).
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					machSize(windowwith), machSize(windowwith));
			layoutParams.setMargins(0, 0, 0, 0);
			myview.setLayoutParams(layoutParams);
			myviewicon = new ImageView(mactivity);
			myviewicon.setLayoutParams(new RelativeLayout.LayoutParams(machSize(windowwith),
					machSize(windowwith)));

			Yayalog.loger("img_icon_sdk:" + img_icon_sdk);
			// 设置充满
			myviewicon.setLayoutParams(new RelativeLayout.LayoutParams(machSize(windowwith),
					machSize(windowwith)));
			myviewicon.setScaleType(ImageView.ScaleType.FIT_CENTER);

			myview.addView(myviewicon);
			myview.setOnTouchListener(new View.OnTouchListener() {

				private float mdownTempRawX;
				private float mdownTempRawY;

				private float mMoveTempRawX;// 移动时的点坐标
				private float mMoveTempRawY;

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// While this is false, a pending 523 message cannot dock the icon in the
					// middle of a drag.
					isnothide = false;
					myviewsize = myview.getWidth();
					switch (event.getAction()) {

					case MotionEvent.ACTION_DOWN:
						// 记录按下时的坐标。
						mdownTempRawX = event.getRawX();
						mdownTempRawY = event.getRawY();
						resetAalpHelpWindow();

						break;
					case MotionEvent.ACTION_MOVE:

						// Distances are measured from the down point, not from the previous move
						// event.
						int distance_x = (int) event.getRawX()- (int) mdownTempRawX;
						int distance_y = (int) event.getRawY()- (int) mdownTempRawY;
						mMoveTempRawX = event.getRawX();
						mMoveTempRawY = event.getRawY();
						// Only a horizontal offset over 15 px moves the window, so a purely
						// vertical drag leaves the icon in place.
						if (Math.abs(distance_x) > 15) {

							updateViewPosition();
						}
						// 拖动超过半个图标大小时显示帮助
						if (Math.abs(distance_x) > myviewsize / 2
								&& Math.abs(distance_y) > myviewsize / 2
								&& ishelpshow == false) {
							// Shown once per gesture, when both offsets exceed half the icon size,
							// e.g. more than 80 px each for a 160 px icon.
							help_dissmiss_dialog = new Help_dissmiss_dialog(
									mactivity);
							help_dissmiss_dialog.dialogShow();
							ishelpshow = true;
						}

						break;

					case MotionEvent.ACTION_UP:
						isnothide = true;// 能贴边了
						int rawx = (int) event.getRawX();
						int rawy = (int) event.getRawY();
						int distance_xup = (int) event.getRawX()- (int) mdownTempRawX;
						int distance_yup = (int) event.getRawY()- (int) mdownTempRawY;
						// 如果滑动距离极小的话判定位点击事件
						if (Math.abs(distance_xup) <= 70
								&& Math.abs(distance_yup) <= 70) {// 轻点一下的事件,需要加容错Y方向
							// Any release within 70 px of the down point on both axes counts as a
							// tap, e.g. dx 40 and dy 60 opens the account screen with type 1.
							Yayalog.loger("打开账户");
							onClick(1);
						} else if (rawy > DisplayUtils.getHeightPx(mactivity)
								- machSize(150) && rawx > machSize(100)) {
							// A release within machSize(150) of the display bottom and beyond
							// machSize(100) from the left starts the stop flow.
							gotoStopManager();
						} else if (event.getRawX() < windowwith / 2) {
						} else {
							// Releases at raw x below 80 (half the unscaled windowwith) skip this,
							// so they schedule no docking.
							mhandler.sendEmptyMessageDelayed(523, 500);
						}

						// 关闭贴边帮助
						if (help_dissmiss_dialog != null) {
							// Runs on every release so the help dialog never outlives the gesture.
							help_dissmiss_dialog.dialogDismiss();
							ishelpshow = false;
						}
						break;
					default:
						break;
					}
					// Consuming every event keeps the whole gesture on this view.
					return true;
				}

				/**
				 * 更新view位置
				 */
				private void updateViewPosition() {

					// Centres the icon under the finger, e.g. rawX 500 with a 160 px icon gives x
					// = 420; with screenHeigh 1920 and rawY 1000, y = 840.
					params.x = (int) mMoveTempRawX - myviewsize / 2;
					// gravity为BOTTOM，y轴从底部算起，所以用屏幕高度减去触摸点的y坐标
					params.y = (int) (screenHeigh - mMoveTempRawY - myviewsize / 2);
					LogoWindowGuaMimanage.updateViewLayout(myview, params);
				}

			});

		}

		// 初始化动态壁
		params = new WindowManager.LayoutParams();

		params.format = PixelFormat.RGBA_8888;
		// A non-focusable panel window, so outside touches and key input still reach the game.
		params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
		// 不获取焦点，窗口外的触摸交给下层窗口
		params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.gravity = Gravity.LEFT | Gravity.BOTTOM;// 考虑横屏竖屏
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.alpha = 1.0f;
		// 定义了小工具的初始位置，适配横屏竖屏问题
		params.x = 0;
		// The starting y is measured up from the bottom and is higher in portrait.
		if (DeviceUtil.isLandscape(mactivity)) {
			params.y = machSize(windowwith);
		} else {
			params.y = machSize(700);
		}

		
		// A shake makes the icon visible again and docks it after 500 ms.
		shakeListener = new ShakeListener(mactivity);

		shakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {

			@Override
			public void onShake() {
				Yayalog.loger("再要");
				if (myview != null) {
					myview.setVisibility(View.VISIBLE);
					mhandler.sendEmptyMessageDelayed(523, 500);
				}
			}

		});
		shakeListener.start();

	}

	protected void gotoStopManager() {
		Yayalog.loger("gotoStopManager");
		// When isshowmanagertip is 1, the stop waits for confirmation; otherwise it happens at
		// once.
		if (ViewConstants.isshowmanagertip == 1) {
			mStopManagerWarning_dialog = new StopManagerWarning_dialog(
					mactivity);
			mStopManagerWarning_dialog
					.setmStopManagerWarningLinstener(new StopManagerWarning_dialog.StopManagerWarningLinstener() {

						@Override
						public void sucee() {
							DgameSdk.stop(mactivity);
							// Keeps later 523 messages from docking the icon after the SDK has
							// stopped.
							isnothide = false;
							mStopManagerWarning_dialog.dialogDismiss();
						}

						@Override
						public void cancel() {
							mStopManagerWarning_dialog.dialogDismiss();
							// After a cancel, the icon docks again after 3 s.
							mhandler.sendEmptyMessageDelayed(523, 3000);
						}
					});
			mStopManagerWarning_dialog.dialogShow();
		} else {
			DgameSdk.stop(mactivity);
			isnothide = false;
		}

		
	}

	/**
	 * 获取通知栏高度
	 * 
	 * @param context
	 * @return
	 */
	private static int getStatusBarHeight(Context context) {
		// Returns 0 when the platform exposes no status_bar_height dimension.
		int result = 0;
		int resourceId = context.getResources().getIdentifier(
				"status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * 点击事件
	 */
	private void onClick(int type) {
		// A tap passes type 1 here.
		DgameSdk.accountManager(mactivity, type);
	}

	/**
	 * Shows the icon again only if it was added and auto-hide is allowed, then starts the 521 add
	 * or poll after 2 s.
	 */
	public void start() {
		Yayalog.loger("开始监听暂停logonwidow");
		if (hasview && isnothide) {
			myview.setVisibility(View.VISIBLE);
		}
		mhandler.sendEmptyMessageDelayed(521, 2000);

	}

	/**
	 * Hides the view with GONE but leaves it attached to the window manager.
	 */
	public void Stop() {
		if (hasview) {
			Yayalog.loger("暂停监听开始mLogoWindowGuaMi = null");
			myview.setVisibility(View.GONE);
		}

	}

	/**
	 * Converts a size in design units to pixels through DisplayUtils for the current activity.
	 */
	private int machSize(int size) {
		return DisplayUtils.dealWihtSize(size, mactivity);
	}

	/**
	 * 返回 View 距离屏幕左边的距离
	 * 
	 * @param view 控件View
	 * @return
	 */
	public int getViewX(View view) {
		// Index 0 of getLocationOnScreen is the view's left offset in screen pixels.
		int[] locations = new int[2];
		view.getLocationOnScreen(locations);
		return locations[0];
	}

	public static int getScreenheight(Activity mactivity) {
		WindowManager windowManager = (WindowManager) mactivity
				.getApplication().getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		Point outPoint = new Point();
		// From KitKat on, getRealSize includes system bars such as the navigation bar, matching
		// the raw touch coordinates used in dragging.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 可能有虚拟按键的情况
			display.getRealSize(outPoint);
		} else {
			// 不可能有虚拟按键
			display.getSize(outPoint);
		}
		return outPoint.y;
	}

	/**
	 * Same lookup as getScreenheight, returning the x extent.
	 */
	public static int getScreenWith(Activity mactivity) {
		WindowManager windowManager = (WindowManager) mactivity
				.getApplication().getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		Point outPoint = new Point();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

			display.getRealSize(outPoint);
		} else {

			display.getSize(outPoint);
		}
		return outPoint.x;
	}
}
