/*
 * Stand-in for HMS Core (Ads Kit install referrer): where the app was installed from. Written for this project.
 * A device here has no AppGallery: startConnection answers FEATURE_NOT_SUPPORTED on the main thread, unless a
 * test has set testReferrer and/or testChannel, in which case it answers OK and getInstallReferrer returns them.
 */
package com.huawei.hms.ads.installreferrer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.io.IOException;

public class InstallReferrerClient {

    /** Test only: the install referrer a connected client returns. With testChannel, null = none set. */
    public static volatile String testReferrer;
    /** Test only: the install channel a connected client returns. */
    public static volatile String testChannel;

    public static final class InstallReferrerResponse {
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;
        public static final int FEATURE_NOT_SUPPORTED = 2;

        private InstallReferrerResponse() {
        }
    }

    public static final class Builder {
        private boolean test;

        Builder(Context context) {
        }

        public Builder setTest(boolean test) {
            this.test = test;
            return this;
        }

        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }

    private volatile boolean connected;
    private volatile String referrer;
    private volatile String channel;

    InstallReferrerClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(final InstallReferrerStateListener listener) {
        final String r = testReferrer;
        final String c = testChannel;
        final boolean available = r != null || c != null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (available) {
                    referrer = r;
                    channel = c;
                    connected = true;
                    listener.onInstallReferrerSetupFinished(InstallReferrerResponse.OK);
                } else {
                    listener.onInstallReferrerSetupFinished(InstallReferrerResponse.FEATURE_NOT_SUPPORTED);
                }
            }
        });
    }

    public void endConnection() {
        connected = false;
    }

    public ReferrerDetails getInstallReferrer() throws RemoteException, IOException {
        if (!connected) {
            throw new IOException("install referrer client is not connected");
        }
        return new ReferrerDetails(referrer, channel);
    }
}
