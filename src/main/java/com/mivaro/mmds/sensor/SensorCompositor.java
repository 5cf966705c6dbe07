/*
 * Groups the sensor modules of a static registry keyed by short prefix, forwards register,
 * unregister, report and reset to each of them, and joins their data with a ".*." separator. The
 * registry instances are shared by all compositors, so enableModule on one affects the others. A
 * module only collects once it is enabled and registered.
 */
package com.mivaro.mmds.sensor;

import android.hardware.SensorManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SensorCompositor implements SensorModule {

  private List<SensorModule> modules;

  /* key -> value : prefix -> collector
     1. a   -> accelerometer
     2. g   -> Gravity
     3. o   -> orientation
     4. gr  -> gyroscope
     5. la  -> linear acceleration
     6. mf  -> magnetic field
     7. rv  -> rotation vector
     8. px  -> proximity
     9. li  -> light
     10. ps -> pressure
     11. tr -> temperature
     12. rh -> relative humidity
   */
  private static final Map<String, SensorModule> registry =
      new HashMap<String, SensorModule>();

  static {
    registry.put("a", new AccelerometerSensor());
    registry.put("g", new GravitySensor());
    registry.put("o", new OrientationSensor());
    registry.put("gr", new GyroscopeSensor());
    registry.put("la", new LinearAccelerationSensor());
    registry.put("mf", new MagneticFieldSensor());
    registry.put("rv", new RotationVectorSensor());
    registry.put("px", new ProximitySensor());
    registry.put("li", new LightSensor());
    registry.put("ps", new PressureSensor());
    registry.put("tr", new TemperatureSensor());
    registry.put("rh", new RelativeHumiditySensor());
  }

  public SensorCompositor() {
    modules = new ArrayList<SensorModule>();
    // Modules are added in HashMap iteration order, which is not the key order listed above;
    // getData sorts them before joining.
    loadModules();
  }

  private void addModule(SensorModule module) {
    modules.add(module);
  }

  @Override
  public void enable() {
  }

  @Override
  public void unregister(SensorManager sensorManager) {
    if (sensorManager == null) return;
    for (SensorModule m : modules) m.unregister(sensorManager);
  }

  @Override
  public void register(SensorManager sensorManager, int interval) {
    for (SensorModule m : modules) m.register(sensorManager, interval);
  }

  @Override
  public void report(String timeStamp) {
    for (SensorModule m : modules) {
      m.report(timeStamp);
    }
  }

  @Override
  public int getPriority() {
    return 0;
  }

  @Override
  public int compareTo(SensorModule another) {
    // Always returns 0, so a compositor ranks equal to any module when sorted.
    return 0;
  }

  @Override
  public String getData() {
    StringBuilder sb = new StringBuilder();
    // Sorting by priority fixes the output order, and it also reorders this compositor's module
    // list in place, which later changes the order that toString walks.
    Collections.sort(modules);
    for (int i = 0; i < modules.size(); i++) {
      String data = modules.get(i).getData();
      sb.append(data);
      // The separator goes only between entries: three modules give a.*.b.*.c with no trailing
      // separator.
      if (i < modules.size() - 1)
        sb.append(".*.");
    }
    return sb.toString();
  }

  public void enableModule(String keyName) {
    // Unknown keys are ignored; a known key enables the registry instance, which every compositor
    // holds.
    if (registry.containsKey(keyName)) {
      SensorModule module = registry.get(keyName);
      module.enable();
    }
  }

  @Override
  public void reset() {
    for (SensorModule module : modules) {
      module.reset();
    }
  }

  public void loadModules() {
    for (Map.Entry<String, SensorModule> entry : registry.entrySet())
      addModule(entry.getValue());
  }

  public boolean hasData() {
    boolean hasData = false;
    for (int i = 0; i < modules.size(); i++) {
      String data = modules.get(i).getData();
      // if the result is not null && the result is not false
      if (!TextUtils.isEmpty(data) && !data.equals(String.valueOf(false))) {
        hasData = true;
        break;
      }
    }
    return hasData;
  }


  @Override
  public String toString() {
    StringBuilder result = new StringBuilder();
    for (int i = 0; i < modules.size(); i++) {
      SensorModule moudle = modules.get(i);
      // Only modules extending BaseSensor contribute their buffer text here.
      if (moudle instanceof BaseSensor) {
        result.append(moudle.toString());
        if (i < modules.size() - 1) {
          result.append(".*.");
        }
      }
    }
    return result.toString();
  }
}
