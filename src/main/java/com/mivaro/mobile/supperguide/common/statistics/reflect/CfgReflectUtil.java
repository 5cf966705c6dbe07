/*
 * Records a click event whose description and value come from the CfgReflect annotation on a field
 * of the statistics config class, found by reflection from the field name on each call.
 */
package com.mivaro.mobile.supperguide.common.statistics.reflect;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;

import java.lang.reflect.Field;

/**
 * 反射类 --获取配置文件属性值
 */
public class CfgReflectUtil {

    public static void setClickEvent(String fieldName) {
        CfgReflect cfgReflect = null;
        try {
            Class<?> clz = Class.forName("com.mivaro.mobile.supperguide.common.statistics.StsCfg");
            Field f = clz.getDeclaredField(fieldName);
            cfgReflect = f.getAnnotation(CfgReflect.class);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        // An unknown class or field name only prints a stack trace and leaves the annotation null,
        // so nothing is logged or sent; the same happens when the field has no CfgReflect
        // annotation.
        if (cfgReflect != null) {
            SuningLog.d("cfg-reflect:" + cfgReflect.cfgDesc() + "  " + cfgReflect.cfgValue());
            StatisticsToolsUtil.setClickEvent(cfgReflect.cfgDesc(), cfgReflect.cfgValue());
        }
    }
}
