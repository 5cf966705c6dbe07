/*
 * Maps each JsonUtil2.ValueType code minus one to the case number parseJsonObject switches on:
 * ARRAY to 1, PRIMITIVE to 2, and OBJECT to 3, which falls to default.
 */
package com.mivaro.dnscache.util;

/**
 * ValueType 到 switch 分支序号的映射
 */
public final class EnumOrdinalMapHolder {
	static final int[] ordinalMap = new int[JsonUtil2.ValueType.values().length];
    
	static {
		try {
			ordinalMap[JsonUtil2.ValueType.ARRAY - 1] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			ordinalMap[JsonUtil2.ValueType.PRIMITIVE - 1] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			ordinalMap[JsonUtil2.ValueType.OBJECT - 1] = 3;
		} catch (NoSuchFieldError e) {
		}
	}

}
