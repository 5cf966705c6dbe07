/*
 * A pay button for the bottom of a sheet that switches between a loading row and a text label by
 * changing which part of one inflated layout is visible. Both constructors run init, which
 * inflates the layout, adds it, finds the loading row and the label, then sets the NORMAL state so
 * a new button shows the confirm-pay text. After that, callers change how it looks only through
 * setSdkLoadingStatus, passing a code from SdkLoadingInterface.
 */
package com.mivaro.mobile.paysdk.pay.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.pay.R;

/**
 * 支付底部button
 */
public class SheetPayLoadingButton extends FrameLayout {
    /**
     * The Robust library sets this at runtime; when a patch handles a call, PatchProxy.proxy
     * reports isSupported and the method returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LayoutInflater inflater;
    /**
     * rootview
     */
    private View rootView;
    /**
     * loading部分
     */
    private LinearLayout loadingLayout;

    private FrameLayout loadingContainer;
    /**
     * 正常部分
     */
    private TextView normalTv;

    public SheetPayLoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SheetPayLoadingButton(Context context) {
        super(context);
        init(context);
    }

    /**
     * These are the status codes for setSdkLoadingStatus; PROTOL and SECSIGN fall into the same
     * branch, so both show the with-protocol text.
     */
    public interface SdkLoadingInterface {
        int LOADING = 1;
        int NORMAL = 2;
        int PROTOL = 3;
        int SECSIGN = 4;
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 21475, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent, so it has no layout params; addView then gives it
        // FrameLayout's default params, which are match parent in both directions.
        rootView = inflater.inflate(R.layout.paysdk_progress_button, null);// 引入布局
        addView(rootView);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.paysdk2_loading_btn_layout);// loading部分
        normalTv = (TextView) rootView.findViewById(R.id.paysdk2_loading_txt_layout);// 正常部分
        loadingContainer = (FrameLayout) rootView.findViewById(R.id.paysdk2_loading_container);
        setSdkLoadingStatus(SdkLoadingInterface.NORMAL);
    }

    public void setSdkLoadingStatus(int sdkLoadingStatus) {
        if (PatchProxy.proxy(new Object[]{sdkLoadingStatus}, this, changeQuickRedirect, false, 21476, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // LOADING hides the label but keeps its text, while each text state sets its text before
        // showing the label; any other code, for example 0 or 5, reaches default and leaves the
        // current visibility unchanged.
        switch (sdkLoadingStatus) {
            case SdkLoadingInterface.LOADING:// loading
                loadingLayout.setVisibility(VISIBLE);
                normalTv.setVisibility(GONE);
                break;
            case SdkLoadingInterface.NORMAL:// 正常
                normalTv.setText(R.string.paysdk_confrim_pay);
                loadingLayout.setVisibility(GONE);
                normalTv.setVisibility(VISIBLE);
                break;
            case SdkLoadingInterface.PROTOL:// 含协议
            case SdkLoadingInterface.SECSIGN:
                normalTv.setText(R.string.paysdk2_confirm_pay_with_protocol);
                loadingLayout.setVisibility(GONE);
                normalTv.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

}
