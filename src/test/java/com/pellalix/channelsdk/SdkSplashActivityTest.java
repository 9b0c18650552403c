package com.pellalix.channelsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dalmeza.callback.YYWAnimCallBack;
import com.dalmeza.common.CommonData;
import com.dalmeza.impl.SplashActivity;
import com.dalmeza.main.DalmeZa;

import com.pellalix.unity.NirvanaPlayerActivity;
import com.syrotor.huawei.MainerActivity;
import com.syrotor.huawei.R;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SdkSplashActivityTest {

    /** Runs the splash for the banhaoxinxitime seconds (3 in the manifest) and returns what was started. */
    private static Intent splashThenGame(SdkSplashActivity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull("the splash lasts banhaoxinxitime seconds", shadowOf(activity).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void agreeStoresTheAnswerThenTheSplashStartsTheGame() {
        SdkSplashActivity activity = Robolectric.buildActivity(SdkSplashActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.gameuipracy_agree).performClick();

        assertEquals("yes", activity.getSharedPreferences("gameprivacyagreement", Context.MODE_PRIVATE)
                .getString("kkprivacyagreement", "no"));
        assertFalse(agreement.isShowing());
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        Intent game = splashThenGame(activity);
        assertEquals(NirvanaPlayerActivity.class.getName(), game.getComponent().getClassName());
        assertFalse(splash.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void alreadyAgreedGoesStraightToTheSplash() {
        RuntimeEnvironment.getApplication().getSharedPreferences("gameprivacyagreement", Context.MODE_PRIVATE)
                .edit().putString("kkprivacyagreement", "yes").commit();
        SdkSplashActivity activity = Robolectric.buildActivity(SdkSplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.gameuipracy_agree));
        assertEquals(NirvanaPlayerActivity.class.getName(), splashThenGame(activity).getComponent().getClassName());
    }

    @Test
    public void aFailedOrCancelledSplashStillStartsTheGame() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("gameprivacyagreement", Context.MODE_PRIVATE)
                .edit().putString("kkprivacyagreement", "yes").commit();
        Field instance = DalmeZa.class.getDeclaredField("instance");
        instance.setAccessible(true);
        for (final boolean failed : new boolean[] {true, false}) {
            instance.set(null, new DalmeZa() {
                public void anim(android.app.Activity activity, YYWAnimCallBack callBack) {
                    if (failed) {
                        callBack.onAnimFailed("failed", null);
                    } else {
                        callBack.onAnimCancel("cancel", null);
                    }
                }
            });
            SdkSplashActivity activity = Robolectric.buildActivity(SdkSplashActivity.class).setup().get();
            Intent game = shadowOf(activity).getNextStartedActivity();
            assertEquals(NirvanaPlayerActivity.class.getName(), game.getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
        instance.set(null, null);
    }

    @Test
    public void theOtherLaunchersStart() {
        CommonData.isgetcommon = false;
        CommonData.BaseUrl = "unread";
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("http://127.0.0.1:18765/", CommonData.BaseUrl);

        MainerActivity immersive = Robolectric.buildActivity(MainerActivity.class).setup().get();
        int flags = immersive.getWindow().getDecorView().getSystemUiVisibility();
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Test
    public void firstDisagreeOnlyWarns() {
        SdkSplashActivity activity = Robolectric.buildActivity(SdkSplashActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.gameuipracy_noagree).performClick();

        assertTrue(ShadowToast.getTextOfLatestToast().contains("再点一次"));
        assertTrue(agreement.isShowing());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backKeyLeavesTheAgreementOpen() {
        SdkSplashActivity activity = Robolectric.buildActivity(SdkSplashActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.onBackPressed();

        assertTrue(agreement.isShowing());
        agreement.findViewById(R.id.gameuipracy_agree).performClick();
        assertEquals(NirvanaPlayerActivity.class.getName(), splashThenGame(activity).getComponent().getClassName());
    }
}
