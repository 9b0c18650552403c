package com.dalmeza.sdk.smallhelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import sdkserver.SdkServer;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class GuamipaytipDialogTest {

    @Test
    public void tapOnTheImageOpensTheUrlAndUpdateProDownloadsWithProgress() {
        Idle.server();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String url = SdkServer.baseUrl() + "static/game.apk?size=20000";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);

        Guamipaytip_dialog d = new Guamipaytip_dialog(activity, url);
        d.dialogShow();
        ImageView image = ReflectionHelpers.getField(d, "lv_helpcontent");
        image.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(url, opened.getDataString());
        assertEquals(null, opened.getComponent());

        d.updatePro(url);
        ShadowLooper.idleMainLooper();
        Dialog progress = ShadowDialog.getLatestDialog();
        File apk = new File(activity.getExternalFilesDir(null), "game.apk");
        Idle.until(() -> !progress.isShowing());
        assertEquals(20000, apk.length());
        assertEquals(100, (int) ReflectionHelpers.getField(
                com.dalmeza.sdk.update.JFupdateGuaMiUtilsTest.progressOf(progress), "mProgress"));
    }

    @Test
    public void withNoDefaultBrowserAndNoStockBrowserTheTapLetsTheSystemChoose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).checkActivities(true);
        String url = "http://127.0.0.1:18765/static/game.apk";
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "com.android.internal.app.ResolverActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), chooser);

        Guamipaytip_dialog d = new Guamipaytip_dialog(activity, url);
        d.dialogShow();
        ((ImageView) ReflectionHelpers.getField(d, "lv_helpcontent")).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(url, opened.getDataString());
        assertEquals(null, opened.getComponent());
    }
}
