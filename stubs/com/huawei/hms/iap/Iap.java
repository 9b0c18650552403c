/* Stand-in for HMS Core (in-app purchases): entry point to the billing client. Written for this project. */
package com.huawei.hms.iap;

import android.app.Activity;

public class Iap {

    private Iap() {
    }

    public static IapClient getIapClient(Activity activity) {
        return new IapClient(activity.getPackageName());
    }
}
