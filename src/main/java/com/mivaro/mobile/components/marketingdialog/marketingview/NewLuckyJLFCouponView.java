/*
 * Builds a coupon dialog whose card shows a store name, a price, a subtitle, task text and an end
 * date, with a get button, a use button, a claimed stamp and a close icon. The constructor
 * inflates and sizes the views. initData then reads the ids, picks a background and fills the
 * views from the JLFCouponModel through showDialogAfterDownloadBg, which ends in the unclaimed
 * state. The claimed state is entered only through refreshCouponListState(true); a tap on the get
 * button only calls the listener. The scene, activity and task ids read from the model feed every
 * exposure and click report.
 */
package com.mivaro.mobile.components.marketingdialog.marketingview;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.mivaro.mobile.components.marketingdialog.bean.JLFCouponModel;
import com.mivaro.mobile.components.marketingdialog.newlucky.NewLuckyListener;
import com.mivaro.mobile.components.marketingdialog.util.BizDialogUtil;
import com.mivaro.service.ebuy.utils.DimenUtils;

/**
 * 健乐福优惠券类型的view
 */

public class NewLuckyJLFCouponView extends MarketingBaseView implements View.OnClickListener {

    /**
     * Robust patch hook: when PatchProxy.proxy reports a call as supported, a loaded patch has
     * handled it and the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mTaskId, mActivityId, mSceneId;
    private ImageView mIvToUseCoupon, mIvToGetCoupon, mIvHaveGotCoupon, jialefu_cancel_img;//去使用，去领取
    private TextView mTvJialefuCouponViceName, mTvCouponEndDate, mTvJialefuCouponPrice, mTvJialefuCouponDesc, mStoreNameTv;//副标题，截止时间
    private View mCouponLayoutContainer, mRlDialogContainer, mStoreNameLay, mStoreNameAddress;//优惠信息范围
    /**
     * Written only by setCouponIsGet, so it mirrors the state last applied to the buttons.
     */
    private boolean mIsHaveGot = false;// 为true已领取，为false未领取
    private NewLuckyListener luckyListener;
    private Context mContext;
    /**
     * Must be non-null, because initData, the fill method and the state method all read it without
     * a check.
     */
    private JLFCouponModel mJlfModel;
    private String channelCode, sugType;

    /**
     * initView must run first, because initData loads the background into mRlDialogContainer and
     * fills the views that initView looks up.
     */
    public NewLuckyJLFCouponView(Context context, NewLuckyListener listener, JLFCouponModel bean) {
        super(context);
        luckyListener = listener;
        mContext = context;
        mJlfModel = bean;
        initView(context);
        initData(bean);
    }

    public void initView(Context context) {

        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 904, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        inflate(context, R.layout.dialog_marketing_jialefu_coupon_layout, this);
        mRlDialogContainer = findViewById(R.id.rl_dialog_container);
        mIvToUseCoupon = (ImageView) findViewById(R.id.iv_to_use_coupon);
        mIvToGetCoupon = (ImageView) findViewById(R.id.iv_to_get_coupon);
        mCouponLayoutContainer = findViewById(R.id.coupon_layout_container);
        mIvHaveGotCoupon = (ImageView) findViewById(R.id.iv_have_get_coupon);
        mTvJialefuCouponPrice = (TextView) findViewById(R.id.tv_jialefu_coupon_price);
        mTvJialefuCouponDesc = (TextView) findViewById(R.id.tv_jialefu_coupon_desc);
        mTvCouponEndDate = (TextView) findViewById(R.id.tv_coupon_end_date);
        mTvJialefuCouponViceName = (TextView) findViewById(R.id.tv_jialefu_vice_name);
        jialefu_cancel_img = (ImageView) findViewById(R.id.jialefu_cancel_img);
        // Text sizes are set in raw pixels from BizDialogUtil.get720Width, so the user's font
        // scale does not change them.
        mTvJialefuCouponPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.get720Width(context, 52));
        mTvJialefuCouponDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.get720Width(context, 25));
        mTvJialefuCouponViceName.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.get720Width(context, 29));
        mTvCouponEndDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.get720Width(context, 20));
        mStoreNameTv = (TextView) findViewById(R.id.home_jlf_store_name_tv);
        mStoreNameLay = findViewById(R.id.home_jlf_store_name_lay);
        mStoreNameAddress = findViewById(R.id.home_jlf_store_name_address);
        BizDialogUtil.init720pDimens(mContext, mStoreNameLay, 337, 35);
        BizDialogUtil.init720pDimens(mContext, mStoreNameAddress, 23, 23);
        View llContainerLEftCOupon = findViewById(R.id.ll_container_left_coupon);
        BizDialogUtil.init720pDimens(mContext, llContainerLEftCOupon, 178, 144);
        BizDialogUtil.init720pDimens(mContext, mRlDialogContainer, 634, 689);
        BizDialogUtil.init720pDimens(mContext, mIvToGetCoupon, 288, 73);
        BizDialogUtil.init720pDimens(mContext, mIvToUseCoupon, 288, 73);
        BizDialogUtil.init720pDimens(mContext, mCouponLayoutContainer, 557, 144);
        BizDialogUtil.init720pDimens(mContext, mIvHaveGotCoupon, 120, 106);
        View mViewMarginBottomSize = findViewById(R.id.view_margin_bottom_size);
        View mViewMarginTopSize = findViewById(R.id.view_margin_top_size);
        BizDialogUtil.init720pDimens(mContext, mViewMarginTopSize, 174, 174);
        BizDialogUtil.init720pDimens(mContext, mViewMarginBottomSize, 58, 58);

        // Only the use button, the get button and the close icon take taps; the card and the
        // claimed stamp do not.
        mIvToUseCoupon.setOnClickListener(this);
        mIvToGetCoupon.setOnClickListener(this);
        jialefu_cancel_img.setOnClickListener(this);
    }

    private void initData(JLFCouponModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 905, new Class[]{JLFCouponModel.class}, Void.TYPE).isSupported) {
            return;
        }
        mSceneId = model.getSceneId();
        mTaskId = model.getTaskId();
        mActivityId = model.getActId();
        // Background choice works as follows. Time type "1" with a half-day image loads that
        // image. Time type "0" with a one-hour image loads the one-hour image. Any other value, or
        // a missing image for the matching type, loads no background.
        if (!TextUtils.isEmpty(model.getTimeType()) && "1".equals(model.getTimeType()) && !TextUtils.isEmpty(model.getHalfDasyBgImg())) {
            loadImageOrClose(mRlDialogContainer, model.getHalfDasyBgImg());
        } else if (!TextUtils.isEmpty(model.getTimeType()) && "0".equals(model.getTimeType()) && !TextUtils.isEmpty(model.getOneHourBgImg())) {
            loadImageOrClose(mRlDialogContainer, model.getOneHourBgImg());
        }
        // Runs straight after the background request whether or not a background was chosen, so
        // the card is filled within the same call.
        showDialogAfterDownloadBg();
    }

    /**
     * 下载背景图成功后，暴露弹窗
     */
    @Override
    public void showDialogAfterDownloadBg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 906, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updateStoreNameView(mJlfModel, mStoreNameLay, mStoreNameTv, mStoreNameAddress);
        // Without a coupon background, the container is made transparent instead of keeping its
        // layout background.
        if (!TextUtils.isEmpty(mJlfModel.getCouponBgImg())) {
            loadImage(mCouponLayoutContainer, mJlfModel.getCouponBgImg());
        } else {
            mCouponLayoutContainer.setBackgroundColor(Color.TRANSPARENT);
        }

        if (!TextUtils.isEmpty(mJlfModel.getTaskName())) {
            mTvJialefuCouponDesc.setText(mJlfModel.getTaskName());
        } else {
            mTvJialefuCouponDesc.setVisibility(View.INVISIBLE);

        }
        // These branches decide which button images get loaded. setCouponIsGet(false) at the end
        // then sets visibility: the get button ends visible and the use button invisible.
        if (!TextUtils.isEmpty(mJlfModel.getBeforeButImg())) {
            mIvToGetCoupon.setVisibility(View.VISIBLE);
            loadImage(mIvToGetCoupon, mJlfModel.getBeforeButImg());
        } else {
            mIvToGetCoupon.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(mJlfModel.getAfterButImg())) {
            loadImage(mIvToUseCoupon, mJlfModel.getAfterButImg());
        } else {
            mIvToUseCoupon.setVisibility(View.INVISIBLE);
        }
        // With no coupon model, the price, subtitle and end-date views keep their layout state.
        if (mJlfModel.getCouponModel() != null) {
            if (!TextUtils.isEmpty(mJlfModel.getCouponModel().amount)) {
                // Every occurrence of the marketing_dialog_person_yuan string is removed first, so
                // displayPrdPrice gets the bare number and applies its own format. An amount made
                // only of that string becomes empty, and the price is then hidden.
                displayPrdPrice(mTvJialefuCouponPrice, mJlfModel.getCouponModel().amount.replace(getContext().getString(R.string.marketing_dialog_person_yuan), ""));
            } else {
                mTvJialefuCouponPrice.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(mJlfModel.getCouponModel().viceName)) {
                mTvJialefuCouponViceName.setText(mJlfModel.getCouponModel().viceName);
            } else {
                mTvJialefuCouponViceName.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(mJlfModel.getCouponModel().endDate)) {
                mTvCouponEndDate.setVisibility(View.VISIBLE);
                // endDate is parsed as a number through NewPersonUtil.getParseLong and turned into
                // a date string by getYearMouthDayCn. The result is then prefixed with the
                // end-time label.
                String dateTime = NewPersonUtil.getYearMouthDayCn(NewPersonUtil.getParseLong(mJlfModel.getCouponModel().endDate));
                mTvCouponEndDate.setText(getContext().getString(R.string.marketing_dialog_new_lucky_end_time) + dateTime);
            } else {
                mTvCouponEndDate.setVisibility(View.INVISIBLE);
            }

        }
        // Every fill ends in the unclaimed state, which resets the stamp and the button
        // visibility.
        setCouponIsGet(false);
    }

    /**
     * 设置优惠券是否已领取，
     *
     * @param hasGot true:已领取，false:未领取
     */
    private void setCouponIsGet(boolean hasGot) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasGot ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 907, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        mIsHaveGot = hasGot;
        // In the claimed state the get button hides. The use button shows only when the model has
        // a done URL, whether or not its image was loaded. The stamp shows only when a received
        // image exists.
        if (hasGot) {
            mIvToGetCoupon.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(mJlfModel.getDoneUrl())) {
                mIvToUseCoupon.setVisibility(View.VISIBLE);
            } else {
                mIvToUseCoupon.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(mJlfModel.getHaveReceiveImg())) {
                mIvHaveGotCoupon.setVisibility(View.VISIBLE);
                loadImage(mIvHaveGotCoupon, mJlfModel.getHaveReceiveImg());
            } else {
                mIvHaveGotCoupon.setVisibility(View.INVISIBLE);
            }
        } else {
            // In the unclaimed state the stamp is GONE and takes no layout space, while the use
            // button is only INVISIBLE and keeps its space.
            mIvHaveGotCoupon.setVisibility(View.GONE);
            mIvToUseCoupon.setVisibility(View.INVISIBLE);
            mIvToGetCoupon.setVisibility(View.VISIBLE);
        }
    }

    private void displayPrdPrice(TextView priceView, String price) {
        if (PatchProxy.proxy(new Object[]{priceView, price}, this, changeQuickRedirect, false, 908, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(price)) {
            // The price passes through NewPersonUtil.dealPrice and the
            // marketing_dialog_new_lucky_price format. Only the first character of the result is
            // shrunk to 20sp, converted to pixels for AbsoluteSizeSpan.
            String priceContent = mContext.getString(R.string.marketing_dialog_new_lucky_price, NewPersonUtil.dealPrice(price));
            int smallSize = DimenUtils.sp2px(mContext, 20);
            Spannable span = new SpannableString(priceContent);
            span.setSpan(new AbsoluteSizeSpan(smallSize), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceView.setText(span);
            priceView.setVisibility(View.VISIBLE);
        } else {
            priceView.setVisibility(View.INVISIBLE);
        }
    }

    public void updateStoreNameView(JLFCouponModel jfmodel, View storeNameLay, TextView storeNameTv, View storeNameAddress) {
        if (PatchProxy.proxy(new Object[]{jfmodel, storeNameLay, storeNameTv, storeNameAddress}, this, changeQuickRedirect, false, 909, new Class[]{JLFCouponModel.class, View.class, TextView.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (storeNameTv != null) {
            String storeName = jfmodel.getStoreName();
            // An empty or null store name is shown as blank text, and the text view stays visible.
            if (TextUtils.isEmpty(storeName)) {
                storeName = "";
            }
            storeNameTv.setText(storeName);
            storeNameTv.setVisibility(VISIBLE);
        }
        loadImage(storeNameAddress, jfmodel.getGpsIcon());
        String bgImg = jfmodel.getStoreNameImg();
        // When the data map key is "2", the address background replaces the store-name background.
        if ("2".equals(jfmodel.getDataMapKey())) {
            bgImg = jfmodel.getAddressBgImg();
        }
        loadImage(storeNameLay, bgImg);
        if (storeNameLay != null) {
            storeNameLay.setVisibility(VISIBLE);
        }
    }

    @Override
    public void refreshCouponListState(boolean isCouponGotted) {
        if (PatchProxy.proxy(new Object[]{new Byte(isCouponGotted ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 910, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A false result changes nothing, so the dialog stays unclaimed and the get button
        // remains. Success switches to the claimed state and reports exposure "04", the same code
        // the use-button click reports.
        if (isCouponGotted) {//领取成功
            setCouponIsGet(true);
            SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "04", "", "", channelCode, sugType);
        }
    }

    @Override
    public void onDialogShow() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 911, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDialogShow();
        // These exposure codes match the click codes below: "03" for the close icon and "02" for
        // the get button. The use button's "04" exposure is sent only after a claim succeeds.
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "03", "", "", channelCode, sugType);
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "02", "", "", channelCode, sugType);
    }

    @Override
    public void onClick(View view) {

        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 912, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = view.getId();
        if (luckyListener == null) {
            return;
        }
        // Here the listener is called before the click report, and a null listener stops both.
        if (id == R.id.jialefu_cancel_img) {
            luckyListener.onClose(mJlfModel);
            SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "03", "", "", channelCode, sugType);
        } else if (id == R.id.iv_to_use_coupon) {
            luckyListener.onGoUseClick(mJlfModel);
            SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "04", "", "", channelCode, sugType);
        } else if (id == R.id.iv_to_get_coupon) {
            luckyListener.onReceiveClick(mJlfModel);
            SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "02", "", "", channelCode, sugType);
        }
    }
}
