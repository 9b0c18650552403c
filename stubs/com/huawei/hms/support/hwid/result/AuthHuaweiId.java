/* Stand-in for HMS Core (HUAWEI ID sign-in): the signed-in HUAWEI ID. Written for this project. */
package com.huawei.hms.support.hwid.result;

public class AuthHuaweiId {

    private final String displayName;
    private final String openId;

    public AuthHuaweiId(String displayName, String openId) {
        this.displayName = displayName;
        this.openId = openId;
    }

    public String getDisplayName() {
        return displayName;
    }

    String getOpenId() {
        return openId;
    }
}
