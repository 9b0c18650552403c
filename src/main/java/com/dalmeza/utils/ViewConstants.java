package com.dalmeza.utils;

import android.app.Activity;
import android.app.Dialog;

import com.dalmeza.common.CommonData;

import java.util.ArrayList;

/**
 * 接口地址（均由 yayaconfig 的 BaseUrl 拼出）与全局界面状态
 */
public class ViewConstants {

	public static String baseurl;
	public static String errmsgurl;
	public static String activeurl;
	public static String loginreporturl;
	public static String unionmakeorder;
	public static String orderstatus;
	public static String NOTICEURL;
	public static String online_v2;
	public static String login_v2;
	public static String shenmologin_v2;
	public static String loginuserinfourl;
	public static String verifiedinfourl;
	public static String verifyurl;
	public static String usercenter;

	static {
		initUrl(CommonData.BaseUrl);
	}

	/** BaseUrl 改变后（读取 yayaconfig 之后）重新拼接口地址 */
	public static void initUrl(String base) {
		baseurl = base;
		errmsgurl = base + "data/errmsg";
		activeurl = base + "data/active";
		loginreporturl = base + "data/login";
		unionmakeorder = base + "pay/unionmakeorder";
		orderstatus = base + "pay/order_status";
		NOTICEURL = base + "data/notice";
		online_v2 = base + "data/online_v2";
		login_v2 = base + "static/login_v2.html";
		shenmologin_v2 = base + "static/shenmologin_v2.html";
		loginuserinfourl = base + "user/userinfo";
		verifiedinfourl = base + "user/verifiedinfo";
		verifyurl = base + "user/verify";
		usercenter = base + "static/usercenter.html";
	}

	public static int logintype = 0;
	public static boolean relname_valid = false;
	public static Boolean HADLOGOUT = false;
	public static Boolean nochangeacount = false;
	public static int isshowmanagertip = 0;
	public static Dialog TEMPLOGIN_HO;
	public static Activity mMainActivity;
	public static ArrayList<Dialog> mDialogs = new ArrayList<Dialog>();
}
