package com.dalmeza.callback;

public interface YYWLoginHandleCallback {

    void onSuccess(String response, String temp);

    void onFail(String erro, String temp);
}
