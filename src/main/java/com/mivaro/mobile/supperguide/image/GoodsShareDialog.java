/*
 * Bottom-anchored dialog with save-picture, share and cancel buttons, all reporting to the one
 * click listener passed in by the caller, so that listener must tell the buttons apart by the
 * clicked view. onCreate inflates the layout, wires the listener to each button and adjusts the
 * window's gravity and height. Touching outside the dialog dismisses it.
 */
package com.mivaro.mobile.supperguide.image;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.supperguide.R;

/**
 * 商品分享之类的dialog
 */
public class GoodsShareDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private View.OnClickListener mBtnClickListener;

    public GoodsShareDialog(Context context, View.OnClickListener btnClickListener) {
        super(context, R.style.dialog_float_up);
        mContext = context;
        mBtnClickListener = btnClickListener;
    }

    /** 创建选择的dialog */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, the patched code replaces this whole
        // body, including super.onCreate, and nothing below runs.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 30643, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_commodity_dialog_select, null, false);
        // One listener serves all three buttons, and this code does not dismiss the dialog on any
        // of these clicks.
        view.findViewById(R.id.btn_save_picture_to_sd).setOnClickListener(mBtnClickListener);
        view.findViewById(R.id.btn_share_to_firend).setOnClickListener(mBtnClickListener);
        view.findViewById(R.id.btn_picture_cancal).setOnClickListener(mBtnClickListener);

        setContentView(view);
        /** 设置window属性 */
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;   // 紧贴底部
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        setCanceledOnTouchOutside(true);  // 设置窗口外可点击取消

    }
}
