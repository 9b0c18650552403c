package com.dalmeza.sdk.main;

import android.widget.Toast;

import com.dalmeza.sdk.bean.User;
import com.dalmeza.sdk.callback.KgameSdkApiCallBack;
import com.dalmeza.sdk.login.VerifyPlayInfo_ho_dialog;
import com.dalmeza.utils.ViewConstants;
import com.dalmeza.utils.Yayalog;

class DgameSdkClosure4x2 implements Runnable {
    private final DgameSdk$4 outer;
    private final User user;
    private final int type;

    DgameSdkClosure4x2(DgameSdk$4 outer, User user, int i) {
        this.outer = outer;
        this.user = user;
        this.type = i;
    }

    @Override
    public void run() {
        final VerifyPlayInfo_ho_dialog verifyPlayInfo_ho_dialog = new VerifyPlayInfo_ho_dialog(
                DgameSdk.mLoginActivity, new KgameSdkApiCallBack() {

            @Override
            public void onVerifySuccess(String result) {
                if (DgameSdk.mUserCallback != null) {
                    Yayalog.loger("实名了登录成功");
                    user.birthday = AgentApp.mUser.birthday;
                    user.age = AgentApp.mUser.age;
                    Yayalog.loger("实名了登录成功" + user.age);
                    DgameSdk.loginSucceAfterRealName(user, type);
                }

            }

            @Override
            public void onVerifyCancel() {
                DgameSdk.logout(DgameSdk.mLoginActivity);
                ViewConstants.HADLOGOUT = true;
                DgameSdk.mLoginActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(DgameSdk.mLoginActivity,
                                "未实名用户将不能进入游戏，请重新登录后实名。", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
        verifyPlayInfo_ho_dialog.dialogShow();
    }
}
