/*
 * Base class for feature modules, giving every module static access to one shared ModuleManager so
 * it can find other modules, open pages, reach services, the database helper and the Application.
 * ModuleManager.registerModule first sets the module's prId and then calls init. init hands
 * control to the subclass's registerRouter and then to addDatabaseListener. Every page-routing
 * overload parses string ids as needed and funnels into pageRouterInner, which asks the manager to
 * route and, on failure, either tells the listener or shows a toast and opens a default page. Most
 * static helpers log and return null, or do nothing, while no manager has been built.
 */
package com.mivaro.mobile.module;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.R;
import com.mivaro.mobile.activitylifecycle.ActivityLifecycleObserver;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.database.SuningDBHelper;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.base.SuningService;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.user.UserService;

/**
 * 提供模块调用，其他应用（公共库）的接口，都通过子类实现
 */
public abstract class Module {
    /**
     * Static hook given to every PatchProxy.proxy call in this class; whenever a call's result
     * reports isSupported, the method returns that result at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String TAG = "Module";

    /**
     * Route id this module is registered under; ModuleManager.registerModule sets it before init,
     * and ModuleManager.registerPageRouter reads it to key the module's PRer, so it must be set
     * before registerRouter runs or routes land under 0.
     */
    private int prId;

    void init(ModuleManager moduleManager) {
        if (PatchProxy.proxy(new Object[]{moduleManager}, this, changeQuickRedirect, false, 17883, new Class[]{ModuleManager.class}, Void.TYPE).isSupported) {
            return;
        }
        // The subclass registers its routes here, while prId is already set; the manager passed in
        // is the static instance, not necessarily the caller.
        registerRouter(moduleManager);
        // The helper comes from ModuleManager.setSuningDBHelper and is null if that has not been
        // called yet; the default addDatabaseListener ignores it.
        addDatabaseListener(moduleManager.getSuningDBHelper());
    }

    void setPRId(int prId) {
        this.prId = prId;
    }

    int getPRId() {
        return prId;
    }

    /**
     * module 调用 module
     *
     * @param moduleName
     * @return
     */
    public final static Module getModule(String moduleName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{moduleName}, null, changeQuickRedirect, true, 17884, new Class[]{String.class}, Module.class);
        if (result.isSupported) {
            return (Module) result.result;
        }
        // getInstance returns null until ModuleManager.build has run, so module lookups made
        // before startup finishes yield null.
        ModuleManager moduleManager = ModuleManager.getInstance();
        if (moduleManager == null) {
            SuningLog.e(TAG, "moduleManager is null");
            return null;
        }
        // Filtering empty names here matters because ModuleManager.getModule throws a
        // RuntimeException on an empty name; names are the simple class names the manager keys
        // modules by.
        if (TextUtils.isEmpty(moduleName)) {
            SuningLog.e(TAG, "moduleName is null");
            return null;
        }
        return moduleManager.getModule(moduleName);
    }

    /**
     * 页面路由 (All module)
     *
     * @param context  必须为当前页面的context
     * @param prId     模块id
     * @param pageId   页面id
     * @param bundle   传递到页面中的数据
     */
    public final static void pageRouter(Context context, int prId, String pageId, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(prId), pageId, bundle}, null, changeQuickRedirect, true, 17885, new Class[]{Context.class, Integer.TYPE, String.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null listener means a failed route falls back to startDefaultPage instead of being
        // reported.
        pageRouter(context, prId, pageId, bundle, null);
    }

    public final static void pageRouter(Context context, int prId, String pageId, Bundle bundle, IRouteListener listener) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(prId), pageId, bundle, listener}, null, changeQuickRedirect, true, 17886, new Class[]{Context.class, Integer.TYPE, String.class, Bundle.class, IRouteListener.class}, Void.TYPE).isSupported) {
            return;
        }
        int pageIdInt;
        // Integer.valueOf parses a decimal id, so "1002" becomes 1002; a null or non-numeric id
        // such as "home" throws, is only logged, and the call ends with no listener callback and
        // no default page.
        try {
            pageIdInt = Integer.valueOf(pageId);
        } catch (Exception e) {
            SuningLog.e("Module", e);
            return;
        }
        pageRouter(context, prId, pageIdInt, bundle, listener);
    }

    public final static void pageRouter(Context context, int prId, int pageId, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(prId), new Integer(pageId), bundle}, null, changeQuickRedirect, true, 17887, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        pageRouter(context, prId, pageId, bundle, null);
    }

    public final static void pageRouter(Context context, int prId, int pageId, Bundle bundle, IRouteListener listener) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(prId), new Integer(pageId), bundle, listener}, null, changeQuickRedirect, true, 17888, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Bundle.class, IRouteListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The Context is passed on typed as Object, like the two Fragment overloads below.
        pageRouterInner(context, prId, pageId, bundle, listener);
    }

    public final static void pageRouter(android.app.Fragment fragment, int prId, int pageId, Bundle bundle, IRouteListener listener) {
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(prId), new Integer(pageId), bundle, listener}, null, changeQuickRedirect, true, 17889, new Class[]{android.app.Fragment.class, Integer.TYPE, Integer.TYPE, Bundle.class, IRouteListener.class}, Void.TYPE).isSupported) {
            return;
        }
        pageRouterInner(fragment, prId, pageId, bundle, listener);
    }

    public final static void pageRouter(android.support.v4.app.Fragment fragment, int prId, int pageId, Bundle bundle, IRouteListener listener) {
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(prId), new Integer(pageId), bundle, listener}, null, changeQuickRedirect, true, 17890, new Class[]{android.support.v4.app.Fragment.class, Integer.TYPE, Integer.TYPE, Bundle.class, IRouteListener.class}, Void.TYPE).isSupported) {
            return;
        }
        pageRouterInner(fragment, prId, pageId, bundle, listener);
    }

    /**
     * 页面路由(可回调)
     *
     * @param prId
     * @param pageId
     * @param bundle
     * @param listener
     */
    private final static void pageRouterInner(Object obj, int prId, int pageId, Bundle bundle, IRouteListener listener) {
        if (PatchProxy.proxy(new Object[]{obj, new Integer(prId), new Integer(pageId), bundle, listener}, null, changeQuickRedirect, true, 17891, new Class[]{Object.class, Integer.TYPE, Integer.TYPE, Bundle.class, IRouteListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no manager the call ends after logging, and the listener is not told of the
        // failure.
        ModuleManager moduleManager = ModuleManager.getInstance();
        if (moduleManager == null) {
            SuningLog.e(TAG, "moduleManager is null");
            return;
        }
        // obj is declared Object, so Java picks ModuleManager's Object overload
        // (PRManager.routeInner) even when a Context was passed; the manager's Context overload is
        // never reached from here.
        boolean rs = moduleManager.pageRouter(obj, prId, pageId, bundle);
        // Outcomes: with a listener, a failure calls onRoutFail and a success calls onRoutSuccess;
        // without one, a failure goes to startDefaultPage and a success says nothing. Passing a
        // listener therefore turns off the default-page fallback.
        if (!rs) {
            if (listener != null) {
                listener.onRoutFail(prId, pageId, bundle);
            } else {
                startDefaultPage(obj, prId, moduleManager, bundle);
            }
        } else {
            if (listener != null) {
                listener.onRoutSuccess(prId, pageId, bundle);
            }
        }
    }

    /**
     * 带fragment 承载的 页面路由 (Fragment module)
     *
     * @param fragment
     * @param prId
     * @param pageName
     */
    public final static void pageRouter(android.app.Fragment fragment, int prId, String pageName, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(prId), pageName, bundle}, null, changeQuickRedirect, true, 17892, new Class[]{android.app.Fragment.class, Integer.TYPE, String.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both Fragment overloads taking a page name delegate with a null listener, so failures
        // fall back to the default page.
        pageRouter(fragment, prId, pageName, bundle, null);
    }

    public final static void pageRouter(android.support.v4.app.Fragment fragment, int prId, String pageName, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(prId), pageName, bundle}, null, changeQuickRedirect, true, 17893, new Class[]{android.support.v4.app.Fragment.class, Integer.TYPE, String.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        pageRouter(fragment, prId, pageName, bundle, null);
    }

    public final static void pageRouter(android.app.Fragment fragment, int prId, String pageName, Bundle bundle, IRouteListener listener) {
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(prId), pageName, bundle, listener}, null, changeQuickRedirect, true, 17894, new Class[]{android.app.Fragment.class, Integer.TYPE, String.class, Bundle.class, IRouteListener.class}, Void.TYPE).isSupported) {
            return;
        }
        int pageIdInt;
        // Same parsing as the Context overload: an unparsable name is logged and dropped without
        // falling back.
        try {
            pageIdInt = Integer.valueOf(pageName);
        } catch (Exception e) {
            SuningLog.e("Module", e);
            return;
        }
        pageRouter(fragment, prId, pageIdInt, bundle, listener);
    }

    public final static void pageRouter(android.support.v4.app.Fragment fragment, int prId, String pageName, Bundle bundle, IRouteListener listener) {
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(prId), pageName, bundle, listener}, null, changeQuickRedirect, true, 17895, new Class[]{android.support.v4.app.Fragment.class, Integer.TYPE, String.class, Bundle.class, IRouteListener.class}, Void.TYPE).isSupported) {
            return;
        }
        int pageIdInt;
        // Mirrors the overload above for support-library fragments.
        try {
            pageIdInt = Integer.valueOf(pageName);
        } catch (Exception e) {
            SuningLog.e("Module", e);
            return;
        }
        pageRouter(fragment, prId, pageIdInt, bundle, listener);
    }

    /**
     * 提示后路由到默认页面
     *
     * @param obj
     * @param prId
     * @param moduleManager
     * @param bundle
     */
    private static void startDefaultPage(Object obj, int prId, ModuleManager moduleManager, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{obj, new Integer(prId), moduleManager, bundle}, null, changeQuickRedirect, true, 17896, new Class[]{Object.class, Integer.TYPE, ModuleManager.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // A toast appears only for an Activity or for a fragment whose getActivity is non-null; a
        // detached fragment or a plain Context gets no toast, but the default route below still
        // runs.
        if (obj instanceof Activity) {
            SuningToaster.showMessage((Activity) obj, ((Activity) obj).getApplicationContext().getString(R.string.barcode_activity_over));
        } else if (obj instanceof android.app.Fragment) {
            Context context = ((android.app.Fragment) obj).getActivity();
            if (context != null) {
                SuningToaster.showMessage(context, context.getApplicationContext().getString(R.string.barcode_activity_over));
            }
        } else if (obj instanceof android.support.v4.app.Fragment) {
            Context context = ((android.support.v4.app.Fragment) obj).getActivity();
            if (context != null) {
                SuningToaster.showMessage(context, context.getApplicationContext().getString(R.string.barcode_activity_over));
            }
        }
        // Opens page 100001 in the same prId; the boolean result is ignored, so a failure here
        // ends silently without another fallback.
        moduleManager.pageRouter(obj, prId, 100001, bundle);
    }

    /**
     * 发现module服务
     * module 调用 server
     *
     * @return
     */
    public boolean serve(Context context, String version, String service, Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, version, service, bundle}, this, changeQuickRedirect, false, 17897, new Class[]{Context.class, String.class, String.class, Bundle.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Goes straight to the manager without the null check used elsewhere, so a manager must
        // already be built; true means ServerManager found and ran the service.
        ModuleManager moduleManager = ModuleManager.getInstance();
        return moduleManager.serve(context, version, service, bundle);
    }

    public final static SuningService getService(String serviceName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{serviceName}, null, changeQuickRedirect, true, 17898, new Class[]{String.class}, SuningService.class);
        if (result.isSupported) {
            return (SuningService) result.result;
        }
        // Null manager gives null; otherwise the lookup is whatever ServerManager.getServer
        // returns for the name.
        ModuleManager moduleManager = ModuleManager.getInstance();
        if (moduleManager == null) {
            SuningLog.e(TAG, "moduleManager is null");
            return null;
        }
        return moduleManager.getService(serviceName);
    }

    /**
     * Empty hook called from init with the manager's database helper; subclasses override it to
     * attach their own listeners.
     */
    public void addDatabaseListener(SuningDBHelper suningDBHelper) {

    }

    public final SuningDBHelper getDatabaseHelper() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17899, new Class[0], SuningDBHelper.class);
        if (result.isSupported) {
            return (SuningDBHelper) result.result;
        }
        // Returns the helper shared by all modules, or null if the manager or its helper is not
        // set yet.
        ModuleManager moduleManager = ModuleManager.getInstance();
        if (moduleManager == null) {
            SuningLog.e(TAG, "moduleManager is null");
            return null;
        }
        return moduleManager.getSuningDBHelper();
    }

    public final static Application getApplication() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17900, new Class[0], Application.class);
        if (result.isSupported) {
            return (Application) result.result;
        }
        // Returns the Application passed to the ModuleManager constructor.
        ModuleManager moduleManager = ModuleManager.getInstance();
        if (moduleManager == null) {
            SuningLog.e(TAG, "moduleManager is null");
            return null;
        }
        return moduleManager.getApplication();
    }

    public static SaleService getSaleService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17901, new Class[0], SaleService.class);
        if (result.isSupported) {
            return (SaleService) result.result;
        }
        // Each typed getter looks up a fixed key and casts; a missing key gives null through the
        // cast, while a service of another type registered under the key would throw
        // ClassCastException.
        return (SaleService) getService("SALE");
    }

    public static DeviceInfoService getDeviceInfoService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17902, new Class[0], DeviceInfoService.class);
        if (result.isSupported) {
            return (DeviceInfoService) result.result;
        }
        // Same lookup-and-cast pattern with the "device_info" key.
        return (DeviceInfoService) getService("device_info");
    }

    public static NetConnectService getNetConnectService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17903, new Class[0], NetConnectService.class);
        if (result.isSupported) {
            return (NetConnectService) result.result;
        }
        // Same lookup-and-cast pattern with the "net_connect" key.
        return (NetConnectService) getService("net_connect");
    }

    public static UserService getUserService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17904, new Class[0], UserService.class);
        if (result.isSupported) {
            return (UserService) result.result;
        }
        // Same lookup-and-cast pattern with the "user" key.
        return (UserService) getService("user");
    }

    public static TransactionService getTransactionService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17905, new Class[0], TransactionService.class);
        if (result.isSupported) {
            return (TransactionService) result.result;
        }
        // TransactionService is registered under the "shop_cart" key, not a name matching its
        // type.
        return (TransactionService) getService("shop_cart");
    }

    public static LocationService getLocationService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17906, new Class[0], LocationService.class);
        if (result.isSupported) {
            return (LocationService) result.result;
        }
        // Same lookup-and-cast pattern with the "location" key.
        return (LocationService) getService("location");
    }

    /**
     * 注册生命周期模块
     *
     * @param activityLifecycleObserver
     */
    public void registerLifecycleModule(ActivityLifecycleObserver activityLifecycleObserver) {
        if (PatchProxy.proxy(new Object[]{activityLifecycleObserver}, this, changeQuickRedirect, false, 17907, new Class[]{ActivityLifecycleObserver.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no manager the observer is dropped after logging.
        ModuleManager moduleManager = ModuleManager.getInstance();
        if (moduleManager == null) {
            SuningLog.e(TAG, "moduleManager is null");
            return;
        }
        // The manager adds the observer to its ActivityLifecycleObservable, which must have been
        // set first.
        moduleManager.registerLifecycleModule(activityLifecycleObserver);
    }

    /**
     * 向sdk注册路由
     *
     * @param moduleManager
     */
    public abstract void registerRouter(ModuleManager moduleManager);
}
