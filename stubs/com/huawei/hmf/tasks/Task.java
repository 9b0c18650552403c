/*
 * Stand-in for HMS Core (hmf tasks): the asynchronous result of an HMS call. Written for this project.
 * Listeners are called on the main thread, once the task has a result (a value or an exception);
 * a listener added after that is called too. The stand-in completes tasks through TaskCompletionSource.
 */
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {

    private boolean complete;
    private T result;
    private Exception exception;
    private final List<OnSuccessListener<T>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();

    Task() {
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        synchronized (this) {
            if (!complete) {
                successListeners.add(listener);
                return this;
            }
        }
        deliverSuccess(listener);
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        synchronized (this) {
            if (!complete) {
                failureListeners.add(listener);
                return this;
            }
        }
        deliverFailure(listener);
        return this;
    }

    void complete(T value, Exception error) {
        List<OnSuccessListener<T>> onSuccess;
        List<OnFailureListener> onFailure;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = error;
            onSuccess = new ArrayList<>(successListeners);
            onFailure = new ArrayList<>(failureListeners);
            successListeners.clear();
            failureListeners.clear();
        }
        for (OnSuccessListener<T> l : onSuccess) {
            deliverSuccess(l);
        }
        for (OnFailureListener l : onFailure) {
            deliverFailure(l);
        }
    }

    private void deliverSuccess(final OnSuccessListener<T> listener) {
        if (exception != null) {
            return;
        }
        final T value = result;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(value);
            }
        });
    }

    private void deliverFailure(final OnFailureListener listener) {
        final Exception error = exception;
        if (error == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(error);
            }
        });
    }
}
