/* Stand-in for HMS Core (in-app purchases): reads the codes out of the intent the billing screen returns. Written for this project. */
package com.huawei.hms.iap.util;

import android.content.Intent;

import com.huawei.hms.iap.IapStandIn;

public class IapClientHelper {

    private IapClientHelper() {
    }

    /**
     * The billing screen's return code: OrderStatusCode.ORDER_STATE_SUCCESS when paid, ORDER_STATE_CANCEL when not,
     * ORDER_STATE_FAILED for an intent that is not a billing screen's answer (see IapStandIn.checkedReturnCode).
     */
    public static int parseRespCodeFromIntent(Intent intent) {
        return IapStandIn.checkedReturnCode(intent);
    }

    public static int parseAccountFlagFromIntent(Intent intent) {
        if (intent == null) {
            return 0;
        }
        return intent.getIntExtra(IapStandIn.EXTRA_ACCOUNT_FLAG, 0);
    }
}
