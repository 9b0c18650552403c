/*
 * Shows a small floating icon near the bottom-left of the current activity, and tapping it opens a
 * forum page in another app. getInstants keeps one shared instance and records the latest activity
 * in a static field that all later steps use. show builds the icon view and window parameters from
 * an "xy" game setting, then posts a delayed message. The static handler adds the view to the
 * window manager once the activity has window focus, and it retries every two seconds until then.
 * The view, icon, parameters and window manager are static, so every activity that calls
 * getInstants shares them.
 */
package com.dalmeza.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalmeza.sdk.login.StopManagerWarning_dialog;
import com.dalmeza.sdk.xml.DisplayUtils;
import com.dalmeza.utils.DeviceUtil;
import com.dalmeza.utils.Yayalog;

import java.io.IOException;
import java.io.InputStream;

/**
 * 华为悬浮小助手 
 * */
public class LogoWindowHuaWei {
	
	/**
	 * Window manager of the activity from the latest createView; the handler adds the view through
	 * it.
	 */
	private static WindowManager LogoWindowHuaWeimanage;
	 
			/**
			 * Asset file name of the icon bitmap that createView loads.
			 */
			public static String img_icon_sdk="img_icon_huaweisdk.png";

	        private    static   boolean  isnothide=true;//标记icon隐藏时是否靠边隐藏
			Context con;
			private   int screenHeigh;
			private   int screenwith;
			static Activity mActivity;

			StopManagerWarning_dialog mStopManagerWarning_dialog;
			
			/**
			 * Icon edge length before machSize scaling. Each createView replaces the 160 default
			 * with the third "xy" value.
			 */
			public static  int  windowwith=160;

			private static LogoWindowHuaWei mLogoWindowHuaWei;
			/**
			 * Root container of the icon, rebuilt only when it is missing or was built for another
			 * activity.
			 */
			private static   RelativeLayout   myview;
			private static  ImageView   myviewicon;
			/**
			 * Rebuilt on each createView and passed to the handler's addView.
			 */
			private static  WindowManager.LayoutParams params;
			
			//当用于显示的控件大小发生变化时，里面的参数要适配；
			private   int  myviewsize;
			
			public boolean isadd=false;
			private boolean ishelpshow=false;
			
		
		private LogoWindowHuaWei(Activity co){
		mActivity=co;
		}
 
		
		/**
		 * Returns the single shared instance and creates it on the first call. The static activity
		 * is replaced on every call, so a reused instance acts on the newest caller.
		 */
		public static  LogoWindowHuaWei  getInstants(Activity mactivity){
			mActivity=mactivity;
			if(mLogoWindowHuaWei==null){
				Yayalog.loger("重新new了mlogowindow");
				mLogoWindowHuaWei=new LogoWindowHuaWei(mactivity);
			}else{
				Yayalog.loger("mlo不为空");
			}
			return  mLogoWindowHuaWei;
		}
			

	public   void  show(){
	   createView();
	}
	
	 /**
	  * Builds the view and layout parameters but does not attach them. Attaching is left to the
	  * handler, so it happens only when the activity has focus.
	  */
	 private void createView() {
	    	Yayalog.loger("小助手初始化oncreate");
	    	//xy配置格式为 x-y-大小
	    	String 	XYposition=DeviceUtil.getGameInfoNeed(mActivity,"xy");
	    	// Expects integers in the form "x-y-size"; for example, "10-200-160" gives x 10, y 200
	    	// and size 160. Fewer than three parts, or a part that is not a number, throws here.
	    	String[] wh=XYposition.split("-");
	    	windowwith=Integer.parseInt(wh[2]);
	    	//创建小助手要精确知道屏幕的高度和宽度；支持全面屏手机；
	       screenHeigh = getScreenheight(mActivity);
	       screenwith = getScreenWith(mActivity);
              Yayalog.loger("screenHeigh:"+screenHeigh+"screenwith"+screenwith);
                   
	       
            LogoWindowHuaWeimanage = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
     	//设置 容器属性
    	if(myview==null||myview.getContext()!=mActivity){
    		myview=new RelativeLayout(mActivity);
    		Yayalog.loger("小助手大小："+machSize(windowwith)+" 是否横屏"+DeviceUtil.isLandscape(mActivity));
    		// The container and the icon both take the scaled size, so the icon fills the
    		// container.
    		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(machSize(windowwith),machSize(windowwith));
    	          params.setMargins(0, 0, 0, 0);
    		myview.setLayoutParams(params);
    		//添加icon
    	     myviewicon=new ImageView(mActivity); 
    	     myviewicon.setLayoutParams(new RelativeLayout.LayoutParams(machSize(windowwith),machSize(windowwith)));
    		Yayalog.loger("img_icon_sdk:"+img_icon_sdk);  	    	    			
    			myviewicon.setLayoutParams(new RelativeLayout.LayoutParams(machSize(windowwith),machSize(windowwith)));
    			myviewicon.setImageBitmap(getImageFromAssetsFile(img_icon_sdk,mActivity));
    			myviewicon.setScaleType(ImageView.ScaleType.FIT_CENTER);
    			myview.addView(myviewicon);
    	     
    	     // The listener sits on the container, so a tap anywhere on it opens the forum using
    	     // whichever static activity is current at tap time.
    	     myview.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {                  
				  oPenGameForum(mActivity);
				}
			});
     }
    	 
    	   		
			/**
			 * 设置 LayoutParams
			 */
				params = new WindowManager.LayoutParams();
				/**
		     	* TYPE_APPLICATION_PANEL：依附于应用窗口的面板
		     	* FLAG_NOT_FOCUSABLE:该浮动窗不会获得焦点
		     	* FLAG_NOT_TOUCH_MODAL:窗口外的触摸事件交给后面的窗口
		     	* */
				params.format = PixelFormat.RGBA_8888;
				params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
				params.flags =WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
				// With bottom-left gravity, x counts from the left edge and y upward from the
				// bottom edge, both in scaled units taken from the "xy" setting.
				params.gravity = Gravity.LEFT| Gravity.BOTTOM;
				params.width = WindowManager.LayoutParams.WRAP_CONTENT;
				params.height = WindowManager.LayoutParams.WRAP_CONTENT;
				params.alpha = 1.0f;
				params.x=machSize(Integer.parseInt(wh[0]));
				params.y=machSize(Integer.parseInt(wh[1]));;
			 
				
		         //确定icon速展现出来；
		         	 mhandler.sendEmptyMessageDelayed(521,2000);	
	
	}

	 
	
	
	 
			/**
			 * Only writes a log line.
			 */
			protected void gotoStopManager() {
				Yayalog.loger("gotoStopManager");
			}	 
		
		/**
		 * Created with the no-argument constructor, so it runs on the looper of the thread that
		 * initializes this class, normally the main thread, where views must be attached.
		 */
		private static   Handler  mhandler = new Handler(){
		   public void dispatchMessage(Message msg) {
			   super.dispatchMessage(msg);
			   int  what=msg.what;
			   switch (what) {
			// Codes 521, 1, 523 and 524 all take the same branch.
			case 521:
			case 1:                   //添加左下角的小助手icon
					case 523:                  //添加左下角的小助手icon
					case 524:
					   //界面没有焦点时稍后再添加
					   if(mActivity.hasWindowFocus()){
						   // A null parent means the view is not attached yet, which stops
						   // repeated messages from adding it twice.
						   if(myview.getParent()==null){
							   LogoWindowHuaWeimanage.addView(myview, params);
						   }
					   }else{
						   mhandler.sendEmptyMessageDelayed(521,2000);	
					   }		
			break;
			
			}
		};
		};
		
		private static boolean LogoWindowHuaWeimanagehasaddview=false;
		
		/**
		 * 获取系统状态栏高度
		 * */
		private static   int getStatusBarHeight(Context context) {
		     int result = 0;
		     // Looks up the platform status_bar_height dimension by name. An id of 0 means it was
		     // not found, and the method then returns 0.
		     int resourceId = context.getResources().getIdentifier("status_bar_height",
		             "dimen", "android");
		     if (resourceId > 0) {
		         result = context.getResources().getDimensionPixelSize(resourceId);
		     }
		     return result;
		 }
		
		
		//dealWihtSize
		private  int  machSize(int size){
			// Scales a configured size through DisplayUtils for the current activity; it is used
			// for the icon size and the window offsets.
			return   DisplayUtils.dealWihtSize(size, mActivity);
		}
	
		  public static boolean hasview=false;////标记 是否添加了自定义的小助手
		  
		  
		  /**
		   * Returns the left edge of the view in screen coordinates, which is the first element
		   * that getLocationOnScreen fills.
		   */
		  public int getViewX(View view) {  
		  final int[] locationCache = new int[2];      
	        view.getLocationOnScreen(locationCache);      
	        return locationCache[0];
	  }
	  
	 
	    //从assets 文件夹中获取文件并读取数据
	    public static Bitmap getImageFromAssetsFile(String fileName,Activity mContext)
	    {
	    	Bitmap image = null;
	    	AssetManager am = mContext.getResources().getAssets();
	    	
	        try
	        {   

	          // A failure to open the asset is caught and printed, leaving null, so the icon shows
	          // no image. decodeStream also returns null when the data is not a decodable image.
	          InputStream is = am.open(""+fileName);
	          image= BitmapFactory.decodeStream(is);
	          is.close();
	        }
	        catch (IOException e)
	        {
	          e.printStackTrace();
	        }

	    	return image;    	
		}
	    
	    
	    /**
	     * 华为玩家论坛模块接入
	     * */
	    
	    
	    public void oPenGameForum(final Activity paramActivity)
	   {
	     	 // The "GameForumUrl" setting picks the target. If it is empty or missing, a toast is
	     	 // shown and a fixed built-in deep link is opened; otherwise the configured URL is
	     	 // opened.
	     	 String gameforumurl=DeviceUtil.getGameInfoNeed(paramActivity, "GameForumUrl");
	     	 try {
			    if(TextUtils.isEmpty(gameforumurl)){
 			    	   Toast.makeText(paramActivity, "游戏调用论坛成功，看到此提示代表接入成功!", Toast.LENGTH_LONG).show();
 			 try {
 				String jumpuri;
 			    jumpuri="higame://com.huawei.gamebox?activityName=activityModule|Section@@@section_detail_activity&params={\"params\":[{\"name\":\"Uri\",\"type\":\"String\",\"value\":\"forum|forum_detail|1000903\"}]}&thirdId=4026620"; //指定分区的代码
 					Uri mUri = Uri.parse(jumpuri);				
 					Intent mIntent = new Intent();//构建交互行为
 					mIntent.setAction(Intent.ACTION_VIEW);
 					mIntent.setData(mUri);
 					// resolveActivity checks for a matching app first, so when none exists nothing
 					// happens instead of startActivity throwing ActivityNotFoundException.
 					if (mIntent.resolveActivity(paramActivity.getPackageManager()) != null) {
 						paramActivity.startActivity(mIntent);
 					}
 				 } catch (Exception e) {
 					e.printStackTrace();					
 				}
			     }else{
			    	  // Any parse or launch exception in this branch is caught by the outer
			    	  // handler and only printed.
			    	  Uri mUri = Uri.parse(gameforumurl);
					 //构建交互行为
			    	 Intent mIntent= new Intent();
			    	 mIntent.setAction(Intent.ACTION_VIEW);
			    	 mIntent.setData(mUri);
			    	 if (mIntent.resolveActivity(paramActivity.getPackageManager()) != null) {
		       	      paramActivity.startActivity(mIntent);
		       	       }
			    	 	 }
			    	} catch (Exception e) {
			    		e.printStackTrace();
		           }
     }
	    
		
		
		/**
		 * 获取屏幕真实高度，含虚拟按键
		 * @param mactivity 为Activity
		 * @return
		 */
		public static int getScreenheight(Activity  mactivity) {
			WindowManager windowManager = (WindowManager) mactivity.getApplication().getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			Point outPoint = new Point();
			// From KitKat on, getRealSize reports the full display including system bars such as
			// on-screen navigation keys. Earlier versions use getSize, which leaves them out.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				// 可能有虚拟按键的情况
				display.getRealSize(outPoint);
			} else {
				// 不可能有虚拟按键
				display.getSize(outPoint);
			}
			int mRealSizeWidth;//屏幕的宽度
			int mRealSizeHeight;//屏幕的高度
			mRealSizeHeight = outPoint.y;
			mRealSizeWidth = outPoint.x;

			// Only the height is returned; getScreenWith repeats the same lookup and returns the x
			// value.
			return  mRealSizeHeight;
		}	
		//获取屏幕宽度
			public static int getScreenWith(Activity  mactivity){
	    	 WindowManager windowManager = (WindowManager) mactivity.getApplication().getSystemService(Context.WINDOW_SERVICE);
	    	 Display display = windowManager.getDefaultDisplay();
	    	 Point outPoint = new Point();
	    	 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	    	 // 可能有虚拟按键的情况
	    	  display.getRealSize(outPoint);
	    	 } else {
	    	 // 不可能有虚拟按键
	    	  display.getSize(outPoint);
	    	 }
	    	 int mRealSizeWidth;//屏幕的宽度
	    	 int mRealSizeHeight;//屏幕的高度
	    	 mRealSizeHeight = outPoint.y;
	    	 mRealSizeWidth = outPoint.x;
			 return mRealSizeWidth;
			}
	   
	}
