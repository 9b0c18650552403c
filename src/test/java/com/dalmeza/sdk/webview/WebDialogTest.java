package com.dalmeza.sdk.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.dalmeza.common.CommonData;
import com.dalmeza.sdk.callback.KgameSdkApiCallBack;
import com.dalmeza.sdk.main.AgentApp;
import com.dalmeza.sdk.main.DgameSdk;
import com.dalmeza.utils.DeviceUtil;
import com.dalmeza.utils.ViewConstants;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.Idle;

/** WebviewBase_dialog and the base JS bridge WebViewBaseApi against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WebDialogTest {

    private Activity game;

    @Before
    public void setUp() {
        Idle.server();
        CommonData.initCommonData(RuntimeEnvironment.getApplication());
        ViewConstants.initUrl(CommonData.BaseUrl);
        AgentApp.mUser = null;
        game = Robolectric.buildActivity(Activity.class).setup().get();
        ViewConstants.mMainActivity = game;
        DgameSdk.mLoginActivity = game;
    }

    @After
    public void tearDown() {
        DeviceUtil.appid = "";
    }

    @Test
    public void webDialogBridgeLogsInAndServesThePage() throws Exception {
        new WebviewBase_dialog(game, ViewConstants.login_v2).dialogShow();
        Dialog web = ShadowDialog.getLatestDialog();
        AdvancedWebView webView = find(web.getWindow().getDecorView());
        Idle.until(() -> shadowOf(webView).getJavascriptInterface("GameApi") != null);
        assertEquals(ViewConstants.login_v2, shadowOf(webView).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
        WebviewBase_dialog.LoginJsApi api = (WebviewBase_dialog.LoginJsApi) shadowOf(webView).getJavascriptInterface("GameApi");

        api.showToast("你好");
        ShadowLooper.idleMainLooper();
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        api.saveStringToLocal("k", "v");
        assertEquals("v", api.getStringFromLocal("k", "none"));
        assertEquals("none", api.getStringFromLocal("other", "none"));
        assertTrue(api.checkAppInstalled(game.getPackageName()));
        assertFalse(api.checkAppInstalled("no.such.app"));
        DeviceUtil.appid = "";
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
                .applicationInfo.metaData.putString("appid", "4321");
        assertEquals("4321", api.getAppid());
        api.StartUrl("http://127.0.0.1:18765/static/login_v2.html");
        Intent view = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1:18765/static/login_v2.html", view.getDataString());

        JSONObject user = register("w1", "pw");
        api.loginSuccess(user.toString());
        assertEquals("w1", AgentApp.mUser.userName);
        assertEquals(user.getString("uid"), AgentApp.mUser.uid.toString());
        assertEquals("pw", api.getPassWordByUser("w1"));
        assertTrue(api.getUsers().startsWith("[\"w1\""));
        assertFalse(web.isShowing());
        View name = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("tv_loginsuccessusername");
        assertEquals("w1 ", ((TextView) name).getText().toString());
    }

    @Test
    public void verifiedTellsTheGamesRealNameCallback() {
        List<String> told = new ArrayList<>();
        DgameSdk.mSdkApiCallback = new KgameSdkApiCallBack() {
            public void onVerifySuccess(String result) { told.add(result); }
            public void onVerifyCancel() { told.add("cancel"); }
        };
        ViewConstants.relname_valid = false;
        WebViewBaseApi api = new SdkWebJsApi(game, new AdvancedWebView(game));

        api.verified("{\"err_code\":0,\"err_msg\":\"success\"}");
        api.verified("{\"err_code\":1,\"err_msg\":\"姓名或身份证号码不正确\"}");
        api.verified("");

        assertTrue(ViewConstants.relname_valid);
        assertEquals("[{\"err_code\":0,\"err_msg\":\"success\"}, cancel]", told.toString());
    }

    @Test
    public void pageClearsTheCacheOnTheUiThread() throws Exception {
        List<Thread> on = new ArrayList<>();
        WebViewBaseApi api = new SdkWebJsApi(game, new AdvancedWebView(game) {
            @Override
            public void clearCache(boolean includeDiskFiles) { on.add(Thread.currentThread()); }
        });
        Thread bridge = new Thread(api::clearCache);
        bridge.start();
        bridge.join();
        ShadowLooper.idleMainLooper();
        assertEquals("[" + Looper.getMainLooper().getThread() + "]", on.toString());
    }

    private static AdvancedWebView find(View view) {
        if (view instanceof AdvancedWebView) {
            return (AdvancedWebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            AdvancedWebView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Registers on the stand-in as the login page does; the answer's data is what the page hands to loginSuccess. */
    private static JSONObject register(String username, String password) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(ViewConstants.baseurl + "user/register").openConnection();
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(("username=" + username + "&password=" + password).getBytes("UTF-8"));
        }
        return new JSONObject(new String(conn.getInputStream().readAllBytes(), "UTF-8")).getJSONObject("data");
    }
}
