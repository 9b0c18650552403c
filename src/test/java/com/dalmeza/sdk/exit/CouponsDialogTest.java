package com.dalmeza.sdk.exit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.dalmeza.common.CommonData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdkserver.SdkServer;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class CouponsDialogTest {

    @Test
    public void showsTheCouponImageAndATapOpensTheUserCentre() {
        Idle.server();
        CommonData.initCommonData(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Coupons_dialog d = new Coupons_dialog(activity, SdkServer.baseUrl() + "static/coupon.bmp?w=40&h=20", "7", "gift");
        d.dialogShow();
        ImageView image = (ImageView) d.dialog.getWindow().getDecorView().findViewWithTag("iv_couponsbackgroundimg");
        Idle.until(() -> image.getDrawable() != null);
        assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertEquals(20, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
        image.performClick();
        assertFalse(d.dialog.isShowing());
    }
}
