/*
 * Lazily created, process-wide registry that holds the service and module managers under the
 * Bridges keys. init must run first: it stores the application context, then builds both managers
 * and passes each to BridgeLifeCycleSetKeeper. After that, getBridge, getServiceManager and
 * getModuleManager look the managers up by key. Each patched method first asks the Robust
 * PatchProxy hook whether a loaded patch replaces it, and returns the patch's result if so.
 */
package com.mivaro.mobile.supperguide.base.service;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.service.Server;

import java.util.HashMap;

public class BridgeFactory {

    private static BridgeFactory bridgeFactory;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keyed by the Bridges constants; destroy sets it to null, after which getBridge can no longer
     * look anything up.
     */
    private HashMap<String, Server> mBridges = new HashMap<>();

    private Context context;

    private BridgeFactory() {
    }

    public static BridgeFactory getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 25057, new Class[]{}, BridgeFactory.class);
        if (result.isSupported) {
            return (BridgeFactory) result.result;
        }
        // The first call creates the instance; later calls return the same one.
        if (bridgeFactory == null) {
            bridgeFactory = new BridgeFactory();
        }
        return bridgeFactory;
    }


    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 25058, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        // The service manager is registered before the module manager; calling init again replaces
        // both entries with fresh instances and passes those to the keeper again.
        initServiceManager();
        initModuleManager();
    }

    private void initServiceManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25059, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ServiceManager serviceManager = new ServiceManager();
        mBridges.put(Bridges.SERVICE_MANAGER, serviceManager);
        BridgeLifeCycleSetKeeper.getInstance().trustBridgeLifeCycle(serviceManager);
    }

    private void initModuleManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25060, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ModuleManager manager = new ModuleManager();
        mBridges.put(Bridges.MODULE_MANAGER, manager);
        BridgeLifeCycleSetKeeper.getInstance().trustBridgeLifeCycle(manager);
    }

    public <V extends Server> V getBridge(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 25061, new Class[]{String.class}, Server.class);
        if (result.isSupported) {
            return (V) result.result;
        }
        // Unchecked cast: the caller's type V is not checked here, so asking for the wrong type
        // fails with ClassCastException where the result is assigned.
        V bridge = (V) mBridges.get(name);
        // An unknown name, or a lookup made before init, throws instead of returning null.
        if (bridge == null) {
            throw new NullPointerException("-no defined bridge-");
        }
        return bridge;
    }

    public ServiceManager getServiceManager(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25062, new Class[0], ServiceManager.class);
        if (result.isSupported) {
            return (ServiceManager) result.result;
        }
        return getBridge(Bridges.SERVICE_MANAGER);
    }

    public ModuleManager getModuleManager(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25063, new Class[0], ModuleManager.class);
        if (result.isSupported) {
            return (ModuleManager) result.result;
        }
        return getBridge(Bridges.MODULE_MANAGER);
    }

    public void destroy() {
        mBridges = null;
    }

    public Context getApplicationContext() {
        return context;
    }

}
