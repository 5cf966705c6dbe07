/*
 * Adapts the scanning SDK's listener to one result callback. Only the dangerous-app report is
 * forwarded, as a flag plus the list; the success and progress callbacks do nothing here.
 */
package com.mivaro.mobile.epa.kits.safe;

import com.ijm.security.api.ScanningListener;
import com.ijm.security.bean.BaseInfoAPP;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class ScanningListenerImpl implements ScanningListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * rult tells whether any dangerous app was reported, and baseInfoAPP is the list exactly as
     * received.
     */
    public interface ScanResultListener {
        void result(boolean rult,List<BaseInfoAPP> baseInfoAPP);
    }

    private ScanResultListener scanResultListener;
    public ScanningListenerImpl(ScanResultListener scanResultListener) {
        this.scanResultListener = scanResultListener;
    }

    @Override
    public void scanningSuccess(List<BaseInfoAPP> list) {

    }

    @Override
    public void scanningProcess(int currentPosition, int totalPosition, BaseInfoAPP baseInfoAPP) {

    }

    @Override
    public void scanningFoundDangerApp(List<BaseInfoAPP> appInfos) {
        if (PatchProxy.proxy(new Object[]{appInfos}, this, changeQuickRedirect, false, 12339, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: a null or empty list gives false and a list of two apps gives true; the list is
        // passed on as received, even when null. With a null listener the report is dropped.
        boolean rult = false;
        if (appInfos != null && !appInfos.isEmpty()) {
            rult = true;
        }
        if (scanResultListener != null) {
            scanResultListener.result(rult,appInfos);
        }
    }
}
