package com;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MySmailLogTest {

    @Test
    public void logsTheCallersStackUnderPermissonlog() {
        MySmailLog.log();
        StringBuilder seen = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("permissonlog")) {
            seen.append(item.msg).append('\n');
        }
        assertTrue(seen.toString().startsWith("==================敏感权限警告==================="));
        assertTrue(seen.toString().contains("com.MySmailLogTest.logsTheCallersStackUnderPermissonlog(MySmailLogTest.java:"));
        assertTrue(seen.toString().trim().endsWith("==================敏感权限警告结束==================="));
    }
}
