/*
 * Runtime field annotation that pairs a statistics description with a value, which is read back by
 * reflection when a click event is recorded.
 */
package com.mivaro.mobile.supperguide.common.statistics.reflect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 统计反射注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface CfgReflect {
    public abstract String cfgValue();
    public abstract String cfgDesc();
}
