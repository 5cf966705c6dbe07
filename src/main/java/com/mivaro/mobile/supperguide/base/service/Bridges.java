/*
 * Keys under which BridgeFactory stores and looks up its managers.
 */
package com.mivaro.mobile.supperguide.base.service;

public class Bridges {
    public static final String SERVICE_MANAGER = "service";
    public static final String MODULE_MANAGER = "module";
}
