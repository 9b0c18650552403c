package com.dalmeza.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.dalmeza.common.CommonData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void config() {
        Application app = RuntimeEnvironment.getApplication();
        CommonData.initCommonData(app);
        assertEquals("http://127.0.0.1:18765/data/errmsg", ViewConstants.errmsgurl);
    }
}
