/* Stand-in for HMS Core (account sign-in): sign-in parameters. Written for this project. */
package com.huawei.hms.support.account.request;

public class AccountAuthParams {

    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new AccountAuthParams();

    AccountAuthParams() {
    }
}
