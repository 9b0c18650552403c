package com.dalmeza.sdk.login2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalmeza.callback.YYWUserCallBack;
import com.dalmeza.common.CommonData;
import com.dalmeza.domain.YYWUser;
import com.dalmeza.main.YYWMain;
import com.dalmeza.sdk.db.UserSpDao;
import com.dalmeza.sdk.main.AgentApp;
import com.dalmeza.sdk.main.DgameSdk;
import com.dalmeza.sdk.webview.AdvancedWebView;
import com.dalmeza.sdk.webview.AndroidBug5497Workaround;
import com.dalmeza.utils.Sputils;
import com.dalmeza.utils.ViewConstants;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;
import testsupport.Idle;

/** The web login screen against the server stand-in: page login, register, token re-login, probe, saved accounts. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    private SdkServer server;
    private Activity game;
    /** What the game's login callback was told, in order. */
    private final List<String> told = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = Idle.server();
        CommonData.initCommonData(RuntimeEnvironment.getApplication());
        ViewConstants.initUrl(CommonData.BaseUrl);
        java.lang.reflect.Field instance = UserSpDao.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AgentApp.mUser = null;
        YYWMain.mUser = null;
        ViewConstants.TEMPLOGIN_HO = null;
        game = Robolectric.buildActivity(Activity.class).setup().get();
        game.setContentView(new FrameLayout(game));
        DgameSdk.mUserCallback = null;
        YYWMain.mUserCallBack = new YYWUserCallBack() {
            public void onLoginSuccess(YYWUser user, Object obj) { told.add("success " + user.yywuid); }
            public void onLoginFailed(String msg, Object obj) { told.add("failed " + msg); }
            public void onLogout(Object obj) { told.add("logout"); }
        };
    }

    @Test
    public void pageLoginReachesTheGame() throws Exception {
        JSONObject account = post("user/register", "u1", "pw1").getJSONObject("data");
        server.accounts.get("u1").put("idcard", "110101199003074514");
        Login_dialogV2.LoginJsApi api = openLoginScreen();
        assertTrue(shadowOf(webView()).getLastLoadedUrl().startsWith(ViewConstants.login_v2 + "?appid="));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView().getSettings().getMixedContentMode());
        Dialog login = ShadowDialog.getLatestDialog();

        api.loginSuccess(post("user/login", "u1", "pw1").getJSONObject("data").toString());

        assertEquals("u1", AgentApp.mUser.userName);
        assertEquals("pw1", UserSpDao.getInstance(game).getPassword("u1"));
        assertEquals(account.getString("uid"), new JSONObject(ShenMoLoginUserUtils.getLoginInfo(game)).getString("uid"));
        assertFalse(login.isShowing());
        Dialog banner = ShadowDialog.getLatestDialog();
        assertEquals("u1 ", ((TextView) banner.getWindow().getDecorView().findViewWithTag("tv_loginsuccessusername")).getText().toString());
        Idle.until(() -> !told.isEmpty());
        assertEquals("success " + account.getString("uid"), told.get(0));

        long shown = SystemClock.uptimeMillis();
        Idle.until(() -> { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); return !banner.isShowing(); });
        assertTrue(SystemClock.uptimeMillis() - shown >= 3000);
        Idle.until(() -> server.received("data/online_v2").stream().anyMatch(r -> r.get("uid").equals(YYWMain.mUser.yywuid)));
        assertEquals(1, Sputils.getSPint("ischanageacount", 0, game));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndClosingCancels() throws Exception {
        post("user/register", "u2", "pw2");
        Login_dialogV2.LoginJsApi api = openLoginScreen();
        Dialog login = ShadowDialog.getLatestDialog();

        JSONObject answer = post("user/login", "u2", "wrong");
        assertTrue(answer.getInt("err_code") != 0);
        api.showToast(answer.getString("err_msg"));
        ShadowLooper.idleMainLooper();
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(AgentApp.mUser);

        login.dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals("failed cancel", told.get(0));
    }

    @Test
    public void registerThenSwitchAccountThenLogin() throws Exception {
        Login_dialogV2.LoginJsApi api = openLoginScreen();
        JSONObject registered = post("user/register", "u3", "pw3").getJSONObject("data");
        api.loginSuccess(registered.toString());
        assertEquals("注册成功，进入游戏...", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ViewConstants.logintype);
        assertEquals("register again", 10003, post("user/register", "u3", "other").getInt("err_code"));

        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("im_loginsucechangcount").performClick();
        assertNull(AgentApp.mUser);
        assertEquals("no", ShenMoLoginUserUtils.getLoginInfo(game));
        assertTrue(told.contains("logout"));

        api = openLoginScreen();
        api.loginSuccess(post("user/login", "u3", "pw3").getJSONObject("data").toString());
        assertEquals(0, ViewConstants.logintype);
        assertEquals(registered.getString("uid"), AgentApp.mUser.uid.toString());
    }

    @Test
    public void validSavedTokenLogsInWithoutThePage() throws Exception {
        setGameInfo("isshenmo", "yes");
        JSONObject saved = post("user/register", "u4", "pw4").getJSONObject("data");
        ShenMoLoginUserUtils.saveLoginInfo(game, saved.toString());

        Robolectric.buildActivity(LoginActivityv2.class).setup();
        Idle.until(() -> AgentApp.mUser != null);

        assertEquals("u4", AgentApp.mUser.userName);
        assertEquals(saved.getString("token"), server.received("user/userinfo").get(0).get("token"));
        assertNull(shadowOf(webView()).getJavascriptInterface("GameApi"));
        assertNull(shadowOf(webView()).getLastLoadedUrl());
    }

    @Test
    public void expiredSavedTokenIsClearedAndThePageLoads() throws Exception {
        setGameInfo("isshenmo", "yes");
        ShenMoLoginUserUtils.saveLoginInfo(game, post("user/register", "u5", "pw5").getJSONObject("data").toString());
        server.accounts.get("u5").put("token_expires", "0");

        Robolectric.buildActivity(LoginActivityv2.class).setup();
        Idle.until(() -> shadowOf(webView()).getLastLoadedUrl() != null);

        assertTrue(shadowOf(webView()).getLastLoadedUrl().startsWith(ViewConstants.shenmologin_v2 + "?appid="));
        assertEquals("no", ShenMoLoginUserUtils.getLoginInfo(game));
        assertEquals("登录信息过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(AgentApp.mUser);
    }

    @Test
    public void failedProbeOffersRetryAndCancelTellsTheGame() {
        ViewConstants.baseurl = "http://127.0.0.1:1/";
        Robolectric.buildActivity(LoginActivityv2.class).setup();
        Idle.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("亲，请检查当前网络连接是否正常。", shadowOf(retry).getMessage().toString());
        assertNull(shadowOf(webView()).getLastLoadedUrl());
        retry.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("failed cancel", told.get(0));
    }

    @Test
    public void savedAccountsThroughTheBridge() throws Exception {
        Login_dialogV2.LoginJsApi api = openLoginScreen();
        api.loginSuccess(post("user/register", "a1", "p1").getJSONObject("data").toString());
        api.loginSuccess(post("user/register", "a2", "p2").getJSONObject("data").toString());

        assertEquals("[\"a2\",\"a1\"]", api.getUsers());
        assertEquals("p1", api.getPassWordByUser("a1"));
        api.deleUser("a2");
        assertEquals("[\"a1\"]", api.getUsers());
        assertNull(api.getPassWordByUser("a2"));

        api.saveNewQuickStartUser("a3", "p3");
        ContentValues saved = shadowOf(game.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("a3.png", saved.getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        assertEquals("Pictures", saved.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        // the gallery learns the picture from the scan and reads it through MediaStore's URI
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertTrue(scan.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
        try (InputStream png = game.getContentResolver().openInputStream(scan.getData())) {
            byte[] picture = png.readAllBytes();
            assertTrue(picture.length > 0);
            assertEquals("PNG", new String(picture, 1, 3, "US-ASCII"));
        }
    }

    @Test
    public void keyboardWatcherAsksThePageToResize() {
        setGameInfo("isUseAndroidBug5497Workaround", "yes");
        new Login_dialogV2(game).dialogShow();
        Idle.until(() -> shadowOf(webView()).getJavascriptInterface("GameApi") != null);
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        int height = ShadowDisplay.getDefaultDisplay().getHeight();
        View content = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);

        display.setHeight(height / 2);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertNull(shadowOf(webView()).getLastEvaluatedJavascript());
        display.setHeight(height);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals("javascript:handler_resize()", shadowOf(webView()).getLastEvaluatedJavascript());
    }

    @Test
    public void keyboardWatcherTellsEachChangeOnceUntilReleased() {
        List<String> seen = new ArrayList<>();
        AndroidBug5497Workaround.assistActivity(game, new AndroidBug5497Workaround.OnKeyboardListener() {
            public void onKeyboardup(int offset) { seen.add("up"); }
            public void onKeyboarddown() { seen.add("down"); }
        });
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        int height = ShadowDisplay.getDefaultDisplay().getHeight();
        View content = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);

        display.setHeight(height / 2);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals("[up]", seen.toString());
        AndroidBug5497Workaround.AndroidBug5497WorkaroundRelease(game);
        display.setHeight(height);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals("[up]", seen.toString());
    }

    private Login_dialogV2.LoginJsApi openLoginScreen() {
        Robolectric.buildActivity(LoginActivityv2.class).setup();
        Idle.until(() -> webView() != null && shadowOf(webView()).getJavascriptInterface("GameApi") != null);
        return (Login_dialogV2.LoginJsApi) shadowOf(webView()).getJavascriptInterface("GameApi");
    }

    /** The login WebView inside the latest dialog window that holds one, or null when the dialog does not hold it. */
    private static AdvancedWebView webView() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View found = find(shown.get(i).getWindow().getDecorView());
            if (found != null) {
                return (AdvancedWebView) found;
            }
        }
        return null;
    }

    private static View find(View view) {
        if (view instanceof AdvancedWebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void setGameInfo(String key, String value) {
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
                .applicationInfo.metaData.putString(key, value);
    }

    /** Posts the login form to the stand-in as the login page does. */
    private static JSONObject post(String path, String username, String password) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(ViewConstants.baseurl + path).openConnection();
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(("username=" + URLEncoder.encode(username, "UTF-8") + "&password="
                    + URLEncoder.encode(password, "UTF-8")).getBytes("UTF-8"));
        }
        return new JSONObject(new String(conn.getInputStream().readAllBytes(), "UTF-8"));
    }
}
