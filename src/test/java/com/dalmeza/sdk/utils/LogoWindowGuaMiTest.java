package com.dalmeza.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalmeza.sdk.main.AgentApp;
import com.dalmeza.sdk.xml.DisplayUtils;
import com.dalmeza.utils.ViewConstants;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class LogoWindowGuaMiTest {

    private Activity activity;

    @Test
    public void iconDocksOpensTheAccountPageHidesOnADragToTheBottomAndComesBackOnAShake() throws Exception {
        // the icon is a process-wide singleton: start from a fresh one
        for (String name : new String[] { "mLogoWindowGuaMi", "myview", "myviewicon" }) {
            static_(name, null, true);
        }
        static_("hasview", false, true);
        static_("LogoWindowGuaMimanagehasaddview", false, true);
        static_("isnothide", true, true);
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true);
        activity = first.get();
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));

        // a shake before the icon is up: it still comes up as usual
        LogoWindowGuaMi logo = LogoWindowGuaMi.getInstants(activity);
        shadowOf(sensors).sendSensorEventToListeners(shake(sensors));
        idle(600);
        logo.start();
        idle(7500);
        RelativeLayout icon = (RelativeLayout) static_("myview", null, false);
        ImageView image = (ImageView) icon.getChildAt(0);
        WindowManager windows = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().contains(icon));
        assertNotNull("the asset icon", image.getDrawable());
        assertEquals("docked at the edge, faded", 80, image.getImageAlpha());

        // a tap opens the account page: nobody is logged in, so it says so
        AgentApp.mUser = null;
        touch(icon, MotionEvent.ACTION_DOWN, 10, 300);
        touch(icon, MotionEvent.ACTION_UP, 30, 310);
        assertEquals(255, image.getImageAlpha());
        assertEquals("请先登录", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // with the tip: a drag to the bottom asks first; cancel keeps the icon
        ViewConstants.isshowmanagertip = 1;
        Dialog warning = dragToBottom(icon);
        assertTrue(warning.isShowing());
        warning.getWindow().getDecorView().findViewWithTag("stopmanager_cancel").performClick();
        assertFalse(warning.isShowing());
        idle(3500);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(80, image.getImageAlpha());

        // confirm hides it
        warning = dragToBottom(icon);
        warning.getWindow().getDecorView().findViewWithTag("stopmanager_submit").performClick();
        assertFalse(warning.isShowing());
        assertEquals(View.GONE, icon.getVisibility());

        // a shake brings it back
        shadowOf(sensors).sendSensorEventToListeners(shake(sensors));
        assertEquals(View.VISIBLE, icon.getVisibility());
        idle(600);

        // without the tip: straight to stop, no dialog
        ViewConstants.isshowmanagertip = 0;
        drag(icon);
        assertEquals(View.GONE, icon.getVisibility());
        assertNull(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("stopmanager_submit"));

        // the game's activity is recreated: the icon comes up in the new one
        Activity next = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        first.destroy();
        LogoWindowGuaMi.getInstants(next).start();
        idle(2500);
        View again = (View) static_("myview", null, false);
        assertSame(next, again.getContext());
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().contains(again));
    }

    private static SensorEvent shake(SensorManager sensors) {
        return SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { 30f, 0f, 9.8f })
                .setTimestamp(SystemClock.elapsedRealtimeNanos()).build();
    }

    private void drag(View icon) {
        int bottom = DisplayUtils.getHeightPx(activity) - 5;
        touch(icon, MotionEvent.ACTION_DOWN, 10, 300);
        touch(icon, MotionEvent.ACTION_MOVE, 200, bottom);
        touch(icon, MotionEvent.ACTION_UP, 200, bottom);
    }

    private Dialog dragToBottom(View icon) {
        drag(icon);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.getWindow().getDecorView().findViewWithTag("stopmanager_submit"));
        return dialog;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Object static_(String name, Object value, boolean write) throws Exception {
        Field field = LogoWindowGuaMi.class.getDeclaredField(name);
        field.setAccessible(true);
        if (write) {
            field.set(null, value);
        }
        return field.get(null);
    }
}
