/*
 * Shows a bottom-anchored, full-screen prompt that leads either to an address fetched by
 * OfflinePaySignTask or to the pay management screen. The constructor inflates the layout, sizes
 * the window and calls bindViews to wire the clicks. The open text calls openEppUrl, while the
 * background, the close icon and the other text all call openPayManage, and each of these then
 * dismisses. setData fills the icon, title and description from a Tag and keeps the
 * PayManangerCopyInfo that openPayManage passes to PayManageActivity.
 */
package com.mivaro.mobile.ebuy.member.myebuy.membercode.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.bean.PayManangerCopyInfo;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.bean.Tag;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.query.OfflinePaySignTask;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.ui.PayManageActivity;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginUtil;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

public class ShipCodeOpenDialog extends Dialog {

    /**
     * This context is used for image loading, navigation, toasts and starting PayManageActivity.
     */
    private Context context;

    /**
     * Null until setData runs, and openPayManage sends whatever value is held at the moment of the
     * click.
     */
    private PayManangerCopyInfo copyInfo;

    private ImageView closeImage;

    private ImageView iconImage;

    private TextView titleText;

    private TextView descText;

    private TextView openText;

    private TextView otherText;

    public ShipCodeOpenDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.myebuy_member_ship_code_open, null);
        this.setContentView(contentView);
        if (this.getWindow() != null) {
            WindowManager.LayoutParams paszrsm = this.getWindow().getAttributes();
            if (paszrsm != null) {
                paszrsm.gravity = Gravity.BOTTOM;
                paszrsm.height = WindowManager.LayoutParams.MATCH_PARENT;
                paszrsm.width = WindowManager.LayoutParams.MATCH_PARENT;
            }
        }
        this.bindViews(contentView);
    }

    private void bindViews(View contentView) {
        this.closeImage = (ImageView) contentView.findViewById(R.id.shipcode_open_image_close);
        this.iconImage = (ImageView) contentView.findViewById(R.id.shipcode_open_image_icon);
        this.titleText = (TextView) contentView.findViewById(R.id.shipcode_open_text_title);
        this.descText = (TextView) contentView.findViewById(R.id.shipcode_open_text_desc);
        this.openText = (TextView) contentView.findViewById(R.id.shipcode_open_text);
        this.otherText = (TextView) contentView.findViewById(R.id.shipcode_open_text_other);

        // Closing through the background or the close icon still opens the pay management screen,
        // so every exit except the open text leads there.
        View layout = contentView.findViewById(R.id.rl_all);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPayManage();
                dismiss();
            }
        });
        this.closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPayManage();
                dismiss();
            }
        });
        this.otherText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPayManage();
                dismiss();
            }
        });
        // Dismisses at once without waiting for the request, and the navigation happens later in
        // the task's callback using the stored context.
        this.openText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEppUrl();
                dismiss();
                EventTracker.trackClickTriple("139", "20", "");
            }
        });
        // Two exposure events are recorded each time the views are bound, which happens once per
        // dialog construction.
        EventTracker.trackExposureTriple("139", "20", "");
        EventTracker.trackExposureTriple("139", "20", "");
    }

    private void openEppUrl() {
        SuningJsonTask task = new OfflinePaySignTask();
        task.setOnResultListener(new SuningNetTask.OnResultListener() {

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // A failed request is dropped without any message, and only a successful result
                // with an empty address shows the network error toast.
                if (task == null || !result.isSuccess()) {
                    return;
                }
                String url = (String) result.getData();
                if (!TextUtils.isEmpty(url)) {
                    BaseModule.homeBtnForward(context, url);
                } else {
                    SuningToaster.showMessage(context, R.string.myebuy_member_network_error);
                }
            }
        });
        task.execute();
    }

    private void openPayManage() {
        Intent intent = new Intent();
        intent.setClass(this.context, PayManageActivity.class);
        // PayManangerCopyInfo must be one of the types that putExtra accepts, and copyInfo is null
        // here if setData was never called.
        intent.putExtra("payManangerCopyInfo", this.copyInfo);
        this.context.startActivity(intent);
        EventTracker.trackClickTriple("139", "20", "");
    }

    /**
     * Call this after construction and before the user taps anything, so that copyInfo is set. The
     * tag must not be null, because its getters are called without a check.
     */
    public void setData(Tag tag, PayManangerCopyInfo copyInfo) {
        if (!TextUtils.isEmpty(tag.getPicUrl())) {
            // The tag's image path is appended to the CMS prefix before the image is loaded into
            // iconImage.
            Meteor.with(this.context).loadImage(ImageUrlBuilder.getCMSImgPrefixURI() + tag.getPicUrl(), this.iconImage);
        }
        if (!TextUtils.isEmpty(tag.getElementName())) {
            this.titleText.setText(tag.getElementName());
        }
        if (!TextUtils.isEmpty(tag.getElementDesc())) {
            // Long descriptions are cut by LoginUtil.truncateByDisplayWidth with a limit of 50.
            this.descText.setText(LoginUtil.truncateByDisplayWidth(tag.getElementDesc(), 50));
        }
        this.copyInfo = copyInfo;
    }

}
