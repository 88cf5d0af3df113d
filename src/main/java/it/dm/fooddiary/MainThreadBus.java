package it.dm.fooddiary;

import android.os.Handler;
import android.os.Looper;

// Event bus that always delivers posted events on the main thread.
public class MainThreadBus extends com.squareup.otto.Bus {
    /**
     * Bound to the main looper, so queued posts always run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void post(Object event) {
        // Main-thread posts deliver at once; posts from other threads are queued and arrive later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            mainHandler.post(new MainThreadPoster(this, event));
        }
    }
}
