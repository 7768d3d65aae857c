// Stand-in for a small async-task library (not served by any registry): runs doInBackground on a new
// thread, then onPostExecute with its result on the main thread.
package com.litesuits.android.async;

import android.os.Handler;
import android.os.Looper;

public abstract class SimpleTask<T> {
    protected abstract T doInBackground();

    protected void onPostExecute(T result) {
    }

    public void execute() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final T result = doInBackground();
            main.post(() -> onPostExecute(result));
        }).start();
    }
}
