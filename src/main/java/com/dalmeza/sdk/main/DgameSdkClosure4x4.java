package com.dalmeza.sdk.main;

import android.widget.Toast;

import org.json.JSONObject;

class DgameSdkClosure4x4 implements Runnable {
    private final DgameSdk$4 outer;
    private final JSONObject jsonObject;

    DgameSdkClosure4x4(DgameSdk$4 outer, JSONObject object) {
        this.outer = outer;
        this.jsonObject = object;
    }

    @Override
    public void run() {
        String msg = jsonObject.optString("err_msg");
        Toast.makeText(DgameSdk.mLoginActivity, msg + "", Toast.LENGTH_SHORT).show();
    }
}
