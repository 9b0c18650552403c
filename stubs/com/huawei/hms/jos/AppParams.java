/* Stand-in for HMS Core (JOS): the parameters of JosAppsClient.init. Written for this project. */
package com.huawei.hms.jos;

import com.huawei.hms.support.account.request.AccountAuthParams;

public class AppParams {

    private final AccountAuthParams authParams;
    private final AntiAddictionCallback antiAddictionCallback;

    public AppParams(AccountAuthParams authParams, AntiAddictionCallback antiAddictionCallback) {
        this.authParams = authParams;
        this.antiAddictionCallback = antiAddictionCallback;
    }

    /** Stand-in only (for tests): the callback, so a test can trigger onExit(). */
    public AntiAddictionCallback getAntiAddictionCallback() {
        return antiAddictionCallback;
    }
}
