package com.jf.permissonutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class Permission_dialogTest {

    @Test
    public void tappingTheImageCallsBackAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Permission_dialog permission = new Permission_dialog(activity);
        final int[] clicks = new int[1];
        permission.setmPermissionDialogClickCallBack(() -> clicks[0]++);
        permission.dialogShow();
        assertTrue(permission.dialog.isShowing());

        ImageView image = findImage(permission.dialog.getWindow().getDecorView());
        assertNotNull("the asset permission.png is shown", image.getDrawable());
        image.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, clicks[0]);
        assertFalse(permission.dialog.isShowing());
    }

    private static ImageView findImage(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = findImage(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
