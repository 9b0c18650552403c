/* Stand-in for HMS Core (Ads Kit install referrer): the install referrer and channel. Written for this project. */
package com.huawei.hms.ads.installreferrer.api;

public class ReferrerDetails {

    private final String installReferrer;
    private final String installChannel;

    ReferrerDetails(String installReferrer, String installChannel) {
        this.installReferrer = installReferrer;
        this.installChannel = installChannel;
    }

    public String getInstallReferrer() {
        return installReferrer;
    }

    public String getInstallChannel() {
        return installChannel;
    }
}
