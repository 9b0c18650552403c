/* Stand-in for HMS Core (hmf tasks): failure listener of a Task. Written for this project. */
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
