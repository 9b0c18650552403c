/* Stand-in for HMS Core (HUAWEI ID sign-in): builds sign-in parameters. Written for this project. */
package com.huawei.hms.support.hwid.request;

public class HuaweiIdAuthParamsHelper {

    public HuaweiIdAuthParamsHelper(HuaweiIdAuthParams base) {
    }

    public HuaweiIdAuthParams createParams() {
        return new HuaweiIdAuthParams();
    }
}
