/*
 * Activity that hides the navigation bar for an immersive display. onCreate applies only
 * hideBottomUIMenu2, which acts on API 28 and above and re-applies itself whenever system UI
 * visibility changes. The other two methods hold alternative flag sets: one is chosen by API level
 * and the other is applied with no version check.
 */
package com.syrotor.huawei;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

public class MainerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       //隐藏虚拟按键
        hideBottomUIMenu2();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 隐藏虚拟按键，并且全屏
     */
    @TargetApi(Build.VERSION_CODES.P)
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            // On API 12 to 18 only the hide-navigation flag is set. On API 11 or below no branch
            // matches, and nothing changes.
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT&& Build.VERSION.SDK_INT<Build.VERSION_CODES.P) {
            //for new api versions.
            Toast.makeText(MainerActivity.this, "api dayu 19", Toast.LENGTH_SHORT).show();
            // On API 19 to 27 this sets a stable, sticky immersive layout with a translucent
            // navigation bar, but no flag here hides the bar itself.
            View decorView = getWindow().getDecorView();

            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

            decorView.setSystemUiVisibility(uiOptions);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){
            Toast.makeText(MainerActivity.this, "api dayu 28", Toast.LENGTH_SHORT).show();
            // On API 28 and up this hides both the status and navigation bars, lays content out
            // behind them, and lets content extend into the display cutout on the short edges.
            View decorView = getWindow().getDecorView();

            int uiOptions =
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION//隐藏虚拟按键(导航栏)
                            | View.SYSTEM_UI_FLAG_FULLSCREEN//隐藏状态栏
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    ;

            decorView.setSystemUiVisibility(uiOptions);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            WindowManager.LayoutParams params = this.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }
    protected void hideBottomUIMenu1() {

        // Applies the full-screen flag set with no API check and shows the same toast text as the
        // API 19 branch above.
        Toast.makeText(MainerActivity.this, "api dayu 19", Toast.LENGTH_SHORT).show();
        View decorView = getWindow().getDecorView();

        int uiOptions =  View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                |View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION//隐藏虚拟按键(导航栏)
                | View.SYSTEM_UI_FLAG_FULLSCREEN//隐藏状态栏
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION ;//全屏
        decorView.setSystemUiVisibility(uiOptions);
    }
    @TargetApi(Build.VERSION_CODES.P)
    protected void hideBottomUIMenu2() {
        // Does nothing below API 28, so older devices keep their navigation bar.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){
            Toast.makeText(MainerActivity.this, "api dayu 28", Toast.LENGTH_SHORT).show();
            View decorView = getWindow().getDecorView();

            int uiOptions =
                    //---- 隐藏虚拟按键，带有交互性（虚拟按键不会常驻，但滑动后会临时显示）
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION//隐藏虚拟按键(导航栏)
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    ;

            // Only the hide-navigation and sticky immersive flags are set, so the status bar stays
            // visible and a swipe shows the navigation bar for a while.
            decorView.setSystemUiVisibility(uiOptions);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            WindowManager.LayoutParams params = this.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            // 系统栏再次出现时重新隐藏
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // Each visibility change re-runs this method. That re-applies the flags, shows
                    // the toast again and replaces this listener with a new one.
                    hideBottomUIMenu2();
                }
            });

        }
    }
}
