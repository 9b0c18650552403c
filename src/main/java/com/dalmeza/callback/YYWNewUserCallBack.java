/*
 * Adds to YYWUserCallBack one login-success event that carries both the YYWUser and a token
 * string.
 */
package com.dalmeza.callback;

import com.dalmeza.domain.YYWUser;

public interface YYWNewUserCallBack extends YYWUserCallBack {

    void onNewLoginSuccess(YYWUser loginUser, String tokenString);
}
