/*
 * Builds window layout parameters for a wrap-content, RGBA_8888 system-alert window that dims what
 * lies behind it. The parameters are set on a local object inside the activity's
 * application-context window manager lookup and are not passed on.
 */
package com.dalmeza.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.WindowManager;

/**
 * 控屏广告测试
 */
public class Adtest {

    public static void windowsad(final Activity activity) {

        WindowManager mWindowManager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();

        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;

        mLayoutParams.format = PixelFormat.RGBA_8888;

        // With FLAG_DIM_BEHIND set, dimAmount 0.6 darkens content behind the window to 60 percent;
        // FLAG_NOT_TOUCH_MODAL lets touches outside the window reach windows behind it.
        mLayoutParams.dimAmount = 0.6f;
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        mLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

    }
}
