/*
 * Shows a loading indicator by inflating the vp_loading_view layout into this LinearLayout when
 * either constructor runs; it has no other behaviour.
 */
package com.mivaro.mobile.epa.verifypayment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.verifypayment.R;

public class SheetPayLoadingView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LayoutInflater inflater;
    private View rootView;

    public SheetPayLoadingView(Context context) {
        super(context);
        init(context);
    }

    public SheetPayLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {

        // When the Robust redirect handles this call, the inflation below is skipped and the view
        // stays empty.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 17653, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent drops the layout root's layout attributes, so addView gives
        // it this LinearLayout's default parameters.
        rootView = inflater.inflate(R.layout.vp_loading_view, null);
        addView(rootView);
    }
}
