/*
 * Shows a fixed-size dialog fragment that the user can leave only through its two buttons.
 * createView inflates the layout, and bindViews wires both buttons to onClick and records an
 * exposure event. The goto_epp_know button records another event, opens a fixed web address
 * through BaseModule and then dismisses; close_image only dismisses.
 */
package com.mivaro.mobile.ebuy.member.myebuy.membercode.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.base.dialog.BaseDialogFragment;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.module.BaseModule;

public class EppOpenDialog extends BaseDialogFragment implements View.OnClickListener {

    @Override
    public View createView(ViewGroup group) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.myebuy_member_code_goto_epp_layout, null);
        bindViews(contentView);
        // 这里设置dialog不可取消  goto_epp_know  close_image
        setCancelable(false);
        return contentView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_image) {
            dismiss();

        } else if (v.getId() == R.id.goto_epp_know) {
            EventTracker.trackExposureTriple("139", "20", "");
            BaseModule.homeBtnForward(getActivity(), "https://m.shop.example?adTypeCode=230001&adId=0");
            dismiss();
        }
    }

    private void bindViews(View contentView) {
        ImageView closeImage = (ImageView) contentView.findViewById(R.id.close_image);
        TextView gotoEppKnow = (TextView) contentView.findViewById(R.id.goto_epp_know);
        closeImage.setOnClickListener(this);
        gotoEppKnow.setOnClickListener(this);
        // This exposure event is recorded every time the dialog's view is built, before the user
        // has tapped anything.
        EventTracker.trackExposureTriple("139", "20", "");
    }

    @Override
    public int getDialogHeight() {
        // Height and width come from dimension resources, and getDimensionPixelOffset truncates
        // the value to whole pixels instead of rounding it.
        return getResources().getDimensionPixelOffset(R.dimen.member_code_328px);
    }

    @Override
    public int getDialogWidth() {
        return getResources().getDimensionPixelOffset(R.dimen.member_code_540px);
    }
}
