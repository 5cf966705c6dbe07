/*
 * Keeps a registry of Server instances by unique name, seeded with three built-in services in the
 * constructor. Application lifecycle events are broadcast to every registered server, and serve
 * calls are routed by server name to the matching Server. A server must be registered before
 * onApplicationCreate is broadcast to receive that event. Every public method except the map
 * getter first lets an installed patch replace its result through PatchProxy.
 */
package com.mivaro.mobile.service;

import android.content.Context;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.base.SuningService;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;

import java.util.HashMap;
import java.util.Map;

/**
 * Service 管理者，负责Service 的注册、销毁、功能调用等功能
 */
public class ServerManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * HashMap iteration order is unspecified, so lifecycle callbacks reach servers in no fixed
     * order.
     */
    private HashMap<String, Server> mServers = new HashMap<String, Server>();

    /**
     * These names are taken at construction, so registering "device_info", "SALE" or "net_connect"
     * again throws.
     */
    public ServerManager() {
        registeServer("device_info", new DeviceInfoService());
        registeServer("SALE" , new SaleService());
        registeServer("net_connect" , new NetConnectService());
    }
    /**
     * 注册方法，注册完成的Service 在OnCreate之前
     * @param serverName 唯一标识名称，serve的时候会用到
     */
    public void registeServer(String serverName, Server server) {
        // When a patch handles the call, registration is skipped entirely.
        if (PatchProxy.proxy(new Object[]{serverName, server}, this, changeQuickRedirect, false, 23042, new Class[]{String.class, Server.class}, void.class).isSupported) {
            return;
        }
        if(mServers == null){
            throw new RuntimeException("ServerManager is not init");
        }
        // Duplicates throw instead of overwriting, so each name maps to exactly one server for its
        // lifetime.
        if (mServers.containsKey(serverName)) {
            throw new RuntimeException(serverName + " is registed");
        }
        mServers.put(serverName, server);
    }


    /**
     * Application 创建
     */
    public void onApplicationCreate(SNApplication application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 23043, new Class[]{SNApplication.class}, void.class).isSupported) {
            return;
        }
        // A server registered after this loop never receives the create callback.
        for (Map.Entry<String, Server> entry : mServers.entrySet()) {
            entry.getValue().onApplicationCreate(application);
        }
    }

    /**
     * Application 退出
     */
    public void onApplicationExit(SNApplication application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 23044, new Class[]{SNApplication.class}, void.class).isSupported) {
            return;
        }
        for (Map.Entry<String, Server> entry : mServers.entrySet()) {
            entry.getValue().onApplicationExit(application);
        }
    }

    /**
     * Application 销毁
     */
    public void onApplicationDestroy(SNApplication application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 23045, new Class[]{SNApplication.class}, void.class).isSupported) {
            return;
        }
        for (Map.Entry<String, Server> entry : mServers.entrySet()) {
            entry.getValue().onApplicationDestroy(application);
        }
    }

    /**
     * Returns the live map, not a copy, so changes through it bypass the duplicate check in
     * registeServer.
     */
    public Map getServerMap(){
        return mServers;
    }
    /**
     * 使用该方法时候，必须注意关联类的变更
     * 取得服务
     */
    public SuningService getServer(String serveName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{serveName}, this, changeQuickRedirect, false, 23046, new Class[]{String.class}, SuningService.class);
        if (result.isSupported) {
            return (SuningService) result.result;
        }
        // An unknown name returns null; a registered Server that is not a SuningService makes this
        // cast throw ClassCastException.
        return (SuningService)mServers.get(serveName);
    }

    /**
     * 功能调用
     *
     * @param context    上下文
     * @param serverName 调用的服务名
     * @param serveName  功能调用关键字
     */
    public boolean serve(Context context, String serverName, String serveName, Bundle parameters) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, serverName, serveName, parameters}, this, changeQuickRedirect, false, 23047, new Class[]{Context.class, String.class, String.class, Bundle.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Routes through the callback overload with a null callback, so servers see every call on
        // their five-argument serve.
        return serve(context , serverName, serveName , parameters , null);
    }

    /**
     * 有回调的调用
     *
     * @param context    上下文
     * @param serverName 调用的服务名
     * @param serveName  功能调用关键字
     */
    public boolean serve(Context context, String serverName, String serveName, Bundle parameters, ServeCallback callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, serverName, serveName, parameters, callback}, this, changeQuickRedirect, false, 23048, new Class[]{Context.class, String.class, String.class, Bundle.class, ServeCallback.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // An unknown server name or a name mapped to null yields false; otherwise the result is
        // whatever the server reports.
        if (mServers.containsKey(serverName)) {
            Server server = mServers.get(serverName);
            if (server == null) {
                return false;
            }
            return server.serve(context , serveName , parameters , callback);
        }
        return false;
    }
}
