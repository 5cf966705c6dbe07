/*
 * Abstract module contract: each subclass supplies statistics task-return keys and a UOM bean map,
 * which ModuleManager merges into global configuration maps.
 */
package com.mivaro.mobile.supperguide.base.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.supperguide.oum.UOMBean;

import java.util.HashMap;

public abstract class BaseModule {

    public static final String MODULE_ID_CSTORE = "CStore";
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract HashMap<String, String> getTaskReturnKey();

    public abstract HashMap<String, UOMBean> getUmoBeans();
}
