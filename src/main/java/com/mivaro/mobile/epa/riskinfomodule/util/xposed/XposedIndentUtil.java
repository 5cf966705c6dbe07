/*
 * Decides whether the process runs under Xposed by three checks in order: the installer flag from
 * XposedInstallerScanner, the current call stack, and the process memory map checked by a native
 * library. The native library is loaded once in the static initializer, and soLoaded records
 * whether that worked.
 */
package com.mivaro.mobile.epa.riskinfomodule.util.xposed;

import android.content.Context;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.riskinfomodule.util.CpuInfo;
import com.mivaro.mobile.epa.riskinfomodule.util.system.ShellUtil;

/**
 * @Package: com.mivaro.mobile.epa.riskinfomodule.util.xposed
 * @Description:检测Xposed
 */
public class XposedIndentUtil{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only when the native library loads; while it is false, checkProcMaps returns false
     * without calling native code.
     */
    static boolean soLoaded;

    static{
        try {
            System.loadLibrary("xposedUtil");
            soLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            // A missing or mismatched library is logged with the CPU model rather than thrown, so
            // the class still loads and the other checks still work.
            Log.w("XposedIndentUtil", e.getMessage() + ". Load so failed. Arch:" + CpuInfo.getCpuModel());
        }
    }

    public static boolean isXposedEnvironment(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16988, new Class[]{Context.class}, Boolean.TYPE);
        if(proxy.isSupported){
            return (boolean) proxy.result;
        }
        // Each check runs only if every earlier one was false. For example, a true installer flag
        // returns before the stack or the memory map is examined.
        boolean isXposedEnvironment = false;
        // 1.get installed pkgs
        isXposedEnvironment |= checkXposedInstalled(context);
        if (isXposedEnvironment) {
            return true;
        }
        // 2.get stack frames
        isXposedEnvironment |= hasXposedStackTrace();
        if (isXposedEnvironment) {
            return true;
        }
        // 3.get proc/self/maps
        isXposedEnvironment |= checkProcMaps();

        return isXposedEnvironment;

    }

    /**
     * （安装应用信息）检测Xposed
     */
    private static boolean checkXposedInstalled(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16989, new Class[]{Context.class}, Boolean.TYPE);
        if(proxy.isSupported){
            return (boolean) proxy.result;
        }
        return XposedInstallerScanner.isXposedInstallerFound();
    }

    /**
     * （堆栈）从栈信息中，检测Xposed
     */
    private static boolean hasXposedStackTrace() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16990, new Class[0], Boolean.TYPE);
        if(proxy.isSupported){
            return (boolean) proxy.result;
        }
        try {
            // Throwing and catching captures the current thread's call stack. Any frame whose
            // class name equals XposedBridge exactly counts as a hit, and its method name is
            // logged.
            throw new Exception("custom");
        } catch (Exception e) {
            for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                if ("de.robv.android.xposed.XposedBridge".equals(stackTraceElement.getClassName())) {
                    LogUtils.w("XposedIndentUtil-","xposed method:" + stackTraceElement.getMethodName());
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean checkProcMaps() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16991, new Class[0], Boolean.TYPE);
        if(proxy.isSupported){
            return (boolean) proxy.result;
        }
        // Reads this process's memory map through a sh child process and logs the text. ShellUtil
        // gives null if the command fails.
        String maps = ShellUtil.runShellCommand("cat /proc/" + android.os.Process.myPid() + "/maps");
        Log.i("XposedIndentUtil-","ProcMaps:" + maps);
        try {
            // Calling the native method with no library loaded would throw UnsatisfiedLinkError,
            // an Error that the catch for Exception below would not stop.
            if(!soLoaded){
                return false;
            }

            // Only a native result of exactly 1 counts as a hit; 0 or any other value falls
            // through to false.
            if (1 == natvieProcMapCheck()) {
                return true;
            }

        } catch (Exception e) {
            LogUtils.e(e);
        }
        return false;
    }

    public native static int natvieProcMapCheck();
}
