package com.dalmeza.sdk.main;

import com.dalmeza.sdk.bean.User;
import com.dalmeza.utils.Yayalog;

class DgameSdkClosure4x3 implements Runnable {
    private final DgameSdk$4 outer;
    private final User user;
    private final int type;

    DgameSdkClosure4x3(DgameSdk$4 outer, User user, int i) {
        this.outer = outer;
        this.user = user;
        this.type = i;
    }

    @Override
    public void run() {
        if (DgameSdk.mUserCallback != null) {
            Yayalog.loger("实名了登录成功");
            DgameSdk.loginSucceAfterRealName(user, type);
        }
    }
}
