/* Stand-in for HMS Core (in-app purchases): request to consume an owned purchase. Written for this project. */
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseReq {

    private String purchaseToken;

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
