package com.dalmeza.sdk.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.dalmeza.sdk.utils.CircleProgressView;

import java.io.File;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import sdkserver.SdkServer;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class JFupdateGuaMiUtilsTest {

    private Activity activity;

    @Before
    public void setUp() {
        Idle.server();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The progress dialog the download opened, and its circle. */
    public static CircleProgressView progressOf(Dialog progress) {
        ViewGroup content = (ViewGroup) progress.findViewById(android.R.id.content);
        return (CircleProgressView) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
    }

    @Test
    public void downloadsWithProgressAndAsksToInstall() throws Exception {
        new JFupdateGuaMiUtils(activity).UpdatedialogIsHaveto(SdkServer.baseUrl() + "static/game.apk?size=300000", "2");
        ShadowLooper.idleMainLooper();
        Dialog progress = ShadowDialog.getLatestDialog();
        CircleProgressView circle = progressOf(progress);
        Idle.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(100, (int) ReflectionHelpers.getField(circle, "mProgress"));
        assertEquals("大小:292K", ReflectionHelpers.getField(circle, "mTxtHint2"));
        assertFalse(progress.isShowing());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getScheme()); // Android 7.0 and newer refuse file:// here
        assertEquals(install.getType(), activity.getContentResolver().getType(install.getData()));
        try (InputStream apk = activity.getContentResolver().openInputStream(install.getData())) {
            assertEquals(300000, apk.readAllBytes().length); // the installer reads it through the URI
        }
    }

    @Test
    public void failedDownloadTellsTheUserAndInstallsNothing() {
        new JFupdateGuaMiUtils(activity).UpdatedialogIsHaveto(SdkServer.baseUrl() + "static/missing.apk", "2");
        Idle.until(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("下载失败,请检查网络"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(new File(activity.getExternalFilesDir(null), "missing.apk").exists());
    }
}
