package com.quamevan.primoconnect.logic.otto;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's one event bus. It takes posts from any thread and delivers each event on the main
 * thread.
 */
public class AppBus {

    /**
     * ANY lets post() be called from any thread. The override below then moves delivery onto the
     * main thread.
     */
    private static final Bus BUS = new Bus(ThreadEnforcer.ANY) {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        @Override
        public void post(final Object event) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                super.post(event);
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // This runs on the main looper, so the nested post takes the first branch
                        // and delivers the event.
                        post(event);
                    }
                });
            }
        }
    };

    public static Bus getBus() {
        return BUS;
    }
}
