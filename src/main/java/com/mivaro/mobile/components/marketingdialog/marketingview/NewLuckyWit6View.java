/*
 * Shows a single-coupon marketing dialog built from a WitImgBean. The constructor inflates the
 * layout and wires clicks in initView, then initData copies the tracking ids from the bean and
 * fills the coupon area through showDialogAfterDownloadBg. The coupon starts in the not-received
 * state, and refreshCouponListState(true) switches it to received, showing the use button and the
 * received badge. Taps on close, get and use go to NewLuckyListener with the same bean. Each show,
 * tap and state change sends a SnpmUtils event carrying the scene, activity, task and channel ids.
 */
package com.mivaro.mobile.components.marketingdialog.marketingview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.marketingdialog.NewPersonUtil;
import com.mivaro.mobile.components.marketingdialog.R;
import com.mivaro.mobile.components.marketingdialog.SnpmUtils;
import com.mivaro.mobile.components.marketingdialog.bean.WitImgBean;
import com.mivaro.mobile.components.marketingdialog.newlucky.NewLuckyListener;
import com.mivaro.mobile.components.marketingdialog.util.BizDialogUtil;

/**
 * Implements OnClickListener itself, so one onClick handles all three clickable images by view id.
 */
public class NewLuckyWit6View extends MarketingBaseView implements OnClickListener{

    /**
     * Robust hot-patch hook: every method below first asks PatchProxy whether a loaded patch
     * replaces it, and returns early if so without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView jialefu_cancel_img;
    private NewLuckyListener luckyListener;
    private TextView mTvJialefuCouponDesc;
    private TextView mTvJialefuCouponPrice;
    private TextView mTvJialefuCouponViceName;
    private Context mContext;
    private String mActivityId;
    private WitImgBean witImgBean;
    private View mRlDialogContainer;
    private ImageView mIvToUseCoupon;
    private ImageView mIvToGetCoupon;
    private View mCouponLayoutContainer;
    private ImageView mIvHaveGotCoupon;
    private TextView mTvCouponEndDate;
    /**
     * True once the coupon is shown as received; only setCouponIsGet writes it.
     */
    private boolean mIsHaveGot = false;
    private String mTaskId;
    private String channelCode;
    private String sugType;
    private String mSceneId;

    /**
     * Order matters: the bean field is stored first because showDialogAfterDownloadBg reads the
     * field, not a parameter, and initView must run before initData so the views exist before they
     * are filled.
     */
    public NewLuckyWit6View(Context context, NewLuckyListener luckyListener, WitImgBean witImgBean) {
        super(context);
        this.luckyListener = luckyListener;
        mContext = context;
        this.witImgBean = witImgBean;
        initView(context);
        initData(witImgBean);
    }

    public void initView(Context context) {
        // If a patch handles this method, its result stands and nothing is inflated here; each
        // method opens with the same guard under its own index.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 965,
                new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflates into this view itself, so the findViewById calls below find the inflated
        // children.
        inflate(context, R.layout.dialog_marketing_wit6_layout, this);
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


        View llContainerLEftCOupon = findViewById(R.id.ll_container_left_coupon);
        // Each call passes a view with a width and height in design units, e.g. 634 by 689 for the
        // dialog container and 288 by 72 for each button.
        BizDialogUtil.init720pDimens(mContext,llContainerLEftCOupon,192,144);
        BizDialogUtil.init720pDimens(mContext,mRlDialogContainer,634,689);
        BizDialogUtil.init720pDimens(mContext,mIvToGetCoupon,288,72);
        BizDialogUtil.init720pDimens(mContext,mIvToUseCoupon,288,72);
        BizDialogUtil.init720pDimens(mContext,mCouponLayoutContainer,557,144);
        BizDialogUtil.init720pDimens(mContext,mIvHaveGotCoupon,116,116);
        View mViewMarginBottomSize = findViewById(R.id.view_margin_bottom_size);
        BizDialogUtil.init720pDimens(mContext,mViewMarginBottomSize,58,58);
        BizDialogUtil.init720pDimens(mContext,jialefu_cancel_img,46,46);

        // Only these three views react to taps; onClick tells them apart by id.
        mIvToUseCoupon.setOnClickListener(this);
        mIvToGetCoupon.setOnClickListener(this);
        jialefu_cancel_img.setOnClickListener(this);

    }

    /**
     * 初始化数据
     * @param witImgBean 弹窗数据
     */
    private void initData(WitImgBean witImgBean) {

        // The bean is read without a null check, so it must not be null here.
        if (PatchProxy.proxy(new Object[]{witImgBean}, this, changeQuickRedirect, false,
                966, new Class[]{WitImgBean.class}, Void.TYPE).isSupported) {
            return;
        }

        mSceneId = witImgBean.getSceneId();
        mActivityId = witImgBean.getActCode();
        // The bean's activity id goes into mTaskId and its act code into mActivityId, and the
        // tracking calls pass them in that order.
        mTaskId = witImgBean.getActivityId();
        channelCode = witImgBean.getChannelCode();
        //加载背景图
        loadImageOrClose(mRlDialogContainer, witImgBean.getBgImg());

        // Called directly after the background load is requested, not from a load callback in this
        // class.
        showDialogAfterDownloadBg();

    }

    @Override
    public void showDialogAfterDownloadBg() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 967,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        //处理优惠券部分
        //背景
        if (!TextUtils.isEmpty(witImgBean.getCouponBgImg())) {
            loadImage(mCouponLayoutContainer, witImgBean.getCouponBgImg());
        } else {
            // With no coupon background image, color 0 makes the container background fully
            // transparent.
            mCouponLayoutContainer.setBackgroundColor(0);
        }

        //优惠券使用规则 描述
        if (!TextUtils.isEmpty(witImgBean.getCouponRuleCode())) {
            // Text sizes are set in pixels from scaled design values: 26 here, 28 for the vice
            // name and 22 for the end date.
            mTvJialefuCouponDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext,26));
            mTvJialefuCouponDesc.setText(witImgBean.getCouponRuleCode());
        } else {
            // INVISIBLE rather than GONE keeps the space of each missing element, so the rest of
            // the layout does not shift.
            mTvJialefuCouponDesc.setVisibility(View.INVISIBLE);
        }

        //去领券按钮
        if (!TextUtils.isEmpty(witImgBean.getBeforeButImg())) {
            mIvToGetCoupon.setVisibility(View.VISIBLE);
            loadImage(mIvToGetCoupon, witImgBean.getBeforeButImg());
        } else {
            mIvToGetCoupon.setVisibility(View.INVISIBLE);
        }

        //去使用按钮
        if (!TextUtils.isEmpty(witImgBean.getAfterButImg())) {
            // Unlike the get button, this button's visibility is left to setCouponIsGet, which
            // runs at the end and hides it until the coupon is received.
            loadImage(mIvToUseCoupon, witImgBean.getAfterButImg());
        } else {
            mIvToUseCoupon.setVisibility(View.INVISIBLE);
        }

        //优惠券金额
        if (!TextUtils.isEmpty(witImgBean.getCouponAmount())) {
            // Removes every occurrence of the yuan unit string before formatting; if nothing is
            // left, displayPrdPrice hides the price view instead.
            displayPrdPrice(mTvJialefuCouponPrice, witImgBean.getCouponAmount()
                    .replace(getContext().getString(R.string.marketing_dialog_person_yuan), ""));
        } else {
            mTvJialefuCouponPrice.setVisibility(View.INVISIBLE);
        }

        //优惠券名称 规则名
        if (!TextUtils.isEmpty(witImgBean.getPrizeRule())) {
            mTvJialefuCouponViceName.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext,28));
            mTvJialefuCouponViceName.setText(witImgBean.getPrizeRule());
        } else {
            mTvJialefuCouponViceName.setVisibility(View.INVISIBLE);
        }

        //过期时间
        if (!TextUtils.isEmpty(witImgBean.getEndTime())) {
            mTvCouponEndDate.setVisibility(View.VISIBLE);

            // NewPersonUtil reformats the end time, and the result is appended after the end-time
            // label string.
            String dateTime = NewPersonUtil.getYearMouthDayCnStr(witImgBean.getEndTime());
            mTvCouponEndDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext,22));
            mTvCouponEndDate.setText(getContext().getString(R.string.marketing_dialog_new_lucky_end_time) + dateTime);
        } else {
            mTvCouponEndDate.setVisibility(View.INVISIBLE);
        }

        // This must stay last. It sets the get and use buttons to the not-received state; the get
        // button stays hidden without an image.
        setCouponIsGet(false);
    }

    /**
     * 设置优惠券的领券状态
     */
    private void setCouponIsGet(boolean isGet) {
        if (PatchProxy.proxy(new Object[]{new Byte(isGet ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 968,
                new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        // The flag is set before any view changes, so it holds the requested state even when an
        // image is missing.
        mIsHaveGot = isGet;

        if (isGet) {
            //领过了
            mIvToGetCoupon.setVisibility(View.INVISIBLE);
            mIvToUseCoupon.setVisibility(View.VISIBLE);
            // In the received state the badge shows only when it has its own image; without one it
            // stays INVISIBLE and keeps its space.
            if (!TextUtils.isEmpty(witImgBean.getHaveReceiveImg())) {
                mIvHaveGotCoupon.setVisibility(View.VISIBLE);
                loadImage(mIvHaveGotCoupon, witImgBean.getHaveReceiveImg());
            } else {
                mIvHaveGotCoupon.setVisibility(View.INVISIBLE);
            }
        } else {
            // In the not-received state the badge is GONE and takes no space, and the get button
            // shows only with an image, as in showDialogAfterDownloadBg.
            mIvHaveGotCoupon.setVisibility(View.GONE);
            mIvToUseCoupon.setVisibility(View.INVISIBLE);
            mIvToGetCoupon.setVisibility(TextUtils.isEmpty(witImgBean.getBeforeButImg()) ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * 设置价格显示，首字符使用较小字号
     *
     * @param textView  价格View
     * @param priceText 价格内容
     */
    private void displayPrdPrice(TextView textView, String priceText) {
        if (PatchProxy.proxy(new Object[]{textView, priceText}, this, changeQuickRedirect, false, 969,
                new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (!TextUtils.isEmpty(priceText)) {
            // The number text uses the scaled size 52, and the span below shrinks only the first
            // character, from index 0 to 1, to the scaled size 28.
            int numberSize = BizDialogUtil.genScaleXDimens(mContext,52);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, numberSize);
            // dealPrice reworks the amount before it is placed into the price format string.
            String priceContent = mContext.getString(R.string.marketing_dialog_new_lucky_price, NewPersonUtil.dealPrice(priceText));
            int nameSize = BizDialogUtil.genScaleXDimens(mContext,28);
            Spannable mSpannable = new SpannableString(priceContent);
            // EXCLUSIVE_EXCLUSIVE stops the smaller size from spreading to text inserted at either
            // edge of the span.
            mSpannable.setSpan(new AbsoluteSizeSpan(nameSize), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(mSpannable);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void refreshCouponListState(boolean isGet) {
        if (PatchProxy.proxy(new Object[]{new Byte(isGet ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 970,
                new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only the received case acts. A false value leaves the current state alone, so this
        // method never switches a received coupon back. Its exposure uses code "04", the same code
        // as the use-button click.
        if (isGet) {
            setCouponIsGet(true);
            SnpmUtils.exposure(mSceneId,mActivityId,mTaskId,"04", "", "", channelCode, sugType);
        }
    }

    @Override
    public void onDialogShow() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 971,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // The base-class behavior runs first, then two exposure events with codes "03" and "02",
        // the same codes onClick sends for close and get.
        super.onDialogShow();
        SnpmUtils.exposure(mSceneId,mActivityId,mTaskId,"03", "", "", channelCode, sugType);
        SnpmUtils.exposure(mSceneId,mActivityId,mTaskId,"02","", "", channelCode, sugType);
    }

    @Override
    public void onClick(View view) {

        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 972,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        int viewId = view.getId();
        // With no listener, taps do nothing, not even tracking.
        if (luckyListener != null) {
            if (viewId == R.id.jialefu_cancel_img) {
                // Each branch calls the listener before sending its click event, so tracking
                // follows the action.
                luckyListener.onClose(witImgBean);
                //埋点
            SnpmUtils.clickBuryPoint(mSceneId,mActivityId,mTaskId,"03",  "","",channelCode, sugType);
            } else if (viewId == R.id.iv_to_use_coupon) { // 去使用
                luckyListener.onGoUseClick(witImgBean);
                //埋点
            SnpmUtils.clickBuryPoint(mSceneId,mActivityId,mTaskId,  "04","","",channelCode, sugType);
            } else if (viewId == R.id.iv_to_get_coupon) { // 去领券
                luckyListener.onReceiveClick(witImgBean);
                //埋点
                SnpmUtils.clickBuryPoint(mSceneId,mActivityId,mTaskId, "02", "", "", channelCode, sugType);
            }
        }

    }
}
