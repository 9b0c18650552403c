package com.dalmeza.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmeza.common.CommonData;
import com.dalmeza.domain.YYWUser;
import com.dalmeza.main.YYWMain;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sdkserver.SdkServer;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class AntiAddictionUtilsTest {

    @After
    public void tearDown() {
        AntiAddictionUtils.ISSTART = false;
        YYWMain.mUser = null;
    }

    @Test
    public void anAccountTheServerDoesNotKnowGetsATenSecondCountdownThenTheGameCloses() {
        Idle.server();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonData.initCommonData(activity);
        AntiAddictionUtils.ISSTART = false;
        AntiAddictionUtils.mliveid = "";
        YYWMain.mUser = new YYWUser();
        YYWMain.mUser.yywuid = "909090";
        YYWMain.mUser.yywtoken = "not-a-session";

        AntiAddictionUtils.StartUpMessage(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // a real-name form that an earlier test's late answer brings up may show too: wait for the countdown itself
        Idle.until(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && title(d).equals("账户异常，即将退出游戏")));
        Dialog dialog = ShadowDialog.getShownDialogs().stream().filter(d -> title(d).equals("账户异常，即将退出游戏")).findFirst().get();
        ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        TextView countdown = (TextView) content.getChildAt(1);
        assertEquals("10秒", countdown.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals("7秒", countdown.getText().toString());
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7000));
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stopThenStartAgainKeepsOneHeartbeat() throws InterruptedException {
        SdkServer server = Idle.server();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonData.initCommonData(activity);
        Map<String, String> account = new ConcurrentHashMap<>();
        account.put("uid", "909091");
        account.put("token", "tk909091");
        server.accounts.put("u909091", account);
        YYWMain.mUser = new YYWUser();
        YYWMain.mUser.yywuid = "909091";
        YYWMain.mUser.yywtoken = "tk909091";

        AntiAddictionUtils.StartUpMessage(activity);
        AntiAddictionUtils.StopAntiAddiction();
        AntiAddictionUtils.StartUpMessage(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Idle.until(() -> beats(server) >= 2);
        Thread.sleep(300);
        assertEquals("the report at stop and one heartbeat", 2, beats(server));
    }

    private static long beats(SdkServer server) {
        return server.received("data/online_v2").stream().filter(r -> r.get("uid").equals("909091")).count();
    }

    /** The first text of a dialog's content, as the countdown shows its title. */
    private static String title(Dialog dialog) {
        View first = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        while (first instanceof ViewGroup && ((ViewGroup) first).getChildCount() > 0) {
            first = ((ViewGroup) first).getChildAt(0);
        }
        return first instanceof TextView ? ((TextView) first).getText().toString() : "";
    }
}
