/*
 * Wraps one Android sensor as a module: register attaches it as a listener, onSensorChanged keeps
 * the latest values, and report appends them to a FloatLogBuffer under a caller's timestamp.
 * Subclasses supply getSensorType and getPriority, and nothing registers or reports until enable
 * is called.
 */
package com.mivaro.mmds.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.mivaro.mmds.CollectorUtils;
import com.mivaro.mmds.FloatLogBuffer;

public class BaseSensor implements SensorModule, SensorEventListener {

	protected final FloatLogBuffer reporter = new FloatLogBuffer();
	protected float[] lastValues = new float[3];
	Sensor sensor;
	private boolean enabled;


	public BaseSensor() {
		super();
	}

	public int compareInts(int a, int b) {
		if (a < b)
			return -1;
		if (a == b)
			return 0;
		return 1;
	}

	@Override
	public int getPriority() {
		throw null;
	}
	
	@Override
	public int compareTo(SensorModule another) {
		// Modules sort by ascending priority, so lower values come first in a sorted list.
		return compareInts(getPriority(), another.getPriority());
	}

	@Override
	public void enable() {
		enabled = true;
	}

	@Override
	public void unregister(SensorManager sensorManager) {
		if (!isEnabled() || sensorManager == null)
			return;
		sensorManager.unregisterListener(this);
	}

	@Override
	public void register(SensorManager sensorManager, int sensorInterval) {
		if (!isEnabled())
			return;
		// The default sensor is looked up once and cached; if the device has none, the reporter is
		// switched off.
		if (sensor == null)
			sensor = sensorManager.getDefaultSensor(getSensorType());
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, sensorInterval);
			// Collect state 1 becomes 2 once a listener is registered, and onSensorChanged moves 2
			// to 3 on the first matching event.
			if(CollectorUtils.getCollectState() == 1){
				CollectorUtils.setCollectState(2);
			}
		} else {
			reporter.setEnabled(false);
		}
	}

	@Override
	public void report(String timeStamp) {
		if (sensor != null && isEnabled())
			reporter.appendSamples(lastValues, timeStamp, getValueCount());
	}

	@Override
	public String getData() {
		return reporter.getSecondaryLog();
	}

	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public void reset() {
		reporter.clearBuffers();
	}


	public int getSensorType() {
		throw null;
	}

	public int getValueCount() {
		return 3;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// One listener may receive several sensor types, as in OrientationSensor, so only this
		// module's own type updates lastValues.
		if (event.sensor.getType() == getSensorType()) {
			if (event.values != null) {
				lastValues = event.values;
			}
			if(CollectorUtils.getCollectState() == 2){
				CollectorUtils.setCollectState(3);
			}
		}
	}

	@Override
	public String toString() {
		return reporter.toString();
	}

}
