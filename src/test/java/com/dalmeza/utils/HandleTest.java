package com.dalmeza.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dalmeza.callback.YYWUserCallBack;
import com.dalmeza.common.CommonData;
import com.dalmeza.domain.YYWUser;
import com.dalmeza.impl.LoginUtils;
import com.dalmeza.impl.YaYawanconstants;
import com.dalmeza.main.YYWMain;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class HandleTest {

    @After
    public void tearDown() {
        YYWMain.mUser = null;
        YYWMain.mUserCallBack = null;
    }

    @Test
    public void touristLoginIsReportedToTheServer() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        CommonData.initCommonData(game);
        SdkServer server = Idle.server();
        YYWMain.mUserCallBack = new YYWUserCallBack() {
            public void onLoginSuccess(YYWUser user, Object obj) {
            }

            public void onLoginFailed(String msg, Object obj) {
            }

            public void onLogout(Object obj) {
            }
        };
        String uid = LoginUtils.getTouristUid(game, LoginUtils.touristlogintype);

        YaYawanconstants.loginSuce(game, uid, LoginUtils.touristlogintype);
        String sdkUid = YYWMain.mUser.uid;
        Idle.until(() -> server.received("data/login").stream().anyMatch(r -> r.get("uid").equals(sdkUid)));

        SdkServer.Request report = server.received("data/login").stream()
                .filter(r -> r.get("uid").equals(sdkUid)).findFirst().get();
        assertEquals(YYWMain.mUser.userName, report.get("username"));
        assertEquals(DeviceUtil.getUUID(game), report.get("uuid"));
        assertEquals(game.getPackageName(), report.get("packagename"));
    }
}
