/* Stand-in for HMS Core (common): the exception an HMS call fails with, carrying a status code. Written for this project. */
package com.huawei.hms.common;

import com.huawei.hms.support.api.client.Status;

public class ApiException extends Exception {

    private static final long serialVersionUID = 1L;

    private final Status status;

    public ApiException(Status status) {
        super(status.getStatusCode() + ": " + (status.getStatusMessage() == null ? "" : status.getStatusMessage()));
        this.status = status;
    }

    public int getStatusCode() {
        return status.getStatusCode();
    }
}
