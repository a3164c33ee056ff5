package com.uh.medicine.ui.activity.analyze.hecan.utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Countdown that calls onTick every interval and onFinish once the time is up. Timing uses
 * elapsedRealtime, so changing the wall clock has no effect. Callbacks run on the looper of the
 * thread that built the object.
 */
public abstract class DefineTimer {
    /**
     * 计时总时长
     */
    private final long mMillisInFuture;
    /**
     * 两次 onTick 之间的间隔
     */
    private final long mCountdownInterval;

    /**
     * 计时结束的时刻
     */
    private long mStopTimeInFuture;

    /**
     * boolean representing if the timer was cancelled
     */
    private boolean mCancelled = false;
    /**
     * The only message kind, so cancel removes every pending tick.
     */
    private static final int MSG = 1;
    /**
     * 初始化timer
     *
     * @param millisInFuture    multisecond in future.表示以「 StartTime 」开始，
     *                          到「 StartTime + millisInFuture 」为结束的时间，
     *                          单位是 milliseconds （毫秒）
     *
     * @param countDownInterval multisecond in future.表示间隔  countDownInterval 毫秒
     *                          调用一次 onTick 方法.单位是 millisecs.
     */
    public DefineTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    /**
     * 停止计时
     */
    public final synchronized void cancel() {
        // A message that is already being handled checks this flag, so no callback runs after
        // cancel returns.
        mCancelled = true;
        mHandler.removeMessages(MSG);
    }

    /**
     * 开始
     *
     * @return DefineTimer
     */
    public final synchronized DefineTimer start() {
        mCancelled = false;
        // A negative total calls onFinish at once, on the caller's thread, with no ticks. A total
        // of zero still goes through the handler.
        if (mMillisInFuture < 0) {
            onFinish();
        } else {
            mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
            // The first message is sent with no delay, so the first onTick sees almost the full
            // time.
            mHandler.sendMessage(mHandler.obtainMessage(MSG));
        }
        return this;
    }

    /***
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished 剩余的时间
     */
    public abstract void onTick(long millisUntilFinished);

    /***
     * Callback fired when the time is up.
     */
    public abstract void onFinish();


    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // This shares the lock with start and cancel, so checking the flag and scheduling the
            // next message cannot interleave with them.
            synchronized (DefineTimer.this) {
                if (mCancelled) {
                    return;
                }
                final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();

                // Example with a total of 1000 and an interval of 300: ticks at about 1000, 700
                // and 400 left. At 100 left it waits 100 more, then finishes.
                if (millisLeft < 0) {
                    onFinish();
                } else if (millisLeft < mCountdownInterval) {
                    // no tick, just delay until done
                    sendMessageDelayed(obtainMessage(MSG), millisLeft);
                } else {
                    // If onTick takes 700 of a 300 interval, the delay goes from -400 to -100 to
                    // 200, so the missed ticks are skipped.
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();
                    // special case: user's onTick took more than interval to complete, skip to next interval
                    while (delay<0) delay += mCountdownInterval;
                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };

}
