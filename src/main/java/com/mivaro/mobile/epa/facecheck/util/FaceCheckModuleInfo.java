/*
 * Holds the face-check module's source type and version in public static fields shared across the
 * process.
 */
package com.mivaro.mobile.epa.facecheck.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.epa.kits.common.SourceConfig;

public class FaceCheckModuleInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static SourceConfig.SourceType sourceType;
    public static String version;

    /**
     * Overwrites both values together. The getters return null until this runs or the fields are
     * assigned directly.
     */
    public static void setModuleInfo(SourceConfig.SourceType sourceType, String version) {
        FaceCheckModuleInfo.sourceType = sourceType;
        FaceCheckModuleInfo.version = version;
    }

    public static SourceConfig.SourceType getSourceType() {
        return sourceType;
    }

    public static String getVersion() {
        return version;
    }
}
