/*
 * Shows a floating seconds countdown, driven by a Handler loop where each MSG_UPDATE redraws the
 * remaining seconds, adds one to the elapsed counter and posts the next tick a second later.
 * Elapsed seconds are shared with SuspendViewController: countStart reads them, and countSuspend
 * and countStop write them back, so a new view can resume the count. The listener gets MSG_END
 * when time runs out and MSG_CLOSE when the close button is tapped.
 */
package com.mivaro.mobile.epa.kits.view.suspendview

import android.content.Context
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.mivaro.mobile.epa.kits.R
import com.mivaro.mobile.epa.kits.utils.LogUtils

class CountDownSuspendView : LinearLayout{
    private val TAG = "CountDownSuspendView"

    private var mContext: Context? = null
    private var mCountDownViewListener: ICountDownViewListener? = null

    companion object {
        const val MSG_START = 601
        const val MSG_END = 602
        const val MSG_UPDATE = 603
        const val MSG_STOP = 604
        const val MSG_CLOSE = 605
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the view,
     * so that thread needs a Looper.
     */
    private val mHandler = MyHandler()

    /**
     * While true, ticks still redraw the label but post no next tick, which freezes the count.
     */
    private var isCountSuspend: Boolean? = false
    /**
     * Total seconds to count; the label shows this minus the elapsed count.
     */
    private var mRemainderSeconds = 0
    /**
     * Seconds already elapsed; for example, a total of 10 with 3 elapsed shows 7s.
     */
    private var mSecondsCount = 0

    constructor(context: Context, listener: ICountDownViewListener) : super(context){
        mContext = context
        mCountDownViewListener = listener

        inflate(context, R.layout.kits_view_count_down, this)

        findViewById<RelativeLayout>(R.id.rl_close_btn).setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                // Tapping close clears the pause flag and only reports MSG_CLOSE; it does not
                // cancel queued ticks itself.
                isCountSuspend = false
                mCountDownViewListener?.onUpdate(MSG_CLOSE)
            }
        })
    }

    fun getBackgroundId() : ImageView {
        return findViewById<ImageView>(R.id.iv_back_ground)
    }

    fun countStart(count: Int) {
        isCountSuspend = false
        mRemainderSeconds = count
        mSecondsCount = SuspendViewController.getSington().getCount(); //从控制器拿到计数初始值
        LogUtils.d(TAG, "mRemainderSeconds: " + mRemainderSeconds + ", mSecondsCount: " + mSecondsCount)
        // Queued ticks are dropped before posting so only one tick chain runs, and repeated starts
        // do not speed up the countdown.
        mHandler.removeMessages(MSG_UPDATE)
        mHandler.sendEmptyMessage(MSG_UPDATE)
    }

    fun countContinue() {
        isCountSuspend = false
        mHandler.removeMessages(MSG_UPDATE)
        mHandler.sendEmptyMessage(MSG_UPDATE)
    }

    fun countSuspend() {
        isCountSuspend = true
        // Removing the tick halts counting, and the elapsed value is saved so a later countStart
        // can resume from it.
        mHandler.removeMessages(MSG_UPDATE)

        SuspendViewController.getSington().setCount(mSecondsCount)
    }

    fun countStop() {
        isCountSuspend = false
        mHandler.removeMessages(MSG_UPDATE)
        mHandler.removeMessages(MSG_CLOSE)

        // The elapsed count is kept for later resumption, but reset to 0 when the controller
        // reports isNativeShow.
        if (!SuspendViewController.getSington().isNativeShow) {
            SuspendViewController.getSington().setCount(mSecondsCount)
        } else {
            SuspendViewController.getSington().setCount(0)
        }
    }

    fun countClose() {
        mHandler.removeMessages(MSG_UPDATE)

        // The end is delayed by the remaining seconds; for example, 10 total with 4 elapsed gives
        // 6000 ms.
        mHandler.sendEmptyMessageDelayed(MSG_CLOSE, ((mRemainderSeconds-mSecondsCount)*1000).toLong());
    }

    inner class MyHandler : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_CLOSE -> { //延时关闭
                    mCountDownViewListener?.onUpdate(MSG_END)

                    mHandler.removeMessages(MSG_CLOSE)
                }
                MSG_UPDATE -> {
                    // While the controller's showStatus is false, ticks do nothing and post no
                    // follow-up, so the tick chain ends.
                    if (SuspendViewController.getSington().showStatus) {
                        findViewById<TextView>(R.id.tv_count_down).setText((mRemainderSeconds-mSecondsCount).toString() + "s")

                        if ((mRemainderSeconds-mSecondsCount) > 0) {
                            // When paused, the label is refreshed but no next tick is posted.
                            if (isCountSuspend ?: false) {
                                LogUtils.d(TAG, "MSG_UPDATE 111")
                                return
                            }

                            // The count goes up after drawing, so the first tick shows the full
                            // value, such as 10s, and 9s appears one second later.
                            mSecondsCount++
                            mHandler.sendEmptyMessageDelayed(MSG_UPDATE, 1000)
                        } else {
                            if (isCountSuspend ?: false) {
                                LogUtils.d(TAG, "MSG_UPDATE 222")
                                return
                            }

                            // At zero remaining, the total is cleared and MSG_END is reported,
                            // with no further tick posted.
                            mRemainderSeconds = 0
                            mCountDownViewListener?.onUpdate(MSG_END)
                            mHandler.removeMessages(MSG_UPDATE)
                        }
                    }
                }
            }
        }
    }

    interface ICountDownViewListener {
        fun onUpdate(code:Int)
    }
}
