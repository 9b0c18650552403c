/* Stand-in for HMS Core (JOS): gives the JOS apps and app update clients. Written for this project. */
package com.huawei.hms.jos;

import android.app.Activity;

public class JosApps {

    private JosApps() {
    }

    public static JosAppsClient getJosAppsClient(Activity activity) {
        return new JosAppsClient();
    }

    public static AppUpdateClient getAppUpdateClient(Activity activity) {
        return new AppUpdateClient();
    }
}
