package com.dalmeza.sdk.main;

import android.widget.Toast;

class DgameSdkClosure4x5 implements Runnable {
    private final DgameSdk$4 outer;
    private final Exception e;

    DgameSdkClosure4x5(DgameSdk$4 outer, Exception e) {
        this.outer = outer;
        this.e = e;
    }

    @Override
    public void run() {
        Toast.makeText(DgameSdk.mLoginActivity,
                "实名认证出错，请联系客服。" + e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
