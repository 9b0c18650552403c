package com.dalmeza.callback;

import com.dalmeza.domain.YYWOrder;
import com.dalmeza.domain.YYWUser;

public interface YYWPayCallBack {

    void onPaySuccess(YYWUser user, YYWOrder order, Object obj);

    void onPayFailed(String msg, Object obj);
}
