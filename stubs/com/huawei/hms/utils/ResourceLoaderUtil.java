/* Stand-in for HMS Core (utils): keeps the context HMS loads its resources with. Written for this project. */
package com.huawei.hms.utils;

import android.content.Context;

public class ResourceLoaderUtil {

    private static Context context;

    private ResourceLoaderUtil() {
    }

    public static void setmContext(Context c) {
        context = c;
    }
}
