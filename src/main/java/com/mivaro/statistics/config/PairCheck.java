/*
 * Holds two strings and an int; isMatch holds only when StringUtils2.isNotEmpty(first) and first
 * equals second.
 */
package com.mivaro.statistics.config;

import com.mivaro.statistics.utils.StringUtils2;

/**
 * first 与 second 非空且相等时视为匹配
 */
public final class PairCheck {
    public String first;
    public String second;
    public int flag;

    public final boolean isMatch() {
        return StringUtils2.isNotEmpty(first) && first.equals(second);
    }
}
