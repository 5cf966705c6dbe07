/*
 * Lists the kinds of account that can be linked and maps each one to its localized display name
 * from string resources.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.model;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;

public enum AssociatedType {
    QQ, WEIXIN, ALIPAY, PPTV, EPA, OTHER;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getAssociatedTypeName(Context context, AssociatedType associatedType) {
        // When PatchProxy reports the call supported, its string is returned and no resource
        // lookup happens.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, associatedType}, null, changeQuickRedirect, true, 3762, new Class[]{Context.class, AssociatedType.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null type gets the same name as OTHER, so callers always receive a string and need no
        // null check.
        if (associatedType == null) {
            return context.getResources().getString(R.string.myebuy_ass_acc_other);
        }
        switch (associatedType) {
            case QQ:
                return context.getResources().getString(R.string.myebuy_ass_acc_qq);
            case WEIXIN:
                return context.getResources().getString(R.string.myebuy_ass_acc_weixin);
            case ALIPAY:
                return context.getResources().getString(R.string.myebuy_ass_acc_alipay);
            case PPTV:
                return context.getResources().getString(R.string.myebuy_ass_acc_pptv);
            case EPA:
                return context.getResources().getString(R.string.myebuy_ass_acc_epa);
            // OTHER, like any constant without its own case, falls through to the generic name
            // below.
            default:
                break;
        }
        return context.getResources().getString(R.string.myebuy_ass_acc_other);
    }
}
