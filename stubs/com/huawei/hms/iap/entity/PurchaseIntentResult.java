/* Stand-in for HMS Core (in-app purchases): result of createPurchaseIntent; its status opens the billing screen. Written for this project. */
package com.huawei.hms.iap.entity;

import com.huawei.hms.support.api.client.Status;

public class PurchaseIntentResult {

    private final Status status;

    public PurchaseIntentResult(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
