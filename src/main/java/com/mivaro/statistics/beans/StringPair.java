/*
 * toString joins the key, as given, and the base64-encoded value with '|', so a '|' inside the
 * value cannot split the pair.
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.StatsUtils;

/**
 * @description: 字符串对[key, value]
 */

public final class StringPair {

    // 键
    public String key;
    // 值
    public String value;

    @Override
    public final String toString() {
        return new StringBuffer().append(key).append("|").append(StatsUtils.base64EncodeString(value))
                    .toString();
    }
}
