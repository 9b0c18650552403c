/*
 * Shows a draggable floating SDK icon over the current activity's window and docks it half-hidden
 * at the left edge. One instance per activity is kept in static fields, which also hold the icon
 * view, layout params and window manager, so every instance shares them. Callers get the instance
 * through getInstants, then call start to attach the icon once the activity has focus, and Stop to
 * hide it and listen for shakes. A tap opens the account screen, and dropping the icon near the
 * bottom right asks to stop the SDK. The static handler schedules docking and attaching, retrying
 * until the activity window has focus.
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
import android.view.WindowManager.LayoutParams;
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

public class CopyOfLogoWindowGuaMi{
	/**
	 * Gate for docking: message 523 only snaps the icon to the edge while this is true; it is
	 * cleared during a touch and after the SDK is stopped.
	 */
	private static boolean iscanyingcang=true;	
	Context con;
	public static String img_icon_sdk="img_icon_guamisdk.png";
	
	/**
	 * Icon side length in design units, always passed through machSize before use; also compared
	 * raw against the touch x on release.
	 */
	public static int windowwith=160;

	private CopyOfLogoWindowGuaMi(Activity activity) { 
		mactivity=activity;
		createView();   
	}

	public static CopyOfLogoWindowGuaMi getInstants(Activity mactivity) {
		// A singleton whose activity is gone is dropped with its static view state, so the icon is
		// rebuilt and added to the new activity's window.
		if(mLogowindow!=null&&CopyOfLogoWindowGuaMi.mactivity.isDestroyed()){
			// 原activity已销毁，图标随新的activity重新创建
			mLogowindow.shakeListener.stop();
			mLogowindow=null;
			myview=null;
			hasview=false;
			logowindowmanagehasaddview=false;
		}
		if(mLogowindow!=null){
			Yayalog.loger("mlo不为空");
		}else{
			Yayalog.loger("重新new了mlogowindow");
			mLogowindow=new CopyOfLogoWindowGuaMi(mactivity);

		}
		return mLogowindow;

	}

	static Activity mactivity;

	private int myviewsize;

	public boolean isadd = false;

	private static WindowManager logowindowmanage;
	private static RelativeLayout myview;
	private static ImageView myviewicon;

	private static WindowManager.LayoutParams params;

	private int screenHeigh;

	private int screenwith;
	private static CopyOfLogoWindowGuaMi mLogowindow;
	private ShakeListener shakeListener;

	private boolean ishelpshow=false;;
	private static void setAalpHelpWindow() {
		if(myviewicon==null){
			return;
		}else{
			// Alpha 80 of 255 dims the icon, and scrolling its content by half its width clips the
			// left half, so with params.x at 0 only a half icon peeks from the edge.
			myviewicon.setImageAlpha(80);
			myviewicon.setScrollX(myviewicon.getWidth()/2);
		}
		



	}

	private static void resetAalpHelpWindow() {
		if(myviewicon==null){
			return;
		}else{
			myviewicon.setImageAlpha(255);
			myviewicon.setScrollX(0);
		}


	}
	/**
	 * The view, icon and touch handling are built only once, since myview is static, but params
	 * and the shake listener are made fresh for each new instance.
	 */
	private void createView() {
		Yayalog.loger("小助手初始化oncreate");	
		//拿到屏幕的长宽		
		screenHeigh = getScreenheight(mactivity);	
		screenwith = getScreenWith(mactivity);
		Yayalog.loger("screenHeigh:"+screenHeigh+"screenwith"+screenwith);


		logowindowmanage =(WindowManager) mactivity.getSystemService(Context.WINDOW_SERVICE);
		if(myview==null){
			myview = new RelativeLayout(mactivity);
			Yayalog.loger("小助手大小："+machSize(windowwith)+" 是否横屏"+DeviceUtil.isLandscape(mactivity));
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					machSize(windowwith),
					machSize(windowwith));
			layoutParams.setMargins(0, 0, 0, 0);
			myview.setLayoutParams(layoutParams);

			myviewicon=new ImageView(mactivity);

			myviewicon.setLayoutParams(new RelativeLayout.LayoutParams(machSize(windowwith),machSize(windowwith)));

			String centerIcon=	Sputils.getSPstring("center_icon", "no",mactivity);

			// A stored value other than "no" is loaded from the network only if it contains
			// "http"; any other stored value leaves the icon without an image.
			if(!(centerIcon.equals("no"))){
				if(centerIcon.contains("http")){
					x.image().bind(myviewicon, centerIcon);
				}
			}else{
				myviewicon.setImageBitmap(GetAssetsutils.getImageFromAssetsFile(img_icon_sdk,mactivity));

			}
			myviewicon.setScaleType(ImageView.ScaleType.FIT_START);
			myview.addView(myviewicon);






			myview.setOnTouchListener(new View.OnTouchListener() {
				private float mMoveTempRawX;
				private float mMoveTempRawY;
				private float mdownTempRawX;
				private float mdownTempRawY;
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					iscanyingcang=false;
					// Read on every event because the view's width is only known after layout.
					myviewsize = myview.getWidth();
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						mdownTempRawX = event.getRawX();
						mdownTempRawY = event.getRawY();			
						resetAalpHelpWindow();
						break;
					case MotionEvent.ACTION_UP:
						iscanyingcang=true;
						int rawx=	(int)event.getRawX();
						int rawy=	(int)event.getRawY();
						//判断在移动还是打开账号界面
						int distance_x = (int) event.getRawX() - (int) mdownTempRawX;
						int distance_y = (int) event.getRawY() - (int) mdownTempRawY;
						// Movement of at most 70px on both axes counts as a tap, e.g. down at
						// (100,900) and up at (150,960) gives 50 and 60, so the account screen
						// opens.
						if(Math.abs(distance_x)<=70 && Math.abs(distance_y)<=70){
							//说明不是拖动而是打开账户界面
							Yayalog.loger("打开账户");
							onClick(1);
						}else if(rawy>(DisplayUtils.getHeightPx(mactivity)-machSize(150))&&rawx>machSize(100)){
							gotoStopManager();
						}
						else if(event.getRawX() < windowwith / 2){
							
						}else{
						
							// Docking is delayed half a second; the 523 handler only acts if no
							// new touch has cleared iscanyingcang by then.
							mhandler.sendEmptyMessageDelayed(523, 500);
						}

						if(help_dissmiss_dialog!=null){
							help_dissmiss_dialog.dialogDismiss();
							ishelpshow=false;
						}
						break;
					case MotionEvent.ACTION_MOVE:
						int move_x = (int) event.getRawX() - (int) mdownTempRawX;		
						int move_y = (int) event.getRawY() - (int) mdownTempRawY;
						mMoveTempRawX = event.getRawX();
						mMoveTempRawY = event.getRawY();

						//将指示器移动


						if(Math.abs(move_x)>15){
							updateViewPosition();
						}

						// A diagonal drag beyond half the icon size on both axes shows the help
						// dialog once per gesture, until release dismisses it.
						if(Math.abs(move_x)>myviewsize/2&&Math.abs(move_y)>myviewsize/2&&!ishelpshow){
							help_dissmiss_dialog=new Help_dissmiss_dialog(mactivity);
						help_dissmiss_dialog.dialogShow();
						ishelpshow=true;
						}

					default:
						break;
					}
					return true;
				}
				/**
				 * 刷新浮标的位置（手动拖拽）
				 */
				private void updateViewPosition() {
					params.x = (int) mMoveTempRawX - myviewsize / 2;
					// Gravity is BOTTOM, so y counts up from the bottom edge: with screenHeigh
					// 1920, rawY 1000 and size 160, y is 1920-1000-80 = 840, centring the icon on
					// the finger.
					params.y = (int) (screenHeigh - mMoveTempRawY
							- myviewsize / 2);
					logowindowmanage.updateViewLayout(myview, params);



				}

				


			});



		}

		params = new WindowManager.LayoutParams();
		params.format = PixelFormat.RGBA_8888;
		// A panel type attaches to the activity's window, which is why the view can only be added
		// once the activity has window focus.
		params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
		params.flags = LayoutParams.FLAG_NOT_FOCUSABLE
				| LayoutParams.FLAG_NOT_TOUCH_MODAL;
		params.gravity = Gravity.LEFT | Gravity.BOTTOM;
		params.width =LayoutParams.WRAP_CONTENT
				;
		params.height = LayoutParams.WRAP_CONTENT;


		params.alpha = 1.0f;
		params.x = 0;

		// The starting height above the bottom depends on orientation, with a larger offset in
		// portrait.
		if(DeviceUtil.isLandscape(mactivity)){
			//是横屏
			params.y =machSize(windowwith);

		}else{
			params.y =machSize(700);
		}


		shakeListener = new ShakeListener(mactivity);
		// While stopped, shaking the device shows the icon again and queues 523, whose
		// fall-through into 521 marks it as shown again.
		shakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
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

	static	private  Handler mhandler = new Handler() {
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {



			case 1:
				if (myviewicon != null) {
					if (params.x == 0) {
						resetAalpHelpWindow();
					}
				}
				break;

			case 523:
				
				
				// logowindowmanagehasaddview guards updateViewLayout, which would fail on a view
				// not yet added.
				if (iscanyingcang&&logowindowmanagehasaddview) {
					// 页面滑倒外面
					params.x = 0;
					Yayalog.loger("我要更新ui去隐藏了");

					logowindowmanage.updateViewLayout(myview, params);
					setAalpHelpWindow();
				}
				// 不中断，继续执行 521 的处理


			case 521:
				// Adds the view at most once; while the activity lacks focus it retries every
				// 500ms until hasview becomes true.
				if(mactivity.hasWindowFocus()&&!hasview){
					if(logowindowmanage!=null){
						if(!logowindowmanagehasaddview){
							logowindowmanage.addView(myview, params);
							logowindowmanagehasaddview=true;
						}
						hasview=true;
					}
					Yayalog.loger("mactivity.hasWindowFocus()+添加了view");
				


				}else{
					if(!hasview){
						mhandler.sendEmptyMessageDelayed(521,500);
					}
				}
				break;

			default:
				break;
			}

		};
	};
	private static boolean logowindowmanagehasaddview=false;

	public static boolean hasview=false;

	protected void gotoStopManager() {
		Yayalog.loger("gotoStopManager");
		// With the tip flag at 1 the stop is confirmed first; cancelling docks the icon again
		// after 3 seconds.
		if(ViewConstants.isshowmanagertip==1){
			mStopManagerWarning_dialog=new StopManagerWarning_dialog(mactivity);
			mStopManagerWarning_dialog.setmStopManagerWarningLinstener(new StopManagerWarning_dialog.StopManagerWarningLinstener() {
				@Override
				public void sucee() {
					DgameSdk.stop(mactivity);
					iscanyingcang=false;
					mStopManagerWarning_dialog.dialogDismiss();
				}
				@Override
				public void cancel() {
					mStopManagerWarning_dialog.dialogDismiss();
					mhandler.sendEmptyMessageDelayed(523, 3000);
				}
			});
			mStopManagerWarning_dialog.dialogShow();;
		}else{
			DgameSdk.stop(mactivity);
			iscanyingcang=false;
		}
	}

	StopManagerWarning_dialog mStopManagerWarning_dialog;
	private static int getStatusBarHeight(Context context) {
		int result = 0;
		int resourceId = context.getResources().getIdentifier(
				"status_bar_height", "dimen", "android");
		// The identifier is 0 when the system has no such dimension, so the height falls back to
		// 0.
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}


	private void onClick(int type) {
		DgameSdk.accountManager(mactivity,type);
	}

	public void start() {
		Yayalog.loger("开始监听暂停");
		// Shake detection is only needed while the icon is hidden, so it is turned off here and
		// turned back on by Stop.
		if(hasview){
			shakeListener.stop();
		}

		
		// The longer first delay gives the activity window time to gain focus before the first
		// attach attempt.
		mhandler.sendEmptyMessageDelayed(521,1500);
	}

	public void Stop() {
		if(hasview){
			shakeListener.start();
		}

		if (hasview) {
			

			Yayalog.loger("暂停监听开始mLogowindow = null");
			// The view is hidden, not removed, so it stays attached and logowindowmanagehasaddview
			// stays true.
			myview.setVisibility(View.GONE);
			hasview=false;

		}
	}

	Help_dissmiss_dialog help_dissmiss_dialog;
	private int machSize(int size) {
		return DisplayUtils.dealWihtSize(size, mactivity);
	}

	public int getViewX(View view) {
		int[] locations = new int[2];
		view.getLocationOnScreen(locations);
		return locations[0]; // 获取X轴方向的值。
	}
	@SuppressLint("NewApi")
	public static int getScreenheight(Activity mactivity) {
		WindowManager windowManager = (WindowManager) mactivity.getApplication()
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();

		Point outPoint = new Point();
		// getRealSize includes system decorations such as on-screen navigation keys, so the height
		// matches raw touch coordinates used when dragging.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 可能有虚拟按键的情况
			display.getRealSize(outPoint);
		} else {
			// 不可能有虚拟按键
			display.getSize(outPoint);
		}
		return outPoint.y;
	}

	@SuppressLint("NewApi")
	public static int getScreenWith(Activity mactivity) {
		WindowManager windowManager = (WindowManager) mactivity.getApplication()
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		Point outPoint = new Point();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 可能有虚拟按键的情况
			display.getRealSize(outPoint);
		} else {
			// 不可能有虚拟按键
			display.getSize(outPoint);
		}
		return outPoint.x;
	}
}
