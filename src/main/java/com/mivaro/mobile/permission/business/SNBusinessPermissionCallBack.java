/*
 * Provides an empty body for every callback of SNBusinessPermissionBaseCallBack, so a caller can
 * subclass it and override only the callbacks it needs.
 */
package com.mivaro.mobile.permission.business;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 仅处理权限申请相关操作，不做其它额外操作
 */
public class SNBusinessPermissionCallBack implements SNBusinessPermissionBaseCallBack {
    /**
     * Static redirect slot read by PatchProxy; no method in this class reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 说明：对话框展示成功回调
     */
    @Override
    public void onDialogShow() {
    }

    /**
     * 说明：权限回调，成功或失败，false为失败（含取消及未同意弹窗提示权限），true为成功
     *
     * @param success 调起是否成功
     */
    @Override
    public void onBusinessPermissionResult(boolean success) {
    }

    /**
     * 说明：对话框按钮回调
     *
     * @param hasToAgree 是否同意 true是 false否
     */
    @Override
    public void onDialogBtnAgreeResult(boolean hasToAgree) {

    }

    /**
     * 说明：对话框关闭弹窗
     */
    @Override
    public void onDialogDismiss() {
    }
}
