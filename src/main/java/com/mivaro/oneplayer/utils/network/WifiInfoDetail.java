/*
 * Holds one Wi-Fi access point's signal strength, MAC address, SSID, frequency, channel and
 * connection flag, and turns them into a JSON object for reporting.
 */
package com.mivaro.oneplayer.utils.network;

import com.mivaro.oneplayer.utils.log.LogUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class WifiInfoDetail implements Serializable {
    /**
     * 信号强度
     **/
    public int signalStrength;
    /**
     * wifi mac地址
     **/
    public String macAddress;
    /**
     * wifi ssid
     **/
    public String ssid;
    /**
     * wifi 频率
     **/
    public int frequency;
    /**
     * wifi channel
     **/
    public int channel;
    /**
     * 是否正连接的设备
     **/
    public boolean connected;

    public WifiInfoDetail() {
    }

    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            // The absolute value is written, so a reading of -65 is sent as 65.
            obj.put("signalStrength", Math.abs(signalStrength));
            obj.put("macAddress", macAddress);
            obj.put("ssid", ssid);
            obj.put("frequency", frequency);
            // A connected entry carries the connected flag and leaves out channel. Any other entry
            // carries channel and leaves out the flag.
            if (connected) {
                obj.put("connected", connected);
            } else {
                obj.put("channel", channel);
            }
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
        return obj;
    }

}
