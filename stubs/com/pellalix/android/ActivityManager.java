/*
 * Stand-in for the game engine's context holder (com.pellalix.android.ActivityManager). Written for this
 * project from the call in device.info.DeviceInfo: the context is the running application.
 */
package com.pellalix.android;

import android.app.ActivityThread;
import android.content.Context;

public class ActivityManager {

    public static Context getContext() {
        return ActivityThread.currentApplication();
    }
}
