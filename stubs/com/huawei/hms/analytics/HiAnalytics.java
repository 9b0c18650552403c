/* Stand-in for HMS Core (Analytics Kit): gives the analytics instance. Written for this project. */
package com.huawei.hms.analytics;

import android.content.Context;

public class HiAnalytics {

    private static final HiAnalyticsInstance INSTANCE = new HiAnalyticsInstance();

    private HiAnalytics() {
    }

    public static HiAnalyticsInstance getInstance(Context context) {
        return INSTANCE;
    }
}
