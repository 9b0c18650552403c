package com.dalmeza.sdk.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.dalmeza.callback.YYWUserCallBack;
import com.dalmeza.common.CommonData;
import com.dalmeza.domain.YYWUser;
import com.dalmeza.main.YYWMain;
import com.dalmeza.sdk.bean.User;
import com.dalmeza.sdk.callback.KgameSdkApiCallBack;
import com.dalmeza.sdk.utils.AntiAddictionUtils;
import com.dalmeza.sdk.utils.LogoWindowGuaMi;
import com.dalmeza.utils.DeviceUtil;
import com.dalmeza.utils.Handle;
import com.dalmeza.utils.Sputils;
import com.dalmeza.utils.ViewConstants;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class DgameSdkTest {

    private static final AtomicInteger NEXT_UID = new AtomicInteger(70001);

    private SdkServer server;
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        server = Idle.server();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonData.initCommonData(activity);
        YYWMain.mUser = null;
        AgentApp.mUser = null;
        ViewConstants.HADLOGOUT = false;
        AntiAddictionUtils.ISSTART = false;
        AntiAddictionUtils.mliveid = "";
        AntiAddictionUtils.interval_sec = 60;
        DgameSdk.timeout = 0;
        DgameSdk.isdoGetVerifying = false;
        DgameSdk.mLoginActivity = activity;
        DgameSdk.mUserCallback = new YYWUserCallBack() {
            public void onLoginSuccess(YYWUser user, Object obj) {
                events.add("login " + user.yywuid + " " + user.yywtoken);
            }

            public void onLoginFailed(String msg, Object obj) {
                events.add("failed");
            }

            public void onLogout(Object obj) {
                events.add("logout");
            }
        };
    }

    @After
    public void tearDown() {
        AntiAddictionUtils.ISSTART = false;
        ViewConstants.initUrl(CommonData.BaseUrl);
    }

    /** A stored account (uid, token, username) and the SDK user logged in with it. */
    private User account(String... fields) {
        String uid = String.valueOf(NEXT_UID.getAndIncrement());
        Map<String, String> account = new ConcurrentHashMap<>();
        account.put("uid", uid);
        account.put("token", "tk" + uid);
        account.put("username", "u" + uid);
        for (int i = 0; i < fields.length; i += 2) {
            account.put(fields[i], fields[i + 1]);
        }
        server.accounts.put("u" + uid, account);
        User user = new User();
        user.setUid(new BigInteger(uid));
        user.setToken("tk" + uid);
        user.setUserName("u" + uid);
        AgentApp.mUser = user;
        return user;
    }

    private static View tagged(Dialog dialog, String tag) {
        return dialog.getWindow().getDecorView().findViewWithTag(tag);
    }

    private Dialog waitDialog() {
        Idle.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private void idleSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void verifiedUserLogsInWithSdkAccount() {
        User user = account("idcard", "11010519491231002X", "birthday", "1949-12-31", "age", "75");
        DgameSdk.loginSucce(user, 0);
        Idle.until(() -> !events.isEmpty());
        assertEquals("login " + user.uid + " " + user.token, events.get(0));
        assertEquals(user.token, YYWMain.mUser.yywtoken);
    }

    @Test
    public void channelLoginReportAnswersTheSdkAccount() {
        String channelUid = "g1-" + NEXT_UID.getAndIncrement();
        DeviceUtil.appid = "h5app"; // given by the app-id lookup at start
        Handle.login_handler(activity, channelUid, "{}");
        Dialog dialog = waitDialog();
        assertEquals("注册成功，进入游戏...", ShadowToast.getTextOfLatestToast());
        assertEquals(channelUid, AgentApp.mUser.userName);
        assertEquals(server.accounts.get(channelUid).get("uid"), AgentApp.mUser.uid.toString());
        assertTrue(tagged(dialog, "et_idcard").isShown());
        assertFalse(ShadowLog.getLogsForTag("LoginByOtherOpenId").toString().contains(AgentApp.mUser.token));
    }

    @Test
    public void unverifiedUserSubmitsNameAndIdNumber() {
        User user = account();
        DgameSdk.loginSucce(user, 1);
        Dialog dialog = waitDialog();
        ((EditText) tagged(dialog, "et_realname")).setText("张三");
        ((EditText) tagged(dialog, "et_idcard")).setText("110105194912310021");
        tagged(dialog, "bt_verifysubmit").performClick();
        Idle.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("姓名或身份证号码不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(events.isEmpty());

        ((EditText) tagged(dialog, "et_idcard")).setText("11010519491231002X");
        tagged(dialog, "bt_verifysubmit").performClick();
        Idle.until(() -> !events.isEmpty());
        assertEquals("login " + user.uid + " " + user.token, events.get(0));
        assertEquals("1949-12-31", user.birthday);
        assertFalse(dialog.isShowing());
        assertEquals("11010519491231002X", server.accounts.get(user.userName).get("idcard"));
    }

    @Test
    public void unverifiedUserClosingTheFormIsLoggedOut() {
        User user = account();
        DgameSdk.loginSucce(user, 0);
        tagged(waitDialog(), "tv_verifyclose").performClick();
        Idle.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("未实名用户将不能进入游戏，请重新登录后实名。", ShadowToast.getTextOfLatestToast());
        assertEquals("[logout]", events.toString());
        assertTrue(ViewConstants.HADLOGOUT);
        assertNull(AgentApp.mUser);
    }

    @Test
    public void realNameQueryFailuresOnlyToast() {
        User user = account();
        user.setToken("expired");
        DgameSdk.loginSucce(user, 0);
        Idle.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录信息已失效，请重新登录", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        ViewConstants.initUrl("http://127.0.0.1:1/");
        DgameSdk.loginSucce(account(), 0);
        Idle.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络不稳定获取实名认证信息失败。请检查网络环境", ShadowToast.getTextOfLatestToast());
        assertTrue(events.isEmpty());
    }

    @Test
    public void gameRequestedRealNameQuery() {
        final List<String> answers = new ArrayList<>();
        KgameSdkApiCallBack callBack = new KgameSdkApiCallBack() {
            public void onVerifySuccess(String result) {
                answers.add("ok " + result.contains("1949-12-31"));
            }

            public void onVerifyCancel() {
                answers.add("cancel");
            }
        };
        account("idcard", "11010519491231002X", "birthday", "1949-12-31", "age", "75");
        DgameSdk.doGetVerifiedInfo(activity, callBack);
        assertTrue(DgameSdk.isdoGetVerifying);
        Idle.until(() -> !answers.isEmpty());
        assertEquals("ok true", answers.get(0));
        assertFalse(DgameSdk.isdoGetVerifying);

        account();
        DgameSdk.doGetVerifiedInfo(activity, callBack);
        tagged(waitDialog(), "tv_verifyclose").performClick();
        assertEquals("cancel", answers.get(1));
        assertFalse(DgameSdk.isdoGetVerifying);
        assertTrue(ViewConstants.HADLOGOUT);

        account().setToken("expired");
        DgameSdk.doGetVerifiedInfo(activity, callBack);
        Idle.until(() -> answers.size() > 2);
        assertEquals("cancel", answers.get(2));
        assertFalse(DgameSdk.isdoGetVerifying);
    }

    @Test
    public void heartbeatKeepsSessionUntilServerStopsTheGame() {
        User user = account("idcard", "11010519491231002X", "birthday", "1949-12-31", "age", "75",
                "interval_sec", "2");
        DgameSdk.loginSucce(user, 0);
        Idle.until(() -> !events.isEmpty());
        idleSeconds(1);
        Idle.until(() -> !AntiAddictionUtils.mliveid.isEmpty());
        assertEquals(2, AntiAddictionUtils.interval_sec);
        List<SdkServer.Request> beats = server.received("data/online_v2");
        assertEquals(user.uid.toString(), beats.get(beats.size() - 1).get("uid"));

        server.accounts.get(user.userName).put("online_stop", "今日游戏时间已用完");
        idleSeconds(60);
        Idle.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(AntiAddictionUtils.mliveid, server.received("data/online_v2")
                .get(server.received("data/online_v2").size() - 1).get("liveid"));
        assertEquals("今日游戏时间已用完", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void minorsPlayTimeLimitLogsOutWithExitDialog() {
        DgameSdk.loginSucce(account("idcard", "11010519491231002X", "birthday", "1949-12-31", "age", "75"), 0);
        Idle.until(() -> !events.isEmpty());
        idleSeconds(3601);
        assertEquals("an adult plays on", 1, events.size());

        events.clear();
        DgameSdk.loginSucce(account("idcard", "110105201501010012", "birthday", "2015-01-01", "age", "11"), 0);
        Idle.until(() -> !events.isEmpty());
        idleSeconds(3599);
        assertEquals(1, events.size());
        idleSeconds(2);
        assertEquals("logout", events.get(1));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出游戏提示", shadowOf(alert).getTitle().toString());
        assertEquals("未成年人今日游戏时间已用完", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        DgameSdk.mvertifyActivity = null;
        DgameSdk.mHandler.obtainMessage(DgameSdk.ANTIADDICTION_TIMEOUT_CODE, "未成年人今日游戏时间已用完").sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("logout", events.get(2));
    }

    @Test
    public void userCentreOpensAndFloatingIconHides() throws Exception {
        User user = account();
        DgameSdk.accountManager(activity, 2);
        Dialog dialog = waitDialog();
        View view = dialog.getWindow().getDecorView();
        while (!(view instanceof WebView)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        final WebView page = (WebView) view;
        Idle.until(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals(ViewConstants.usercenter + "?app_id=" + DeviceUtil.getAppid(activity) + "&uid=" + user.uid
                + "&token=" + user.token + "&type=2", shadowOf(page).getLastLoadedUrl());

        LogoWindowGuaMi.getInstants(activity);
        LogoWindowGuaMi.hasview = true;
        DgameSdk.stop(activity);
        Field icon = LogoWindowGuaMi.class.getDeclaredField("myview");
        icon.setAccessible(true);
        assertEquals(View.GONE, ((View) icon.get(null)).getVisibility());
        LogoWindowGuaMi.hasview = false;
    }

    @Test
    public void paidOrderPollingStopsAfterFiveQueries() throws InterruptedException {
        YYWMain.mUser = new YYWUser();
        YYWMain.mUser.yywuid = "70000";
        Map<String, String> order = new ConcurrentHashMap<>();
        order.put("id", "h5poll");
        order.put("transid", "cp-h5poll");
        order.put("status", "1");
        server.orders.put("h5poll", order);
        int before = server.received("data/order_status").size();

        DgameSdk.CAN_CHECK_PAYSTATUS = true;
        DgameSdk.CONTROL_TIMES = 0;
        DgameSdk.mPayActivity = activity;
        DgameSdk.checkpaylastorderid = "cp-h5poll";
        DgameSdk.mHandler.sendEmptyMessage(DgameSdk.CHECK_ORDER_STATUS_CODE);
        Idle.until(() -> {
            idleSeconds(1);
            return DgameSdk.CONTROL_TIMES > 4;
        });
        for (int i = 0; i < 20; i++) {
            idleSeconds(1);
            Thread.sleep(50);
        }
        assertEquals(5, server.received("data/order_status").size() - before);
        assertEquals("cp-h5poll", server.received("data/order_status").get(before).get("orderid"));
    }

    @Test
    public void savedLastOrderIsCheckedOnResume() {
        YYWMain.mUser = new YYWUser();
        YYWMain.mUser.yywuid = "70000";
        Map<String, String> order = new ConcurrentHashMap<>();
        order.put("id", "h5resume");
        order.put("transid", "cp-h5resume");
        order.put("status", "2");
        server.orders.put("h5resume", order);
        Sputils.putSPstring("checkpaylastorderid", "cp-h5resume", "checkpaylastorderid", activity);
        DgameSdk.mOnCreatePayActivity = activity;
        DgameSdk.mHandler.sendEmptyMessage(DgameSdk.ONRESUME_CHECK_ORDER_STATUS_CODE);
        Idle.until(() -> "wu".equals(Sputils.getSPstring("checkpaylastorderid", "", "checkpaylastorderid", activity)));
    }
}
