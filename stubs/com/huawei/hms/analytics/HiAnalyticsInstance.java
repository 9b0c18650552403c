/* Stand-in for HMS Core (Analytics Kit): records the user id and profile values locally; sends nothing. Written for this project. */
package com.huawei.hms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HiAnalyticsInstance {

    private final Map<String, String> userProfile = new HashMap<>();
    private String userId;

    HiAnalyticsInstance() {
    }

    public synchronized void setUserProfile(String name, String value) {
        userProfile.put(name, value);
    }

    public synchronized void setUserId(String id) {
        userId = id;
    }

    /** Stand-in only (for tests): the recorded user id. */
    public synchronized String getUserId() {
        return userId;
    }

    /** Stand-in only (for tests): a recorded profile value. */
    public synchronized String getUserProfile(String name) {
        return userProfile.get(name);
    }
}
