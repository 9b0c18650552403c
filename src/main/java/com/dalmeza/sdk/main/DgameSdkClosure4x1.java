package com.dalmeza.sdk.main;

import android.widget.Toast;

class DgameSdkClosure4x1 implements Runnable {
    private final DgameSdk$4 outer;

    DgameSdkClosure4x1(DgameSdk$4 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        Toast.makeText(DgameSdk.mLoginActivity, "网络不稳定获取实名认证信息失败。请检查网络环境",
                Toast.LENGTH_SHORT).show();
    }
}
