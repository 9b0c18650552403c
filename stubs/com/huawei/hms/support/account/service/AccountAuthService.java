/*
 * Stand-in for HMS Core (account sign-in): the account sign-in service. Written for this project.
 * Same local player and same test switches as the HUAWEI ID service (see HuaweiIdAuthManager).
 */
package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

public class AccountAuthService {

    public AccountAuthService() {
    }

    public Task<AuthAccount> silentSignIn() {
        int failure = HuaweiIdAuthManager.takeSignInFailure();
        if (failure != 0) {
            return TaskCompletionSource.forException(new ApiException(new Status(failure, "sign in failed")));
        }
        return TaskCompletionSource.forResult(new AuthAccount());
    }

    public Intent getSignInIntent() {
        return new HuaweiIdAuthService().getSignInIntent();
    }
}
