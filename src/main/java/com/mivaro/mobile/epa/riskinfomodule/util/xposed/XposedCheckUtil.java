/*
 * Answers whether the io.va.exposed package was seen, by reading the flag XposedInstallerScanner
 * caches. Nothing is scanned here, so the answer stays false until scanInstalledApps has run and
 * found that package.
 */
package com.mivaro.mobile.epa.riskinfomodule.util.xposed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @Package: com.mivaro.mobile.epa.riskinfomodule.util.xposed
 * @Description:Xposed检测工具类
 */
public class XposedCheckUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 检测Xposed
     *
     * @return true: 检测到Xposed
     */
    public static boolean isXposedDetected(Context context) {
        // A supported Robust patch result replaces the body; otherwise the scanner flag below
        // decides.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16992, new Class[]{Context.class}, Boolean.TYPE);
        if(proxy.isSupported){
            return (boolean) proxy.result;
        }
        //一、用扫描方式检测
        boolean hasXposed = checkXposedViaScanner(context);
        return hasXposed;
    }

    /**
     * 检测Xposed
     */
    private static boolean checkXposedViaScanner(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16993, new Class[]{Context.class}, Boolean.TYPE);
        if(proxy.isSupported){
            return (boolean) proxy.result;
        }
        // The cached flag is returned as is, so a scan run later in the process can change the
        // answer on the next call.
        return XposedInstallerScanner.isVaExposedFound();
    }
}
