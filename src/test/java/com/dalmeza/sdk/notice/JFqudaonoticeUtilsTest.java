package com.dalmeza.sdk.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;

import com.dalmeza.common.CommonData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import sdkserver.NoticeEndpoints;
import sdkserver.SdkServer;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class JFqudaonoticeUtilsTest {

    private SdkServer server;
    private Activity activity;

    @Before
    public void setUp() {
        server = Idle.server();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonData.initCommonData(activity);
    }

    @Test
    public void showsTheServersNoticeOnceADay() {
        NoticeEndpoints.notice = "<p>今晚 22:00 停服维护</p>";
        int before = server.received("data/notice").size();
        new JFqudaonoticeUtils().getNotice(activity, "tok-7", "7");
        Idle.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        SdkServer.Request request = server.received("data/notice").get(before);
        assertEquals("7", request.get("uid"));
        assertEquals("tok-7", request.get("token"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView web = dialog.getWindow().getDecorView().findViewWithTag("notice_webview");
        assertEquals("<p>今晚 22:00 停服维护</p>", shadowOf(web).getLastLoadData().data);

        // already shown today: no second request, no second dialog
        new JFqudaonoticeUtils().getNotice(activity, "tok-7", "7");
        ShadowLooper.idleMainLooper();
        assertEquals(before + 1, server.received("data/notice").size());
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void istapYesSkipsTheChannelNotice() {
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("istap", "yes");
        int before = server.received("data/notice").size();
        new JFqudaonoticeUtils().getNotice(activity, "tok-8", "8");
        ShadowLooper.idleMainLooper();
        assertEquals(before, server.received("data/notice").size());
        assertTrue(ShadowDialog.getLatestDialog() == null);
        // the day is still free for the notice
        assertTrue(JFqudaonoticeUtils.isShowNoticeToday(activity));
    }
}
