/*
 * Receives CountDownTimerSupport's callbacks on the main thread: the remaining milliseconds, the
 * cancel from stop(), and the finish.
 */
package com.dorrerel.xchxct.helper.countdown;

public interface OnCountDownTimerListener {
    void onTick(long millisUntilFinished);

    void onCancel();

    void onFinish();
}
