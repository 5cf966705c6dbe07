/*
 * Registry of BaseModule instances that also holds the page-route listener. Modules must be
 * registered before onApplicationCreate, which merges each module's statistics keys and UOM beans
 * into the global StatisticsConfig and UOMConfig maps. pageRouter forwards navigation requests to
 * whatever PageRouterListener was set, and onApplicationExit drops the module map.
 */
package com.mivaro.mobile.supperguide.base.service;

import android.content.Context;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.service.ServeCallback;
import com.mivaro.mobile.supperguide.oum.UOMBean;
import com.mivaro.mobile.supperguide.oum.UOMConfig;
import com.mivaro.service.ebuy.SNBaseApplication;

import java.util.HashMap;
import java.util.Map;

public class ModuleManager implements BridgeLifeCycleListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private PageRouterListener pageRouterListener;
    //Module Map
    private HashMap<String, BaseModule> mModules = new HashMap<>();

    public ModuleManager() {

    }

    public void registerMoudle(String key, BaseModule module) {
        if (PatchProxy.proxy(new Object[]{key, module}, this, changeQuickRedirect, false, 25071, new Class[]{String.class, BaseModule.class}, Void.TYPE).isSupported) {
            return;
        }
        // Duplicate keys are ignored, so the first module registered under a key wins; after
        // onApplicationExit the map is null and registration is silently dropped.
        if (mModules != null && !mModules.containsKey(key)) {
            mModules.put(key, module);
        }
    }


    public void setPageRouterListener(PageRouterListener listener) {
        pageRouterListener = listener;
    }

    public void pageRouter(Context context, String pageId, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{context, pageId, bundle}, this, changeQuickRedirect, false, 25072, new Class[]{Context.class, String.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no listener set, the request is discarded.
        if (pageRouterListener != null) {
            pageRouterListener.route(context, pageId, bundle);
        }
    }


    @Override
    public void onApplicationCreate(SNBaseApplication application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 25073, new Class[]{SNBaseApplication.class}, Void.TYPE).isSupported) {
            return;
        }
        // HashMap iteration order is unspecified, so when two modules supply the same key, which
        // value survives in the global maps is not defined.
        for (Map.Entry<String, BaseModule> entry : mModules.entrySet()) {
            BaseModule module = entry.getValue();
            if (module != null) {
                putStatisticsConfig(module.getTaskReturnKey());
                putUOMConfig(module.getUmoBeans());
            }
        }
    }

    public void putStatisticsConfig(HashMap<String, String> taskReturnKey) {
        if (PatchProxy.proxy(new Object[]{taskReturnKey}, this, changeQuickRedirect, false, 25074, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (taskReturnKey != null) {
            // putAll overwrites existing entries that have the same key; a null map is skipped.
            StatisticsConfig.taskReturnKey.putAll(taskReturnKey);
        }
    }

    public void putUOMConfig(HashMap<String, UOMBean> umoBeans) {
        if (PatchProxy.proxy(new Object[]{umoBeans}, this, changeQuickRedirect, false, 25075, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (umoBeans != null) {
            // Same merge rule as the statistics keys: a null map is skipped and existing keys are
            // overwritten.
            UOMConfig.umoBeans.putAll(umoBeans);
        }
    }

    @Override
    public void onApplicationDestroy(SNBaseApplication snApplication) {
        //do nothing
    }

    @Override
    public void onApplicationExit(SNBaseApplication snApplication) {
        // Releases the modules; onApplicationCreate iterates this map, so it must not run after
        // exit.
        mModules = null;
    }

    @Override
    public boolean serve(Context context, String provide, Bundle provideData) {
        // This manager serves no requests; both serve overloads report false.
        return false;
    }

    @Override
    public boolean serve(Context context, String provide, Bundle provideData, ServeCallback callback) {
        return false;
    }
}
