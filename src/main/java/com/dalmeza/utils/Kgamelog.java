/*
 * Gates logging behind a static flag and turns a stored debug mode on or off depending on how long
 * an activity stays visible. logResume sets the mode when a resume follows the last stop within 5
 * seconds, and logStop clears it when a stop comes more than 20 seconds after the last resume.
 * logOnCreate reads the stored mode to turn logging on.
 */
package com.dalmeza.utils;

import android.app.Activity;
import android.util.Log;

public class Kgamelog {

    public static boolean canlog = false; // log控制器
    public static String localonresumetime = "localonresumetime";
    public static String localdestorytime = "localdestorytime";
    public static String isdebugmode = "isdebugmode";

    public static void setCanlog(boolean islog){
        canlog = islog;
    }
    public static void logOnCreate(Activity activity){
        int localintdebugmode = Sputils.getSPint(isdebugmode,0,activity);
        // Only the value 1 turns logging on, and this method never sets canlog back to false.
        if(localintdebugmode==1){
            canlog = true;
        }
    }
    public static void logResume(Activity activity) {
        System.out.println("Kgamelog,logResume");
        Long localtimetem = System.currentTimeMillis();
        Sputils.putSPstring(localonresumetime,String.valueOf(localtimetem),activity);
        String mlocaldestorytime = Sputils.getSPstring(localdestorytime,"0",activity);
        // Example: a stop stored at 1000 and a resume at 4000 give 3000, which is under 5000, so
        // debug mode is set. If "0" comes back, the gap is the whole current time and the mode is
        // not set.
        Long cha = localtimetem-Long.valueOf(mlocaldestorytime);
        if(cha<5000){
            Sputils.putSPint(isdebugmode,1,activity);
            System.out.println("Kgamelog,设置了临时调试模式");
        }
    }


    public static void logStop(Activity activity) {
        System.out.println("Kgamelog,logDestory");
        Long mnowdestorytime = System.currentTimeMillis();
        Sputils.putSPstring(localdestorytime,String.valueOf(mnowdestorytime),activity);
        String mlocalonresumetime = Sputils.getSPstring(localonresumetime,"0",activity);
        Long cha = mnowdestorytime-Long.valueOf(mlocalonresumetime);
        if(cha>20000){
            Sputils.putSPint(isdebugmode,0,activity);
            System.out.println("Kgamelog,关闭了临时调试模式");
        }
    }

    public static void loger(String log) {
        if (canlog) {
            Log.i("Kgamelog", log);
        }
    }

    public static void loger(String TAG, String log) {
        if (canlog) {
            Log.d("Kgamelog", TAG + ":" + log);
        }
    }
    public static void logerlife(String log) {
    }
}
