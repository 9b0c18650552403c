package com.dalmeza.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class KgamelogTest {

    @Test
    public void quickStopResumeTurnsDebugLoggingOnAndALongSessionTurnsItOff() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Kgamelog.setCanlog(false);
        Kgamelog.logOnCreate(activity);
        assertFalse(Kgamelog.canlog);

        // back within 5 s of leaving: temporary debug mode, logging on from the next start
        Kgamelog.logStop(activity);
        Kgamelog.logResume(activity);
        assertEquals(1, Sputils.getSPint(Kgamelog.isdebugmode, 0, activity));
        Kgamelog.logOnCreate(activity);
        assertTrue(Kgamelog.canlog);
        Yayalog.loger("now visible");
        assertEquals("now visible", ShadowLog.getLogsForTag("Kgamelog").get(0).msg);

        // a session of more than 20 s ends the debug mode
        Sputils.putSPstring(Kgamelog.localonresumetime, String.valueOf(System.currentTimeMillis() - 21000), activity);
        Kgamelog.logStop(activity);
        assertEquals(0, Sputils.getSPint(Kgamelog.isdebugmode, 0, activity));
        Kgamelog.setCanlog(false);
    }
}
