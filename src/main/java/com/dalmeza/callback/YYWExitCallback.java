package com.dalmeza.callback;

public interface YYWExitCallback {

    void onExit();
}
