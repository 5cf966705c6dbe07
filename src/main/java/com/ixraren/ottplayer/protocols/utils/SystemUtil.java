/*
 * Reads Android system properties to identify the device: model name, serial number, ROM channel
 * and a ROM type code. getSystemPropty reaches the hidden android.os.SystemProperties.get through
 * reflection. The other getters try one or two property keys in order, falling back to "" or to a
 * value chosen by ROM type. getRomType caches a recognised type in a static field, and
 * getRomChannel relies on it when no channel property is set.
 */
package com.ixraren.ottplayer.protocols.utils;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

/**
 * @ClassName: SystemUtil
 * @Description:用来获取系统属性名称
 */
public class SystemUtil {
    public final static int ROM_TYPE_M3 = 1;
    public final static int ROM_TYPE_MX = 2;
    public final static int ROM_TYPE_M8 = 3;
    public final static int ROM_TYPE_MINI = 4;
    /**
     * Zero means not yet recognised; only a positive value is cached.
     */
    private static int romType = 0;

    /**
     * Each call looks the class and method up again. If reflection or the call fails, the
     * exception is printed and null is returned. The getters below test results with
     * TextUtils.isEmpty, which treats null and "" alike.
     */
    public static String getSystemPropty(String prop) {
        boolean isInit = false;
        Class<?> classType = null;
        Method getMethod = null;
        String ret = null;
        try {
            if (!isInit) {
                classType = Class.forName("android.os.SystemProperties");
                getMethod = classType.getDeclaredMethod("get", new Class<?>[]{String.class});
            }
            // The target method is static, so the receiver passed to invoke is ignored.
            ret = (String) getMethod.invoke(classType, new Object[]{prop});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * @return true is mediatek false is other hw vendor
     */
    public static boolean isHardWareVendorMediaTek() {
        // String.matches needs the whole hardware name to fit the pattern. A name of "mt" followed
        // only by digits passes, while any extra suffix fails.
        if (Build.HARDWARE.matches("mt[0-9]*")) {
            LogUtils.d("SYSTEM", "MediaTek platform");
            return true;
        }
        return false;
    }

    /**
     * @ClassName: SystemUtil
     * @Description: 获取设备的型号
     */
    public static String getDevice() {
        String device = "";
        try {
            // The first non-empty of the two model properties wins; if both are empty the result
            // is "".
            device = getSystemPropty("persist.sys.Model");
            if (!TextUtils.isEmpty(device)) {
                return device;
            }

            device = getSystemPropty("ro.product.model");
            if (!TextUtils.isEmpty(device)) {
                return device;
            }

            return "";

        } catch (Throwable e) {
            e.printStackTrace();
        }

        return device;
    }

    private static String getSerial(){
        String serialno = null;
        //sdcard serialno
        File sysCidFile = new File("/sys/block/mmcblk0/device/cid");
        if(sysCidFile.exists()) {
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(sysCidFile));
                serialno = br.readLine();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(br!=null){
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return serialno;
    }

    public static String getRomChannel() {
        String channel = null;
        try {
            channel = getSystemPropty("persist.sys.ChannelROM");
            if (TextUtils.isEmpty(channel)) {
                channel = getSystemPropty("ro.product.channel");
            }
            // A fixed channel is picked from the ROM type only when both channel properties are
            // empty; an unknown type gives "".
            if (channel == null || TextUtils.isEmpty(channel)) {
                int type = getRomType();
                if (type == SystemUtil.ROM_TYPE_MX) {
                    channel = "ppbox_2001";
                } else if (type == SystemUtil.ROM_TYPE_M8) {
                    channel = "ppbox_3001";
                } else if (type == SystemUtil.ROM_TYPE_MINI) {
                    channel = "4001";
                } else {
                    channel = "";
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return channel;
    }

    /**
     * 0:不符合的版本，未知版本 1:ppbox_r50(m3,阉割版) 2:ppbox1s_r50(mx,增强版体感) 3:ppbox2s_r50(m8) 4:miniPPTV
     *
     * @return
     */

    public static int getRomType() {

        // A recognised type is returned from the cache. A result of 0 is not cached, so an
        // unrecognised build reads the property again on every call.
        if (romType > 0) {
            return romType;
        }

        String build_id = getSystemPropty("ro.build.id");
        if (build_id == null) {
            build_id = "";
        }
        // The type depends on which of four fixed prefixes ro.build.id starts with. A missing
        // property is treated as "" and matches none of them.
        if (build_id.startsWith("ppbox_r")) {
            romType = ROM_TYPE_M3;
        } else if (build_id.startsWith("ppbox1s_r")) {
            romType = ROM_TYPE_MX;
        } else if (build_id.startsWith("ppbox2s_r")) {
            romType = ROM_TYPE_M8;
        } else if (build_id.startsWith("ppboxmini_r")) {
            romType = ROM_TYPE_MINI;
        }

        return romType;
    }

    /**
     * return id. if exception or null , return ""
     *
     * @return
     */
    public static String getSerialNumber() {
        String serial = "";
        try {
            // persist.sys.sn is preferred. A value from ro.serialno that begins with the fixed
            // prefix is rejected, and "" is returned instead.
            serial = getSystemPropty("persist.sys.sn");
            if (!TextUtils.isEmpty(serial)) {
                return serial;
            }
            serial = getSystemPropty("ro.serialno");
            if (!TextUtils.isEmpty(serial)) {
                if (serial.startsWith("123456")) {
                    return "";
                } else {
                    return serial;
                }
            }
            return "";

        } catch (Throwable e) {
            e.printStackTrace();
        }

        return serial;
    }
}
