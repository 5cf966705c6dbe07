/*
 * Installs native crash capture: register rejects a null, missing or non-directory dump path,
 * loads the native library, and passes the directory's absolute path to the native registration
 * call, keeping its result in loaded.
 */
package com.mivaro.statistics.nativecrash;

import java.io.File;

public class BreakpadUtil {
    private static boolean loaded = false;
    public static boolean register(File dumpDir) {
        if (dumpDir == null || !dumpDir.exists() || !dumpDir.isDirectory()) {
            throw new IllegalArgumentException("dumpDir is illegal.");
        }

        System.loadLibrary("CloudytraceBreakpad");
        loaded = registerBreakpad(dumpDir.getAbsolutePath());
        return loaded;
   	}
    
    private static native boolean registerBreakpad(String dumpDir);   
}
