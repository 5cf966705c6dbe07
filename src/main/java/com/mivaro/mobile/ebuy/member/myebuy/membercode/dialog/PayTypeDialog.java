/*
 * Presents a full-screen bottom sheet for picking a payment method and reports the chosen code to
 * a PayTypeChangeListener. Callers set state through setPayState and setTagInfo before the dialog
 * is first shown, because onCreate reads those fields once through initViews. initViews uses them
 * to decide which blocks are visible, which text is shown and which icon is marked. Tapping an
 * option that is not the current one calls choosePayType, which stores the code, notifies the
 * listener and dismisses. The go_openepp button instead starts an OfflinePaySignTask, and when the
 * task returns a non-empty address it navigates there and dismisses.
 */
package com.mivaro.mobile.ebuy.member.myebuy.membercode.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.bean.Tag;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.query.OfflinePaySignTask;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.snbase.SNBaseActivity;

public class PayTypeDialog extends Dialog implements View.OnClickListener {

    private ImageView selectEppIcon;

    private LinearLayout alipayLayout;

    private ImageView alipayIcon;

    /**
     * The callback receives the code of the option the user picked: "01", "02" or "04".
     */
    @FunctionalInterface
    public interface PayTypeChangeListener {
        void changePayType(String payType);
    }

    private SNBaseActivity activity;

    /**
     * Holds the current selection code, and a tap on an option is ignored when its code already
     * equals this value.
     */
    private String payType;

    /**
     * Decides in initViews whether the signed or the unsigned layout is shown.
     */
    private boolean eppSigned;

    private RelativeLayout signedLayout;

    private RelativeLayout unsignedLayout;

    /**
     * Controls whether the alipay row is shown and whether its click listener is registered.
     */
    private boolean hasAlipay;

    private PayTypeChangeListener payTypeListener;

    /**
     * The activity is kept for inflation, navigation and toasts, and the dialog uses the
     * fullscreen style.
     */
    public PayTypeDialog(SNBaseActivity activity) {
        super(activity, R.style.fullscreen);
        this.activity = activity;
    }

    /**
     * The code is stored first so that a later tap on the same option is ignored. The dialog then
     * closes after every choice, even when no listener is set.
     */
    private void choosePayType(String type) {
        this.payType = type;
        if (this.payTypeListener != null) {
            this.payTypeListener.changePayType(type);
        }
        dismiss();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The close icon and the rl_dialog_parent view both close the dialog without changing the
        // selection.
        if (viewId == R.id.iv_close || viewId == R.id.rl_dialog_parent) {
            dismiss();
            EventTracker.trackClickTriple("139", "20", "");
        } else if (viewId == R.id.selsect_epp) {
            // This guard keeps a repeated tap on the current option from notifying the listener
            // again, and the other two options follow the same pattern.
            if (!"01".equals(this.payType)) {
                choosePayType("01");
                EventTracker.trackClickTriple("139", "20", "");
            }
        } else if (viewId == R.id.selsect_wx) {
            if (!"04".equals(this.payType)) {
                choosePayType("04");
                EventTracker.trackClickTriple("139", "20", "");
            }
        } else if (viewId == R.id.selsect_alipay) {
            if (!"02".equals(this.payType)) {
                choosePayType("02");
                EventTracker.trackClickTriple("139", "20", "");
            }
        } else if (viewId == R.id.go_openepp) {
            // The result arrives asynchronously, and the dialog stays open until a non-empty
            // address comes back.
            SuningJsonTask task = new OfflinePaySignTask();
            task.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                    // A failed request leaves the dialog open and shows nothing. Only a successful
                    // result with an empty address shows the network error toast.
                    if (task == null || !result.isSuccess()) {
                        return;
                    }
                    String url = (String) result.getData();
                    if (!TextUtils.isEmpty(url)) {
                        BaseModule.homeBtnForward(activity, url);
                        dismiss();
                    } else {
                        SuningToaster.showMessage(activity, R.string.myebuy_member_network_error);
                    }
                }
            });
            task.execute();
            EventTracker.trackClickTriple("139", "20", "");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.myebuy_change_paytype_dialog, null);
        this.setContentView(contentView);
        if (this.getWindow() != null) {
            // The window fills the screen in both directions, with its gravity set to the bottom.
            WindowManager.LayoutParams paszrsm = this.getWindow().getAttributes();
            if (paszrsm != null) {
                paszrsm.gravity = Gravity.BOTTOM;
                paszrsm.height = WindowManager.LayoutParams.MATCH_PARENT;
                paszrsm.width = WindowManager.LayoutParams.MATCH_PARENT;
            }
        }
        this.initViews(contentView);
        this.setCanceledOnTouchOutside(true);
    }

    private void initViews(View contentView) {
        contentView.findViewById(R.id.iv_close).setOnClickListener(this);
        contentView.findViewById(R.id.rl_dialog_parent).setOnClickListener(this);

        selectEppIcon = (ImageView) contentView.findViewById(R.id.selsect_epp);
        selectEppIcon.setOnClickListener(this);

        LinearLayout wxLayout = (LinearLayout) contentView.findViewById(R.id.ll_wx);
        alipayLayout = (LinearLayout) contentView.findViewById(R.id.ll_alipay);
        // alipayIcon is looked up only in this branch, so it stays null when hasAlipay is false.
        if (this.hasAlipay) {
            alipayLayout.setVisibility(View.VISIBLE);
            this.alipayIcon = (ImageView) contentView.findViewById(R.id.selsect_alipay);
            this.alipayIcon.setOnClickListener(this);
            EventTracker.trackExposureTriple("139", "20", "");
        } else {
            alipayLayout.setVisibility(View.GONE);
        }

        TextView openDescView = (TextView) contentView.findViewById(R.id.open_desc);
        // When setTagInfo supplied no text, the layout keeps its own text.
        if (!TextUtils.isEmpty(openDesc)) {
            openDescView.setText(openDesc);
        }
        contentView.findViewById(R.id.go_openepp).setOnClickListener(this);


        signedLayout = (RelativeLayout) contentView.findViewById(R.id.rl_epp_sign);
        unsignedLayout = (RelativeLayout) contentView.findViewById(R.id.rl_epp_nosign);
        // Exactly one of the two layouts is visible, chosen by the eppSigned value passed to
        // setPayState.
        if (this.eppSigned) {
            signedLayout.setVisibility(View.VISIBLE);
            unsignedLayout.setVisibility(View.GONE);
            EventTracker.trackExposureTriple("139", "20", "");
        } else {
            signedLayout.setVisibility(View.GONE);
            unsignedLayout.setVisibility(View.VISIBLE);
            EventTracker.trackExposureTriple("139", "20", "");
        }
        // Marks the icon for the incoming selection, and codes other than "01" and "02" mark
        // nothing.
        updateSelectedIcon(this.payType);
        EventTracker.trackExposureTriple("139", "20", "");
    }

    private void updateSelectedIcon(String paytype) {
        if ("01".equals(paytype)) {
            this.payType = "";
            this.selectEppIcon.setBackgroundResource(R.drawable.myebuy_address_select_icon);
        } else if ("02".equals(paytype)) {
            this.payType = "";
            this.alipayIcon.setBackgroundResource(R.drawable.myebuy_address_select_icon);
        }
    }

    /**
     * Call this before the first show, because onCreate reads these values only once.
     */
    public void setPayState(String payType, boolean eppSigned, boolean epp, boolean alipay) {
        this.payType = payType;
        this.eppSigned = eppSigned;
        this.hasAlipay = alipay;
    }

    private String openDesc;

    /**
     * A null tag leaves any earlier description in place.
     */
    public void setTagInfo(Tag tag) {
        if (tag != null) {
            openDesc = tag.getElementDesc();
        }
    }

    public void setPayTypeListener(PayTypeChangeListener listener) {
        this.payTypeListener = listener;
    }
}
