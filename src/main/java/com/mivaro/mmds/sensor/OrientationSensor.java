/*
 * Reports device orientation in degrees by listening to both the magnetic field sensor, through
 * the base class, and the accelerometer. At each report it combines their latest readings into a
 * rotation matrix.
 */
package com.mivaro.mmds.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

public class OrientationSensor extends BaseSensor {

  Sensor accelerometer;
  protected float accelerometerValues[] = new float[3];

  public OrientationSensor() {
    super();
  }

  @Override
  public int getPriority() {
    return 3;
  }

  // magnetic field readings are combined with the accelerometer to compute orientation
  @Override
  public int getSensorType() {
    return Sensor.TYPE_MAGNETIC_FIELD;
  }

  @Override
  public void onSensorChanged(SensorEvent event) {
    super.onSensorChanged(event);
    if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
      if (event.values != null && event.values.length >= 3)
        accelerometerValues = event.values;
    }
  }

  @Override
  public void register(SensorManager sensorManager, int sensorInterval) {
    super.register(sensorManager, sensorInterval);
    if (!isEnabled()) return;
    // Runs after the base registration, so the same listener receives both sensor types; without
    // an accelerometer the reporter is switched off.
    if (accelerometer == null)
      accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    if (accelerometer == null) {
      reporter.setEnabled(false);
    } else {
      sensorManager.registerListener(this, accelerometer, sensorInterval);
    }
  }


  @Override
  public void unregister(SensorManager sensorManager) {
    // unregisterListener in the base removes this listener from every sensor it was registered
    // for, so the accelerometer is released too.
    super.unregister(sensorManager);
  }

  @Override
  public void report(String timeStamp) {
    if (!isEnabled()) return;
    float[] values = new float[3];
    float[] R = new float[9];
    SensorManager.getRotationMatrix(R, null, accelerometerValues, lastValues);

    SensorManager.getOrientation(R, values);

    // getOrientation yields azimuth, pitch and roll in radians; for example, π/2 becomes 90
    // degrees.
    values[0] = (float) Math.toDegrees(values[0]);
    values[1] = (float) Math.toDegrees(values[1]);
    values[2] = (float) Math.toDegrees(values[2]);
    reporter.appendSamples(values, timeStamp);
  }
}
