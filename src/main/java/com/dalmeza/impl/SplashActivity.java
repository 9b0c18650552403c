/*
 * Launch activity that passes its creation and new intents to the DalmeZa singleton and keeps a
 * static reference to its live instance.
 */
package com.dalmeza.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dalmeza.main.DalmeZa;

import java.util.List;

public class SplashActivity  extends  Activity {
    public static  Activity  macitivity;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
   	 macitivity=SplashActivity.this;
   	 PackageManager pckMan = getPackageManager();  
        List<PackageInfo> packageInfo = pckMan.getInstalledPackages(PackageManager.GET_META_DATA);
        for(PackageInfo pinfo:packageInfo){
      	  String packagename=  pinfo.packageName;
        }
   	 //启动界面的初始化交给YaYaWan处理
   	 DalmeZa.getInstance().launchActivityOnCreate(SplashActivity.this);
      }
    
    
    @Override
   	protected void onNewIntent(Intent intent) {
   		super.onNewIntent(intent);
   	   // Intents delivered to an already running instance go to DalmeZa.
   	   DalmeZa.getInstance().launchActivityonOnNewIntent(intent);
   	}

    @Override
   	protected void onDestroy() {
   		super.onDestroy();
   		// Clears the static reference only if it still points to this instance, so destroying an
   		// older instance does not erase a newer one.
   		if(macitivity==SplashActivity.this) macitivity=null;
   	}
    
}
