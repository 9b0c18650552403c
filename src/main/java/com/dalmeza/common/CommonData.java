/*
 * Holds process-wide SDK settings in mutable static fields: server and page URLs, a database name,
 * an app id, and payment channel ids, each paired with a hex string. initCommonData should run
 * before these are read, because it overwrites several defaults from a JSON asset. When the loaded
 * config sets isqianqi to false, it also replaces the payment pairs with the qianguo_ set. Its
 * loading step runs once per process, guarded by isgetcommon. The getters and setters read and
 * write the same static fields, so a setter called before initCommonData can be overwritten by the
 * config.
 */
package com.dalmeza.common;

import android.content.Context;
import android.widget.Toast;

import com.dalmeza.utils.DeviceUtil;
import com.dalmeza.utils.ViewConstants;
import com.dalmeza.utils.Yayalog;

import java.io.InputStream;

import org.json.JSONObject;

public class CommonData {

	/**
	 * initCommonData appends " avc:" plus the app version code; for example, with version code 12
	 * this becomes "qq10.3 avc:12".
	 */
	public static String SDKVERSION = "qq10.3";

	public static int SDKVERSIONCODE = 1030;

	/**
	 * Stays at this default if the config cannot be read. If it is false after loading,
	 * initCommonData switches the payment ids and strings to the qianguo_ values.
	 */
	public static boolean isqianqi = true;
	/**
	 * Set once initCommonData has tried to load the config, whether or not the read succeeded, so
	 * the asset is read at most once.
	 */
	public static boolean isgetcommon = false;
	public static String sdkid = "qianqi_app_id";

	//数据库名称
	public static String Dbpath = "yayaUserData";

	//主域名
	public static String BaseUrl = "https://rest.sdkhost.example/";

	//客服地址
	public static String Kefuqq = "https://c.apps.sdkhost.example/sdkdata/sdk_kefu_k1.json";

	//用户协议

	public static String YONGHUXIEYIURL = "https://tg.partner.example/s/ys";

	//获取退出框

	public static String exiturl = "https://d-apps.sdkhost.example/static/sdk/exit7.2.html";

	//支付信息


	//sdk支付那请求的配置文件和配置图片下载地址
	public static String psdkversionurl = "https://c-apps.sdkhost.example/static/sdk/pay/sdkversion.json";
	public static String psdkpathurl = "https://c-apps.sdkhost.example/static/sdk/pay/sdkh5ui.zip";
	/**
	 * Each payment id here is replaced together with the string on the line below it, so the id
	 * and its string always change as a pair.
	 */
	public static int BLUEP = 1;
	public static String bluepmd5string = "c7a9d9e6a2b58de3f16848c599774a08";

	public static int GREENP = 1;
	public static String greenpmd5string = "0e96242145da349f1463a8ae270cb79c";

	public static int DAIJINJUANPAY = 1;
	public static String daijinjuanpaymd5string = "00f1dfe8e0fa6f75e4dee0c28bde4d74";

	public static int YAYABIPAY = 1;
	public static String yayabipaymd5string = "fd7df8195842f26d0ee7d6a9a76708de";
///*************************************************************************************
/**
 * 配置文件中 isqianqi 为 false 时使用的配置
 */
	public static String qianguo_exiturl = "exiturl";
	public static String qianguo_YONGHUXIEYIURL = "https://api.partner.example/web/s/3104502393?nohead=1";

	//支付信息
	public static int qianguo_BLUEP = 37;
	public static String qianguo_bluepmd5string = "c7a9d9e6a2b58de3f16848c599774a08";

	public static int qianguo_GREENP = 36;
	public static String qianguo_greenpmd5string = "0e96242145da349f1463a8ae270cb79c";

	public static int qianguo_DAIJINJUANPAY = 40;
	public static String qianguo_daijinjuanpaymd5string = "00f1dfe8e0fa6f75e4dee0c28bde4d74";

	public static int qianguo_YAYABIPAY = 38;
	public static String qianguo_yayabipaymd5string = "fd7df8195842f26d0ee7d6a9a76708de";
//***********************************************************************************


	public static void initCommonData(Context mcontext){
		// The contains check keeps repeated calls from appending the suffix twice; this step runs
		// on every call, even after the config has been loaded.
		if(!SDKVERSION.contains("avc")){
			SDKVERSION+=" avc:"+DeviceUtil.getVersionCode(mcontext);
		}

		if(!isgetcommon){
			String configtext="";
			try {
				InputStream is = mcontext.getAssets().open("yayaconfig");
				int lenght = is.available();
				byte[] buffer = new byte[lenght];
				is.read(buffer);
				is.close();
				configtext = new String(buffer, "utf8");
				// Every key is required, and a missing one throws into the catch. Fields assigned
				// before the failing key keep their new values, and later fields keep their
				// defaults.
				JSONObject jsonObject=new JSONObject(configtext);
				isqianqi=jsonObject.getBoolean("isqianqi");
				BaseUrl=jsonObject.getString("BaseUrl");
				sdkid=jsonObject.getString("sdkid");
				Dbpath=jsonObject.getString("Dbpath");
				exiturl=jsonObject.getString("exiturl");
				// Reached only when all five keys parsed, so ViewConstants is given the loaded
				// BaseUrl and never the default one.
				ViewConstants.initUrl(BaseUrl);
				Yayalog.loger("configtext="+configtext);
			}catch(Exception e){
				// A failed read only shows a toast and prints the stack trace; initialization goes
				// on with whatever values the fields hold.
				Toast.makeText(mcontext, "读取云帆配置文件失败", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
			// Marked done even after a failure, so a later call will not retry the read.
			isgetcommon = true;
			// Also reached after a failed read. In that case isqianqi is still true unless parsing
			// got past the isqianqi key.
			if(!isqianqi){
				Yayalog.loger("开始赋值");
				CommonData.SDKVERSION = SDKVERSION;
				CommonData.BLUEP = qianguo_BLUEP;
				CommonData.bluepmd5string = qianguo_bluepmd5string;
				CommonData.GREENP = qianguo_GREENP;
				CommonData.greenpmd5string = qianguo_greenpmd5string;
				CommonData.DAIJINJUANPAY = qianguo_DAIJINJUANPAY;
				CommonData.daijinjuanpaymd5string = qianguo_daijinjuanpaymd5string;
				CommonData.YAYABIPAY = qianguo_YAYABIPAY;
				CommonData.yayabipaymd5string = qianguo_yayabipaymd5string;

				CommonData.YONGHUXIEYIURL = "https://tg.partner.example/s/ys";
				Yayalog.loger("开始赋值sdkid:"+sdkid+"-------"+DeviceUtil.appid);
				Yayalog.loger("开始赋值sdkid:"+sdkid+"-------BaseUrl:"+BaseUrl);
			}
		}
	}

	public static String getSDKVERSION() {
		return SDKVERSION;
	}

	public static void setSDKVERSION(String sDKVERSION) {
		SDKVERSION = sDKVERSION;
	}

	public static String getSdkid() {
		return sdkid;
	}

	public static void setSdkid(String sdkid) {
		CommonData.sdkid = sdkid;
	}

	public static String getDbpath() {
		return Dbpath;
	}

	public static void setDbpath(String dbpath) {
		Dbpath = dbpath;
	}

	public static String getBaseUrl() {
		return BaseUrl;
	}

	public static void setBaseUrl(String baseUrl) {
		BaseUrl = baseUrl;
	}

	public static String getYONGHUXIEYIURL() {
		return YONGHUXIEYIURL;
	}

	public static void setYONGHUXIEYIURL(String yONGHUXIEYIURL) {
		YONGHUXIEYIURL = yONGHUXIEYIURL;
	}

	public static String getExiturl() {
		return exiturl;
	}

	public static void setExiturl(String exiturl) {
		CommonData.exiturl = exiturl;
	}

	public static int getBLUEP() {
		return BLUEP;
	}

	public static void setBLUEP(int bLUEP) {
		BLUEP = bLUEP;
	}

	public static String getBluepmd5string() {
		return bluepmd5string;
	}

	public static void setBluepmd5string(String bluepmd5string) {
		CommonData.bluepmd5string = bluepmd5string;
	}

	public static int getGREENP() {
		return GREENP;
	}

	public static void setGREENP(int gREENP) {
		GREENP = gREENP;
	}

	public static String getGreenpmd5string() {
		return greenpmd5string;
	}

	public static void setGreenpmd5string(String greenpmd5string) {
		CommonData.greenpmd5string = greenpmd5string;
	}

	public static int getDAIJINJUANPAY() {
		return DAIJINJUANPAY;
	}

	public static void setDAIJINJUANPAY(int dAIJINJUANPAY) {
		DAIJINJUANPAY = dAIJINJUANPAY;
	}

	public static String getDaijinjuanpaymd5string() {
		return daijinjuanpaymd5string;
	}

	public static void setDaijinjuanpaymd5string(String daijinjuanpaymd5string) {
		CommonData.daijinjuanpaymd5string = daijinjuanpaymd5string;
	}

	public static int getYAYABIPAY() {
		return YAYABIPAY;
	}

	public static void setYAYABIPAY(int yAYABIPAY) {
		YAYABIPAY = yAYABIPAY;
	}

	public static String getYayabipaymd5string() {
		return yayabipaymd5string;
	}

	public static void setYayabipaymd5string(String yayabipaymd5string) {
		CommonData.yayabipaymd5string = yayabipaymd5string;
	}
}
