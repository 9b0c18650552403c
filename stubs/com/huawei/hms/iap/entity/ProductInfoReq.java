/* Stand-in for HMS Core (in-app purchases): request for product information. Written for this project. */
package com.huawei.hms.iap.entity;

import java.util.ArrayList;
import java.util.List;

public class ProductInfoReq {

    private int priceType;
    private List<String> productIds = new ArrayList<>();

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setProductIds(List<String> productIds) {
        this.productIds = productIds == null ? new ArrayList<String>() : new ArrayList<>(productIds);
    }

    public List<String> getProductIds() {
        return productIds;
    }
}
