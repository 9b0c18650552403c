/* Stand-in for HMS Core (in-app purchases): request for the owned (paid, not consumed) purchases. Written for this project. */
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {

    private int priceType;

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public int getPriceType() {
        return priceType;
    }
}
