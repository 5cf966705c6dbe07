/*
 * Runs one shared one-second ticker that drives pre-sale countdowns for registered cart products.
 * register maps each product to a callback and seeds its display state. start posts a
 * self-rescheduling Handler message, and each tick rebuilds an estimate of wall-clock time. For
 * each product the tick then chooses between counting to the start and counting to the stop, and
 * splits the remaining time into days, hours, minutes and seconds for its callback. Products whose
 * window has passed get onTickEnd and are dropped. cancel, clearCallBacks and releaseResource stop
 * the ticker or tear it down.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.Cart1CloudProductInfo;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MiniCartCountDownManager {
    /**
     * Tick period in milliseconds; it is also the threshold below which the handler waits out the
     * remainder without ticking.
     */
    public static final long DEFAULT_COUNT_INTERVAL = 1000;

    public static final int TIME_NODE_AFTER_END = 0; //活动结束

    public static final int TIME_NODE_BEFORE_START = 1; //未开始
    public static final int TIME_NODE_BETWEEN_START_END = 2; //开始到结束之间
    /**
     * Evaluated in int arithmetic; 86,400,000 fits in an int, so nothing overflows before it is
     * widened to long.
     */
    private static final long DAY_UNIT = 24 * 60 * 60 * 1000;
    private static final long HOUR_UNIT = 60 * 60 * 1000;
    private static final long MINUTE_UNIT = 60 * 1000;
    private static final long SECOND_UNIT = 1000;
    /**
     * Per-item display states stored in countStatusMap; the two over-one-day states let later
     * ticks skip the callback while the item stays more than a day away.
     */
    private static final int TIME_BEFORE_START_OVER_ONE_DAY = 1; //活动开始时间距离当前时间大于一天的标识
    private static final int TIME_BEFORE_STOP_OVER_ONE_DAY = 2; //活动结束时间距离当前时间大于一天的标识
    private static final int TIME_COUNT_DOWN_INIT = 0; //活动还剩不到一天的标识

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared instance; releaseResource sets it to null, so the next getInstance builds a new one.
     */
    private static MiniCartCountDownManager mInstance;
    private final long mCountdownInterval; // millisecond
    /**
     * Set to wall-clock milliseconds at construction; start() uses it as the countdown length and
     * onTick uses it as the base time that elapsed time is added to.
     */
    private long mMillisInFuture;
    /**
     * Deadline on the elapsedRealtime clock, set by start(); the handler subtracts the current
     * elapsedRealtime from it to get millisLeft.
     */
    private long mStopTimeInFuture;
    private boolean mCancelled = false;
    private ConcurrentHashMap<Cart1CloudProductInfo,
            ITimeCountDownTickCallBack> mCallBackMap;
    /**
     * Display state per itemNo, one of the three TIME_* flags above; register seeds it before the
     * first tick.
     */
    private ConcurrentHashMap<String, Integer> countStatusMap;
    /**
     * Estimated wall-clock time at the latest tick; it stays 0 until the first tick, so the
     * boolean checks below compare against 0 before then.
     */
    private long mCurrentTime = 0;
    private static final int MSG = 1;
    private MyHandler mHandler;

    private MiniCartCountDownManager(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
        // Android's no-argument Handler binds to the Looper of the creating thread, so the thread
        // that first calls getInstance must have one.
        mHandler = new MyHandler(this);
        this.mCallBackMap = new ConcurrentHashMap<>();
        countStatusMap = new ConcurrentHashMap<>();
    }

    public static MiniCartCountDownManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9336, new Class[0], MiniCartCountDownManager.class);
        if (result.isSupported) {
            return (MiniCartCountDownManager) result.result;
        } else {
            // Lazily creates the instance, with the current wall-clock time serving as both base
            // time and countdown length.
            if (mInstance == null) {
                synchronized (MiniCartCountDownManager.class) {
                    mInstance = new MiniCartCountDownManager(System.currentTimeMillis(), DEFAULT_COUNT_INTERVAL);
                }
            }
            return mInstance;
        }
    }

    /**
     * 停止倒计时。
     */
    public final synchronized void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9337, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // handleMessage checks this flag first, so a message that is already being handled will
        // not reschedule.
        mCancelled = true;
        if (mHandler != null) {
            mHandler.removeMessages(MSG);
        }
    }

    /**
     * 开始倒计时。
     */
    public final synchronized MiniCartCountDownManager start() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9338, new Class[0], MiniCartCountDownManager.class);
        if (result.isSupported) {
            return (MiniCartCountDownManager) result.result;
        } else {
            // Clears an earlier cancel so the handler loop runs again.
            mCancelled = false;
            // A non-positive length, for example after updateMillis(0), ends every callback at
            // once without ticking.
            if (mMillisInFuture <= 0) {
                onFinish();
                return this;
            }
            // elapsedRealtime is monotonic, so the deadline is not affected by changes to the wall
            // clock.
            mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
            if (mHandler != null) {
                // Removing pending messages first keeps a single message chain even when start is
                // called more than once.
                mHandler.removeMessages(MSG);
                mHandler.sendMessage(mHandler.obtainMessage(MSG));
            }
            return this;
        }
    }


    private synchronized void onTick(long millisUntilFinished) {
        if (!PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 9339, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            // 当前时间 = 起始时间 + 已流逝时间
            mCurrentTime = (mMillisInFuture + mMillisInFuture) - millisUntilFinished;
            Set<Cart1CloudProductInfo> keys = mCallBackMap.keySet();
            // Entries can be removed during this loop because ConcurrentHashMap key-set iterators
            // are weakly consistent and do not throw ConcurrentModificationException.
            for (Cart1CloudProductInfo product : keys) {
                long startTime = product.getPreHotStartTime();
                long stopTime = product.getPreHotStopTime();
                // Products with a zero start or stop time are skipped on every tick but stay
                // registered.
                if (0 != startTime && 0 != stopTime) {
                    ITimeCountDownTickCallBack back = mCallBackMap.get(product);
                    if (back == null) {
                        continue;
                    }
                    String itemNo = product.itemNo;
                    // An inverted window, or one whose stop time has been reached, goes to the
                    // else branch.
                    if (startTime < stopTime && mCurrentTime < stopTime) {
                        if (mCurrentTime < startTime) {
                            getPreHotCountTime(TIME_NODE_BEFORE_START, startTime, stopTime, mCurrentTime, back, itemNo);
                        } else {
                            getPreHotCountTime(TIME_NODE_BETWEEN_START_END, startTime, stopTime, mCurrentTime, back, itemNo);
                        }
                    } else {
                        // Ends the countdown and unregisters the product so later ticks skip it;
                        // its countStatusMap entry is kept.
                        back.onTickEnd();
                        mCallBackMap.remove(product);
                    }
                }
            }
        }

    }

    /**
     * Sends onTickEnd to every product still registered, without removing it; called from start()
     * with a non-positive length or from the handler once the deadline passes.
     */
    private void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9340, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // releaseResource sets the map to null, so a late call ends here.
        if (mCallBackMap == null) {
            return;
        }
        Set<Cart1CloudProductInfo> keys = mCallBackMap.keySet();
        for (Cart1CloudProductInfo product : keys) {
            if (product != null && mCallBackMap.get(product) != null) {
                mCallBackMap.get(product).onTickEnd();
            }
        }
    }

    /**
     * This check and the three below compare against getCurrentTime, the time from the latest
     * tick, not the live clock; this one is true only when more than a full day remains, so
     * exactly 86,400,000 ms gives false.
     */
    public boolean untilActivityEndOverOneDay(long endTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(endTime)}, this, changeQuickRedirect, false, 9341, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return endTime - getCurrentTime() > DAY_UNIT;
    }

    public boolean activityEnd(long endTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(endTime)}, this, changeQuickRedirect, false, 9342, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Zero or negative remaining time counts as ended, so an end time equal to the tick time
        // has already ended.
        return endTime - getCurrentTime() <= 0;
    }

    public boolean untilActivityStartOverOneDay(long startTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(startTime)}, this, changeQuickRedirect, false, 9343, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            return startTime - getCurrentTime() > DAY_UNIT;
        }
    }

    public boolean preHotEnd(long stopTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(stopTime)}, this, changeQuickRedirect, false, 9344, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // Same test as activityEnd, applied to the pre-sale stop time.
            return stopTime - getCurrentTime() <= 0;
        }
    }

    public long getCurrentTime() {
        return mCurrentTime;
    }

    /**
     * 倒计时
     *
     * @param timeNode  时间段  未开始  开始到结束之间
     * @param startTime 开始时间
     * @param stopTime  结束时间
     * @param now       当前时间
     * @param back      回掉
     * @param itemNo    商品号
     */
    private void getPreHotCountTime(int timeNode, long startTime, long stopTime, long now, ITimeCountDownTickCallBack back, String itemNo) {
        if (PatchProxy.proxy(new Object[]{timeNode, new Long(startTime), new Long(stopTime), new Long(now), back, itemNo}, this, changeQuickRedirect, false, 9345, new Class[]{Integer.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, ITimeCountDownTickCallBack.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        long countTime = 0;
        // Before the start, the count runs to startTime; any other node counts to stopTime.
        if (timeNode == TIME_NODE_BEFORE_START) {
            countTime = startTime - now;//距开始倒计时
        } else {
            countTime = stopTime - now;//距结束倒计时
        }
        // Example: 90,061,000 ms gives 1 day, then 3,661,000 ms left gives 1 hour, then 61,000 ms
        // gives 1 minute and 1 second.
        long day = countTime / DAY_UNIT;
        long hour = (countTime - day * DAY_UNIT) / HOUR_UNIT;
        long min = ((countTime - day * DAY_UNIT) - hour * HOUR_UNIT) / MINUTE_UNIT;
        long sec = ((countTime - day * DAY_UNIT) - hour * HOUR_UNIT - min * MINUTE_UNIT) / SECOND_UNIT;
        if (timeNode == TIME_NODE_BEFORE_START) {
            //距离开始时间倒计时
            if (countTime >= DAY_UNIT) {
                // Over a day out, the callback fires only on the first tick that enters this
                // state; later ticks return early until less than a day remains.
                if (countStatusMap.get(itemNo) == TIME_BEFORE_START_OVER_ONE_DAY) {
                    return;
                }
                countStatusMap.put(itemNo, TIME_BEFORE_START_OVER_ONE_DAY);
            } else {
                // Under a day the state is reset to TIME_COUNT_DOWN_INIT, and the callback fires
                // on every tick.
                if (countStatusMap.get(itemNo) != TIME_COUNT_DOWN_INIT) {
                    countStatusMap.put(itemNo, TIME_COUNT_DOWN_INIT);
                }
            }
            back.onTickCallBack(timeNode, day, hour, min, sec, itemNo);
        } else if (timeNode == TIME_NODE_BETWEEN_START_END) {
            //距离结束时间倒计时
            if (countTime >= DAY_UNIT) {
                // Same one-shot rule for the stop countdown, with its own state, so moving from
                // the start countdown to the stop countdown fires again.
                if (countStatusMap.get(itemNo) == TIME_BEFORE_STOP_OVER_ONE_DAY) {
                    return;
                }
                countStatusMap.put(itemNo, TIME_BEFORE_STOP_OVER_ONE_DAY);
            } else {
                if (countStatusMap.get(itemNo) != TIME_COUNT_DOWN_INIT) {
                    countStatusMap.put(itemNo, TIME_COUNT_DOWN_INIT);
                }
            }
            back.onTickCallBack(timeNode, day, hour, min, sec, itemNo);
        }
    }

    public void register(ITimeCountDownTickCallBack back, Cart1CloudProductInfo product) {
        if (PatchProxy.proxy(new Object[]{back, product}, this, changeQuickRedirect, false, 9346, new Class[]{ITimeCountDownTickCallBack.class, Cart1CloudProductInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mCallBackMap != null) {
            // Registering an equal product again replaces its callback; a null product or callback
            // makes ConcurrentHashMap throw NullPointerException.
            mCallBackMap.put(product, back);
        }
        if (countStatusMap != null) {
            // Resetting the state makes sure the first tick after registering always reaches the
            // callback.
            countStatusMap.put(product.itemNo, TIME_COUNT_DOWN_INIT);
        }
    }

    public void updateMillis(long millis) {
        // Read by start() and onTick; the deadline only uses a new value after the next start().
        this.mMillisInFuture = millis;
    }

    public void releaseResource() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9347, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mHandler != null) {
            // Passing null drops every pending message, which ends the tick loop.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mCallBackMap != null) {
            mCallBackMap.clear();
            mCallBackMap = null;
        }
        // With the instance cleared, the next getInstance builds a fresh manager with a new
        // handler and maps.
        if (mInstance != null) {
            mInstance = null;
        }
    }

    public void clearCallBacks(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9348, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mCallBackMap != null) {
            // Unlike releaseResource, this keeps the handler running, so ticks go on with no
            // products until new ones register.
            mCallBackMap.clear();
        }
        if (countStatusMap != null) {
            countStatusMap.clear();
        }
    }
    private static class MyHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Held weakly so pending messages do not keep the manager reachable; once it is collected,
         * handling stops.
         */
        private final WeakReference<MiniCartCountDownManager> mWeakReference;

        MyHandler(MiniCartCountDownManager countDownTimer) {
            this.mWeakReference = new WeakReference<>(countDownTimer);
        }

        @Override
        public void handleMessage(Message msg) {
            if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 9349, new Class[]{Message.class}, Void.TYPE).isSupported) {
                MiniCartCountDownManager mTarget = this.mWeakReference.get();
                if (mTarget != null) {
                    synchronized (this) {
                        if (!mTarget.mCancelled) {
                            // Time left to the deadline set by start(); it decides whether to
                            // finish, wait out a short remainder, or tick.
                            long millisLeft = mTarget.mStopTimeInFuture - SystemClock.elapsedRealtime();
                            long delayMillis;
                            if (millisLeft <= 0) {
                                mTarget.onFinish();
                            } else if (millisLeft < mTarget.mCountdownInterval) {
                                // With less than one interval left, this waits exactly the
                                // remainder without ticking, and the next message lands in the
                                // finish branch.
                                sendMessageDelayed(obtainMessage(MSG), millisLeft);
                            } else {
                                long lastTickStart = SystemClock.elapsedRealtime();
                                mTarget.onTick(millisLeft);
                                // Subtracts the time onTick itself took, so ticks stay on the
                                // interval grid.
                                delayMillis = lastTickStart + mTarget.mCountdownInterval - SystemClock.elapsedRealtime();

                                // If onTick overran, whole intervals are added until the delay is
                                // non-negative; with a 1000 ms interval and a 2,300 ms tick,
                                // -1,300 becomes -300 and then 700.
                                while (delayMillis < 0) {
                                    delayMillis += mTarget.mCountdownInterval;
                                }
                                sendMessageDelayed(obtainMessage(MSG), delayMillis);
                            }
                        }
                    }
                }
            }
        }
    }
}
