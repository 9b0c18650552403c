/*
 * Keeps login state in preferences through Sputils: a login type code, a logged-out flag that
 * putLoginType resets to 0 and Logout sets to 1, and a tourist uid that is created once and then
 * reused. Tourist uids are built from the current time plus a random suffix.
 */
package com.dalmeza.impl;

import android.app.Activity;

import com.dalmeza.utils.Sputils;
import com.dalmeza.utils.Yayalog;

import java.util.Calendar;

//处理用户登录信息的工具类
public class LoginUtils {
	public  static final int huaweilogintype=201;
	public  static final int facebooklogintype=202;
	public  static final int touristlogintype=203;
	public  static String iseverlogout="iseverlogout"; //标记用户是否已注销
	public  static String logintype="logintype";  //用户上次登录的类型
	
	public static boolean isLogout(Activity mact){
		// The default 0 means a device that never stored the flag counts as not logged out.
		int islogout=Sputils.getSPint(iseverlogout, 0, mact);
		if(islogout==1){return true;}
		return false;
	}
	
	public static int getLoginType(Activity mact){
		return Sputils.getSPint(logintype, 0, mact);
	}
	
	//登录成功后的后续记录操作
	public static void putLoginType(Activity mact,int type){
		// The type is written first, then the flag is cleared, so isLogout returns false until
		// Logout runs again.
		Sputils.putSPint(logintype, type, mact);
		Sputils.putSPint(iseverlogout, 0, mact);
	}
	
	public static void Logout(Activity mact){
		Sputils.putSPint(iseverlogout, 1, mact);
		getLoginType(mact);
	}
	
	//游客登录uid，首次使用时由当前时间加随机数生成并保存
  public static final String touristloginuid="touristloginuid";
  
  public static void putTouristUid(Activity mact,String uid){
	  Sputils.putSPstring(touristloginuid, uid, mact);
  }
  
  public static String getTouristUid(Activity mact,int logintype){
		// The literal "1" is a sentinel default meaning no uid is stored yet. The first call
		// generates a uid and saves it, and later calls return the saved value.
		String uid=Sputils.getSPstring(touristloginuid, "1", mact);
		if(uid.equals("1")){
			uid=getTimeNowThroughCalendar();
			//本地没有保存过uid，生成一个新的
		   Yayalog.loger("生成一个随机数"+uid);
		   putTouristUid(mact,uid);
		}
		return uid; 	
	}
  
  
  
  public static String getTimeNowThroughCalendar() {
      String string = "";
      Calendar calendar = Calendar.getInstance();

      Integer year = calendar.get(Calendar.YEAR);
      // Calendar.MONTH is zero-based, hence the +1.
      Integer month = calendar.get(Calendar.MONTH) + 1;
      Integer day = calendar.get(Calendar.DAY_OF_MONTH);
      Integer hour = calendar.get(Calendar.HOUR_OF_DAY);
      Integer minute = calendar.get(Calendar.MINUTE);
      Integer second = calendar.get(Calendar.SECOND);
      Integer millisecond = calendar.get(Calendar.MILLISECOND);
      String hh="hh";
      // The fields are appended without padding after the prefix, so the length of the result
      // varies with the time.
      string += hh+year+month+day+hour+minute+second+millisecond;
      //生成一个0-200的随机数
      string+=Math.round(Math.random()*200);
  // Math.round of a value in [0,200) gives 0 to 200 inclusive; for example, 199.6 rounds to 200.
  return string;
  }
  
  
}
