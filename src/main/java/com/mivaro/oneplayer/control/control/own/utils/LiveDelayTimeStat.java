/*
 * Accumulates live delay in milliseconds by timing pause and buffering intervals from player state
 * callbacks, and clears it on state 7. States 8 and 5 set a flag and start one shared clock, while
 * 9 and 4 add the elapsed time only if their matching flag was set. getLiveDelay also folds in any
 * interval that is still open.
 */
package com.mivaro.oneplayer.control.control.own.utils;

import com.mivaro.oneplayer.commonutils.control.callback.IPlayerCallBack;

/**
 *
 * Description: 直播延时统计
 *     暂停期间和缓冲期间的时长累加到直播延时，状态7时重置直播延时
 */
public class LiveDelayTimeStat extends IPlayerCallBack.SimpleIPlayerCallBack {

    private int mLiveDelay = 0;
    private long mStart;
    private boolean mIsPause;
    private boolean mBuffering;

    @Override
    public void onStateChange(int fromState) {
        switch (fromState) {
            case 8://缓冲开始，开始计时
                mBuffering = true;
                mStart = System.currentTimeMillis();
                break;

            case 9://缓冲结束，累加缓冲时长
                // The guard stops an end-of-buffering state that had no matching start from adding
                // time measured from a stale mStart.
                if (mBuffering) {
                    increaseDelay();
                }
                mBuffering = false;
                break;

            case 5://暂停，开始计时
                mIsPause = true;
                mStart = System.currentTimeMillis();
                break;

            case 4://开始播放，累加暂停时长
                if (mIsPause) {
                    increaseDelay();
                }
                mIsPause = false;
                break;
            case 7://重置
                reset();
                break;
            default:
                break;
        }
    }

    private void increaseDelay() {
        mLiveDelay += (System.currentTimeMillis() - mStart);
    }

    /**
     * Overwrites the total but leaves any open interval running, so that interval is still added
     * later.
     */
    public void setLiveDelay(int delay) {
        mLiveDelay = delay;
    }

    public int getLiveDelay() {
        // Adds the open interval and restarts the clock so the same time is not counted twice.
        // Example: paused at t=1000, read at t=1500 adds 500; resuming at t=1800 adds only 300
        // more.
        if (mIsPause || mBuffering) {
            increaseDelay();
            mStart = System.currentTimeMillis();
        }
        return mLiveDelay;
    }

    /**
     * mStart is left alone; it is set again by state 8 or 5 before any later add, because each add
     * needs its flag.
     */
    public void reset() {
        mLiveDelay = 0;
        mIsPause = false;
        mBuffering = false;
    }
}
