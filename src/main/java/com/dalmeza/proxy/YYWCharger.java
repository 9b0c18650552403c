package com.dalmeza.proxy;

import android.app.Activity;

import com.dalmeza.callback.YYWPayCallBack;
import com.dalmeza.domain.YYWOrder;

public interface YYWCharger {

    void pay(Activity activity, YYWOrder order, YYWPayCallBack callback);

    void charge(Activity activity, YYWOrder order, YYWPayCallBack callback);
}
