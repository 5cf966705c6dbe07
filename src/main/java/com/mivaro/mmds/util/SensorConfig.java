/*
 * Holds a pushed collection config parsed from JSON: rate, number of runs, sensor keys, a bit-flag
 * field read from "id", and an interval time.
 */
package com.mivaro.mmds.util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 配置参数，是该配置下推的参数，具体参数含义如下
 * rate：本次收集的频率
 * num：执行的次数
 * sensor：执行的传感器配置
 * id：按位标志
 * time：间隔时间执行
 *
 */
public class SensorConfig {
    
    public int rate;
    public int num;
    public ArrayList<String> sensors;
    public int flags;
    public int time;

    public SensorConfig parseJson(JSONObject js) {
    	if(js == null) return this;
		try {
            // Keys are read in this order and any missing one throws, which is caught below;
            // fields already read keep their new values and the rest keep their old ones.
            rate = js.getInt("rate");
            num = js.getInt("num");
            flags = js.getInt("id");
            time = js.getInt("time");
            JSONArray sensorsArray = js.getJSONArray("sensor");
            // getJSONArray throws instead of returning null; an empty array leaves the previous
            // sensors list, possibly null, in place.
            if(sensorsArray != null && sensorsArray.length() > 0) {
                sensors = new ArrayList<String>();
                for(int i = 0; i < sensorsArray.length(); i++) {
                    // Each entry is read through getString; a JSONException it raises is caught
                    // below.
                    String s = sensorsArray.getString(i);
                    sensors.add(s);
                }
            }
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}
	
    /**
     * Each hasFlag method tests one bit; for flags 12 (8+4), hasFlag8 and hasFlag4 are true and
     * the others are false.
     */
    public boolean hasFlag8() {
        return (flags & 8) > 0;
    }
    
    public boolean hasFlag16() {
        return (flags & 16) > 0;
    }
    
    public boolean hasFlag4() {
        return (flags & 4) > 0;
    }
    
    public boolean hasFlag2() {
        return (flags & 2) > 0;
    }
    
    public boolean hasFlag1() {
        return (flags & 1) > 0;
    }

    @Override
    public String toString() {
        return "SensorConfig{" +
                "rate=" + rate +
                ", num=" + num +
                ", sensor=" + sensors +
                ", id=" + flags +
                ", time=" + time +
                '}';
    }
}
