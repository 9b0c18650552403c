package com.dalmeza.sdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalmeza.callback.YYWUserCallBack;
import com.dalmeza.common.CommonData;
import com.dalmeza.domain.YYWUser;
import com.dalmeza.impl.YaYawanconstants;
import com.dalmeza.sdk.bean.User;
import com.dalmeza.sdk.login.AssistantActivity;
import com.dalmeza.sdk.main.AgentApp;
import com.dalmeza.sdk.main.DgameSdk;
import com.dalmeza.utils.ViewConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import sdkserver.SdkServer;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class LogoffacountDialogTest {

    private Activity activity;
    private final List<String> calls = new ArrayList<>();
    private Logoffacount_dialog dialog;
    private WebView web;
    private WebViewClient client;

    @Before
    public void setUp() {
        Idle.server();
        CommonData.initCommonData(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewConstants.mMainActivity = null;
        dialog = new Logoffacount_dialog(activity, new LogoffacountdialogCallback() {
            @Override
            public void logOffDetermine(String msg) {
                calls.add("determine");
            }

            @Override
            public void logOffCancel(String msg) {
                calls.add("cancel");
            }
        });
        dialog.dialogShow();
        web = (WebView) dialog.dialog.getWindow().getDecorView().findViewWithTag("webview");
        client = shadowOf(web).getWebViewClient();
    }

    @After
    public void tearDown() {
        AgentApp.mUser = null;
        DgameSdk.mUserCallback = null;
    }

    @Test
    public void showsTheAgreementAndConfirmsThroughTheTipOrCancels() {
        assertEquals(SdkServer.baseUrl() + "static/logoff.html", shadowOf(web).getLastLoadedUrl());
        dialog.dialog.getWindow().getDecorView().findViewWithTag("confirm").performClick();
        android.app.Dialog tip = ShadowDialog.getLatestDialog();
        tip.getWindow().getDecorView().findViewWithTag("comfirm").performClick();
        assertFalse(tip.isShowing());
        dialog.dialog.getWindow().getDecorView().findViewWithTag("cancel").performClick();
        assertEquals(List.of("determine", "cancel"), calls);
        assertFalse(dialog.dialog.isShowing());
    }

    @Test
    public void chatLinkOpensTheAssistantPage() {
        String url = SdkServer.baseUrl() + "static/chat?from=logoff";
        assertTrue(client.shouldOverrideUrlLoading(web, url));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AssistantActivity.class.getName(), started.getComponent().getClassName());
        AssistantActivity assistant = Robolectric.buildActivity(AssistantActivity.class, started).setup().get();
        assertEquals(url, shadowOf((WebView) ((android.view.ViewGroup) assistant.findViewById(android.R.id.content))
                .getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void apkLinkDownloadsTheUpdate() {
        assertTrue(client.shouldOverrideUrlLoading(web, SdkServer.baseUrl() + "static/game.apk"));
        Idle.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(100000, new File(activity.getExternalFilesDir(null), install.getData().getLastPathSegment()).length());
        assertFalse(dialog.dialog.isShowing());
    }

    @Test
    public void debugPayLinkWithOnlyTheReleaseHelperShowsThePayTip() {
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("isdebug", "yes");
        android.content.pm.PackageInfo helper = new android.content.pm.PackageInfo();
        helper.packageName = "com.qianguo.laomigame";
        shadowOf(activity.getPackageManager()).installPackage(helper);
        assertTrue(client.shouldOverrideUrlLoading(web, SdkServer.baseUrl() + "static/guamipay::" + SdkServer.baseUrl()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog() != dialog.dialog);
    }

    @Test
    public void changeuserLogsOut() {
        AgentApp.mUser = new User("u1", "p1");
        YaYawanconstants.inintsdk(activity); // the session started the channel's way
        DgameSdk.mUserCallback = new YYWUserCallBack() {
            public void onLoginSuccess(YYWUser user, Object obj) {
            }

            public void onLoginFailed(String msg, Object obj) {
            }

            public void onLogout(Object obj) {
                calls.add("logout");
            }
        };
        client.shouldOverrideUrlLoading(web, SdkServer.baseUrl() + "static/changeuser");
        assertNull(AgentApp.mUser);
        assertEquals(List.of("logout"), calls);
        assertFalse(dialog.dialog.isShowing());
    }

    @Test
    public void openurlAndGameSchemesOpenTheUrl() {
        for (String url : new String[] {SdkServer.baseUrl() + "static/exit.html?OPENURL", "higame://forum/1", "hiapp://app/2"}) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = "com.example.viewer";
            info.activityInfo.name = "Viewer";
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, info);
            assertTrue(client.shouldOverrideUrlLoading(web, url));
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(url, started.getDataString());
        }
    }
}
