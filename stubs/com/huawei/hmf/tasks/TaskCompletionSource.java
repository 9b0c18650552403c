/*
 * Stand-in for HMS Core (hmf tasks): the side that completes a Task. Written for this project;
 * the other stand-in classes use it to answer their calls. Also usable by tests.
 */
package com.huawei.hmf.tasks;

public class TaskCompletionSource<T> {

    private final Task<T> task = new Task<>();

    public Task<T> getTask() {
        return task;
    }

    public void setResult(T result) {
        task.complete(result, null);
    }

    public void setException(Exception e) {
        if (e == null) {
            throw new IllegalArgumentException("exception is null");
        }
        task.complete(null, e);
    }

    /** A task that already has its value. */
    public static <T> Task<T> forResult(T result) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setResult(result);
        return source.getTask();
    }

    /** A task that already failed with this exception. */
    public static <T> Task<T> forException(Exception e) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setException(e);
        return source.getTask();
    }
}
