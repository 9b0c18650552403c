/*
 * Stand-in for HMS Core (JOS): initialises the game's HMS services. Written for this project.
 * init succeeds, unless a test set nextInitFailure. The last params are kept for tests (lastInitParams).
 */
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

public class JosAppsClient {

    /** Test only: if not 0, the next init fails with an ApiException of this code (e.g. 7401, 7002). Then back to 0. */
    public static volatile int nextInitFailure;

    /** Test only: the params of the last init, e.g. lastInitParams.getAntiAddictionCallback().onExit(). */
    public static volatile AppParams lastInitParams;

    JosAppsClient() {
    }

    public Task<Void> init(AppParams params) {
        int failure;
        synchronized (JosAppsClient.class) {
            lastInitParams = params;
            failure = nextInitFailure;
            nextInitFailure = 0;
        }
        if (failure != 0) {
            return TaskCompletionSource.forException(new ApiException(new Status(failure, "init failed")));
        }
        return TaskCompletionSource.forResult(null);
    }
}
