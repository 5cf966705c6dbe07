/*
 * Holds the module name and SDK version string as shared constants.
 */
package com.mivaro.epa.sminip.snf;

public class SNFConstants {
    public static final String SNF_MODULE="snf";

    public static final String SNF_SDK_VERION="2.5.1";

}
