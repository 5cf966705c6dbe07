/*
 * Returns the installed app's version name by asking ApkUtil about the Application held by the
 * ServiceLocator singleton. A patch registered on changeQuickRedirect can supply the string
 * instead, and then the lookup is skipped.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.ServiceLocator;
import com.mivaro.mobile.util.ApkUtil;

/**
 * 获取app的版本名称
 */
public class AppVersionHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取app的版本名称
     */
    public static String getVersionName(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4247, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ApkUtil.getVersionName(ServiceLocator.getInstance().getApplication());
    }
}
