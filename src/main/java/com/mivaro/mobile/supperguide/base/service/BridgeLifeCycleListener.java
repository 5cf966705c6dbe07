/*
 * Empty extension of Server; ModuleManager and PSCSettingService implement it.
 */
package com.mivaro.mobile.supperguide.base.service;

import com.mivaro.mobile.service.Server;

public interface BridgeLifeCycleListener extends Server{

}
