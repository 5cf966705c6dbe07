/*
 * Asks the user to confirm releasing a payment method and shows its name in a formatted message.
 * newInstance packs the name and the pay type code into the fragment arguments. createView
 * inflates the layout, wires the buttons and then reads the arguments. The confirm button runs
 * whatever listener was set before the view was created, while cancel dismisses and records a
 * click event when the code is "01" or "02".
 */
package com.mivaro.mobile.ebuy.member.myebuy.membercode.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.base.dialog.BaseDialogFragment;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;

public class ReleaseConfirmDialog extends BaseDialogFragment {

    private View.OnClickListener confirmListener;

    private String payType;

    private TextView payTypeText;

    private TextView confirmButton;

    private void bindArguments() {
        if (this.getArguments() != null) {
            String name = this.getArguments().getString("name");
            payType = this.getArguments().getString("payType");
            // An empty name keeps the layout's default text.
            if (!TextUtils.isEmpty(name) && this.payTypeText != null) {
                this.payTypeText.setText(getString(R.string.myebuy_member_code_pay_type_release,name));
            }
        }
    }

    /**
     * The data goes into fragment arguments, which the framework restores when it re-creates the
     * fragment, unlike plain fields.
     */
    public static ReleaseConfirmDialog newInstance(String name,String payType){
        Bundle arguments = new Bundle();
        arguments.putString("payType",payType);
        arguments.putString("name",name);
        ReleaseConfirmDialog dialog = new ReleaseConfirmDialog();
        dialog.setArguments(arguments);
        return dialog;
    }

    /**
     * Set this before createView runs, because bindViews hands the current value to the button
     * only once. A later call does not change a view that already exists.
     */
    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public View createView(ViewGroup group) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.myebuy_dialog_member_code_release_confirm, null);
        bindViews(contentView);
        // This runs after bindViews because it writes into payTypeText, which bindViews looks up.
        // In the reverse order payTypeText would still be null and the name would not be shown.
        bindArguments();
        return contentView;
    }

    private void bindViews(View contentView) {
        payTypeText = (TextView) contentView.findViewById(R.id.tv_member_code_pay_confirm);
        confirmButton = (TextView) contentView.findViewById(R.id.tv_member_code_confirm);
        confirmButton.setOnClickListener(this.confirmListener);
        TextView cacelButton = (TextView) contentView.findViewById(R.id.tv_member_code_cancel);
        cacelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if ("01".equals(payType)) {
                    EventTracker.trackClickTriple("139", "22", "");
                } else if ("02".equals(payType)) {
                    EventTracker.trackClickTriple("139", "22", "");
                }
            }
        });
    }

    @Override
    public int getDialogHeight() {
        return getResources().getDimensionPixelOffset(R.dimen.member_space_100dp);
    }

    @Override
    public int getDialogWidth() {
        return getResources().getDimensionPixelOffset(R.dimen.member_space_270dp);
    }

}
