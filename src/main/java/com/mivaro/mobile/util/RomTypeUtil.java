/*
 * Detects the phone's system skin. EMUI and MIUI are found by looking for vendor keys in the
 * system build.prop file, and Flyme by checking whether Build declares a hasSmartBar method. The
 * file is read once into a static Properties cache that both property checks share, and a read
 * failure makes those checks return false.
 */
package com.mivaro.mobile.util;

import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

public class RomTypeUtil {

    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";

    private static final String KEY_EMUI_VERSION_CODE = "ro.build.version.emui";
    private static final String KEY_EMUI_VERSION_LEVEL = "ro.build.hw_emui_api_level";

    private static Properties properties;

    /**
     * load build.prop once and cache it.
     */
    private static Properties getSystemProperties() throws IOException {
        // The cache is assigned before loading, so if load throws, later calls get the same object
        // back without an exception and without reading the file again.
        if (properties == null) {
            properties = new Properties();
            try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
                properties.load(in);
            }
        }
        return properties;
    }

    /**
     * check if system is EMUI.
     */
    public static boolean isEMUI() {
        try {
            // Either EMUI key being present is enough; the property values themselves are not
            // checked.
            return getSystemProperties().getProperty(KEY_EMUI_VERSION_CODE, null) != null
                    || getSystemProperties().getProperty(KEY_EMUI_VERSION_LEVEL, null) != null;
        } catch (final IOException e) {
            return false;
        }
    }

    /**
     * check if system is MIUI.
     */
    public static boolean isMIUI() {
        try {
            // Any one of the three MIUI keys being present is enough.
            return getSystemProperties().getProperty(KEY_MIUI_VERSION_CODE, null) != null
                    || getSystemProperties().getProperty(KEY_MIUI_VERSION_NAME, null) != null
                    || getSystemProperties().getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null;
        } catch (final IOException e) {
            return false;
        }
    }

    /**
     * check if system is flyme.
     */
    public static boolean isFlyme() {
        try {
            // getMethod throws when the method is absent instead of returning null, so reaching
            // the return means the method exists; any exception gives false.
            final Method method = Build.class.getMethod("hasSmartBar");
            return method != null;
        } catch (final Exception e) {
            return false;
        }
    }

}
