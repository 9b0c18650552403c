package device.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void collectsOaidAndAdIdAndPicksOaidWithoutPhonePermission() {
        Application app = RuntimeEnvironment.getApplication();
        final DeviceInfo info = DeviceInfo.getInstance();
        Idle.until(() -> !"unknown".equals(info.oaid) && !info.extId.isEmpty());
        assertEquals(app.getPackageName(), info.packageName);
        assertEquals(info.versionName + "(" + info.versionCode + ")", info.appVersion);
        assertTrue(info.oaid.length() > 2);

        // no READ_PHONE_STATE: no IMEI, so the OAID is the device id, and it is kept
        assertEquals(info.oaid, info.getDeviceId(app));
        assertEquals(info.oaid, app.getSharedPreferences("device.xml", Context.MODE_PRIVATE).getString("device_id", null));
    }

    @Test
    public void logsAtTheConfiguredLevel() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("YYLogLevel", "2");
        Logger.loadLogLevel();
        Logger.info("YYTest", "info line");
        Logger.warn("YYTest", "warn line");
        Logger.error("YYTest", "error line");
        StringBuilder seen = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YYTest")) {
            seen.append(item.type).append(item.msg).append(';');
        }
        assertEquals(Log.WARN + "warn line;" + Log.ERROR + "error line;", seen.toString());
    }
}
