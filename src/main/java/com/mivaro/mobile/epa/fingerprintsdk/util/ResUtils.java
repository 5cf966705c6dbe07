/*
 * Looks up a string resource by id through the application instance's resources, unless the patch
 * proxy supplies the result.
 */
package com.mivaro.mobile.epa.fingerprintsdk.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.fingerprintsdk.FpApplication;

/**
 * 资源获取
 * <br>---------------<br>
 * 1、getString3(int) : 获取String资源
 */
public class ResUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String getString3(int resid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resid)}, null, changeQuickRedirect, true, 12044, new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Relies on FpApplication.getInstance() being ready before the call; an unknown id makes
        // getString throw Resources.NotFoundException.
        return FpApplication.getInstance().getResources().getString(resid);
    }
}
