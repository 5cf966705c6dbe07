/*
 * Serializable pair of a version string and a map of named values; the constructor stores both as
 * given, and the getters return those same references.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.HashMap;

public class MyEbuyBrandNewCache implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 652155465L;
    private String version;
    /**
     * Package-private, so code in this package reads it directly; serializing the cache only
     * succeeds if every map value is itself serializable.
     */
    HashMap<String, Object> dataMap;

    public MyEbuyBrandNewCache(String version, HashMap<String, Object> dataMap) {
        this.version = version;
        this.dataMap = dataMap;
    }

    public HashMap<String, Object> getDataMap() {
        return dataMap;
    }

    public String getVersion() {
        return version;
    }
}
