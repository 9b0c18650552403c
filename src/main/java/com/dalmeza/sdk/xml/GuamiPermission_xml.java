/*
 * Builds, in code, a white rounded panel that asks whether the current app may install
 * applications. It has a title row with a bold title, a message area, and a bottom row with cancel
 * and confirm buttons. Every size is a base value scaled by 1.4 and applied through
 * MachineFactory. A caller runs initViewxml once, then uses the getters to fill in the message and
 * button text and to attach click handling; the view getters return null before that. getAppName
 * supplies the app label used in the default title.
 */
package com.dalmeza.sdk.xml;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmeza.sdk.viewbase.JfCircleLinearLayout;

/**
 * 安装应用权限提示界面xml
 */
@SuppressLint("NewApi")
public class GuamiPermission_xml extends Basexml implements Layoutxml {

	private JfCircleLinearLayout baselin;
	private LinearLayout ll_mPre;				// 返回键父窗体
	private ImageButton iv_mPre;				// 返回键
	private TextView tv_zhuce;					// titile
	private TextView tv_message;				// message
	private LinearLayout ll_mBut;				// 底部布局
	private Button bt_mok;						// 确定按钮
	private Button bt_mCancel;					// 取消按钮
	/**
	 * Evaluated while the constructor runs, after the superclass constructor returns, so it uses
	 * whatever mContext that constructor set. If getAppName returns null, the text reads
	 * 是否允许"null"安装应用?.
	 */
	private String titililemsg = "是否允许\""+getAppName(mContext)+"\"安装应用?";
	
	public GuamiPermission_xml(Activity mactivity) {
		super(mactivity);
	}

	public String getTitililemsg() {
		return titililemsg;
	}

	/**
	 * Only changes the field. The title view got its text in initViewxml, so use setTitle to
	 * change text that is already shown.
	 */
	public void setTitililemsg(String titililemsg) {
		this.titililemsg = titililemsg;
	}

	public TextView getTv_zhuce() {
		return tv_zhuce;
	}

	public void setTv_zhuce(TextView tv_zhuce) {
		this.tv_zhuce = tv_zhuce;
	}

	@Override
	public View initViewxml() {
		
		// Base sizes are multiplied by 1.4 and truncated: width 600*1.4 = 840, height 340*1.4 =
		// 476, title row 76*1.4 = 106.4 → 106.
		double beishu=1.4;

		int width = (int) (600 * beishu);
		int height = (int) (340 * beishu);
		int titleheight=(int) (76 * beishu);
		int preheight=(int) (40 * beishu);
		int titiletextheight=(int) (70 * beishu);
		int titiletextsize=(int) (34 * beishu);
		int buttontextsize=(int) (28 * beishu);
		int contentwidth=(int) (600 * beishu);
		int contentheight=(int) (170 * beishu);
		int llcontentheight=(int) (340 * beishu);
		int llbtheight=(int) (60 * beishu);
		// Not multiplied by beishu; it is scaled only through machSize when applied to baselin.
		int Radius=30;
				
		baselin = new JfCircleLinearLayout(mActivity);
		baselin.setOrientation(LinearLayout.VERTICAL);
		MachineFactory machineFactory = new MachineFactory(mActivity);
		machineFactory.MachineView(baselin, width, height,"LinearLayout");
		baselin.setBackgroundColor(Color.WHITE);
		baselin.setGravity(Gravity.CENTER_VERTICAL);
		baselin.setRadius(machSize(Radius));
		
		RelativeLayout rl_content = new RelativeLayout(mActivity);
		machineFactory.MachineView(rl_content, width, height, mLinearLayout);
		rl_content.setBackgroundColor(Color.TRANSPARENT);

		LinearLayout rl_title = new LinearLayout(mContext);
		machineFactory.MachineView(rl_title, MATCH_PARENT, titleheight,
				mRelativeLayout);
		rl_title.setOrientation(LinearLayout.VERTICAL);
		
		/**
		 * 返回键父布局
		 */
		ll_mPre = new LinearLayout(mContext);
		machineFactory.MachineView(ll_mPre, titleheight,MATCH_PARENT, 0.0f,
				mRelativeLayout,0,0,0,0,RelativeLayout.CENTER_VERTICAL);
		ll_mPre.setGravity(Gravity_CENTER);
		ll_mPre.setClickable(true);
		
		
		/* 返回键 */
		iv_mPre = new ImageButton(mContext);
		machineFactory.MachineView(iv_mPre, preheight, preheight,0.0f,mLinearLayout,0,0,0,0,RelativeLayout.CENTER_VERTICAL);
		// Taps fall through to ll_mPre, which is the clickable element.
		iv_mPre.setClickable(false);// 点击交给父布局
		iv_mPre.setBackgroundDrawable(GetAssetsutils.getDrawableFromAssetsFile(
						"yaya_pre.png", mActivity));
		ll_mPre.addView(iv_mPre);

		/* title */
		tv_zhuce = new TextView(mContext);
		machineFactory.MachineTextView(tv_zhuce, MATCH_PARENT, titiletextheight, 0.0f, titililemsg, 42,mLinearLayout,50,50,0,0);
		tv_zhuce.setTextColor(Color.BLACK);
		tv_zhuce.getPaint().setFakeBoldText(true);
		tv_zhuce.setGravity(Gravity.LEFT);
		
		TextView tv_line = new TextView(mContext);
		machineFactory.MachineTextView(tv_line, MATCH_PARENT, 2, 0.0f, "", titiletextsize,mLinearLayout,0,0,0,0);
		tv_line.setBackgroundColor(Color.WHITE);
		tv_line.setGravity(Gravity_CENTER);
		
		rl_title.addView(tv_zhuce);
		rl_title.addView(tv_line);
		
		LinearLayout ll_message=new LinearLayout(mContext);
		machineFactory.MachineView(ll_message, contentwidth, contentheight,"LinearLayout");
		ll_message.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout ll_content=new LinearLayout(mActivity);
		machineFactory.MachineView(ll_content, contentwidth, llcontentheight,"LinearLayout");
		ll_content.setBackgroundColor(Color.WHITE);
		ll_content.setGravity(Gravity.CENTER_HORIZONTAL);
		ll_content.setOrientation(LinearLayout.VERTICAL);
		
	
		
		/**
		 * message
		 */
		tv_message = new TextView(mContext);
		// Height 0 with weight 1.0 makes the message take the height its vertical parent leaves
		// free.
		machineFactory.MachineTextView(tv_message, MATCH_PARENT, 0, 1.0f, "", 36, mLinearLayout,50,35,30,0);
		tv_message.setLetterSpacing(0.08f);
		tv_message.setLineSpacing(1.5f, 1.1f);
		
		ll_mBut=new LinearLayout(mActivity);
		// MachineView returns the view it configured, and the result is stored back into the
		// field.
		ll_mBut=(LinearLayout) machineFactory.MachineView(ll_mBut, MATCH_PARENT, llbtheight, 0.0f, mLinearLayout,20,20,20,30,100);
		
		bt_mok=new Button(mActivity);
		// Width 0 with weight 1.0 on both buttons splits the row equally, around the 20-unit
		// spacer added below.
		bt_mok=machineFactory.MachineButton(bt_mok, 0, MATCH_PARENT, 1.0f, "", buttontextsize, mLinearLayout,0,0,0,0);
		bt_mok.setTextColor(Color.parseColor("#1f6ee4"));
		bt_mok.setBackgroundColor(Color.WHITE);
		bt_mok.setGravity(Gravity_CENTER);
		bt_mok.setPadding(0, 0, 0, 0);
		
		LinearLayout ll_zhanwei=new LinearLayout(mActivity);
		machineFactory.MachineView(ll_zhanwei, 20, MATCH_PARENT,mLinearLayout);
		
		bt_mCancel=new Button(mActivity);
		bt_mCancel=machineFactory.MachineButton(bt_mCancel, 0, MATCH_PARENT, 1.0f, "", buttontextsize, mLinearLayout,0,0,0,0);
		bt_mCancel.setTextColor(Color.parseColor("#1f6ee4"));
		bt_mCancel.setBackgroundColor(Color.WHITE);
		bt_mCancel.setGravity(Gravity_CENTER);
		bt_mCancel.setPadding(0, 0, 0, 0);
		
		// Added in this order, cancel sits on the left, the spacer in the middle and confirm on
		// the right.
		ll_mBut.addView(bt_mCancel);
		ll_mBut.addView(ll_zhanwei);
		ll_mBut.addView(bt_mok);
		
		// The panel stacks top to bottom as title, message, then button row.
		ll_content.addView(rl_title);
		ll_message.addView(tv_message);
		ll_content.addView(ll_message);
		ll_content.addView(ll_mBut);
		
		rl_content.addView(ll_content);
		baselin.addView(rl_content);
		
		return baselin;
	}
	
	/** 
	 * 获得当前应用程序名 
	 */  
	public static synchronized String getAppName(Context context) {  
	    // Returns null if the package lookup or label read throws; the exception is only printed.
	    String appName = null;  
	    try {  
	    	PackageManager packageManager = context.getPackageManager();
	    	PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
	    	appName = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
	    } catch (Exception e) {  
	    	e.printStackTrace(); 
	    }
	    return appName;  
	}  

	public LinearLayout getLl_mBut() {
		return ll_mBut;
	}

	public void setTitle(String title) {
		// Requires initViewxml to have run first, since tv_zhuce is null until then.
		this.tv_zhuce.setText(title);
	}

	public void setLl_mBut(LinearLayout ll_mBut) {
		this.ll_mBut = ll_mBut;
	}

	public LinearLayout getBaselin() {
		return baselin;
	}

	public void setBaselin(JfCircleLinearLayout baselin) {
		this.baselin = baselin;
	}

	public TextView getTv_message() {
		return tv_message;
	}

	public void setTv_message(TextView tv_message) {
		this.tv_message = tv_message;
	}

	public Button getBt_mok() {
		return bt_mok;
	}

	public void setBt_mok(Button bt_mok) {
		this.bt_mok = bt_mok;
	}

	public Button getBt_mCancel() {
		return bt_mCancel;
	}

	public void setBt_mCancel(Button bt_mCancel) {
		this.bt_mCancel = bt_mCancel;
	}
	
}
