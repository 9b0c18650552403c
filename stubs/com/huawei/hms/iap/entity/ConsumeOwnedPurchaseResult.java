/* Stand-in for HMS Core (in-app purchases): result of consuming a purchase (the consumed purchase data, JSON). Written for this project. */
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {

    private final String consumePurchaseData;

    public ConsumeOwnedPurchaseResult(String consumePurchaseData) {
        this.consumePurchaseData = consumePurchaseData;
    }

    public String getConsumePurchaseData() {
        return consumePurchaseData;
    }
}
