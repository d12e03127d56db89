/*
 * Stand-in for the task type of Huawei's HMS core, which no registry here serves: the result of one
 * job run on a background thread, handed to its listeners on the main thread. Only what this app
 * uses is here.
 */
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class Task<TResult> {

    public interface OnSuccessListener<TResult> {
        void onSuccess(TResult result);
    }

    public interface OnFailureListener {
        void onFailure(Exception e);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnSuccessListener<TResult>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    /**
     * The real Task is abstract and has no such constructor; here each task runs its job at once
     * on a new thread.
     */
    public Task(Callable<TResult> job) {
        new Thread(() -> {
            try {
                TResult value = job.call();
                mainHandler.post(() -> complete(value, null));
            } catch (Exception e) {
                mainHandler.post(() -> complete(null, e));
            }
        }).start();
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        successListeners.add(listener);
        mainHandler.post(this::deliver);
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        mainHandler.post(this::deliver);
        return this;
    }

    private void complete(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
        complete = true;
        deliver();
    }

    /**
     * Each listener is called once, after the job has ended.
     */
    private void deliver() {
        if (!complete) {
            return;
        }
        if (exception == null) {
            for (OnSuccessListener<TResult> listener : successListeners) {
                listener.onSuccess(result);
            }
        } else {
            for (OnFailureListener listener : failureListeners) {
                listener.onFailure(exception);
            }
        }
        successListeners.clear();
        failureListeners.clear();
    }
}
