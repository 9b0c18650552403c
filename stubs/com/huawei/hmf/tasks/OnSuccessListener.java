/* Stand-in for HMS Core (hmf tasks): success listener of a Task. Written for this project. */
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
