/*
 * Shows a centered announcement dialog that cannot be cancelled, with a title, a scrollable body
 * and one confirm button. Callers chain newInstance, setAnnouncement, setConfirmListener and
 * showDialog. The stored announcement and listener are read only when the view is created.
 */
package com.mivaro.epa_plugin.assets.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.assets.model.AnnouncementInfo;

/**
 * 提现公告弹框
 */
public final class WithdrawAnnouncementDialog extends DialogFragment {

    private View.OnClickListener confirmListener;
    private AnnouncementInfo announcement;

    public static WithdrawAnnouncementDialog newInstance() {
        final WithdrawAnnouncementDialog fragment = new WithdrawAnnouncementDialog();
        // Back presses and outside taps do not close it, so in this class the confirm button is
        // the only way to dismiss it.
        fragment.setCancelable(false);
        fragment.setStyle(STYLE_NO_FRAME, R.style.withdraw_dialog_picker_list);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.withdraw_anim_from_center);
        }

        View contentView = inflater.inflate(R.layout.withdraw_dialog_announcement, container, false);
        TextView titleView = contentView.findViewById(R.id.withdraw_dialog_announcement_title);
        TextView contentTextView = contentView.findViewById(R.id.withdraw_dialog_announcement_content);
        TextView confirmView = contentView.findViewById(R.id.withdraw_dialog_announcement_confirm);

        // The movement method lets a long announcement scroll inside the TextView instead of being
        // cut off.
        contentTextView.setMovementMethod(ScrollingMovementMethod.getInstance());

        // With no announcement set, the title and body keep whatever text the layout defines.
        if (announcement != null) {
            titleView.setText(announcement.title);
            contentTextView.setText(announcement.content);
        }

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs. The state-loss variant avoids an
                // exception if the host has already saved its state.
                dismissAllowingStateLoss();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });

        return contentView;
    }

    @Override
    public void onStart() {
        // Window attributes are applied before super.onStart, so the dialog appears centered and
        // full width from its first frame.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
        super.onStart();
    }

    /**
     * 设置参数
     */
    public WithdrawAnnouncementDialog setAnnouncement(AnnouncementInfo announcement) {
        this.announcement = announcement;
        return this;
    }

    /**
     * 设置确认按钮监听事件
     */
    public WithdrawAnnouncementDialog setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
        return this;
    }

    /**
     * 显示弹框
     */
    public WithdrawAnnouncementDialog showDialog(FragmentManager fm) {
        // Returns this so the caller can keep the shown instance.
        super.show(fm, "");
        return this;
    }

}
