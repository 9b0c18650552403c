package com.dalmeza.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.dalmeza.common.CommonData;
import com.dalmeza.utils.DeviceUtil;
import com.dalmeza.utils.Sputils;
import com.huawei.hms.ads.installreferrer.api.InstallReferrerClient;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class GetAdUtilsTest {

    /** AppGallery's attribution provider: one row (none if `empty`) for the asking package, with as many columns as `row` has. */
    public static class AppGalleryProvider extends ContentProvider {
        static String[] row;
        static boolean empty;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            String[] names = {"id", "enterAgTime", "installedTime", "startDownloadTime", "trackId", "referrerEx"};
            MatrixCursor cursor = new MatrixCursor(java.util.Arrays.copyOf(names, row.length));
            if (!empty && args != null && getContext().getPackageName().equals(args[0])) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private SdkServer server;
    private Activity activity;
    private final AtomicBoolean called = new AtomicBoolean();
    private final String id = "m" + System.nanoTime();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonData.initCommonData(activity);
        server = Idle.server();
        DeviceUtil.appid = "1001";
        GetAdUtils.ishadgetinfo = false;
        AppGalleryProvider.empty = false;
        GetAdUtils.trackid = GetAdUtils.trackIdmReferrer = GetAdUtils.mReferrer = GetAdUtils.mInstallChannel = "";
    }

    @After
    public void tearDown() {
        DeviceUtil.appid = "";
        GetAdUtils.trackid = GetAdUtils.trackIdmReferrer = GetAdUtils.mReferrer = GetAdUtils.mInstallChannel = "";
        InstallReferrerClient.testReferrer = InstallReferrerClient.testChannel = null;
    }

    private SdkServer.Request lookup(String name) {
        for (SdkServer.Request request : server.received("data/ename_to_id")) {
            if (request.get("ename").equals(name)) {
                return request;
            }
        }
        return null;
    }

    private void activeReportArrives(String appId) {
        Idle.until(() -> server.received("data/active").stream().anyMatch(r -> r.get("app_id").equals(appId)));
    }

    @Test
    public void providerReferrerBecomesTheAppId() {
        String track = "{\"channel\":\"hwads\",\"callback\":\"cb " + id + "\",\"taskid\":\"7\"}";
        AppGalleryProvider.row = new String[]{"1", "100", "300", "200", track, "huaweiads-" + id};
        Robolectric.setupContentProvider(AppGalleryProvider.class, "com.huawei.appmarket.commondata");

        new GetAdUtils().GetAdInfo(activity, () -> called.set(true));
        Idle.until(called::get);

        SdkServer.Request request = lookup(track);
        assertEquals("huaweiads-" + id, request.get("trackIdReferrer"));
        assertEquals("1001", request.get("app_id"));
        String appId = DeviceUtil.getAppid(activity);
        assertNotEquals("1001", appId);
        assertEquals(appId, Sputils.getSPstring("qianqihuaweiappid", "meiyou", activity));
        activeReportArrives(appId);
    }

    @Test
    public void installReferrerIsUsedWhenTheProviderHasNoReferrerColumn() {
        AppGalleryProvider.row = new String[]{"1", "100", "300", "200", "{\"channel\":\"old\"}"};
        Robolectric.setupContentProvider(AppGalleryProvider.class, "com.huawei.appmarket.commondata");
        InstallReferrerClient.testReferrer = "ref=" + id + "&src=ads";
        InstallReferrerClient.testChannel = "AppGallery";

        new GetAdUtils().GetAdInfo(activity, () -> called.set(true));
        Idle.until(called::get);

        SdkServer.Request request = lookup("ref=" + id + "&src=ads");
        assertEquals("", request.get("trakid"));
        assertEquals(DeviceUtil.getAppid(activity), Sputils.getSPstring("qianqihuaweiappid", "meiyou", activity));
        assertNotEquals("1001", DeviceUtil.getAppid(activity));
    }

    @Test
    public void savedAppIdIsUsedWithoutLookup() {
        Sputils.putSPstring("qianqihuaweiappid", "31337", activity);
        AppGalleryProvider.row = new String[]{"1", "100", "300", "200", "{}", "huaweiads-" + id};
        Robolectric.setupContentProvider(AppGalleryProvider.class, "com.huawei.appmarket.commondata");
        List<SdkServer.Request> before = server.received("data/ename_to_id");

        new GetAdUtils().GetAdInfo(activity, () -> called.set(true));
        new GetAdUtilstem().GetAdInfo(activity);
        assertTrue(called.getAndSet(false));
        GetAdUtils.getSaveAppidByOaid("oaid-" + id, activity, () -> called.set(true));
        assertEquals("31337", DeviceUtil.getAppid(activity));
        long end = System.currentTimeMillis() + 1500;
        Idle.until(() -> System.currentTimeMillis() > end);

        assertEquals(before.size(), server.received("data/ename_to_id").size());
        assertFalse(called.get());
    }

    @Test
    public void withoutAProviderRowTheInstallReferrerIsAskedAndTheCallerHearsTheEnd() {
        AppGalleryProvider.row = new String[]{"1", "100", "300", "200", "{}", "huaweiads"};
        AppGalleryProvider.empty = true;
        Robolectric.setupContentProvider(AppGalleryProvider.class, "com.huawei.appmarket.commondata");
        AtomicBoolean older = new AtomicBoolean();

        new GetAdUtils().GetAdInfo(activity, () -> called.set(true));
        new GetAdUtilstem().GetAdInfo(activity, () -> older.set(true));
        new GetAdUtils3().adStart(activity);
        Idle.until(() -> called.get() && older.get());
        assertEquals("1001", DeviceUtil.getAppid(activity));
    }

    @Test
    public void copiesSendTheTrackIdAndReferrerWhole() {
        String track = "{\"channel\":\"hwads\",\"callback\":\"c=1&t=" + id + "\"}";
        AppGalleryProvider.row = new String[]{"1", "100", "300", "200", track, ""};
        Robolectric.setupContentProvider(AppGalleryProvider.class, "com.huawei.appmarket.commondata");
        InstallReferrerClient.testReferrer = "ref=" + id + "&src=ads";

        new GetAdUtils3().adStart(activity);
        new GetAdUtilstem().GetAdInfo(activity, () -> { });
        new GetAdUtilstem2().GetAdInfo(activity);
        Idle.until(() -> lookup("ref=" + id + "&src=ads") != null
                && server.received("data/ename_to_id").stream().filter(r -> r.get("ename").equals(track)).count() == 2);
    }
}
