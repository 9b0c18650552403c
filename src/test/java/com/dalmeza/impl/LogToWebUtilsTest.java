package com.dalmeza.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.dalmeza.common.CommonData;
import com.dalmeza.utils.Sputils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdkserver.SdkServer;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class LogToWebUtilsTest {

    private Application app;
    private SdkServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        CommonData.initCommonData(app);
        server = Idle.server();
    }

    /** The report whose note holds the marker, once it has arrived at data/errmsg (null until then). */
    private SdkServer.Request report(String marker) {
        for (SdkServer.Request request : server.received("data/errmsg")) {
            if (request.get("note").contains(marker)) {
                return request;
            }
        }
        return null;
    }

    @Test
    public void crashAndLogReportsArriveWithTheirType() {
        String id = "m" + System.nanoTime();
        LogToWebUtils.sendCrashLogToService(app, "crash " + id, "order-" + id);
        LogToWebUtils.sendHuaweiLogToService(app, "pay " + id);
        LogToWebUtils.sendHuaweiLogToServiceByNormalTag(app, "tag:", "normal " + id);
        LogToWebUtils.sendHuaweiGetAppidLogToService(app, "appid " + id);
        YaYawanconstants.sendCrashLogToService(app, "channel crash " + id);
        Idle.until(() -> report("crash " + id) != null && report("pay " + id) != null
                && report("normal " + id) != null && report("appid " + id) != null && report("channel crash " + id) != null);

        SdkServer.Request crash = report("crash " + id);
        assertEquals("order-" + id, crash.get("type"));
        assertEquals(app.getPackageName(), crash.get("packagename"));
        assertEquals("1", crash.get("os"));
        assertEquals(1, Sputils.getSPint("sendtimestr", 0, "sendtimestr", app));
        assertEquals("huaweipayorder", report("pay " + id).get("type"));
        assertEquals("NormalTag", report("normal " + id).get("type"));
        assertEquals("getappid", report("appid " + id).get("type"));
        assertEquals(app.getPackageName(), report("channel crash " + id).get("packagename"));
    }

    @Test
    public void crashReportsStopAfterTheirCap() {
        String id = "m" + System.nanoTime();
        Sputils.putSPint("sendtimestr", LogToWebUtils.sendtimes, "sendtimestr", app);
        LogToWebUtils.sendCrashLogToService(app, "last " + id, "crash");
        LogToWebUtils.sendCrashLogToService(app, "over " + id, "crash");
        LogToWebUtils.sendHuaweiGetAppidLogToService(app, "after " + id);
        Idle.until(() -> report("last " + id) != null && report("after " + id) != null);

        assertNotNull(report("last " + id));
        assertNull(report("over " + id));
        assertEquals(LogToWebUtils.sendtimes + 1, Sputils.getSPint("sendtimestr", 0, "sendtimestr", app));
    }
}
