package com.eldalia.pfpmaker.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a job on a background thread, and hands work back to the main thread.
 */
public class AsyncJob {

    public interface OnBackgroundJob {
        void doOnBackground();
    }

    public static void doInBackground(OnBackgroundJob job) {
        // Each call starts a new thread. Exceptions thrown by the job are not caught here.
        new Thread(job::doOnBackground).start();
    }

    public static void doOnMainThread(Runnable job) {
        // Always posted, so the job runs later even when called from the main thread.
        new Handler(Looper.getMainLooper()).post(job);
    }
}
