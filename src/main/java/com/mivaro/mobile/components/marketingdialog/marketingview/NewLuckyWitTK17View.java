/*
 * Builds a coupon marketing popup from a WitCouponBean. The constructor inflates and sizes the
 * layout, then caches the tracking ids and starts loading the background image. Only a successful
 * load leads to showDialogAfterDownloadBg, which asks the base class to show the dialog and, if it
 * does, fills the title, amount, count, description and button image. onDialogShow sends exposure
 * events, and onClick forwards close and use taps to the NewLuckyListener, each followed by a
 * click event that carries the ids cached in initData. Every method begins with a PatchProxy
 * check; when that check reports the call as supported, the method body is skipped.
 */
package com.mivaro.mobile.components.marketingdialog.marketingview;

import android.content.Context;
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
import com.mivaro.mobile.components.marketingdialog.bean.WitCouponBean;
import com.mivaro.mobile.components.marketingdialog.newlucky.NewLuckyListener;
import com.mivaro.mobile.components.marketingdialog.util.BizDialogUtil;

/**
 * wit TK17  弹窗样式
 */

public class NewLuckyWitTK17View extends MarketingBaseView implements View.OnClickListener {
    /**
     * Passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private ImageView cancel_img;
    private View mRlDialogContainer;
    private ImageView mIvToGetCoupon;
    private ImageView mIvToUseCoupon;
    private TextView tv_title;
    private TextView tv_coupon_num;
    private TextView tv_price;
    private TextView tv_desc;
    private int topMargin = -60;
    /**
     * Caps how many coupons dealCoupon fills. With the value 1, only index 0 gets through, even
     * though its second check would allow up to 3.
     */
    private int couponSize = 1;
    /*dialog 高度*/
    private float containerHeight = 718;
    /*优惠劵 高度*/
    private int couponHeight = 148;
    /**
     * Height given to the background view in initView, paired with a width of 576.
     */
    private float bgSize = 672f;
    /**
     * These three fields, with channelCode and sugType, are filled once in initData and reused by
     * every exposure and click event.
     */
    private String mActivityId;
    private String mSceneId;
    private String mTaskId;
    //大图
    private boolean hasDmImg = false;
    private String channelCode;
    private WitCouponBean witCouponBean;
    private String sugType;
    /**
     * The listener is stored before initView and initData run. initView must come first because
     * initData's image callback writes into the views that initView looks up.
     */
    public NewLuckyWitTK17View(Context context, NewLuckyListener listener, WitCouponBean witCouponBean) {
        super(context, witCouponBean);
        super.luckyListener = listener;
        this.mContext = context;
        this.witCouponBean = witCouponBean;
        initView(context);
        initData(witCouponBean);
    }

    public void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1058, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflates the layout into this view itself, so the findViewById calls below search the
        // inflated layout.
        View.inflate(context, R.layout.dialog_marketing_wit_tk17_layout, this);
        mRlDialogContainer = findViewById(R.id.bg);
        mIvToUseCoupon = findViewById(R.id.iv_to_use_coupon);
        mIvToGetCoupon = findViewById(R.id.iv_to_get_coupon);
        tv_title = findViewById(R.id.tv_title);
        tv_price = findViewById(R.id.tv_price);
        tv_coupon_num = findViewById(R.id.tv_coupon_num);
        tv_desc = findViewById(R.id.tv_desc);
        cancel_img = findViewById(R.id.cancel_img);

        BizDialogUtil.init720pDimens(mContext, mRlDialogContainer, 576f, bgSize);
        BizDialogUtil.init720pDimens(mContext, mIvToGetCoupon, 468f, 132f);
        BizDialogUtil.init720pDimens(mContext, mIvToUseCoupon, 468f, 132f);
        BizDialogUtil.init720pDimens(mContext, mIvToGetCoupon, 468f, 132f);
        BizDialogUtil.init720pDimens(mContext, cancel_img, 46f, 46f);

        // The outer container is sized 576 by containerHeight (718), which is taller than the
        // 672-high background.
        BizDialogUtil.init720pDimens(mContext, findViewById(R.id.container), 576f, containerHeight);

        // All three clickable views share this class as their listener, and onClick tells them
        // apart by id.
        mIvToUseCoupon.setOnClickListener(this);
        mIvToGetCoupon.setOnClickListener(this);
        cancel_img.setOnClickListener(this);
    }

    private void initData(WitCouponBean witCouponBean) {
        if (PatchProxy.proxy(new Object[]{witCouponBean}, this, changeQuickRedirect, false, 1059, new Class[]{WitCouponBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // These values are read from the bean once here. Later changes to the bean do not reach
        // the tracking calls.
        mSceneId = witCouponBean.getSceneId();
        mActivityId = witCouponBean.getActCodeStrings();
        mTaskId = witCouponBean.getCouponCodeStrings();
        channelCode = witCouponBean.getChannelCode();
        sugType = witCouponBean.getSugType();
        hasDmImg = false;
        //加载背景图片
        loadImageOrClose(mRlDialogContainer, witCouponBean.getBgImg(), new ImgLoadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoadCompleted(boolean isOk) {
                if (PatchProxy.proxy(new Object[]{new Byte(isOk ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1066, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (isOk) {
                    showDialogAfterDownloadBg();
                }
            }
        });

    }

    /**
     * 背景图片加载成功再展示dialog
     */
    @Override
    public void showDialogAfterDownloadBg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1060, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //加载底图,成功再展示dialog
        if (!showDialogView()) {
            return;
        }
        // Text sizes are set in pixels from get720Width, which overrides whatever sizes the layout
        // declares.
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.get720Width(mContext, 32.64f));
        tv_price.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.get720Width(mContext, 136.31999f));
        tv_coupon_num.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.get720Width(mContext, 21.119999f));
        tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.get720Width(mContext, 21.119999f));
        tv_title.setText(witCouponBean.getTitle());

        // Amount and count are hidden when sug type is "tk1015", even if the bean has them. The
        // description is shown only when sug type is "tk1017". INVISIBLE keeps each view's space
        // in the layout.
        if(!TextUtils.isEmpty(witCouponBean.getAccruingAmounts()) && !"tk1015".equals(witCouponBean.getSugType())){
            // The yuan string is stripped from the amount first, so displayPrdPrice receives the
            // bare amount to pass to NewPersonUtil.dealPrice before formatting its own label.
            displayPrdPrice(tv_price, witCouponBean.getAccruingAmounts().replace(getContext().getString(R.string.marketing_dialog_person_yuan), ""));
        }else{
            tv_price.setVisibility(INVISIBLE);
        }

        if(!TextUtils.isEmpty(witCouponBean.getAccruingNum()) && !"tk1015".equals(witCouponBean.getSugType())){
            tv_coupon_num.setText(getContext().getString(R.string.marketing_dialog_new_lucky_coupon_num,witCouponBean.getAccruingNum()));
        }else{
            tv_coupon_num.setVisibility(INVISIBLE);
        }
        if(!TextUtils.isEmpty(witCouponBean.getText()) && "tk1017".equals(witCouponBean.getSugType())){
            tv_desc.setText(witCouponBean.getText());
        }else{
            tv_desc.setVisibility(INVISIBLE);
        }
        witCouponBean.getResourceDetail();
        // The use button is shown and loaded only when a button image URL is present; otherwise it
        // stays invisible but keeps its space.
        if (!TextUtils.isEmpty(witCouponBean.getBeforeButImg())) {
                    mIvToUseCoupon.setVisibility(VISIBLE);
                    loadImage(mIvToUseCoupon, witCouponBean.getBeforeButImg());
                } else {
                    mIvToUseCoupon.setVisibility(INVISIBLE);
        }


    }
    //处理优惠劵
    private void dealCoupon(final WitCouponBean.ResourceDetail couponBean, int index, View coupon_item,
        TextView tv_price,TextView tv_vice_name,TextView tv_coupon_desc) {
        if (PatchProxy
            .proxy(
                new Object[]{couponBean, new Integer(index), coupon_item, tv_price, tv_vice_name, tv_coupon_desc},
                this, changeQuickRedirect, false, 1061,
                new Class[]{WitCouponBean.ResourceDetail.class, int.class, View.class, TextView.class, TextView.class, TextView.class},
                Void.TYPE).isSupported) {
            return;
        }

        // With couponSize at 1, index 0 continues and index 1 returns here. The bound of 3 matters
        // only if couponSize is raised above 3.
        if (index >= couponSize || index >= 3) {
            return;
        }

        //优惠劵背景
        if (!TextUtils.isEmpty(witCouponBean.getCouponBgImg())) {
            loadImage(coupon_item, witCouponBean.getCouponBgImg());
        } else {
            // With no coupon background URL, the item's background color is set to 0, which is
            // fully transparent.
            coupon_item.setBackgroundColor(0);
        }
        //价格
        if (!TextUtils.isEmpty(couponBean.getCouponAmount())) {
            displayPrdPrice(tv_price, couponBean.getCouponAmount().replace(getContext().getString(R.string.marketing_dialog_person_yuan), ""));
        } else {
            tv_price.setVisibility(INVISIBLE);
        }
        //优惠劵
        if (!TextUtils.isEmpty(couponBean.getCouponRuleCode())) {
                // The rule text and prize text sizes come from genScaleXDimens with 22 and 34,
                // unlike the get720Width sizing used for the main texts.
                tv_coupon_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 22));
                tv_coupon_desc.setText(couponBean.getCouponRuleCode());
        } else {
            tv_coupon_desc.setVisibility(INVISIBLE);
        }

        if (!TextUtils.isEmpty(couponBean.getPrizeRule())) {
            tv_vice_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 34));
            tv_vice_name.setText(couponBean.getPrizeRule());
        } else {
            tv_vice_name.setVisibility(INVISIBLE);
        }
    }

    /**
     * Keeps exactly one of the get and use buttons visible: true shows the use button, and false
     * shows the get button.
     */
    private void setCouponIsGet(boolean isGet) {
        if (PatchProxy.proxy(new Object[]{new Byte(isGet ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1062, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isGet) {
            mIvToGetCoupon.setVisibility(INVISIBLE);
            mIvToUseCoupon.setVisibility(VISIBLE);
        } else {
            mIvToUseCoupon.setVisibility(INVISIBLE);
            mIvToGetCoupon.setVisibility(VISIBLE);
        }
    }
    private void displayPrdPrice(TextView tv_price, String couponAmount) {
        if (PatchProxy.proxy(new Object[]{tv_price, couponAmount}, this, changeQuickRedirect, false, 1063, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty amount hides the price view. That also covers a value that was only the yuan
        // string before the caller stripped it.
        if (!TextUtils.isEmpty(couponAmount)) {
            // The 136.32 size is set again here because dealCoupon also calls this method, on
            // views that showDialogAfterDownloadBg never sized.
            tv_price.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.get720Width(mContext, 136.31999f));
            String label = mContext.getString(R.string.marketing_dialog_new_lucky_price_cny, NewPersonUtil.dealPrice(couponAmount));
            // Size in pixels for the smaller last character of the price label.
            int scaleX = BizDialogUtil.genScaleXDimens(mContext, 40);
            //最后一个字符使用较小字号
            Spannable mSpannable = new SpannableString(label);
            // Only the final character gets the smaller size. For example, a formatted label of
            // length 4 gets the span over indexes 3 to 4, while indexes 0 to 2 keep the 136.32
            // text size.
            mSpannable.setSpan(new AbsoluteSizeSpan(scaleX), label.length() - 1, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_price.setText(mSpannable);
            // Visibility is set to VISIBLE explicitly, so a view hidden earlier shows again when a
            // later call supplies an amount.
            tv_price.setVisibility(VISIBLE);
        } else {
            tv_price.setVisibility(INVISIBLE);
        }

    }

    @Override
    public void onDialogShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1064, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base class handles the show first, and then this view's tracking runs.
        super.onDialogShow();
        // Two exposure events are sent per show, with codes "03" then "02". These are the same
        // codes used below for the close tap and the get-button tap.
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "03", "", "", channelCode,sugType);
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "02", "", "", channelCode,sugType);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1065, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        // With no listener, taps do nothing and no click event is recorded.
        if (luckyListener == null) {
            return;
        }
        if (id == R.id.cancel_img) {
            // The listener is called before the click event is recorded.
            luckyListener.onClose(witCouponBean);
            SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "03", "", "", channelCode,sugType);
        } else if (id == R.id.iv_to_use_coupon) {
            luckyListener.onGoUseClick(witCouponBean);
            SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "04", "", "", channelCode,sugType);
        } else if (id == R.id.iv_to_get_coupon) {
            // The get button also calls onGoUseClick, as the use button does. Only the tracking
            // code differs: "02" here, "04" for the use button.
            luckyListener.onGoUseClick(witCouponBean);
            SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "02", "", "", channelCode,sugType);
        }
    }

    /**
     * This view does nothing when the base class asks it to refresh the coupon list state.
     */
    @Override
    public void refreshCouponListState(boolean isSucess) {

    }
}
