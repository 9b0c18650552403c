package com.dalmeza.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.dalmeza.callback.YYWApiCallback;
import com.dalmeza.callback.YYWUserCallBack;
import com.dalmeza.common.CommonData;
import com.dalmeza.domain.YYWUser;
import com.dalmeza.main.YYWMain;
import com.dalmeza.utils.DeviceUtil;
import com.dalmeza.utils.JSONUtil;
import com.google.gson.Gson;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.BuoyClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.lidroid.jxutils.http.Jxutilsinit;
import com.pellalix.unity.NirvanaPlayerActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import sdkserver.SdkServer;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class YaYawanconstantsTest {

    private final SdkServer server = Idle.server();
    private final List<String> events = new ArrayList<>();
    private YYWUser loggedIn;
    private Activity game;

    @Before
    public void setUp() throws Exception {
        game = Robolectric.buildActivity(NirvanaPlayerActivity.class).setup().get();
        CommonData.initCommonData(game);
        for (String name : new String[] {"isinithuaweisdk", "isinitHuaweiSdking", "isklogining"}) {
            Field f = YaYawanconstants.class.getDeclaredField(name);
            f.setAccessible(true);
            f.setBoolean(null, false);
        }
        YaYawanconstants.progressDialog = null;
        Games.getBuoyClient(game).hideFloatWindow();
        YYWMain.mUser = null;
        YYWMain.mUserCallBack = new YYWUserCallBack() {
            public void onLoginSuccess(YYWUser user, Object obj) {
                loggedIn = user;
                events.add("success " + obj);
            }

            public void onLoginFailed(String msg, Object obj) {
                events.add("failed");
            }

            public void onLogout(Object obj) {
                events.add("logout");
            }
        };
    }

    private void init() {
        YaYawanconstants.inintsdk(game);
        Idle.until(BuoyClient::isFloatWindowShown);
    }

    @Test
    public void initShowsTheBuoyReadsTheOaidAndLooksUpTheAppId() {
        init();
        assertEquals("初始化成功，请点击登录游戏吧~", ShadowToast.getTextOfLatestToast());
        Idle.until(() -> Jxutilsinit.oaid != null && server.received("data/ename_to_id").stream()
                .anyMatch(r -> r.get("oaid").equals(Jxutilsinit.oaid)));
        Idle.until(() -> server.received("data/errmsg").stream().anyMatch(r -> r.get("note").contains("初始化成功")));
    }

    @Test
    public void initFailureToastsByCodeAndAntiAddictionExitLogsOut() {
        String[][] cases = {{"7401", "请重新开始游戏并同意华为联运隐私协议..."}, {"7002", "网络异常，请检查网络状态后，重新登陆..."},
                {"907135003", "请下载华为应用市场下载HMS Core 升级"}};
        for (String[] c : cases) {
            JosAppsClient.nextInitFailure = Integer.parseInt(c[0]);
            YaYawanconstants.inintsdk(game);
            Idle.until(() -> c[1].equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(BuoyClient.isFloatWindowShown());
        }
        init();
        JosAppsClient.lastInitParams.getAntiAddictionCallback().onExit();
        assertEquals("[logout]", events.toString());
    }

    @Test
    public void loginBeforeInitOnlyInitsThenLoginSignsInTheLocalPlayer() {
        YaYawanconstants.login(game);
        Idle.until(BuoyClient::isFloatWindowShown);
        ShadowLooper.idleMainLooper();
        assertTrue(events.isEmpty());

        YaYawanconstants.login(game);
        Idle.until(() -> loggedIn != null);
        assertEquals("[success sanfang]", events.toString());
        assertEquals(DeviceUtil.getGameId(game) + "-" + HuaweiIdAuthManager.LOCAL_PLAYER_ID, loggedIn.uid);
        HwUser hw = new Gson().fromJson(loggedIn.userName, HwUser.class);
        assertEquals(HuaweiIdAuthManager.LOCAL_PLAYER_ID, hw.playerId);
        assertEquals(JSONUtil.formatToken(game, hw.accessToken, loggedIn.userName), loggedIn.token);
        assertEquals(loggedIn.uid, loggedIn.yywuid);
        assertEquals(hw.accessToken, loggedIn.yywtoken);
        assertEquals(LoginUtils.huaweilogintype, LoginUtils.getLoginType(game));
    }

    @Test
    public void signInFailureCodes() {
        init();
        // 2002: the sign-in screen is needed; its answer comes back through onActivityResult(3000)
        HuaweiIdAuthManager.nextSignInFailure = 2002;
        YaYawanconstants.login(game);
        Idle.until(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult screen = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(3000, screen.requestCode);
        YaYawanconstants.onActivityResult(game, 3000, Activity.RESULT_OK, screen.intent);
        Idle.until(() -> loggedIn != null);

        // the screen answers a cancel: only a toast (iscallbackhuaweicancel is no)
        HuaweiIdAuthManager.nextSignInFailure = 2002;
        HuaweiIdAuthManager.nextSignInScreenFailure = 2012;
        YaYawanconstants.login(game);
        Idle.until(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
        YaYawanconstants.onActivityResult(game, 3000, Activity.RESULT_OK,
                shadowOf(game).getNextStartedActivityForResult().intent);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("亲，您已取消授权"));
        assertEquals(1, events.size());

        // 2012 (cancel) and 2005 (network) fail the login
        HuaweiIdAuthManager.nextSignInFailure = 2012;
        YaYawanconstants.login(game);
        Idle.until(() -> events.size() == 2);
        assertEquals("您已取消登陆，如有问题，请联系客服喔~", ShadowToast.getTextOfLatestToast());
        HuaweiIdAuthManager.nextSignInFailure = 2005;
        YaYawanconstants.login(game);
        Idle.until(() -> events.size() == 3);
        assertEquals("[success sanfang, failed, failed]", events.toString());
        assertNull(shadowOf(game).getNextStartedActivityForResult());
    }

    @Test
    public void exitConfirmCallsOnExitAndLogoutSetsTheFlag() {
        List<String> exited = new ArrayList<>();
        YaYawanconstants.exit(game, () -> exited.add("exit"));
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exited.isEmpty());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[exit]", exited.toString());

        LoginUtils.putLoginType(game, LoginUtils.huaweilogintype);
        assertFalse(LoginUtils.isLogout(game));
        YaYawanconstants.logout(game, null);
        assertTrue(LoginUtils.isLogout(game));
    }

    @Test
    public void roleDataShowsTheNoticeOnEnterAndOnCreateOnlyIfNotShown() {
        YYWMain.mUser = new YYWUser();
        YYWMain.mUser.yywuid = "7";
        YYWMain.mUser.yywtoken = "t7";
        YaYawanconstants.isareadyshow = false;
        int before = server.received("data/notice").size();
        setData("3");
        Idle.until(() -> server.received("data/notice").size() == before + 1);
        assertEquals("7", server.received("data/notice").get(before).get("uid"));
        setData("3");
        setData("2");
        setData("1");
        Idle.until(() -> server.received("data/notice").size() == before + 2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(before + 2, server.received("data/notice").size());
    }

    private void setData(String ext) {
        game.getSharedPreferences("isshownoticetoday", Context.MODE_PRIVATE).edit().clear().commit();
        YaYawanconstants.setData(game, "r1", "role", "10", "z1", "zone", "0", ext);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void resumeShowsTheBuoyAndReplenishesLaterPauseHidesIt() {
        YaYawanconstants.onResume(game);
        ShadowLooper.idleMainLooper();
        assertTrue(BuoyClient.isFloatWindowShown());
        YaYawanconstants.onPause(game);
        ShadowLooper.idleMainLooper();
        assertFalse(BuoyClient.isFloatWindowShown());

        YYWMain.mUser = new YYWUser();
        YYWMain.mUser.uid = "g-resume";
        YaYawanconstants.onCreate(game);
        YaYawanconstants.onResume(game);
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
        assertFalse(replenishLogged());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Idle.until(this::replenishLogged);
    }

    private boolean replenishLogged() {
        return server.received("data/errmsg").stream().anyMatch(r -> r.get("note").contains("after loging-resume,"));
    }

    @Test
    public void verifiedInfoAnswersAnAdultBirthday() {
        List<String> answers = new ArrayList<>();
        YaYawanconstants.doGetVerifiedInfo(game, new YYWApiCallback() {
            public void onVerifySuccess(String result) {
                answers.add(result);
            }

            public void onVerifyCancel() {
                answers.add("cancel");
            }
        });
        assertEquals(1, answers.size());
        assertTrue(answers.get(0).contains("\"bday\":\"" + (Calendar.getInstance().get(Calendar.YEAR) - 20) + "0101\""));
    }

    @Test
    public void forumIconIsAddedAndATapOpensTheForumUrl() {
        game = Robolectric.buildActivity(NirvanaPlayerActivity.class).setup().windowFocusChanged(true).get();
        String url = DeviceUtil.getGameInfoNeed(game, "GameForumUrl");
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(view, browser);
        ShadowWindowManagerImpl wm = Shadow.extract(game.getSystemService(Context.WINDOW_SERVICE));
        int before = wm.getViews().size();
        LogoWindowHuaWei.getInstants(game).show();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(before + 1, wm.getViews().size());
        View icon = wm.getViews().get(wm.getViews().size() - 1);
        icon.performClick();
        assertEquals(url, shadowOf(game).getNextStartedActivity().getData().toString());
    }

    @Test
    public void forumIconShownAgainOrForANewActivityIsAddedOncePerActivity() {
        for (int i = 0; i < 2; i++) {
            game = Robolectric.buildActivity(NirvanaPlayerActivity.class).setup().windowFocusChanged(true).get();
            ShadowWindowManagerImpl wm = Shadow.extract(game.getSystemService(Context.WINDOW_SERVICE));
            int before = wm.getViews().size();
            LogoWindowHuaWei.getInstants(game).show();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            LogoWindowHuaWei.getInstants(game).show();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertEquals(before + 1, wm.getViews().size());
            assertEquals(game, wm.getViews().get(before).getContext());
        }
    }
}
