package com.dalmeza.main;

import com.dalmeza.callback.YYWPayCallBack;
import com.dalmeza.callback.YYWUserCallBack;
import com.dalmeza.domain.YYWOrder;
import com.dalmeza.domain.YYWUser;

/**
 * 当前用户、当前订单与游戏设置的回调
 */
public class YYWMain {

    public static YYWUser mUser;
    public static YYWOrder mOrder;
    public static YYWUserCallBack mUserCallBack;
    public static YYWPayCallBack mPayCallBack;
}
