package com.mivaro.mobile.supperguide;

import com.mivaro.mobile.mpaas.safekeyboard.antidebug.AntiDebugUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the mpaas safe keyboard's native library ("native-lib") behind {@link AntiDebugUtil}:
 * no .so exists on this host. It answers as a device with no debugger: no tracer (TracerPid 0) and no
 * IDA debugging, so the keyboard's periodic check finds nothing to report.
 */
@Implements(AntiDebugUtil.class)
public class ShadowAntiDebugUtil {

    @Implementation
    protected static boolean isIDADebugging() {
        return false;
    }

    @Implementation
    protected static int getTraceId() {
        return 0;
    }
}
