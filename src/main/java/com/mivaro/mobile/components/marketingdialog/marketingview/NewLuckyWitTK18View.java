/*
 * Builds a marketing popup that shows up to two products from a coupon bean, a button image picked
 * by sug type, and a countdown to an end time. The constructor inflates and sizes the views in
 * initView. initData then stores the tracking ids and loads the background image. Only when that
 * load succeeds does showDialogAfterDownloadBg fill in the products, button and countdown. While
 * under a day remains, a main-looper handler re-runs the countdown every second until
 * onDialogClose clears and nulls it; button clicks are forwarded to the listener along with a
 * click tracking event.
 */
package com.mivaro.mobile.components.marketingdialog.marketingview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.components.marketingdialog.NewPersonUtil;
import com.mivaro.mobile.components.marketingdialog.R;
import com.mivaro.mobile.components.marketingdialog.SnpmUtils;
import com.mivaro.mobile.components.marketingdialog.bean.WitCouponBean;
import com.mivaro.mobile.components.marketingdialog.newlucky.NewLuckyListener;
import com.mivaro.mobile.components.marketingdialog.util.BizDialogUtil;
import com.mivaro.mobile.components.marketingdialog.util.LuckyTimeUtil;

import java.util.List;

public class NewLuckyWitTK18View extends MarketingBaseView implements View.OnClickListener{
    private View mRlDialogContainer;
    private ImageView mIvToUseCoupon;
    private ImageView mIvToGetCoupon;
    private ImageView cancel_img;
    private Context mContext;
    private ImageView iv_prod, iv_prod2;
    private TextView tv_name1,tv_price10,tv_price11,tv_name2,tv_price20,tv_price21;
    private TextView tv_price12,tv_price22;
    private View container_time,container_time_sec;
    private TextView tv_day,tv_hour,tv_min,tv_sec,tv_time_desc,dot1,dot2;

    /**
     * Only couponSize is read, as the upper bound in dealCoupon, so that method fills a single
     * coupon slot; topMargin and couponHeight are not read.
     */
    private int topMargin = -60;
    private int couponSize = 1;//优惠券个数
    /**
     * Design-unit height of the inner container, applied in initView together with the 576-unit
     * width.
     */
    private float containerHeight = 718 ;
    private int couponHeight = 148;
    /**
     * Design-unit height of the background view; the background is sized 576 by 672 units.
     */
    private float bgSize = 672;
    /**
     * Message code for the countdown tick. It is sent by refreshCountDownView and is the only code
     * handleMessage acts on.
     */
    private int whatAnInt = 100;
    private boolean hasDmImg = false;

    private WitCouponBean witCouponBean;
    private String mSceneId, mActivityId, mTaskId,channelCode,sugType;

    public NewLuckyWitTK18View(Context context, NewLuckyListener newLuckyDialog, WitCouponBean data) {
        super(context, data);
        this.luckyListener = newLuckyDialog;
        mContext = context;
        witCouponBean = data;
        //请求服务器时间
        LuckyTimeUtil.requestTimeTask();

        // initView must come before initData, because the background-load callback writes into the
        // views that initView looks up.
        initView(context);
        initData(data);

    }

    public void initView(Context context){
        View.inflate(context, R.layout.dialog_marketing_wit_tk18_layout, this);
        mRlDialogContainer = findViewById(R.id.bg);
        mIvToUseCoupon = findViewById(R.id.iv_to_use_coupon);
        mIvToGetCoupon = findViewById(R.id.iv_to_get_coupon);

        iv_prod = findViewById(R.id.iv_prod1);
        iv_prod2 = findViewById(R.id.iv_prod2);
        tv_name1 = findViewById(R.id.tv_name1);
        tv_name2 = findViewById(R.id.tv_name2);
        tv_price10 = findViewById(R.id.tv_price10);
        tv_price11 = findViewById(R.id.tv_price11);
        tv_price12 = findViewById(R.id.tv_price12);
        tv_price20 = findViewById(R.id.tv_price20);
        tv_price21 = findViewById(R.id.tv_price21);
        tv_price22 = findViewById(R.id.tv_price22);

        container_time = findViewById(R.id.container_time);
        container_time_sec = findViewById(R.id.container_time_sec);
        tv_day = findViewById(R.id.tv_day);
        tv_hour = findViewById(R.id.tv_hour);
        tv_min = findViewById(R.id.tv_min);
        tv_sec = findViewById(R.id.tv_sec);
        tv_time_desc = findViewById(R.id.tv_time_desc);
        dot1 = findViewById(R.id.dot1);
        dot2 = findViewById(R.id.dot2);

        // Sizes are given in units of a 720-wide design and converted to pixels by get720Width,
        // then applied as COMPLEX_UNIT_PX so the system adds no sp scaling on top.
        tv_name1.setTextSize(TypedValue.COMPLEX_UNIT_PX,BizDialogUtil.get720Width(mContext, 25f));
        tv_name2.setTextSize(TypedValue.COMPLEX_UNIT_PX,BizDialogUtil.get720Width(mContext, 25f));
        tv_price11.setTextSize(TypedValue.COMPLEX_UNIT_PX,BizDialogUtil.get720Width(mContext, 22f));
        tv_price12.setTextSize(TypedValue.COMPLEX_UNIT_PX,BizDialogUtil.get720Width(mContext, 22f));
        tv_price21.setTextSize(TypedValue.COMPLEX_UNIT_PX,BizDialogUtil.get720Width(mContext, 22f));
        tv_price22.setTextSize(TypedValue.COMPLEX_UNIT_PX,BizDialogUtil.get720Width(mContext, 22f));

        cancel_img = findViewById(R.id.cancel_img);

        // init720pDimens sets both width and height in the same design units, so these views keep
        // the proportions of the 720 design on any screen width.
        BizDialogUtil.init720pDimens(mContext, mRlDialogContainer, 576f, bgSize);
        BizDialogUtil.init720pDimens(mContext, mIvToUseCoupon, 468f, 132f);
        BizDialogUtil.init720pDimens(mContext, mIvToGetCoupon, 468f, 132f);
        BizDialogUtil.init720pDimens(mContext, iv_prod, 131.52f, 131.52f);
        BizDialogUtil.init720pDimens(mContext, iv_prod2, 131.52f, 131.52f);
        BizDialogUtil.init720pDimens(mContext, cancel_img, 46f, 46f);
        View container = findViewById(R.id.container);
        BizDialogUtil.init720pDimens(mContext, container, 576f,containerHeight);

        mIvToUseCoupon.setOnClickListener(this);
        mIvToGetCoupon.setOnClickListener(this);
        cancel_img.setOnClickListener(this);
    }


    //拿数据，赋值，展示
    private void initData(final WitCouponBean data) {
        // These ids are kept so onDialogShow and onClick can send exposure and click events for
        // the same scene, activity and task.
        mSceneId = data.getSceneId();
        mActivityId = data.getActCodeStrings();
        mTaskId = data.getCouponCodeStrings();
        channelCode = data.getChannelCode();
        sugType = data.getSugType();
        hasDmImg = false;

        // Content is only filled in when isSucess is true; on a failed load
        // showDialogAfterDownloadBg is never called from here.
        loadImageOrClose(mRlDialogContainer,data.getBgImg(),new ImgLoadListener() {
            @Override
            public void onLoadCompleted(boolean isSucess) {
                if(isSucess){
                    showDialogAfterDownloadBg();
                }
            }
        });
    }

    @Override
    public void showDialogAfterDownloadBg() {
        // If showDialogView reports false, no products, button image or countdown are set up.
        if(!showDialogView()){
            return;
        }
        // Only the first resource detail is used: its end time drives the countdown and its goods
        // fill the product slots. With a null or empty list endTime stays 0, and
        // refreshCountDownView then hides the countdown.
        List<WitCouponBean.ResourceDetail> couponDetailList =  witCouponBean.getResourceDetail();
        if(couponDetailList !=null && couponDetailList.size()>0){
            WitCouponBean.ResourceDetail resourceDetail = couponDetailList.get(0);
            endTime = LuckyTimeUtil.formatDataToLong(resourceDetail.getEndTime(), "yyyy-MM-dd HH:mm:ss");
            List<WitCouponBean.ResourceDetail.Goods> goods = resourceDetail.getGoods();
            if(goods !=null && goods.size()>0){
                // Only goods at index 0 and 1 are shown; any later goods are walked over without
                // effect, and with one good the second slot keeps its layout defaults.
                for(int i=0;i<goods.size();i++){
                    WitCouponBean.ResourceDetail.Goods good = goods.get(i);
                    if(i == 0){
                        dealProd(good,i,null,iv_prod,tv_name1,tv_price10,tv_price11);
                    }else if(1 == i ){
                        dealProd(good,i,null,iv_prod2,tv_name2,tv_price20,tv_price21);
                    }
                }
            }
        }

        mIvToUseCoupon.setVisibility(VISIBLE);

        // The button image is chosen by exact string match; any other sugType leaves the button
        // visible with no image loaded here.
        if ("tk1018".equals(witCouponBean.getSugType())) {
            loadImage(mIvToUseCoupon,witCouponBean.getBeforeButImg());
        } else if ("tk1019".equals(witCouponBean.getSugType())) {
            loadImage(mIvToUseCoupon,witCouponBean.getAfterButImg());
        }

        tv_day.setTextColor(Color.WHITE);
        tv_hour.setTextColor(Color.WHITE);
        tv_min.setTextColor(Color.WHITE);
        tv_sec.setTextColor(Color.WHITE);
        dot1.setTextColor(0xFF515151);
        dot2.setTextColor(0xFF515151);
        tv_time_desc.setTextColor(0xFF444444);

        // The four time boxes share the same background and a 28 by 28 design-unit size, so one-
        // and two-digit values sit in equal boxes.
        tv_day.setBackgroundResource(R.drawable.shape_cpt_wit_time_bg_444);
        tv_hour.setBackgroundResource(R.drawable.shape_cpt_wit_time_bg_444);
        tv_min.setBackgroundResource(R.drawable.shape_cpt_wit_time_bg_444);
        tv_sec.setBackgroundResource(R.drawable.shape_cpt_wit_time_bg_444);

        BizDialogUtil.init720pDimens(mContext, tv_day, 28f, 28f);
        BizDialogUtil.init720pDimens(mContext, tv_hour, 28f, 28f);
        BizDialogUtil.init720pDimens(mContext, tv_min, 28f, 28f);
        BizDialogUtil.init720pDimens(mContext, tv_sec, 28f, 28f);
        tv_day.setTextSize(TypedValue.COMPLEX_UNIT_PX,BizDialogUtil.get720Width(mContext,20f));
        tv_hour.setTextSize(TypedValue.COMPLEX_UNIT_PX,BizDialogUtil.get720Width(mContext,20f));
        tv_min.setTextSize(TypedValue.COMPLEX_UNIT_PX,BizDialogUtil.get720Width(mContext,20f));
        tv_sec.setTextSize(TypedValue.COMPLEX_UNIT_PX,BizDialogUtil.get720Width(mContext,20f));

        tv_time_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX,BizDialogUtil.get720Width(mContext,22f));

        // The first draw happens here; the per-second loop only starts if this call reaches the
        // under-a-day branch.
        refreshCountDownView();
    }



    //展示单个商品的图片、名称和价格
    private void dealProd(WitCouponBean.ResourceDetail.Goods good, int i, View iv_prod_back,ImageView iv_prod,TextView tv_name,TextView tv_price10,TextView tv_price11) {
        // With no picture URL the slot gets a transparent background instead of a placeholder. The
        // corner radius is set only when the view really is a RoundImageView.
        if (!TextUtils.isEmpty(good.getPictureUrl())) {
            if(iv_prod instanceof RoundImageView)
                ((RoundImageView)iv_prod).setRoundRadius(BizDialogUtil.get720Width(mContext,6f));
            loadImage(iv_prod, good.getPictureUrl(), R.drawable.base_cpt_iv_place_holder);
        } else {
            iv_prod.setBackgroundColor(Color.TRANSPARENT);
        }
        if (!TextUtils.isEmpty(good.getSugGoodsName())) {
            tv_name.setText(good.getSugGoodsName());
        } else {
            // INVISIBLE rather than GONE keeps the empty name's space, so the price rows below do
            // not move up.
            tv_name.setVisibility(INVISIBLE);
        }

        // Two prices are shown: getPrice goes to tv_price11 as plain formatted text, and
        // getRealPrice goes to tv_price10 with the currency-unit string stripped, then styled by
        // displayPrdPrice2.
        if (!TextUtils.isEmpty(good.getPrice())) {
            String priceContent = mContext.getString(R.string.marketing_dialog_new_lucky_price, BizDialogUtil.dealPrice(good.getPrice()));
            tv_price11.setText(priceContent);
        } else{
            tv_price11.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(good.getRealPrice())) {
            displayPrdPrice2(tv_price10,good.getRealPrice().replace( getContext().getString(R.string.marketing_dialog_person_yuan), ""));
        } else{
            tv_price10.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Enlarges the whole-number part of a formatted price. The text is 22 design units and the
     * span from index 1 to the first '.' is 30 units. For example, if the formatted text were
     * "X12.50", only "12" would be enlarged. Without a '.', everything from index 1 to the end is
     * enlarged.
     */
    private void displayPrdPrice2(TextView tv,String price) {
        if(!TextUtils.isEmpty(price)){
            String priceContent = mContext.getString(R.string.marketing_dialog_new_lucky_price, NewPersonUtil.dealPrice(price));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,BizDialogUtil.get720Width(mContext, 22f));
            int price_small = BizDialogUtil.get720Width(mContext, 30f);
            int index = priceContent.indexOf(".");//价格
            Spannable span = new SpannableString(priceContent);
            span.setSpan(new AbsoluteSizeSpan(price_small), 1, index==-1?priceContent.length():index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(span);
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.INVISIBLE);
        }
    }



    //不需要了
    private void dealCoupon(WitCouponBean.ResourceDetail couponDetail, int i,View coupon_item,TextView tv_price,TextView tv_vice_name,TextView tv_coupon_desc) {
        // With couponSize at 1, only index 0 gets past this check; the limit of 3 is never the
        // deciding bound.
        if(i >= couponSize || i >=3){
            return;
        }
        if(!TextUtils.isEmpty(witCouponBean.getCouponBgImg())){
            loadImage(coupon_item,witCouponBean.getCouponBgImg());
        } else {
            coupon_item.setBackgroundColor(Color.TRANSPARENT);
        }
        //<优惠券信息 < 价格
        if (!TextUtils.isEmpty(couponDetail.getCouponAmount())) {
            // The unit string is removed before formatting, so the resource format supplies the
            // unit exactly once.
            displayPrdPrice(tv_price, couponDetail.getCouponAmount().replace( getContext().getString(R.string.marketing_dialog_person_yuan), ""));
        } else{
            tv_price.setVisibility(View.INVISIBLE);
        }
        if(!TextUtils.isEmpty(couponDetail.getCouponRuleCode())){
            tv_coupon_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext,22f));
            tv_coupon_desc.setText(couponDetail.getCouponRuleCode());
        } else{
            tv_coupon_desc.setVisibility(View.INVISIBLE);
        }
        if(!TextUtils.isEmpty(couponDetail.getPrizeRule())){
            tv_vice_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext,34f));
            tv_vice_name.setText(couponDetail.getPrizeRule());
        } else {
            tv_vice_name.setVisibility(View.INVISIBLE);
        }
    }


    private long endTime;

    private void refreshCountDownView() {
        //结束时间无效或已过期时不显示倒计时
        if (endTime < 100000 || LuckyTimeUtil.getLuckyTimeDelta(endTime) <= 0) {
            container_time.setVisibility(INVISIBLE);
            return;
        }
        // getTimeFormat fills the static fields mDay, mHour, mMinute and mSecond read just below,
        // so it must run first on every refresh.
        LuckyTimeUtil.getTimeFormat(endTime);
        container_time.setVisibility(View.VISIBLE);
        if (LuckyTimeUtil.mDay > 0){
            // At 100 days or more the whole countdown is hidden rather than showing a three-digit
            // day count.
            if(LuckyTimeUtil.mDay>=100){
                container_time.setVisibility(INVISIBLE);
                return;
            }
            // Day mode shows only the day number and schedules no tick, so the count is drawn once
            // and is not updated while the dialog stays open.
            container_time_sec.setVisibility(GONE);
            tv_day.setVisibility(View.VISIBLE);

            tv_day.setText(LuckyTimeUtil.mDay+"");
            tv_time_desc.setText(getContext().getString(R.string.marketing_dialog_new_lucky_time_desc_day));
        } else{
            container_time_sec.setVisibility(View.VISIBLE);
            tv_day.setVisibility(GONE);

            tv_hour.setText(LuckyTimeUtil.getTimeDoubleNum(LuckyTimeUtil.mHour));
            tv_min.setText(LuckyTimeUtil.getTimeDoubleNum(LuckyTimeUtil.mMinute));
            tv_sec.setText(LuckyTimeUtil.getTimeDoubleNum(LuckyTimeUtil.mSecond));

            tv_time_desc.setText(getContext().getString(R.string.marketing_dialog_new_lucky_time_desc));
            // Pending messages are cleared before each send, so only one tick chain runs at a
            // time. After onDialogClose the handler is null and the chain stops.
            if(mHandler!=null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler.sendEmptyMessageDelayed(whatAnInt, 1000);
            }
        }
    }

    /**
     * Bound to the main looper, so refreshCountDownView always touches the views on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (whatAnInt == msg.what) {
                refreshCountDownView();
            }
        }
    };


    @Override
    public void refreshCouponListState(boolean isReceiveSucess) {}

    /**
     * 根据是否已领取切换领取/使用按钮
     */
    private void setCouponIsGet(boolean isGetSuccess){
        // Shows exactly one of the two buttons: after a successful claim, the use button;
        // otherwise, the get button.
        if(isGetSuccess){
            mIvToGetCoupon.setVisibility(INVISIBLE);
            mIvToUseCoupon.setVisibility(VISIBLE);
        }else{
            mIvToUseCoupon.setVisibility(INVISIBLE);
            mIvToGetCoupon.setVisibility(VISIBLE);
        }
    }

    private void displayPrdPrice(TextView tv,String price) {
        if(!TextUtils.isEmpty(price)){
            // The base text is very large (136.32 design units), and the span shrinks only the
            // last character of the formatted string to 40 scaled units.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,BizDialogUtil.get720Width(mContext, 136.31999f));
            String priceContent = mContext.getString(R.string.marketing_dialog_new_lucky_price_cny, NewPersonUtil.dealPrice(price));
            int price_small = BizDialogUtil.genScaleXDimens(mContext, 40f);
            Spannable span = new SpannableString(priceContent);
            span.setSpan(new AbsoluteSizeSpan(price_small), priceContent.length()-1, priceContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(span);
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 当弹窗销毁的时候调用
     */
    @Override
    public void onDialogClose() {
        // Nulling the handler after removing its messages also stops any refresh that is still
        // running from rescheduling, because refreshCountDownView checks for null.
        super.onDialogClose();
        if(mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void onDialogShow() {
        super.onDialogShow();
        // Two exposure events are sent, with codes "03" and "02". These are the same codes onClick
        // uses for the close and get buttons.
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "03", "", "",channelCode, sugType);
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "02", "", "",channelCode, sugType);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks do nothing without a listener, and no tracking is sent either. The use and get
        // buttons both call onGoUseClick and differ only in their tracking codes, "04" and "02".
        if (luckyListener != null) {
            if (id == R.id.cancel_img) {
                luckyListener.onClose(witCouponBean);
                SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "03", "", "",channelCode, sugType);
            } else if (id == R.id.iv_to_use_coupon) {//立即使用
                luckyListener.onGoUseClick(witCouponBean);
                SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "04", "", "",channelCode, sugType);
            } else if (id == R.id.iv_to_get_coupon) {//立即领取
                luckyListener.onGoUseClick(witCouponBean);
                SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "02", "", "",channelCode, sugType);

            }
        }
    }
}
