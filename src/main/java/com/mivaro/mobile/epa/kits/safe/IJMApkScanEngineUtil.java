/*
 * Static entry points into an APK security SDK: scanning all installed apps or a single file,
 * checking for root, and updating the local virus library. Each call replaces a null context with
 * the application instance and builds a fresh SDK object, so nothing is shared between calls. The
 * scan and update calls wrap the caller's callback in one of this package's listener adapters, and
 * their results arrive through that callback. Only the library update also returns a value
 * directly.
 */
package com.mivaro.mobile.epa.kits.safe;

import android.content.Context;

import com.ijm.rootsdk.api.CheckRootTask;
import com.ijm.rootsdk.api.OnCheckRootFinishedListener;
import com.ijm.security.impl.IJMApkScanEngine;
import com.ijm.security.impl.IJMVirusLibraryUpdate;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;

/**
 * 描述:扫描引擎工具类
 */

public class IJMApkScanEngineUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 扫描全部已安装APK
     *
     * @param context             上下文,为空时使用应用上下文
     * @param scanResultListener  扫描结果回调
     */
    public static void startAllApkScanning(Context context, ScanningListenerImpl.ScanResultListener scanResultListener) {
        if (PatchProxy.proxy(new Object[]{context, scanResultListener}, null, changeQuickRedirect, true, 12335, new Class[]{Context.class, ScanningListenerImpl.ScanResultListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            context = EpaKitsApplication.getInstance();
        }
        IJMApkScanEngine ijmApkScanEngine = new IJMApkScanEngine(context);
        // The adapter forwards only dangerous-app reports, as a flag that is true for a non-empty
        // list plus the list itself.
        ScanningListenerImpl scanningListener = new ScanningListenerImpl(scanResultListener);
        ijmApkScanEngine.startAllApkScanning(scanningListener);
    }

    /**
     * 扫描传入的Apk
     *
     * @param context             上下文
     * @param filePath            完整包名
     * @param scanResultListener  扫描结果callBack
     */
    public static void startApkScanning(Context context, String filePath, ScanningListenerImpl.ScanResultListener scanResultListener) {
        if (PatchProxy.proxy(new Object[]{context, filePath, scanResultListener}, null, changeQuickRedirect, true, 12336, new Class[]{Context.class, String.class, ScanningListenerImpl.ScanResultListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            context = EpaKitsApplication.getInstance();
        }
        IJMApkScanEngine ijmApkScanEngine = new IJMApkScanEngine(context);
        ScanningListenerImpl scanningListener = new ScanningListenerImpl(scanResultListener);
        // filePath is handed to the engine unchanged, after the listener.
        ijmApkScanEngine.startApkScanning(scanningListener,filePath);
    }

    /**
     * 判断是否存在root
     *
     * @param context                         上下文
     * @param onCheckRootFinisheListener      监听器
     * @param isDeletedDangerApp              是否删除危险应用
     */
    public static void checkRoot(Context context,OnCheckRootFinishedListener onCheckRootFinisheListener,boolean isDeletedDangerApp) {
        if (PatchProxy.proxy(new Object[]{context, onCheckRootFinisheListener, new Byte(isDeletedDangerApp ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12337, new Class[]{Context.class, OnCheckRootFinishedListener.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            context = EpaKitsApplication.getInstance();
        }
        // Unlike the scans, the root check passes the caller's listener straight to the SDK task,
        // with no adapter in between.
        CheckRootTask checkRootTask = new CheckRootTask(context,onCheckRootFinisheListener,isDeletedDangerApp);
        checkRootTask.execute(true);

    }
    
    /**
     * 更新病毒库
     *
     * @param context                   上下文
     * @param updateResultListener      更新结果回调
     * @return 返回当前版本号
     */
    public static String updateLocalVirusLibrary(Context context,UpdateVirusLibraryListenerImpl.UpdateResultListener updateResultListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, updateResultListener}, null, changeQuickRedirect, true, 12338, new Class[]{Context.class, UpdateVirusLibraryListenerImpl.UpdateResultListener.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (context == null) {
            context = EpaKitsApplication.getInstance();
        }
        IJMVirusLibraryUpdate ijmVirusLibraryUpdate = new IJMVirusLibraryUpdate(context);
        // Read before the update starts, so the returned string is the library version from before
        // this update; any new version reaches the caller only through updateResult.
        String virusLibraryVersion = ijmVirusLibraryUpdate.getLocalVirusLibrary();
        UpdateVirusLibraryListenerImpl listenerImpl = new UpdateVirusLibraryListenerImpl(updateResultListener);
        // The adapter drops results whose code is not one of its three constants.
        ijmVirusLibraryUpdate.updateLocalVirusLibrary(listenerImpl);
        return virusLibraryVersion;
    }
}
