/*
 * Builds a loading view by inflating one layout and adding it as the only child of this
 * LinearLayout; both constructors run the same setup, so it works whether created in code or from
 * XML.
 */
package com.mivaro.mobile.epa.fingerprintsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.fingerprintsdk.R;

/**
 * 支付等待页面
 */
public class SheetPayLoadingView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LayoutInflater inflater;
    private View loadingView;

    public SheetPayLoadingView(Context context) {
        super(context);
        initView(context);
    }

    public SheetPayLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 12051, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout root's own layout parameters are dropped and
        // addView gives it default LinearLayout parameters instead.
        loadingView = inflater.inflate(R.layout.fp_sdk_loading_view, null);
        addView(loadingView);
    }
}
