/* Stand-in for HMS Core (account sign-in): builds sign-in parameters. Written for this project. */
package com.huawei.hms.support.account.request;

public class AccountAuthParamsHelper {

    public AccountAuthParamsHelper() {
    }

    public AccountAuthParamsHelper setId() {
        return this;
    }

    public AccountAuthParams createParams() {
        return new AccountAuthParams();
    }
}
