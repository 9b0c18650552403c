package com.dalmeza.sdk.callback;

public interface KgameSdkPaymentCallback {
}
