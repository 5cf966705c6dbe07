/*
 * Runs a java.util.Timer that posts REFRESH_EVENT on the default EventBus at a fixed interval,
 * which is 60 seconds when scheduled from onCreate. Starting the service with a "period" extra in
 * seconds cancels the running timer and task and schedules fresh ones. onDestroy cancels both.
 */
package com.mivaro.mobile.epa.mpc.home

import android.app.Service
import android.content.Intent
import android.os.IBinder

import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.EventBus

/**
 * <p>
 *定时发送二维码刷新事件的服务
 */
class MpcHomeService : Service(){
    val TAG = "MpcHomeService"
    private var timer: Timer = Timer()
    /**
     * In milliseconds; used as both the first delay and the repeat interval.
     */
    private var refreshQrcodeDelay : Int = 60000 //二维码刷新时间
    //轮询执行的任务
    private var  mRefreshQrcodeTask: TimerTask = object : TimerTask() {
        override fun run() {
            EventBus.getDefault().post(REFRESH_EVENT)
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int):Int{
        if (intent != null && intent.hasExtra("period")) {
		    // A period of 30 gives 30000 ms, so the first refresh fires 30 s after this call and
		    // then every 30 s.
		    val period:Int = intent.getIntExtra("period",60)
            refreshQrcodeDelay = period*1000
            stopTimerTask()
            // A cancelled Timer or TimerTask cannot be scheduled again, so both are recreated
            // after stopTimerTask.
            timer = Timer()
            mRefreshQrcodeTask = newRefreshTask()
            startTimeTask()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    private fun startTimeTask(){
        timer.schedule(mRefreshQrcodeTask, refreshQrcodeDelay.toLong(),  refreshQrcodeDelay.toLong())
    }

    private fun newRefreshTask(): TimerTask = object : TimerTask() {
        override fun run() {
            EventBus.getDefault().post(REFRESH_EVENT)
        }
    }

    private fun stopTimerTask(){
        timer.cancel()
        mRefreshQrcodeTask.cancel()
    }

    override fun onCreate() {
        startTimeTask()
        super.onCreate()
    }

    override fun onDestroy() {
        stopTimerTask()
        super.onDestroy()
    }

    companion object {			
		const val REFRESH_EVENT: String = "refresh"
	}
}
