/*
 * A loading view for the bottom of the pay sheet that only inflates the sheet_pay_loading_view
 * layout into itself and has no state or methods after construction. Both constructors call init,
 * so the content exists as soon as the view is built.
 */
package com.mivaro.mobile.paysdk.pay.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.pay.R;

/**
 * 支付底部loadingView
 */
public class SheetPayLoadingView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LayoutInflater inflater;
    private View rootView;

    public SheetPayLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SheetPayLoadingView(Context context) {
        super(context);
        init(context);
    }


    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 21477, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent and added with this LinearLayout's default params,
        // so layout attributes on the XML root are not applied.
        rootView = inflater.inflate(R.layout.sheet_pay_loading_view, null);// 引入布局
        addView(rootView);
    }
}
