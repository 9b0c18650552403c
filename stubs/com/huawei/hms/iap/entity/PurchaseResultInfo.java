/* Stand-in for HMS Core (in-app purchases): what the billing screen returned, read from its intent. Written for this project. */
package com.huawei.hms.iap.entity;

public class PurchaseResultInfo {

    private final int returnCode;
    private final String inAppPurchaseData;

    public PurchaseResultInfo(int returnCode, String inAppPurchaseData) {
        this.returnCode = returnCode;
        this.inAppPurchaseData = inAppPurchaseData;
    }

    /** OrderStatusCode.ORDER_STATE_SUCCESS when paid. */
    public int getReturnCode() {
        return returnCode;
    }

    /** The purchase data JSON when paid, else null. */
    public String getInAppPurchaseData() {
        return inAppPurchaseData;
    }
}
