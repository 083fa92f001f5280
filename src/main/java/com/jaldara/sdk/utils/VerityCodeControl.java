/*
 * Runs one shared 60-second countdown, keeps the remaining time in a static field, and forwards
 * each tick and the finish to a single static listener. Set the listener before starting the
 * timer, because a tick with no listener stops the countdown.
 */
package com.jaldara.sdk.utils;

import android.os.CountDownTimer;

public class VerityCodeControl {

    /**
     * Remaining milliseconds, or 0 once finished.
     */
    public static long currentTime = 0;
    public static String mPhoneNum;
    public static String code;


    private static VerityCodeControlListener listener;

    /**
     * Replaces any earlier listener; passing null makes the next tick stop the timer.
     */
    public static void setListener(VerityCodeControlListener listener) {
        VerityCodeControl.listener = listener;
    }

    /**
     * One shared 60-second countdown that ticks every 1000 ms.
     */
    public static CountDownTimer verityCodeCountDownTimer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            currentTime = millisUntilFinished;
            if (listener != null) {
                listener.onTick(millisUntilFinished);
            } else {
                // CountDownTimer.cancel does not call onFinish, so it is called here to reset
                // currentTime to 0.
                verityCodeCountDownTimer.cancel();
                verityCodeCountDownTimer.onFinish();
            }

        }

        @Override
        public void onFinish() {
            currentTime = 0;
            if (listener != null) {
                listener.onFinsh();
            }
        }

    };

    public interface VerityCodeControlListener {
        void onTick(long millisUntilFinished);

        void onFinsh();
    }

}
