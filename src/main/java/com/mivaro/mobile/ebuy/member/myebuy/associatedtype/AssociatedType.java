/*
 * Lists the kinds of third-party account that the associated-account screens handle, and maps each
 * kind to a localized display label read from the app resources.
 */
package com.mivaro.mobile.ebuy.member.myebuy.associatedtype;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;

public enum AssociatedType {
    QQ,
    WEIXIN,
    ALIPAY,
    EPA,
    OTHER;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getDisplayName(Context context, AssociatedType type) {
        // When an installed patch takes over this static method (isSupported is true), the patch's
        // string is returned instead of running the body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, type}, null, changeQuickRedirect, true, 3139, new Class[]{Context.class, AssociatedType.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (type == null) {
            return context.getResources().getString(R.string.myebuy_ass_acc_other);
        } else {
            switch (type) {
                case QQ:
                    return context.getResources().getString(R.string.myebuy_ass_acc_qq);
                case WEIXIN:
                    return context.getResources().getString(R.string.myebuy_ass_acc_weixin);
                case ALIPAY:
                    return context.getResources().getString(R.string.myebuy_ass_acc_alipay);
                case EPA:
                    return context.getResources().getString(R.string.myebuy_ass_acc_epa);
                default:
                    return context.getResources().getString(R.string.myebuy_ass_acc_other);
            }
        }
    }
}
