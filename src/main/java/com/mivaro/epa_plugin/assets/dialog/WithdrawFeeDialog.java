/*
 * Bottom dialog that confirms a withdrawal. It shows the requested amount, free amount, fee,
 * actual amount and a notice, each given through chained setters before the dialog is shown; any
 * value left empty keeps the layout's text. A confirmed flag separates the two exits. Tapping
 * confirm runs the confirm listener. Every other dismissal, such as the close icon, a back press
 * or an outside tap, runs the cancel listener from onDismiss.
 */
package com.mivaro.epa_plugin.assets.dialog;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.utils.MoneyUtil;

/**
 * 提现手续费确认弹框
 */
public class WithdrawFeeDialog extends DialogFragment {

    private String amount;
    private String freeAmount;
    private String actualAmount;
    private String feeAmount;
    private String notice;

    /**
     * Only the confirm button sets this, and each view creation resets it; onDismiss reads it to
     * decide whether to report a cancel.
     */
    private boolean confirmed = false;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    public static WithdrawFeeDialog newInstance() {
        final WithdrawFeeDialog fragment = new WithdrawFeeDialog();
        // Back presses and outside taps are allowed here, and they end in the cancel path through
        // onDismiss.
        fragment.setCancelable(true);
        fragment.setStyle(STYLE_NO_FRAME, R.style.withdraw_dialog_picker_list);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.withdraw_anim_from_bottom);
        }

        View contentView = inflater.inflate(R.layout.withdraw_dialog_fee_confirm, container, false);
        ImageView closeView = contentView.findViewById(R.id.withdraw_dialog_fee_close);
        TextView amountView = contentView.findViewById(R.id.tv_withdraw_money);
        TextView freeAmountView = contentView.findViewById(R.id.tv_withdraw_free_money);
        TextView actualAmountView = contentView.findViewById(R.id.tv_withdraw_actual_money);
        TextView feeAmountView = contentView.findViewById(R.id.tv_withdraw_fee_money);
        TextView noticeView = contentView.findViewById(R.id.tv_withdraw_notice);
        Button confirmButton = contentView.findViewById(R.id.withdraw_dialog_fee_confirm);
        View feeParentView = contentView.findViewById(R.id.withdraw_fee_money_parent);

        if (!TextUtils.isEmpty(amount)) {
            // Amounts are shown as given with the yuan sign added, so "100.00" becomes "100.00元";
            // no parsing or rounding happens here.
            amountView.setText(String.format("%1$s元", amount));
        }

        if (!TextUtils.isEmpty(freeAmount)) {
            // The fee row is hidden when the free amount parses to zero or less, and shown
            // otherwise. For example, "0.00" gives 0 and hides it, while "5.00" shows it. With no
            // free amount set, the row keeps its layout visibility.
            if (MoneyUtil.toDoubleSafe(freeAmount) <= 0) {
                feeParentView.setVisibility(View.GONE);
            } else {
                feeParentView.setVisibility(View.VISIBLE);
            }
            freeAmountView.setText(String.format("%1$s元", freeAmount));
        }

        if (!TextUtils.isEmpty(actualAmount)) {
            actualAmountView.setText(String.format("%1$s元", actualAmount));
        }

        if (!TextUtils.isEmpty(feeAmount)) {
            feeAmountView.setText(String.format("%1$s元", feeAmount));
        }

        if (!TextUtils.isEmpty(notice)) {
            noticeView.setText(notice);
        }

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon dismisses without setting confirmed, so onDismiss reports a
                // cancel.
                dismissAllowingStateLoss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before dismissing, so the onDismiss that follows does not also
                // fire the cancel listener.
                confirmed = true;
                dismissAllowingStateLoss();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });

        // The reset happens after the listeners are wired, so each newly created view starts
        // unconfirmed.
        confirmed = false;
        return contentView;
    }

    @Override
    public void onStart() {
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // The bottom anchor and full width are set before super.onStart, so the first frame
        // already uses them.
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
        super.onStart();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!confirmed && cancelListener != null) {
            // The cancel listener receives a null view, so it must not depend on its argument.
            cancelListener.onClick(null);
        }
    }

    /**
     * 设置确认按钮监听事件
     */
    public WithdrawFeeDialog setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
        return this;
    }

    /**
     * 设置取消监听事件
     */
    public WithdrawFeeDialog setCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public WithdrawFeeDialog setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public WithdrawFeeDialog setFreeAmount(String freeAmount) {
        this.freeAmount = freeAmount;
        return this;
    }

    public WithdrawFeeDialog setActualAmount(String actualAmount) {
        this.actualAmount = actualAmount;
        return this;
    }

    public WithdrawFeeDialog setFeeAmount(String feeAmount) {
        this.feeAmount = feeAmount;
        return this;
    }

    public WithdrawFeeDialog setNotice(String notice) {
        this.notice = notice;
        return this;
    }

}
