/*
 * Reads the ftisUrl field from the Environment_Config singleton on every call.
 */
package com.mivaro.mobile.epa.exchangerandomnum.util;

import com.mivaro.mobile.epa.kits.common.Environment_Config;

public class FtisUrlHolder {


    public static String getFtisUrl() {
        return Environment_Config.getInstance().ftisUrl;
    }

}
