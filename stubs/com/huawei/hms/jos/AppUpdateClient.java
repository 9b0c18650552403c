/*
 * Stand-in for HMS Core (JOS app update): checks for an update of the game. Written for this project.
 * There is never an update: the callback gets, on the main thread, an intent without update information.
 */
package com.huawei.hms.jos;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {

    AppUpdateClient() {
    }

    public void checkAppUpdate(Context context, final CheckUpdateCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onUpdateInfo(new Intent());
            }
        });
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
    }
}
