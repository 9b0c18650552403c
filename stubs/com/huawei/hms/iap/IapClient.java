/*
 * Stand-in for HMS Core (in-app purchases): the billing client. Written for this project.
 * It answers from the in-memory store in IapStandIn: a purchase stays unpaid unless a test marks it paid.
 */
package com.huawei.hms.iap;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;

public class IapClient {

    public interface PriceType {
        int IN_APP_CONSUMABLE = 0;
    }

    private final String packageName;

    IapClient(String packageName) {
        this.packageName = packageName;
    }

    public Task<IsEnvReadyResult> isEnvReady() {
        return IapStandIn.isEnvReady();
    }

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        return IapStandIn.obtainProductInfo(packageName, req);
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        return IapStandIn.createPurchaseIntent(packageName, req);
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        return IapStandIn.obtainOwnedPurchases(req);
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        return IapStandIn.consumeOwnedPurchase(req);
    }
}
