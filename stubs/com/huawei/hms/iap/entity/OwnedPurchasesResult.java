/* Stand-in for HMS Core (in-app purchases): owned purchases: purchase data JSON strings and their signatures, index for index. Written for this project. */
package com.huawei.hms.iap.entity;

import java.util.ArrayList;
import java.util.List;

public class OwnedPurchasesResult {

    private final List<String> inAppPurchaseDataList;
    private final List<String> inAppSignature;

    public OwnedPurchasesResult(List<String> inAppPurchaseDataList, List<String> inAppSignature) {
        this.inAppPurchaseDataList = new ArrayList<>(inAppPurchaseDataList);
        this.inAppSignature = new ArrayList<>(inAppSignature);
    }

    public List<String> getInAppPurchaseDataList() {
        return inAppPurchaseDataList;
    }

    public List<String> getInAppSignature() {
        return inAppSignature;
    }

    @Override
    public String toString() {
        return "OwnedPurchasesResult{inAppPurchaseDataList=" + inAppPurchaseDataList + "}";
    }
}
