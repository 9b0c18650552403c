/*
 * Stand-in for HMS Core (HUAWEI ID sign-in): gives the sign-in service. Written for this project.
 * There is one local player; it is always signed in. It also holds that player's fixed identity and the
 * test-only switches for the sign-in (used by the HUAWEI ID and the account sign-in services alike).
 */
package com.huawei.hms.support.hwid;

import android.app.Activity;

import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

public class HuaweiIdAuthManager {

    /** The local player's identity. */
    public static final String LOCAL_DISPLAY_NAME = "Local Player";
    public static final String LOCAL_OPEN_ID = "local-open-id-0001";
    public static final String LOCAL_PLAYER_ID = "local-player-0001";

    /**
     * Test only: if not 0, the next silentSignIn fails with an ApiException of this status code
     * (e.g. 2002 = the sign-in needs the screen, 2012 = cancelled). It goes back to 0 after that call.
     */
    public static volatile int nextSignInFailure;

    /**
     * Test only: if not 0, the next getSignInIntent returns a sign-in result with this status code
     * instead of a success (e.g. 2012 = the user cancelled on the screen). It goes back to 0 after that call.
     */
    public static volatile int nextSignInScreenFailure;

    private HuaweiIdAuthManager() {
    }

    public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService();
    }

    /** Takes (and clears) the pending silent sign-in failure code; 0 if none. */
    public static synchronized int takeSignInFailure() {
        int code = nextSignInFailure;
        nextSignInFailure = 0;
        return code;
    }

    /** Takes (and clears) the pending sign-in screen failure code; 0 if none. */
    public static synchronized int takeSignInScreenFailure() {
        int code = nextSignInScreenFailure;
        nextSignInScreenFailure = 0;
        return code;
    }
}
