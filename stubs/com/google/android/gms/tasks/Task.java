/*
 * Stand-in for the Play services Task API: work runs on the executor it is given, and the
 * listeners are called on the main thread once it is done.
 */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    /**
     * A second completion is not rejected here, whereas the real TaskCompletionSource throws when
     * a task is completed twice.
     */
    synchronized void setResult(T result) {
        this.result = result;
        finish();
    }

    synchronized void setException(Exception exception) {
        this.exception = exception;
        finish();
    }

    private void finish() {
        complete = true;
        for (Runnable listener : pending) {
            main.post(listener);
        }
        pending.clear();
    }

    private synchronized Task<T> listen(Runnable listener) {
        if (complete) {
            main.post(listener);
        } else {
            pending.add(listener);
        }
        return this;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized T getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            throw new RuntimeExecutionException(exception);
        }
        return result;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        return listen(() -> {
            if (isSuccessful()) listener.onSuccess(result);
        });
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        return listen(() -> {
            if (!isSuccessful()) listener.onFailure(exception);
        });
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        return listen(() -> listener.onComplete(this));
    }
}
