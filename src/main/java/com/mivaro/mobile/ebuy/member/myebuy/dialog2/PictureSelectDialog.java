/*
 * Bottom-anchored dialog with camera, storage and cancel buttons that only lays out the view and
 * forwards every click to the listener given to the constructor. The caller tells the buttons
 * apart by view id and decides when to dismiss, since the dialog never closes itself on these
 * clicks; tapping outside it cancels it.
 */
package com.mivaro.mobile.ebuy.member.myebuy.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.mivaro.mobile.ebuy.member.R;

/**
 * 仅仅是显示弹窗，功能监听通过构造函数传入
 *
 */
public class PictureSelectDialog extends Dialog {

    private Context context;
    /**
     * Shared by all three buttons and attached in onCreate, so it must be supplied at
     * construction.
     */
    private View.OnClickListener clickListener;

    public PictureSelectDialog(Context context,  View.OnClickListener clickListener) {
        super(context, R.style.dialog_float_up);
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View layout = View.inflate(context, R.layout.myebuy_dialog_select_picture, null);

        layout.findViewById(R.id.btn_picture_selectfrom_camera).setOnClickListener(clickListener);
        layout.findViewById(R.id.btn_picture_selectfrom_storage).setOnClickListener(clickListener);
        layout.findViewById(R.id.btn_picture_select_cancel).setOnClickListener(clickListener);

        setContentView(layout);

        // 弹窗显示在底部，高度自适应
        if (null != getWindow()) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        setCanceledOnTouchOutside(true);
    }

}
