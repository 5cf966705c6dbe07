/*
 * Runs two repeating timers while the service is alive and turns each tick into an EventBus event.
 * One timer posts PaymentCodeMainEvent("03", "") every 60 seconds. The other posts
 * PaymentCodeMainEvent("04", "") at the interval stored by PaymentCodeSPUtil. onCreate starts
 * both, each onStartCommand replaces the second task, and onDestroy cancels the shared Timer and
 * clears the stored interval. Events are posted from the Timer's background thread, and every
 * method skips its own body when a loaded Robust patch handles it.
 */
package com.mivaro.mobile.epa.paymentcode.main

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodeSPUtil
import org.greenrobot.eventbus.EventBus
import java.util.Timer
import java.util.TimerTask

class PaymentCodeMainService : Service() {

    /**
     * A single Timer thread runs both tasks. Once stopTimerTask cancels it, it accepts no more
     * schedule calls.
     */
    private var timer = Timer()
    /**
     * Used as both the first delay and the period in milliseconds, so the first "03" event comes
     * 60 s after onCreate and then every 60 s.
     */
    private val createPaymentCodeDelay = 60000
    private val queryOrderDelay = 500

    private var mCreatePaymentCodeTask: TimerTask = object : TimerTask() {
        override fun run() {
            if (!PatchProxy.proxy(arrayOf(),
                            this,
                            changeQuickRedirect,
                            false,
                            15878,
                            arrayOf(),
                            Void.TYPE).isSupported) {
                EventBus.getDefault().post(PaymentCodeMainEvent("03", ""))
            }
        }
    }
    /**
     * This is a var because onStartCommand swaps in a new task. A java.util.TimerTask that was
     * already scheduled or cancelled cannot be scheduled again.
     */
    private var mQueryNoPayOrderTask: TimerTask = object : TimerTask() {
        override fun run() {
            if (!PatchProxy.proxy(arrayOf(),
                            this,
                            changeQuickRedirect,
                            false,
                            15879,
                            arrayOf(),
                            Void.TYPE).isSupported) {
                EventBus.getDefault().post(PaymentCodeMainEvent("04", ""))
            }
        }
    }

    private fun startTimeTask() {
        if (!PatchProxy.proxy(arrayOf(),
                        this, changeQuickRedirect, false, 15872, arrayOf(), Void.TYPE).isSupported) {

            timer.schedule(mCreatePaymentCodeTask, createPaymentCodeDelay.toLong(), createPaymentCodeDelay.toLong())
            // The stored value is both the first delay and the period. Timer.schedule rejects a
            // period of zero or less, so it must be positive here.
            timer.schedule(mQueryNoPayOrderTask, PaymentCodeSPUtil.getQueryOrderDelay(), PaymentCodeSPUtil.getQueryOrderDelay())
        }
    }

    private fun stopTimerTask() {
        if (!PatchProxy.proxy(arrayOf(),
                        this, changeQuickRedirect, false, 15873, arrayOf(), Void.TYPE).isSupported) {
            timer.cancel()
            mCreatePaymentCodeTask.cancel()
            mQueryNoPayOrderTask.cancel()
        }
    }


    override fun onCreate() {
        if (!PatchProxy.proxy(arrayOf(),
                        this, changeQuickRedirect, false, 15874, arrayOf(), Void.TYPE).isSupported) {

            startTimeTask()
            super.onCreate()
        }
    }

    override fun onDestroy() {
        if (!PatchProxy.proxy(arrayOf(),
                        this, changeQuickRedirect, false, 15875, arrayOf(), Void.TYPE).isSupported) {

            stopTimerTask()
            // The stored interval is cleared only after both timers have stopped, so no task reads
            // it mid-clear.
            PaymentCodeSPUtil.clearQueryOrderDelay()
            super.onDestroy()
        }
    }

    /**
     * With no patch this returns null, so the service can be started but not bound.
     */
    override fun onBind(intent: Intent): IBinder? {
        val result = PatchProxy.proxy(arrayOf<Any>(intent),
                this, changeQuickRedirect, false, 15876, arrayOf(Intent::class.java), IBinder::class.java)
        return if (result.isSupported) {
            result.result as IBinder?
        } else null

    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val result = PatchProxy.proxy(arrayOf(intent, flags, startId),
                this,
                changeQuickRedirect,
                false,
                15877,
                arrayOf(Intent::class.java, Integer.TYPE, Integer.TYPE),
                Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }
        // Because a cancelled task cannot be rescheduled, a fresh one is built, which restarts the
        // query cycle on each start request using the interval stored at that moment. The first
        // request after onCreate replaces the task startTimeTask scheduled.
        mQueryNoPayOrderTask.cancel()
        mQueryNoPayOrderTask = object : TimerTask() {
            override fun run() {
                if (!PatchProxy.proxy(arrayOf(),
                                this,
                                changeQuickRedirect,
                                false,
                                15880,
                                arrayOf(),
                                Void.TYPE).isSupported) {
                    EventBus.getDefault().post(PaymentCodeMainEvent("04", ""))
                }
            }
        }
        timer.schedule(mQueryNoPayOrderTask, PaymentCodeSPUtil.getQueryOrderDelay(), PaymentCodeSPUtil.getQueryOrderDelay())
        return super.onStartCommand(intent, flags, startId)
    }

    companion object {

        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null

    }


}
