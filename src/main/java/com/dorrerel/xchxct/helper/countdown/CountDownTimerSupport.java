/*
 * Reposts one Runnable on the main thread: start() removes any pending tick and posts it again,
 * and stop() removes it and reports onCancel. remaining is never reset, so calling start() after
 * stop() resumes from where the count stopped.
 */
package com.dorrerel.xchxct.helper.countdown;

import android.os.Handler;
import android.os.Looper;

/** 倒计时：在主线程上先以全部时间回调 onTick，之后每隔 interval 回调一次，到 0 时回调 onFinish */
public class CountDownTimerSupport {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long interval;
    private long remaining;
    private OnCountDownTimerListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (remaining <= 0) {
                listener.onFinish();
                return;
            }
            listener.onTick(remaining);
            // With 2500 ms and a 1000 ms interval, onTick receives 2500, 1500 and 500; remaining
            // then drops to -500, and onFinish comes one interval later.
            remaining -= interval;
            handler.postDelayed(this, interval);
        }
    };

    public CountDownTimerSupport(long millisInFuture, long interval) {
        this.remaining = millisInFuture;
        this.interval = interval;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        this.listener = listener;
    }

    public void start() {
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void stop() {
        handler.removeCallbacks(tick);
        listener.onCancel();
    }
}
