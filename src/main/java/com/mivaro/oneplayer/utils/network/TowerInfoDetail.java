/*
 * Holds one cell tower's identifiers, radio type, IMSI and whether the device is attached to it.
 * toJson turns them into a JSON object whose keys match the field names.
 */
package com.mivaro.oneplayer.utils.network;

import com.mivaro.oneplayer.utils.log.LogUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class TowerInfoDetail implements Serializable {
    /**
     * 基站ID
     **/
    public int cellId;
    /**
     * 位置区域码
     **/
    public int locationAreaCode;
    /**
     * 是否正连接的设备
     **/
    public boolean connected;
    /**
     * 网络类型
     **/
    public String radioType;
    /**
     * imsi
     **/
    public String imsi;

    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("cellId", cellId);
            obj.put("connected", connected);
            obj.put("radioType", radioType);
            obj.put("imsi", imsi);
            obj.put("locationAreaCode", locationAreaCode);

        } catch (Exception e) {
            // A failed put is only logged, and the object built up to that point is still
            // returned.
            LogUtils.error(e.toString());
        }
        return obj;
    }
}
