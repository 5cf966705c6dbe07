/*
 * Copies the latest gyroscope axis readings into DeviceInfo2 as strings while its listener is
 * registered. getInstance lazily builds one instance, and the constructor takes the SensorManager
 * from EpaKitsApplication. register and unregister attach and detach the listener and share the
 * registered flag, so repeated calls do nothing. If the application was null when the instance was
 * built, sensorManager stays null and register never does anything. Every method first defers to
 * PatchProxy when its result reports isSupported.
 */
package com.mivaro.mobile.epa.riskinfomodule.util;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;

public class SensorMonitor {
    private static volatile SensorMonitor instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    private SensorManager sensorManager;
    private Boolean registered;
    private SensorEventListener sensorListener;

    private SensorMonitor() {
        if (EpaKitsApplication.getInstance() != null) {
            this.sensorManager = (SensorManager) EpaKitsApplication.getInstance().getSystemService("sensor");
        }

        this.registered = false;
        this.sensorListener = new SensorEventListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }

            public void onSensorChanged(SensorEvent event) {
                if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 16960, new Class[]{SensorEvent.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Ignores any event that is null, has no sensor, or comes from another sensor
                // type.
                if (event != null && event.sensor != null && event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                    float[] values = event.values;
                    // Needs at least three values so indexes 0 to 2 exist; a reading of 0.5f,
                    // -0.25f, 0f is stored as "0.5", "-0.25", "0.0".
                    if (values != null && values.length > 0 && values.length >= 3) {
                        String x = String.valueOf(values[0]);
                        String y = String.valueOf(values[1]);
                        String z = String.valueOf(values[2]);
                        DeviceInfo2.setGyroX(x);
                        DeviceInfo2.setGyroY(y);
                        DeviceInfo2.setGyroZ(z);
                    }
                }

            }
        };
    }

    public static SensorMonitor getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16957, new Class[0], SensorMonitor.class);
        if (proxyResult.isSupported) {
            return (SensorMonitor) proxyResult.result;
        }
        if (instance == null) {
            synchronized (SensorMonitor.class) {
                if (instance == null) {
                    instance = new SensorMonitor();
                }
            }
        }

        return instance;
    }

    public void register() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16958, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.sensorManager != null && !this.registered) {
            synchronized (this) {
                if (!this.registered) {
                    // Uses the normal sampling delay. getDefaultSensor returns null on a device
                    // without a gyroscope, and the flag below is set to true in either case.
                    this.sensorManager.registerListener(this.sensorListener, this.sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_NORMAL);
                    this.registered = true;
                }
            }
        }

    }

    public void unregister() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16959, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.sensorManager != null && this.registered) {
            synchronized (this) {
                if (this.registered) {
                    // unregisterListener with only the listener detaches it from every sensor it
                    // was registered for.
                    this.sensorManager.unregisterListener(this.sensorListener);
                    this.registered = false;
                }
            }
        }
    }
}
