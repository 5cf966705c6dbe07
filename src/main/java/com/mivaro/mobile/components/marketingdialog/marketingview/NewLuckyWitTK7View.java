/*
 * Builds and runs a single-image marketing dialog: it inflates a layout holding a background and a
 * close button, sizes both, then loads the bean's background image into the background view. The
 * dialog is shown only from the image-load callback, and only when the load succeeded, so nothing
 * appears before the background is ready. Tracking identifiers are copied from the bean once, in
 * initData, and then reused by the exposure calls in onDialogShow and the click reports in
 * onClick. Clicks are passed on to the NewLuckyListener, which decides what closing or using the
 * coupon does.
 */
package com.mivaro.mobile.components.marketingdialog.marketingview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.marketingdialog.NewPersonUtil;
import com.mivaro.mobile.components.marketingdialog.R;
import com.mivaro.mobile.components.marketingdialog.SnpmUtils;
import com.mivaro.mobile.components.marketingdialog.bean.WitCouponBean;
import com.mivaro.mobile.components.marketingdialog.newlucky.NewLuckyListener;
import com.mivaro.mobile.components.marketingdialog.util.BizDialogUtil;

public class NewLuckyWitTK7View extends MarketingBaseView implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These five tracking values (scene, activity, task, channelCode, sugType) are filled in
     * initData and are passed in the same order, with an event code, to every SnpmUtils call in
     * this class.
     */
    private String mActivityId;
    private String mTaskId;
    private String mSceneId;

    private String channelCode;
    private String sugType;
    private View mRlDialogContainer;
    private ImageView cancel_img;
     
    private int couponSize = 1;

    private int couponHeight = 148;

    private int bgSize = 854;

    private boolean mIsHaveGot = false;
    private Context mContext;
    private WitCouponBean witCouponBean;

    /**
     * The steps run in a fixed order: mContext must be set before initView, which sizes views with
     * it, and initView must run before initData, which loads the image into mRlDialogContainer.
     */
    public NewLuckyWitTK7View(Context context, NewLuckyListener newLuckyListener, WitCouponBean witCouponBean) {
        super(context, witCouponBean);
        this.luckyListener = newLuckyListener;
        this.mContext = context;
        this.witCouponBean = witCouponBean;
        initView(context);
        initData(witCouponBean);
    }

    /**
     * When PatchProxy reports the call as supported, the redirected handler has already run and
     * the body below is skipped; every method here that opens with this check behaves the same
     * way.
     */
    public void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, NewLuckyWitTK7View.changeQuickRedirect, false, 1153, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        View.inflate(context, R.layout.dialog_marketing_wit_tk7_layout, this);

        this.mRlDialogContainer = findViewById(R.id.bg);
        this.cancel_img = (ImageView) findViewById(R.id.cancel_img);
        // The sizes are design values handed to BizDialogUtil: a 678 by bgSize (854) background
        // and a 46 by 46 close button.
        BizDialogUtil.init720pDimens(this.mContext, this.mRlDialogContainer, 678.0f, (float) bgSize);
        BizDialogUtil.init720pDimens(this.mContext, this.cancel_img, 46.0f,46.0f);
        // A tap on the background goes through onClick to the same "go use" path as the use
        // button.
        this.mRlDialogContainer.setOnClickListener(this);

        this.cancel_img.setOnClickListener(this);

    }

    /**
     * Reads the tracking ids from the bean before the image load starts, so they are already set
     * by the time the dialog can be shown and report exposure.
     */
    private void initData(WitCouponBean witCouponBean) {
        if (PatchProxy.proxy(new Object[]{witCouponBean}, this, changeQuickRedirect, false, 1154, new Class[]{WitCouponBean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mSceneId = witCouponBean.getSceneId();
        this.mActivityId = witCouponBean.getActCodeStrings();
        this.mTaskId = witCouponBean.getCouponCodeStrings();
        this.channelCode = witCouponBean.getChannelCode();
        this.sugType = witCouponBean.getSugType();
        // The callback runs once the load finishes; a failed load returns false and the code here
        // never shows the dialog.
        this.loadImageOrClose(this.mRlDialogContainer, witCouponBean.getBgImg(), new MarketingBaseView.ImgLoadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoadCompleted(boolean success) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1159, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (success) {
                    NewLuckyWitTK7View.this.showDialogAfterDownloadBg();
                }
            }
        });
    }

    /**
     * Showing the dialog is left to showDialogView; when it returns false, this view does no
     * further setup.
     */
    @Override 
    public void showDialogAfterDownloadBg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1155, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(!this.showDialogView()){
            return;
        }
    }

    private void setCouponIsGet(boolean isGet) {
    }

    /**
     * A non-empty price is drawn at 58 scaled px, and its first character is reduced to 28 scaled
     * px. An empty or null price hides the view with INVISIBLE, which keeps its space in the
     * layout.
     */
    private void displayPrdPrice(TextView textView, String price) {
        if (PatchProxy.proxy(new Object[]{textView, price}, this, changeQuickRedirect, false, 1156, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(price)) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(this.mContext, 58.0f));
            String string = this.mContext.getString(R.string.marketing_dialog_new_lucky_price, NewPersonUtil.dealPrice(price));
            int genScaleXDimens = BizDialogUtil.genScaleXDimens(this.mContext, 28.0f);
            Spannable newSpannable = new SpannableString(string);
            // Span 0..1 covers just the first character of the formatted string.
            newSpannable.setSpan(new AbsoluteSizeSpan(genScaleXDimens), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(newSpannable);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.INVISIBLE);
        }
    }
    @Override 
    public void refreshCouponListState(boolean isReceiveSuccess) {
    }

    /**
     * Runs the base show logic first, then reports two exposures with codes "03" and "02". These
     * are the same codes onClick reports for closing and for receiving.
     */
    @Override 
    public void onDialogShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1157, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDialogShow();
        SnpmUtils.exposure(this.mSceneId, this.mActivityId, this.mTaskId, "03", "", "", this.channelCode, this.sugType);
        SnpmUtils.exposure(this.mSceneId, this.mActivityId, this.mTaskId, "02", "", "", this.channelCode, this.sugType);
    }

    /**
     * Each branch calls the listener first and then reports the click with its own code: "03" for
     * close, "04" for use, "02" for receive.
     */
    @Override 
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1158, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = view.getId();
        // With no listener set, clicks do nothing at all, and no tracking event is reported
        // either.
        if (this.luckyListener != null) {
            if (id == R.id.cancel_img) {
                this.luckyListener.onClose(this.witCouponBean);
                SnpmUtils.clickBuryPoint(this.mSceneId, this.mActivityId, this.mTaskId, "03", "", "", this.channelCode, this.sugType);
            } else if (id == R.id.iv_to_use_coupon || id == R.id.bg) {
                this.luckyListener.onGoUseClick(this.witCouponBean);
                SnpmUtils.clickBuryPoint(this.mSceneId, this.mActivityId, this.mTaskId, "04", "", "", this.channelCode, this.sugType);
            } else if (id == R.id.iv_to_get_coupon || id == R.id.dm_bg) {
                this.luckyListener.onReceiveClick(this.witCouponBean);
                SnpmUtils.clickBuryPoint(this.mSceneId, this.mActivityId, this.mTaskId, "02", "", "", this.channelCode, this.sugType);
            }
        }
    }
}
