/*
 * Bottom-anchored dialog offering male, female and cancel buttons. It only inflates the layout,
 * and all three clicks go to the one listener passed to the constructor. The caller distinguishes
 * the buttons by view id and handles dismissal itself, while a tap outside the dialog cancels it.
 */
package com.mivaro.mobile.ebuy.member.myebuy.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.mivaro.mobile.ebuy.member.R;

public class SexSelectDialog extends Dialog {

    private Context context;
    /**
     * Filled in onCreate, so these are null until the dialog has been created.
     */
    private Button maleButton;
    private Button femaleButton;
    private View.OnClickListener clickListener;

    public SexSelectDialog(Context context,  View.OnClickListener clickListener) {
        super(context, R.style.dialog_float_up);

        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View layout = View.inflate(context, R.layout.myebuy_dialog_select_sex, null);

        maleButton = (Button) layout.findViewById(R.id.btn_male);
        femaleButton = (Button) layout.findViewById(R.id.btn_female);

        maleButton.setOnClickListener(clickListener);
        femaleButton.setOnClickListener(clickListener);
        layout.findViewById(R.id.btn_select_sex_cancel).setOnClickListener(clickListener);

        setContentView(layout);

        // 弹窗显示在底部，高度自适应
        if (null != getWindow()) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        // Outside taps cancel the dialog without calling clickListener.
        setCanceledOnTouchOutside(true);

    }

}
