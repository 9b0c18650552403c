/*
 * Stand-in for HMS Core (HUAWEI ID sign-in): the sign-in service. Written for this project.
 * silentSignIn signs in the local player (unless a test set HuaweiIdAuthManager.nextSignInFailure).
 * getSignInIntent is the sign-in screen: its extra "HUAWEIID_SIGNIN_RESULT" holds the JSON the screen
 * returns (HuaweiIdAuthResult), so a test gives that intent back to onActivityResult as the screen's answer.
 */
package com.huawei.hms.support.hwid.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.result.HuaweiIdAuthResult;

import org.json.JSONException;

public class HuaweiIdAuthService {

    public static final String ACTION_SIGN_IN = "com.huawei.hms.account.standin.SIGN_IN";
    public static final String EXTRA_SIGN_IN_RESULT = "HUAWEIID_SIGNIN_RESULT";

    public HuaweiIdAuthService() {
    }

    public Task<AuthHuaweiId> silentSignIn() {
        int failure = HuaweiIdAuthManager.takeSignInFailure();
        if (failure != 0) {
            return TaskCompletionSource.forException(new ApiException(new Status(failure, "sign in failed")));
        }
        return TaskCompletionSource.forResult(localId());
    }

    public Intent getSignInIntent() {
        int failure = HuaweiIdAuthManager.takeSignInScreenFailure();
        HuaweiIdAuthResult result = failure != 0
                ? new HuaweiIdAuthResult(new Status(failure, "sign in failed"), null)
                : new HuaweiIdAuthResult(new Status(0, "success"), localId());
        Intent intent = new Intent(ACTION_SIGN_IN);
        try {
            intent.putExtra(EXTRA_SIGN_IN_RESULT, result.toJson());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return intent;
    }

    private static AuthHuaweiId localId() {
        return new AuthHuaweiId(HuaweiIdAuthManager.LOCAL_DISPLAY_NAME, HuaweiIdAuthManager.LOCAL_OPEN_ID);
    }
}
