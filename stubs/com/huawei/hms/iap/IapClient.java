/*
 * Stand-in for HMS Core (in-app purchases): the billing client. Written for this project.
 * It answers from the in-memory store in IapStandIn: a purchase stays unpaid unless a test marks it paid.
 */
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.util.IapClientHelper;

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

    /** Reads the intent the billing screen returned (see IapStandIn.billingScreenResult). */
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        int returnCode = IapClientHelper.parseRespCodeFromIntent(data);
        String purchaseData = returnCode == OrderStatusCode.ORDER_STATE_SUCCESS
                ? data.getStringExtra(IapStandIn.EXTRA_PURCHASE_DATA) : null;
        return new PurchaseResultInfo(returnCode, purchaseData);
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        return IapStandIn.obtainOwnedPurchases(req);
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        return IapStandIn.consumeOwnedPurchase(req);
    }
}
