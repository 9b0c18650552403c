package com.dalmeza.vivonotice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.dalmeza.common.CommonData;
import com.dalmeza.utils.Sputils;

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
public class JFvivoNoticeUtilsTest {

    @Test
    public void closingWithDontShowTodayTickedStopsTheNoticeForToday() {
        SdkServer server = Idle.server();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonData.initCommonData(activity);
        NoticeEndpoints.notice = "<p>新版本活动</p>";

        Dialog first = showNotice(activity, null);
        View decor = first.getWindow().getDecorView();
        decor.findViewWithTag("iv_close").performClick();
        assertFalse(first.isShowing());

        // closed without the box: it comes again
        Dialog second = showNotice(activity, first);
        decor = second.getWindow().getDecorView();
        View ticked = decor.findViewWithTag("iv_ib_agreecheckbox");
        View unticked = decor.findViewWithTag("iv_ib_noagreecheckbox");
        assertEquals(View.GONE, ticked.getVisibility());
        unticked.performClick();
        assertEquals(View.VISIBLE, ticked.getVisibility());
        assertEquals(View.GONE, unticked.getVisibility());
        decor.findViewWithTag("iv_close").performClick();
        assertFalse(second.isShowing());
        assertEquals(com.dalmeza.sdk.notice.JFqudaonoticeUtils.today(), Sputils.getSPint("isshownoticetodaytime", 0, "isshownoticetoday", activity));

        int requests = server.received("data/notice").size();
        new JFvivoNoticeUtils().getNotice(activity, "tok-9", "9");
        ShadowLooper.idleMainLooper();
        assertEquals(requests, server.received("data/notice").size());
        assertSame(second, ShadowDialog.getLatestDialog());
    }

    private static Dialog showNotice(Activity activity, Dialog previous) {
        new JFvivoNoticeUtils().getNotice(activity, "tok-9", "9");
        Idle.until(() -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing());
        assertNotSame(previous, ShadowDialog.getLatestDialog());
        return ShadowDialog.getLatestDialog();
    }
}
