/* Stand-in for HMS Core (HUAWEI ID sign-in): sign-in parameters. Written for this project. */
package com.huawei.hms.support.hwid.request;

public class HuaweiIdAuthParams {

    public static final HuaweiIdAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new HuaweiIdAuthParams();

    HuaweiIdAuthParams() {
    }
}
