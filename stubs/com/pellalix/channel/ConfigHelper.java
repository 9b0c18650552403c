/*
 * Stand-in for the game engine's configuration (com.pellalix.channel.ConfigHelper). Written for this project
 * from the call in device.info.Logger: a key is read from the application's manifest <meta-data>, where the
 * game settings live; a key that is not set reads as "".
 */
package com.pellalix.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.pellalix.android.ActivityManager;

public class ConfigHelper {

    public static String getConfig(String key) {
        try {
            Context context = ActivityManager.getContext();
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
