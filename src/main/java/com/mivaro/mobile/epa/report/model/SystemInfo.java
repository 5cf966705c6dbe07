/*
 * Holds a device id and a CPU string and exposes them as key-value pairs named by Key. The
 * constructor sets neither field, so both stay null until they are assigned directly.
 */
package com.mivaro.mobile.epa.report.model;

import android.content.Context;

import com.mivaro.mobile.epa.report.Kv;
import com.mivaro.mobile.epa.report.Kvable;
import com.mivaro.mobile.epa.report.util.ToString;

import java.util.ArrayList;
import java.util.List;

/**
 * SystemInfo
 */

public class SystemInfo implements Kvable {
    private static final String TAG = "SystemInfo";

    public String device_id;
    public String cpu;

    public SystemInfo(Context context) {

    }

    @Override
    public List<Kv> toKvList() {
        // The order is fixed, device_id first and then cpu. Null values are passed to Kv as they
        // are.
        List<Kv> kvList = new ArrayList<>();
        kvList.add(new Kv(Key.device_id, device_id));
        kvList.add(new Kv(Key.cpu, cpu));
        return kvList;
    }

    /**
     * key of this class
     */
    public static final class Key {
        public static final String device_id = "device_id";
        public static final String cpu = "cpu";
    }

    @Override
    public String toString() {
        return ToString.of(this);
    }
}
