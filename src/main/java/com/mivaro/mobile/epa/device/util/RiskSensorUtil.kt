/*
 * Keeps the latest gyroscope reading in DeviceUtil's sensorX, sensorY and sensorZ as strings while
 * listening is on. startGyroscope registers one shared listener at normal delay and stopGyroscope
 * unregisters it, and isStart makes a repeated start or stop do nothing. The SensorManager comes
 * from Tracker's context when the object is first used, so Tracker must hold a context by then.
 */
package com.mivaro.mobile.epa.device.util

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.mivaro.mobile.epa.device.Tracker

object RiskSensorUtil {
    private var mSensorManager: SensorManager? = Tracker.inst().getContext()
        .getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private var isStart = false

    private var mListener: SensorEventListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent?) {
            if (event == null || event.sensor == null) return
            val sensor = event.sensor
            if (sensor.type != Sensor.TYPE_GYROSCOPE) {
                return
            }
            val gyroscope = event.values
            // Needs the x, y and z rates at indices 0 to 2; shorter arrays are skipped.
            if (gyroscope.isEmpty() || gyroscope.size < 3) return

            val x = gyroscope[0].toString()
            val y = gyroscope[1].toString()
            val z = gyroscope[2].toString()
            DeviceUtil.sensorX = x
            DeviceUtil.sensorY = y
            DeviceUtil.sensorZ = z
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
    }

    fun startGyroscope() {
        if (mSensorManager == null || isStart) { return }
        synchronized (this) {
            // The flag is checked again inside the lock, so two threads that both passed the
            // unlocked check register only once.
            if (!isStart) {
                mSensorManager!!.registerListener(
                    mListener,
                    mSensorManager!!.getDefaultSensor(Sensor.TYPE_GYROSCOPE),
                    SensorManager.SENSOR_DELAY_NORMAL)
                isStart = true
            }
        }
    }


    fun stopGyroscope() {
        if (mSensorManager == null || !isStart) return
        synchronized (this) {
            if (isStart) {
                mSensorManager!!.unregisterListener(mListener)
                isStart = false
            }
        }
    }
}
