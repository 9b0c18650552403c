/* Stand-in for HMS Core (in-app purchases): the data of one purchase, read from its JSON. Written for this project. */
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseData {

    private final JSONObject json;

    public InAppPurchaseData(String jsonString) throws JSONException {
        if (jsonString == null) {
            throw new JSONException("purchase data is null");
        }
        this.json = new JSONObject(jsonString);
    }

    /** 0 = paid. */
    public int getPurchaseState() {
        return json.optInt("purchaseState", -1);
    }

    public String getDeveloperPayload() {
        return json.optString("developerPayload", "");
    }

    /** The price times 100 (for example 600 for 6.00). */
    public long getPrice() {
        return json.optLong("price", 0L);
    }

    public String getProductId() {
        return json.optString("productId", "");
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken", "");
    }
}
