/*
 * Holds one shared, mutable static map of string keys to values.
 */
package com.mivaro.mobile.supperguide.base.service;

import java.util.HashMap;

/**
 * 保存统计需要的配置表
 *
 */

public class StatisticsConfig {

    public static HashMap<String, String> taskReturnKey = new HashMap<>();
}
