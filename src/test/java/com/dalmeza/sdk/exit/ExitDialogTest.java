package com.dalmeza.sdk.exit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.dalmeza.common.CommonData;
import com.dalmeza.sdk.utils.Basedialogview;
import com.dalmeza.sdk.viewbase.JfAdvancedWebView;
import com.dalmeza.sdk.webview.JfMyWebViewClient;
import com.lidroid.jxutils.HttpUtils;
import com.lidroid.jxutils.exception.HttpException;
import com.lidroid.jxutils.http.ResponseInfo;
import com.lidroid.jxutils.http.callback.RequestCallBack;
import com.lidroid.jxutils.http.client.HttpRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    private Activity activity;
    private String html;
    private int exits;

    @Before
    public void setUp() {
        Idle.server();
        CommonData.initCommonData(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] page = {null};
        new HttpUtils().send(HttpRequest.HttpMethod.GET, CommonData.exiturl, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                page[0] = responseInfo.result;
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                page[0] = "failed " + msg;
            }
        });
        Idle.until(() -> page[0] != null);
        html = page[0];
    }

    private static View tagged(Basedialogview d, String tag) {
        return d.dialog.getWindow().getDecorView().findViewWithTag(tag);
    }

    private void assertShowsPageAndExits(Basedialogview d) {
        d.dialogShow();
        JfAdvancedWebView web = (JfAdvancedWebView) tagged(d, "iv_exitwebview");
        assertTrue(shadowOf(web).getLastLoadData().data.contains("确定要退出游戏吗"));
        tagged(d, "bt_cancel").performClick();
        assertFalse(d.dialog.isShowing());
        assertEquals(0, exits);
        d.dialogShow();
        tagged(d, "bt_exitgame").performClick();
        assertEquals(1, exits);
        assertFalse(d.dialog.isShowing());
    }

    @Test
    public void exitDialogShowsTheExitPageAndExitsOrCloses() {
        Exit_dialogv2 d = new Exit_dialogv2(activity, html, () -> exits++);
        JfAdvancedWebView web = (JfAdvancedWebView) tagged(d, "iv_exitwebview");
        assertTrue(shadowOf(web).getWebViewClient() instanceof JfMyWebViewClient);
        assertShowsPageAndExits(d);
    }

    @Test
    @Config(qualifiers = "land")
    public void copyBuildsTheSameFromItsAssetLayout() {
        assertShowsPageAndExits(new Exit_dialogv2tem(activity, html, () -> exits++));
    }
}
