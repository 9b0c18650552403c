/* Stand-in for HMS Core (account sign-in): the signed-in account (no member of it is used). Written for this project. */
package com.huawei.hms.support.account.result;

public class AuthAccount {

    public AuthAccount() {
    }
}
