/* Stand-in for HMS Core (in-app purchases): one product. Written for this project. */
package com.huawei.hms.iap.entity;

public class ProductInfo {

    private final String productId;
    private final String productName;

    public ProductInfo(String productId, String productName) {
        this.productId = productId;
        this.productName = productName;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }
}
