/*
 * Builds a coupon marketing dialog view from a JLFCouponModel. The constructor inflates the
 * layout, sizes its views and then fills them from the model. Empty image URLs or texts in the
 * model hide the matching parts, and the store-name strip is filled from the same model. The view
 * starts in the not-yet-received state, and refreshCouponListState(true) switches it to the
 * received state. Clicks on the close, get and use controls are each reported through SnpmUtils
 * and then passed to the NewLuckyListener together with the model.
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

import com.mivaro.mobile.components.marketingdialog.NewPersonUtil;
import com.mivaro.mobile.components.marketingdialog.R;
import com.mivaro.mobile.components.marketingdialog.SnpmUtils;
import com.mivaro.mobile.components.marketingdialog.bean.JLFCouponModel;
import com.mivaro.mobile.components.marketingdialog.newlucky.NewLuckyListener;
import com.mivaro.mobile.components.marketingdialog.util.BizDialogUtil;
import com.mivaro.service.ebuy.utils.DimenUtils;

/**
 * @desc: 家乐福商品券弹窗样式
 */

public class NewLuckyJLFProdView extends MarketingBaseView implements View.OnClickListener {

    private ImageView mIvToUseCoupon;
    private ImageView mIvToGetCoupon;
    private ImageView mIvHaveGotCoupon;
    private ImageView mIvProdCoupon;
    /**
     * Received state last applied by setCouponIsGet; it stays false until
     * refreshCouponListState(true).
     */
    private boolean mIsHaveGot = false;

    private TextView mTvJialefuCouponPrice;
    private TextView mTvJialefuCouponViceName;
    private TextView mTvCouponEndDate;
    private ImageView jialefu_cancel_img;
    private View mCouponLayoutContainer;
    private View mRlDialogContainer;
    /**
     * Model kept for showDialogAfterDownloadBg, setCouponIsGet and the listener callbacks;
     * initData reads the tracking ids from it once.
     */
    private JLFCouponModel mJlfModel;
    private Context mContext;
    private String mActivityId;
    private String mTaskId;
    // 家乐福店铺名称
    private TextView mStoreNameTv;
    private View mStoreNameLay;
    private View mStoreNameAddress;
    /**
     * Passed, together with channelCode, to every SnpmUtils call in this view.
     */
    private String sugType;
    private String channelCode;
    private String mSceneId;
    private String targetUrl;
    private NewLuckyListener luckyListener;

    /**
     * The views must be found and sized by initView before initData writes to them, and mJlfModel
     * must be set before that because initData's path reads the field rather than the parameter.
     */
    public NewLuckyJLFProdView(Context context, NewLuckyListener newLuckyListener, JLFCouponModel jlfCouponModel) {
        super(context);
        this.luckyListener = newLuckyListener;
        this.mContext = context;
        this.mJlfModel = jlfCouponModel;
        initView(context);
        initData(jlfCouponModel);

    }

    /**
     * Inflates into this view itself, then resizes each piece through BizDialogUtil.init720pDimens
     * with fixed number pairs.
     */
    public void initView(Context context) {
        inflate(context, R.layout.dialog_marketing_jialefu_prod_layout, this);
        mRlDialogContainer = findViewById(R.id.rl_dialog_container);
        mIvToUseCoupon = findViewById(R.id.iv_to_use_coupon);
        mIvToGetCoupon = findViewById(R.id.iv_to_get_coupon);
        mCouponLayoutContainer = findViewById(R.id.coupon_layout_container);
        mIvHaveGotCoupon = findViewById(R.id.iv_have_get_coupon);
        mIvProdCoupon = findViewById(R.id.iv_prod_coupon);
        mTvJialefuCouponPrice = findViewById(R.id.tv_jialefu_coupon_price);
        mTvJialefuCouponViceName = findViewById(R.id.tv_jialefu_coupon_vice_name);
        mTvCouponEndDate = findViewById(R.id.tv_coupon_end_date);
        jialefu_cancel_img = findViewById(R.id.jialefu_cancel_img);

        // BizDialogUtil.get720Width returns pixel values, which is why COMPLEX_UNIT_PX is used;
        // the default sp unit would scale these numbers again by the font scale.
        mTvJialefuCouponPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.get720Width(context, 52));
        mTvJialefuCouponViceName.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.get720Width(context,30));
        mTvCouponEndDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.get720Width(context,20));
        mStoreNameTv = findViewById(R.id.home_jlf_store_name_tv);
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
        BizDialogUtil.init720pDimens(mContext, mIvProdCoupon, 115, 115);
        BizDialogUtil.init720pDimens(mContext, mIvHaveGotCoupon, 120, 106);


        View mViewMarginBottomSize = findViewById(R.id.view_margin_bottom_size);
        View mViewMarginTopSize = findViewById(R.id.view_margin_top_size);
        BizDialogUtil.init720pDimens(mContext, mViewMarginTopSize, 174, 174);
        BizDialogUtil.init720pDimens(mContext, mViewMarginBottomSize, 58, 58);

        // Only these three controls take clicks; onClick tells them apart by id.
        mIvToUseCoupon.setOnClickListener(this);
        mIvToGetCoupon.setOnClickListener(this);
        jialefu_cancel_img.setOnClickListener(this);
    }


    /**
     * 给ui控件赋值
     */
    private void initData(JLFCouponModel jlfCouponModel) {
        // The ids are copied into fields because every SnpmUtils call in this view reads them.
        mSceneId = jlfCouponModel.getSceneId();
        mActivityId = jlfCouponModel.getActId();
        mTaskId = jlfCouponModel.getTaskId();
        // timeType picks the dialog background: "1" uses the getHalfDasyBgImg URL and "0" uses the
        // getOneHourBgImg URL, each only when that URL is non-empty; any other value, or an empty
        // URL, leaves the container background unloaded.
        if (!TextUtils.isEmpty(jlfCouponModel.getTimeType()) &&
                "1".equals(jlfCouponModel.getTimeType()) && !TextUtils.isEmpty(jlfCouponModel.getHalfDasyBgImg())) {
            loadImageOrClose(mRlDialogContainer, jlfCouponModel.getHalfDasyBgImg());
        } else if (!TextUtils.isEmpty(jlfCouponModel.getTimeType()) &&
                "0".equals(jlfCouponModel.getTimeType()) && !TextUtils.isEmpty(jlfCouponModel.getOneHourBgImg())) {
            loadImageOrClose(mRlDialogContainer, jlfCouponModel.getOneHourBgImg());
        }
        // Runs right away, whichever branch above was taken.
        showDialogAfterDownloadBg();
    }


    @Override
    public void showDialogAfterDownloadBg() {
        updateStoreNameView(mJlfModel, mStoreNameLay, mStoreNameTv, mStoreNameAddress);
        if (!TextUtils.isEmpty(mJlfModel.getCouponBgImg())) {
            loadImage(mCouponLayoutContainer, mJlfModel.getCouponBgImg());
        } else {
            mCouponLayoutContainer.setBackgroundColor(Color.TRANSPARENT);
        }
        if (!TextUtils.isEmpty(mJlfModel.getBeforeButImg())) {
            mIvToGetCoupon.setVisibility(VISIBLE);
            loadImage(mIvToGetCoupon, mJlfModel.getBeforeButImg());
        } else {
            mIvToGetCoupon.setVisibility(INVISIBLE);
        }
        // The use button only gets its image here; setCouponIsGet at the end decides whether it is
        // visible.
        if (!TextUtils.isEmpty(mJlfModel.getAfterButImg())) {
            loadImage(mIvToUseCoupon, mJlfModel.getAfterButImg());
        } else {
            mIvToUseCoupon.setVisibility(INVISIBLE);
        }
        // Without a coupon model, the price, vice name, icon and end date keep their state from
        // the layout.
        if (mJlfModel.getCouponModel() != null) {
            if (!TextUtils.isEmpty(mJlfModel.getCouponModel().amount)) {
                // The text of marketing_dialog_person_yuan is removed from amount before
                // formatting. If nothing is left after the removal, displayPrdPrice hides the
                // price.
                displayPrdPrice(mTvJialefuCouponPrice, mJlfModel.getCouponModel().amount.replace(getContext().getString(R.string.marketing_dialog_person_yuan), ""));
            } else {
                mTvJialefuCouponPrice.setVisibility(INVISIBLE);
            }
            if (!TextUtils.isEmpty(mJlfModel.getCouponModel().viceName)) {
                mTvJialefuCouponViceName.setVisibility(VISIBLE);
                mTvJialefuCouponViceName.setText(mJlfModel.getCouponModel().viceName);
            } else {
                mTvJialefuCouponViceName.setVisibility(INVISIBLE);
            }
            // Only the first entry of iconList is shown.
            if (mJlfModel.getCouponModel().iconList != null && mJlfModel.getCouponModel().iconList.size() > 0) {
                mIvProdCoupon.setVisibility(VISIBLE);
                loadImage(mIvProdCoupon, mJlfModel.getCouponModel().iconList.get(0));
            } else {
                mIvProdCoupon.setVisibility(INVISIBLE);
            }
            if (!TextUtils.isEmpty(mJlfModel.getCouponModel().endDate)) {
                mTvCouponEndDate.setVisibility(VISIBLE);
                // endDate is parsed to a long by NewPersonUtil.getParseLong and formatted by
                // getYearMouthDayCn, then appended after the end-time label.
                String dateTime = NewPersonUtil.getYearMouthDayCn(NewPersonUtil.getParseLong(mJlfModel.getCouponModel().endDate));
                mTvCouponEndDate.setText(getContext().getString(R.string.marketing_dialog_new_lucky_end_time) + dateTime);
            } else {
                mTvCouponEndDate.setVisibility(INVISIBLE);
            }
        }
        // Runs last, so the not-yet-received state overrides the button visibility set above: the
        // get button is visible, the use button is INVISIBLE and the received badge is GONE.
        setCouponIsGet(false);
    }

    /**
     * @param mIsHaveGot true  立刻使用按钮显示  已获得领取成功图标显示
     */
    private void setCouponIsGet(boolean mIsHaveGot) {
        // The parameter shares the field's name, so this. is needed to store it. In the received
        // state the use button shows only when getDoneUrl is non-empty, even if an after-button
        // image was loaded. The not-received branch hides the badge with GONE, so unlike the
        // INVISIBLE parts it takes no space.
        this.mIsHaveGot = mIsHaveGot;
        if (mIsHaveGot) {
            mIvToGetCoupon.setVisibility(INVISIBLE);
            if (!TextUtils.isEmpty(mJlfModel.getDoneUrl())) {
                mIvToUseCoupon.setVisibility(View.VISIBLE);
            } else {
                mIvToUseCoupon.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(mJlfModel.getHaveReceiveImg())) {
                mIvHaveGotCoupon.setVisibility(VISIBLE);
                loadImage(mIvHaveGotCoupon, mJlfModel.getHaveReceiveImg());
            } else {
                mIvHaveGotCoupon.setVisibility(INVISIBLE);
            }
        } else {
            mIvHaveGotCoupon.setVisibility(GONE);
            mIvToUseCoupon.setVisibility(INVISIBLE);
            mIvToGetCoupon.setVisibility(VISIBLE);
        }
    }


    /**
     * Formats rightContent through NewPersonUtil.dealPrice into the
     * marketing_dialog_new_lucky_price string, then shrinks only its first character to 12sp,
     * converted to pixels by DimenUtils.sp2px for AbsoluteSizeSpan. The rest keeps the size set in
     * initView; for a three-character result the span covers index 0 only.
     */
    private void displayPrdPrice(TextView textView, String rightContent) {
        if (!TextUtils.isEmpty(rightContent)) {
            String priceContent = mContext.getString(R.string.marketing_dialog_new_lucky_price, NewPersonUtil.dealPrice(rightContent));
            int nameSize = DimenUtils.sp2px(mContext, 12f);
            Spannable span_name = new SpannableString(priceContent);
            AbsoluteSizeSpan absoluteSizeSpan_name = new AbsoluteSizeSpan(nameSize);
            span_name.setSpan(absoluteSizeSpan_name, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(span_name);
            textView.setVisibility(VISIBLE);
        } else {
            textView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Takes its views as arguments, and null-checks the text view and the layout before touching
     * them. A null or empty store name is shown as empty text; the text view is not hidden.
     */
    public void updateStoreNameView(JLFCouponModel jlfCouponModel, View storeNameLay, TextView storeNameTv, View storeNameAddress) {
        if (storeNameTv != null) {
            String name = jlfCouponModel.getStoreName();
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            storeNameTv.setText(name);
            storeNameTv.setVisibility(View.VISIBLE);
        }
        loadImage(storeNameAddress, jlfCouponModel.getGpsIcon());
        String addressBg = jlfCouponModel.getStoreNameImg();
        // A getDataMapKey of "2" swaps the store-name image for the address background image; any
        // other value, including null, keeps getStoreNameImg.
        if ("2".equals(jlfCouponModel.getDataMapKey())) {
            addressBg = jlfCouponModel.getAddressBgImg();
        }
        loadImage(storeNameLay, addressBg);
        if (storeNameLay != null) {
            storeNameLay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshCouponListState(boolean receiveSuccess) {
        if (receiveSuccess) {
            setCouponIsGet(true);
            SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "04", "", "", channelCode, sugType);
        }
    }

    @Override
    public void onDialogShow() {
        // super.onDialogShow runs before the two exposures, whose codes "03" and "02" match those
        // of the close and get clicks.
        super.onDialogShow();
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "03", "", "", channelCode, sugType);
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "02", "", "", channelCode, sugType);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // With no listener, clicks do nothing, and no tracking is sent either.
        if (luckyListener != null) {
            if (viewId == R.id.jialefu_cancel_img) {
                // Each branch reports the click before calling the listener, so the report is sent
                // before any work the listener does.
                SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "03", "", "", channelCode, sugType);
                luckyListener.onClose(mJlfModel);
            } else if (viewId == R.id.iv_to_use_coupon) {
                SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "04", "", "", channelCode, sugType);
                luckyListener.onGoUseClick(mJlfModel);
            } else if (viewId == R.id.iv_to_get_coupon) {
                SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "02", "", "", channelCode, sugType);
                luckyListener.onReceiveClick(mJlfModel);
            }
        }

    }

}
