/*
 * Process-wide registry that wires modules, page routes and services together. A subclass is
 * stored as the single static instance by build; init then calls the subclass's registerModule,
 * which is expected to call registerModule(prId, module) for each module. That call records the
 * module by simple class name, sets its prId and runs Module.init. It holds a PRManager for routes
 * keyed by prId, a ServerManager for named services, and a database helper and lifecycle
 * observable set through package setters. Order matters: build before init, and the setters before
 * modules or observers use them.
 */
package com.mivaro.mobile.module;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.activitylifecycle.ActivityLifecycleObservable;
import com.mivaro.mobile.activitylifecycle.ActivityLifecycleObserver;
import com.mivaro.mobile.ebuy.snsdk.database.SuningDBHelper;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pageroute.I4PageRouter;
import com.mivaro.mobile.pageroute.IRedirectPageRouter;
import com.mivaro.mobile.pageroute.PRManager;
import com.mivaro.mobile.pageroute.PRer;
import com.mivaro.mobile.service.ServerManager;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.base.SuningService;

import java.util.HashMap;
import java.util.Map;

/**
 * sdk内部管理类
 */
public abstract class ModuleManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only build assigns this; getInstance returns null until then, which Module's static helpers
     * check for.
     */
    private static ModuleManager instance;
    private Application mApplication;
    protected Map<String, Module> mModuleMap;
    protected PRManager mPRManager;
    private ServerManager mServerManager;
    private SuningDBHelper mSuningDBHelper;
    private ActivityLifecycleObservable mALObservable;
    private static String TAG = "ModuleManager";
    private IRedirectPageRouter mIRedirectPageRouter;

    /**
     * Creates empty module, route and service registries; the database helper, lifecycle
     * observable and redirect router stay null until their setters run.
     */
    public ModuleManager(Application application) {
        mApplication = application;
        mModuleMap = new HashMap<String, Module>();
        mPRManager = new PRManager();
        mServerManager = new ServerManager();
    }

    static ModuleManager build(ModuleManager moduleManager) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{moduleManager}, null, changeQuickRedirect, true, 17908, new Class[]{ModuleManager.class}, ModuleManager.class);
        if (result.isSupported) {
            return (ModuleManager) result.result;
        }
        // A null manager throws; calling build again replaces the stored instance.
        if (moduleManager == null)
            throw new RuntimeException("moduleManager is null");
        instance = moduleManager;
        instance.addMarker("mm-init");
        return instance;
    }

    /**
     * 注册module
     */
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17909, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // registerModule(prId, module) passes the static instance to Module.init, so build must
        // have stored this manager before init runs.
        registerModule();
        // Logged through the static instance, not this, which match only after build(this).
        instance.addMarker("mm-build-completed");
    }

    /**
     * 向各应用下的module注册
     */
    public abstract void registerModule();

    public void onApplicationCreate(SNApplication snApplication) {
        if (PatchProxy.proxy(new Object[]{snApplication}, this, changeQuickRedirect, false, 17910, new Class[]{SNApplication.class}, Void.TYPE).isSupported) {
            return;
        }
        // The three application lifecycle calls only forward to ServerManager.
        mServerManager.onApplicationCreate(snApplication);
    }

    public void onApplicationExit(SNApplication snApplication) {
        if (PatchProxy.proxy(new Object[]{snApplication}, this, changeQuickRedirect, false, 17911, new Class[]{SNApplication.class}, Void.TYPE).isSupported) {
            return;
        }
        mServerManager.onApplicationExit(snApplication);
    }

    public void onApplicationDestroy(SNApplication snApplication) {
        if (PatchProxy.proxy(new Object[]{snApplication}, this, changeQuickRedirect, false, 17912, new Class[]{SNApplication.class}, Void.TYPE).isSupported) {
            return;
        }
        mServerManager.onApplicationDestroy(snApplication);
    }

    /**
     * 获取默认module管理
     *
     * @return
     */
    static ModuleManager getInstance() {
        return instance;
    }

    /**
     * 初始化suning DB Helper
     *
     * @param suningDBHelper
     */
    void setSuningDBHelper(SuningDBHelper suningDBHelper) {
        mSuningDBHelper = suningDBHelper;
    }

    /**
     * 获取suning DB Helper
     *
     * @return
     */
    public SuningDBHelper getSuningDBHelper() {
        return mSuningDBHelper;
    }

    void setActivityLifecycleObservable(ActivityLifecycleObservable alObservable) {
        // Must be set before registerLifecycleModule, which calls addObserver on this field.
        mALObservable = alObservable;
    }

    /**
     * 注册module
     *
     * @param module
     */
    public final void registerModule(int prId, Module module) {
        if (PatchProxy.proxy(new Object[]{new Integer(prId), module}, this, changeQuickRedirect, false, 17913, new Class[]{Integer.TYPE, Module.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null module throws at once, before anything is recorded.
        if (module == null)
            throw new RuntimeException("module is null");
        // Keys are simple class names, so two classes named alike in different packages collide;
        // the map keeps the first, yet the second still gets its prId and init, so its routes
        // register while getModule returns the first one.
        String moduleName = module.getClass().getSimpleName();
        if (!mModuleMap.containsKey(moduleName)) {
            mModuleMap.put(moduleName, module);
        }
        module.setPRId(prId);
        // The prId must be set first because registerRouter inside init reaches
        // registerPageRouter, which reads module.getPRId().
        module.init(instance);
        addMarker("mm-build-" + moduleName);
    }

    /**
     * 获取module实例
     *
     * @param moduleName
     * @return
     */
    Module getModule(String moduleName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{moduleName}, this, changeQuickRedirect, false, 17914, new Class[]{String.class}, Module.class);
        if (result.isSupported) {
            return (Module) result.result;
        }
        // An empty or null name throws here; Module.getModule filters those out before calling.
        if (TextUtils.isEmpty(moduleName))
            throw new RuntimeException("module name is null");
        if (mModuleMap.containsKey(moduleName)) {
            return mModuleMap.get(moduleName);
        } else {
            return null;
        }
    }

    /**
     * 注册页面路由
     *
     * @param module
     * @param pageRouter
     */
    public void registerPageRouter(Module module, PRer pageRouter) {
        if (PatchProxy.proxy(new Object[]{module, pageRouter}, this, changeQuickRedirect, false, 17915, new Class[]{Module.class, PRer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both arguments are required; the route registers under the module's prId, so a module
        // not passed through registerModule lands under 0.
        if (pageRouter == null)
            throw new RuntimeException("pageRouter is null");
        if (module == null)
            throw new RuntimeException("module is null");
        mPRManager.registerPRer(module.getPRId(), pageRouter);
    }

    /**
     * Set I4PageRouter
     *
     * @param pageRouter
     */
    public void set4PageRouter(I4PageRouter pageRouter) {
        if (PatchProxy.proxy(new Object[]{pageRouter}, this, changeQuickRedirect, false, 17916, new Class[]{I4PageRouter.class}, Void.TYPE).isSupported) {
            return;
        }
        mPRManager.set4PageRouter(pageRouter);
    }

    /**
     * Set redirect router
     *
     * @param redirectPageRouter
     */
    public void setRedirectPageRouter(IRedirectPageRouter redirectPageRouter) {
        // Stored for callers of getRedirectPageRouter; nothing else here reads it.
        mIRedirectPageRouter = redirectPageRouter;
    }

    /**
     * Get redirect router
     */
    public IRedirectPageRouter getRedirectPageRouter() {
        return mIRedirectPageRouter;
    }

    /**
     * 页面路由
     *
     * @param context
     * @param pageId
     * @param bundle
     */
    boolean pageRouter(Context context, int prId, int pageId, Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(prId), new Integer(pageId), bundle}, this, changeQuickRedirect, false, 17917, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Bundle.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The Context overload routes through PRManager.route; Module.pageRouterInner reaches the
        // Object overload below instead.
        return mPRManager.route(context, prId, pageId, bundle);
    }

    boolean pageRouter(Object obj, int prId, int pageId, Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj, new Integer(prId), new Integer(pageId), bundle}, this, changeQuickRedirect, false, 17918, new Class[]{Object.class, Integer.TYPE, Integer.TYPE, Bundle.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Used for Activities, Contexts and both Fragment kinds passed as Object; true means
        // PRManager handled the route.
        return mPRManager.routeInner(obj, prId, pageId, bundle);
    }

    /**
     * 获取服务
     *
     * @return
     */
    public Map getServiceMap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17919, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // Exposes ServerManager's map of registered services.
        return mServerManager.getServerMap();
    }

    /**
     * 注册服务
     *
     * @param serviceName
     * @param server
     */
    public void registerServer(String serviceName, SuningService server) {
        if (PatchProxy.proxy(new Object[]{serviceName, server}, this, changeQuickRedirect, false, 17920, new Class[]{String.class, SuningService.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the service is checked for null; the name goes to ServerManager as given.
        if (server == null)
            throw new RuntimeException("server is null");
        mServerManager.registeServer(serviceName, server);
    }

    /**
     * 根据key获取服务
     *
     * @param serverName
     * @return
     */
    public SuningService getService(String serverName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{serverName}, this, changeQuickRedirect, false, 17921, new Class[]{String.class}, SuningService.class);
        if (result.isSupported) {
            return (SuningService) result.result;
        }
        // Lookup by the same key used in registerServer, such as "user" or "location" in Module's
        // typed getters.
        return mServerManager.getServer(serverName);
    }

    /**
     * 查找server
     *
     * @param context
     * @param version
     * @param service
     * @param bundle
     * @return boolean true表示 找到了service 并且执行了 false表示未执行
     */
    boolean serve(Context context, String version, String service, Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, version, service, bundle}, this, changeQuickRedirect, false, 17922, new Class[]{Context.class, String.class, String.class, Bundle.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Returns true only when ServerManager found and ran the service.
        return mServerManager.serve(context, version, service, bundle);
    }

    /**
     * 应用启动标记
     *
     * @param msg
     */
    public void addMarker(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 17923, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Debug-logs startup markers such as "mm-init", "mm-build-<ModuleName>" and
        // "mm-build-completed", which trace build and registration order.
        SuningLog.d(msg);
    }

    Application getApplication() {
        // The Application given to the constructor, returned by Module.getApplication.
        return mApplication;
    }


    /**
     * 注册生命周期模块
     *
     * @param activityLifecycleObserver
     */
    public void registerLifecycleModule(ActivityLifecycleObserver activityLifecycleObserver) {
        if (PatchProxy.proxy(new Object[]{activityLifecycleObserver}, this, changeQuickRedirect, false, 17924, new Class[]{ActivityLifecycleObserver.class}, Void.TYPE).isSupported) {
            return;
        }
        // mALObservable is null until setActivityLifecycleObservable has run, so that must happen
        // before any module registers an observer.
        mALObservable.addObserver(activityLifecycleObserver);
    }
}
