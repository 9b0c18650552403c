package com.dalmeza.impl;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;

/**
 * 保存当前登录的华为账号（单例）
 */
public class SignInCenter {

    private static final SignInCenter INSTANCE = new SignInCenter();

    private AuthHuaweiId mAuthHuaweiId;

    private SignInCenter() {
    }

    public static SignInCenter get() {
        return INSTANCE;
    }

    public void updateAuthHuaweiId(AuthHuaweiId authHuaweiId) {
        mAuthHuaweiId = authHuaweiId;
    }
}
