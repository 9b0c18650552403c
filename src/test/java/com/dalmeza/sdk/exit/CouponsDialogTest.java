package com.dalmeza.sdk.exit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dalmeza.common.CommonData;
import com.dalmeza.sdk.bean.User;
import com.dalmeza.sdk.main.AgentApp;
import com.dalmeza.utils.ViewConstants;

import java.math.BigInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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
        AgentApp.mUser = new User("u1", "p1");
        AgentApp.mUser.uid = BigInteger.valueOf(501);
        AgentApp.mUser.token = "t501";
        image.performClick();
        assertFalse(d.dialog.isShowing());
        WebView userCentre = webViewIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        Idle.until(() -> shadowOf(userCentre).getLastLoadedUrl() != null);
        String opened = shadowOf(userCentre).getLastLoadedUrl();
        AgentApp.mUser = null;
        assertTrue(opened, opened.startsWith(ViewConstants.usercenter + "?") && opened.contains("&uid=501&token=t501")
                && opened.endsWith("&activeid=7&content=gift"));
    }

    private static WebView webViewIn(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webViewIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
