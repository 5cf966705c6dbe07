/*
 * Implements ZXing's ResultPointCallback and passes every candidate point reported while scanning
 * to the ViewfinderView, which draws them on the scan frame. A patch can intercept the call before
 * the forward happens.
 */
package com.mivaro.mobile.epa.kits.zxing.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 功能：把扫描中发现的可能结果点交给扫描框显示
 */
public final class ViewfinderResultPointCallback implements ResultPointCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The view is fixed at construction and receives every point passed in.
     */
    private final ViewfinderView viewfinderView;

    public ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        // If a patch handles the call, the point is not forwarded.
        if (PatchProxy.proxy(new Object[]{point}, this, changeQuickRedirect, false, 13254, new Class[]{ResultPoint.class}, Void.TYPE).isSupported) {
            return;
        }
        viewfinderView.addPossibleResultPoint(point);
    }

}
