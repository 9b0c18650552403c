/* Stand-in for HMS Core (Ads Kit install referrer): answers of startConnection. Written for this project. */
package com.huawei.hms.ads.installreferrer.api;

public interface InstallReferrerStateListener {

    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
