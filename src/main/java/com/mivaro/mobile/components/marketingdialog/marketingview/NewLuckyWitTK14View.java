/*
 * Builds a marketing dialog view with a background image, a title whose digits are enlarged, up to
 * three product tiles, a countdown and get/use buttons, all sized from a 720-pixel-wide design.
 * The constructor inflates and sizes the layout, then starts the background load. Only when that
 * load completes does showDialogAfterDownloadBg fill in content, and only if showDialogView()
 * returns true. While less than a day remains, the countdown re-posts itself every second on a
 * main-looper Handler, and onDialogClose stops those ticks. Clicks and the show event are
 * forwarded to the listener and to SnpmUtils tracking calls.
 */
package com.mivaro.mobile.components.marketingdialog.marketingview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.components.marketingdialog.NewPersonUtil;
import com.mivaro.mobile.components.marketingdialog.R;
import com.mivaro.mobile.components.marketingdialog.SnpmUtils;
import com.mivaro.mobile.components.marketingdialog.bean.WitCouponBean;
import com.mivaro.mobile.components.marketingdialog.internal.CenterAlignSuperscriptSpan;
import com.mivaro.mobile.components.marketingdialog.newlucky.NewLuckyListener;
import com.mivaro.mobile.components.marketingdialog.util.BizDialogUtil;
import com.mivaro.mobile.components.marketingdialog.util.LuckyTimeUtil;

import java.util.List;

public class NewLuckyWitTK14View extends MarketingBaseView implements View.OnClickListener {
    private Context mContext;
    /**
     * dealCoupon returns early for any index at or above this value, so with 1 only index 0 could
     * be bound.
     */
    private int couponSize = 1;
    /**
     * These sizes are design pixels on a 720-wide layout, passed to BizDialogUtil.init720pDimens
     * in initView to be scaled to the screen.
     */
    private int containerHeight = 944; //整体容器高度
    private int couponHeight = 148; //优惠券的高度
    private int prodHeight = 157;//商品高度
    private int bgSize = 864; //底图背景高度
    private int gap_top = 60; //优惠券距顶部位置
    private int gap_bottom = 1; //商品距底部位置
    /**
     * The ids below are copied from the bean in initData and passed unchanged to every exposure
     * and click tracking call.
     */
    private String mActivityId;
    private String mTaskId;
    private String mSceneId;
    private String channelCode;
    private String sugType;
    private WitCouponBean witCouponBean;
    /** 优惠券部分 */
    private View mRlDialogContainer;
    private View coupon_item1;
    private View prod1, prod2, prod3;
    private ImageView mIvToUseCoupon;
    private ImageView mIvToGetCoupon;
    private ImageView mIvHaveGotCoupon;
    private ImageView cancel_img;
    /**
     * 标题行
     */
    private TextView tv_title;
    private View container_time, container_time_sec;
    private TextView tv_day, tv_hour, tv_min, tv_sec, tv_time_desc;
    private TextView dot1, dot2;
    /**
     * Parsed from the first resource detail in showDialogAfterDownloadBg; it stays 0 until then,
     * and refreshCountDownView hides the countdown for values below 100000.
     */
    private long endTime;

    /**
     * Message code that the handler reacts to; refreshCountDownView posts it to schedule the next
     * tick.
     */
    private int whatAnInt = 100;
    private boolean hasDmImg = false;//底图是从CMS配置的弹窗图片，还是底图

    public NewLuckyWitTK14View(Context context, NewLuckyListener couponListener, WitCouponBean bean) {
        super(context, bean);
        this.luckyListener = couponListener;
        this.mContext = context;
        witCouponBean = bean;
        //请求时间戳
        LuckyTimeUtil.requestTimeTask();
        // initView must run before initData, because initData and the later background callback
        // use the view references that initView looks up.
        initView(context);
        initData(bean);
    }

    /**
     * Inflates the layout into this view, caches child views, then gives each sized view a width
     * and height in 720p design pixels. For example, the outer container is 720 x 944, each
     * product tile is 169 x 264, and its image is 157 x 157. Only the cancel, get and use views
     * get this class as click listener.
     */
    public void initView(Context context) {
        View.inflate(context, R.layout.dialog_marketing_wit_tk14_layout, this);
        mRlDialogContainer = findViewById(R.id.bg);
        mIvToUseCoupon = (ImageView) findViewById(R.id.iv_to_use_coupon);
        mIvToGetCoupon = (ImageView) findViewById(R.id.iv_to_get_coupon);
        mIvHaveGotCoupon = (ImageView) findViewById(R.id.iv_have_get_coupon);
        coupon_item1 = findViewById(R.id.coupon_item1);
        prod1 = findViewById(R.id.prod_item1);
        prod2 = findViewById(R.id.prod_item2);
        prod3 = findViewById(R.id.prod_item3);
        /*** 标题行 */
        tv_title = findViewById(R.id.tv_title);
        container_time = findViewById(R.id.container_time);
        container_time_sec = findViewById(R.id.container_time_sec);
        tv_day = findViewById(R.id.tv_day);
        tv_hour = findViewById(R.id.tv_hour);
        tv_min = findViewById(R.id.tv_min);
        tv_sec = findViewById(R.id.tv_sec);
        tv_time_desc = findViewById(R.id.tv_time_desc);
        dot1 = findViewById(R.id.dot1);
        dot2 = findViewById(R.id.dot2);
        cancel_img = findViewById(R.id.cancel_img);
        //按720p基准设置各区域尺寸
        View ll_container_left_coupon = coupon_item1.findViewById(R.id.ll_container_left_coupon);
        // Coupon left block is 185 wide and couponHeight (148) tall; the whole coupon row below is
        // 527 x 148.
        BizDialogUtil.init720pDimens(mContext, ll_container_left_coupon, 185, couponHeight);
        View iv_prod1 = prod1.findViewById(R.id.iv_prod);
        BizDialogUtil.init720pDimens(mContext, iv_prod1, prodHeight, prodHeight);
        View iv_prod2 = prod2.findViewById(R.id.iv_prod);
        BizDialogUtil.init720pDimens(mContext, iv_prod2, prodHeight, prodHeight);
        View iv_prod3 = prod3.findViewById(R.id.iv_prod);
        BizDialogUtil.init720pDimens(mContext, iv_prod3, prodHeight, prodHeight);
        // Tile height 264 leaves room under the 157-high image for the name and price rows.
        BizDialogUtil.init720pDimens(mContext, prod1, 169, 264);
        BizDialogUtil.init720pDimens(mContext, prod2, 169, 264);
        BizDialogUtil.init720pDimens(mContext, prod3, 169, 264);
        BizDialogUtil.init720pDimens(mContext, mRlDialogContainer, 720, bgSize);
        BizDialogUtil.init720pDimens(mContext, mIvToGetCoupon, 468, 121);
        BizDialogUtil.init720pDimens(mContext, mIvToUseCoupon, 468, 121);
        BizDialogUtil.init720pDimens(mContext, coupon_item1, 527, couponHeight);

        BizDialogUtil.init720pDimens(mContext, mIvHaveGotCoupon, 100, 100);
        View view_margin_bottom_size = findViewById(R.id.view_margin_bottom_size);
        View view_margin_bottom_coupon = findViewById(R.id.view_margin_bottom_coupon);
        // The bottom spacer takes gap_bottom (1) as height and the coupon spacer takes gap_top
        // (60).
        BizDialogUtil.init720pDimens(mContext, view_margin_bottom_size, 58, gap_bottom);
        BizDialogUtil.init720pDimens(mContext, view_margin_bottom_coupon, 58, gap_top);
        BizDialogUtil.init720pDimens(mContext, cancel_img, 46, 46);

        View container = findViewById(R.id.container);
        BizDialogUtil.init720pDimens(mContext, container, 720, containerHeight);
        mIvToUseCoupon.setOnClickListener(this);
        mIvToGetCoupon.setOnClickListener(this);
        cancel_img.setOnClickListener(this);
    }

    /**
     * Copies tracking ids from the bean, then loads the background into the container. Content is
     * filled only from the callback, and only when it reports completion; otherwise nothing is
     * filled in here.
     */
    private void initData(WitCouponBean bean) {
        mSceneId = bean.getSceneId();
        mActivityId = bean.getActCodeStrings();
        mTaskId = bean.getCouponCodeStrings();
        channelCode = bean.getChannelCode();
        sugType = bean.getSugType();
        hasDmImg = false;
        loadImageOrClose(mRlDialogContainer, bean.getBgImg(), new ImgLoadListener() {
            @Override
            public void onLoadCompleted(boolean completed) {
                if (completed) {
                    showDialogAfterDownloadBg();
                }
            }
        });
    }

    @Override
    public void showDialogAfterDownloadBg() {
        // If showDialogView() returns false, no styling, text or images are applied.
        if (!showDialogView()) {
            return;
        }
        // Title base size is 29 design pixels, scaled by screen width; digits get a larger size
        // below.
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 29));
        tv_title.setTextColor(0xffffffff);
        prod1.setBackgroundResource(R.drawable.shape_cpt_wit_13_prod_bg2);
        prod2.setBackgroundResource(R.drawable.shape_cpt_wit_13_prod_bg2);
        prod3.setBackgroundResource(R.drawable.shape_cpt_wit_13_prod_bg2);
        tv_day.setTextColor(0xffff380f);
        tv_hour.setTextColor(0xffff380f);
        tv_min.setTextColor(0xffff380f);
        tv_sec.setTextColor(0xffff380f);
        dot1.setTextColor(0xffffffff);
        dot2.setTextColor(0xffffffff);
        tv_time_desc.setTextColor(0xffffef3d);
        tv_day.setBackgroundResource(R.drawable.shape_cpt_wit_time_bg_fff);
        tv_hour.setBackgroundResource(R.drawable.shape_cpt_wit_time_bg_fff);
        tv_min.setBackgroundResource(R.drawable.shape_cpt_wit_time_bg_fff);
        tv_sec.setBackgroundResource(R.drawable.shape_cpt_wit_time_bg_fff);
        // Title styling runs in two passes over the characters. The first pass gives each ASCII
        // digit a 48-pixel scaled size and a yellow colour. If any digit was found, the second
        // pass gives every other character a CenterAlignSuperscriptSpan(0.22f). For example, in
        // "Save 30 now" the characters at indices 5 and 6 are enlarged and coloured, and the other
        // 9 characters get the centering span.
        String title = witCouponBean.getTitle();
        if (!TextUtils.isEmpty(title)) {
            SpannableString ss = new SpannableString(title);
            char[] titles = title.toCharArray();
            int firstIndex;
            int lastIndex;
            char numBegin = '0';
            char numEnd = '9';
            int size;
            boolean hasNum = false;
            for (int i = titles.length - 1; i >= 0; i--) {
                char currentNum = title.charAt(i);
                if (numBegin <= currentNum && currentNum <= numEnd) {
                    hasNum = true;
                    size = BizDialogUtil.genScaleXDimens(mContext, 48);
                    firstIndex = i;
                    ss.setSpan(new AbsoluteSizeSpan(size), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    //number颜色
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FDF17C"));
                    ss.setSpan(redSpan, firstIndex, firstIndex + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            // A title without digits gets no spans at all and shows at the base size.
            if (hasNum) {
                for (int i = titles.length - 1; i >= 0; i--) {
                    char currentNum = title.charAt(i);
                    if (currentNum < numBegin || currentNum > numEnd) {
                        //非数字字符居中对齐
                        ss.setSpan(new CenterAlignSuperscriptSpan(0.22f), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            tv_title.setText(ss);
        } else {
            // An empty or null title is set as is, with no spans.
            tv_title.setText(title);
        }
        // Only the first resource detail is used. Its end time drives the countdown, and its goods
        // fill tiles by index 0, 1 and 2; goods beyond the third are ignored. A tile with no goods
        // keeps its layout contents but still got the background above.
        List<WitCouponBean.ResourceDetail> rds = witCouponBean.getResourceDetail();
        if (rds != null && rds.size() > 0) {
            //只取第一张的
            WitCouponBean.ResourceDetail frd = rds.get(0);
            endTime = LuckyTimeUtil.formatDataToLong(frd.getEndTime(), "yyyy-MM-dd HH:mm:ss");
            List<WitCouponBean.ResourceDetail.Goods> list = frd.getGoods();
            if (list != null && list.size() > 0) {
                WitCouponBean.ResourceDetail.Goods goods;
                for (int i = 0; i < list.size(); i++) {
                    goods = list.get(i);
                    if (i == 0) {
                        ImageView iv_prod = prod1.findViewById(R.id.iv_prod);
                        TextView tv_name = prod1.findViewById(R.id.tv_name);
                        TextView tv_prod_price = prod1.findViewById(R.id.tv_prod_price);
                        dealProd(goods, i, prod1, iv_prod, tv_name, tv_prod_price);
                    } else if (1 == i) {
                        ImageView iv_prod = prod2.findViewById(R.id.iv_prod);
                        TextView tv_name = prod2.findViewById(R.id.tv_name);
                        TextView tv_prod_price = prod2.findViewById(R.id.tv_prod_price);
                        dealProd(goods, i, prod2, iv_prod, tv_name, tv_prod_price);
                    } else if (2 == i) {
                        ImageView iv_prod = prod3.findViewById(R.id.iv_prod);
                        TextView tv_name = prod3.findViewById(R.id.tv_name);
                        TextView tv_prod_price = prod3.findViewById(R.id.tv_prod_price);
                        dealProd(goods, i, prod3, iv_prod, tv_name, tv_prod_price);
                    }
                }
            }
        }
        // The get button is shown here only when a URL exists, but setCouponIsGet(true) below sets
        // it INVISIBLE again.
        if (!TextUtils.isEmpty(witCouponBean.getBeforeButImg())) {
            mIvToGetCoupon.setVisibility(VISIBLE);
            loadImage(mIvToGetCoupon, witCouponBean.getBeforeButImg());
        } else {
            mIvToGetCoupon.setVisibility(INVISIBLE);
        }
        // The use-button image is loaded only with a URL; setCouponIsGet(true) below makes the
        // button VISIBLE either way.
        if (!TextUtils.isEmpty(witCouponBean.getAfterButImg())) {
            loadImage(mIvToUseCoupon, witCouponBean.getAfterButImg());
        } else {
            mIvToUseCoupon.setVisibility(INVISIBLE);
        }

        setCouponIsGet(true);
        // First countdown tick; later ticks come from the handler.
        refreshCountDownView();
    }

    /**
     * 绑定数据-优惠券
     *
     * @param item
     */
    private void dealCoupon(WitCouponBean.ResourceDetail item, int i, View coupon_item, TextView tv_price, TextView tv_vice_name, TextView tv_coupon_desc) {
        // Binds at most index 0 because couponSize is 1; the limit of 3 matters only if couponSize
        // is raised.
        if (i >= couponSize || i >= 3) {
            return;
        }
        tv_price.setTextColor(0xffae0000);
        tv_vice_name.setTextColor(0xffae0000);
        tv_coupon_desc.setTextColor(0xffae0000);
        if (!TextUtils.isEmpty(witCouponBean.getCouponBgImg())) {
            loadImage(coupon_item, witCouponBean.getCouponBgImg());
        } else {
            coupon_item.setBackgroundColor(Color.TRANSPARENT);
        }
        if (!TextUtils.isEmpty(item.getCouponAmount())) {
            // The yuan string from resources is removed from the amount before formatting, so the
            // price template can supply its own currency text.
            displayPrdPrice(tv_price, item.getCouponAmount().replace(getContext().getString(R.string.marketing_dialog_person_yuan), ""));
        } else {
            tv_price.setVisibility(INVISIBLE);
        }
        if (!TextUtils.isEmpty(item.getCouponRuleCode())) {
            tv_coupon_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 22));
            tv_coupon_desc.setText(item.getCouponRuleCode());
        } else {
            tv_coupon_desc.setVisibility(INVISIBLE);
        }
        if (!TextUtils.isEmpty(item.getPrizeRule())) {
            tv_vice_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 34));
            tv_vice_name.setText(item.getPrizeRule());
        } else {
            tv_vice_name.setVisibility(INVISIBLE);
        }
    }

    /**
     * 绑定数据-商品
     *
     * @param item
     */
    private void dealProd(WitCouponBean.ResourceDetail.Goods item, int i, View prod_item, ImageView iv_prod, TextView tv_name, TextView tv_prod_price) {
        //bind prod
        if (!TextUtils.isEmpty(item.getPictureUrl())) {
            if (iv_prod instanceof RoundImageView) {
                //设置商品图圆角
                ((RoundImageView) iv_prod).setRoundRadius(BizDialogUtil.dip2px(mContext, 10));
            }
            // The placeholder drawable shows while the image loads; without a URL the image view
            // only gets a transparent background.
            loadImage(iv_prod, item.getPictureUrl(), R.drawable.base_cpt_iv_place_holder);
        } else {
            iv_prod.setBackgroundColor(Color.TRANSPARENT);
        }
        // Missing fields hide their view with INVISIBLE rather than GONE, so the tile keeps its
        // layout height.
        if (!TextUtils.isEmpty(item.getSugGoodsName())) {
            tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 24));
            tv_name.setText(item.getSugGoodsName());
        } else {
            tv_name.setVisibility(INVISIBLE);
        }
        if (!TextUtils.isEmpty(item.getPrice())) {
            // Same yuan stripping as for coupon amounts, with the smaller tile price style.
            displayPrdPrice2(tv_prod_price, item.getPrice().replace(getContext().getString(R.string.marketing_dialog_person_yuan), ""));
        } else {
            tv_prod_price.setVisibility(INVISIBLE);
        }
    }

    /**
     * Records the last state passed to setCouponIsGet.
     */
    private boolean mIsHaveGot = false;

    /**
     * When received and a badge URL exists, the badge is made VISIBLE and its image is loaded.
     * Otherwise the badge stays hidden.
     */
    private void setCouponIsGet(boolean isGet) {
        mIsHaveGot = isGet;
        // True hides the get button and shows the use button. False hides the badge with GONE and
        // swaps the two buttons back.
        if (isGet) {
            mIvToGetCoupon.setVisibility(INVISIBLE);
            mIvToUseCoupon.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(witCouponBean.getHaveReceiveImg())) {
                mIvHaveGotCoupon.setVisibility(VISIBLE);
                loadImage(mIvHaveGotCoupon, witCouponBean.getHaveReceiveImg());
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
     * Formats the price into the shared price template at 58 scaled pixels. It then shrinks only
     * the first character of the formatted string to 28 scaled pixels. An empty price hides the
     * view.
     */
    private void displayPrdPrice(TextView priceView, String priceStr) {
        if (!TextUtils.isEmpty(priceStr)) {
            priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 58));
            String tempStr = mContext.getString(R.string.marketing_dialog_new_lucky_price, NewPersonUtil.dealPrice(priceStr));
            int size = BizDialogUtil.genScaleXDimens(mContext, 28);
            SpannableString ss = new SpannableString(tempStr);
            ss.setSpan(new AbsoluteSizeSpan(size), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceView.setText(ss);
            priceView.setVisibility(VISIBLE);
        } else {
            priceView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Same template as displayPrdPrice, but at 26 scaled pixels and with no size span.
     */
    private void displayPrdPrice2(TextView priceView, String priceStr) {
        if (!TextUtils.isEmpty(priceStr)) {
            priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 26));
            String tempStr = mContext.getString(R.string.marketing_dialog_new_lucky_price, NewPersonUtil.dealPrice(priceStr));
            SpannableString ss = new SpannableString(tempStr);
            priceView.setText(ss);
            priceView.setVisibility(VISIBLE);
        } else {
            priceView.setVisibility(INVISIBLE);
        }
    }


    /**
     * Intentionally a no-op for this layout, as the existing comment notes.
     */
    @Override
    public void refreshCouponListState(boolean isReceiveSucess) {
        //不需要刷新
    }

    /**
     * 更新时间
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The handler uses the main looper, so the countdown views are updated on the UI
            // thread; any other message code is ignored.
            if (whatAnInt == msg.what) {
                refreshCountDownView();
            }
        }
    };

    private void refreshCountDownView() {
        // Shows the countdown only for a parsed end time (at least 100000) that is still in the
        // future per LuckyTimeUtil's delta. Otherwise the countdown is hidden and no further tick
        // is scheduled.
        if (endTime >= 100000 && LuckyTimeUtil.getLuckyTimeDelta(endTime) > 0) {
            // Fills LuckyTimeUtil's static mDay, mHour, mMinute and mSecond, which the branches
            // below read.
            LuckyTimeUtil.getTimeFormat(endTime);
            container_time.setVisibility(VISIBLE);
            // With one or more days left, only the day count is shown and no tick is re-posted, so
            // the day value does not refresh while the dialog stays open.
            if (LuckyTimeUtil.mDay > 0) {
                if (LuckyTimeUtil.mDay >= 100) {
                    //大于等于100天不显示
                    container_time.setVisibility(INVISIBLE);
                    return;
                }
                //显示天
                container_time_sec.setVisibility(GONE);
                tv_day.setVisibility(VISIBLE);
                tv_day.setText("" + LuckyTimeUtil.mDay);
                tv_time_desc.setText(getContext().getString(R.string.marketing_dialog_new_lucky_time_desc_day));
                return;
            }
            //显示时 分 秒
            container_time_sec.setVisibility(VISIBLE);
            tv_day.setVisibility(GONE);
            tv_hour.setText(LuckyTimeUtil.getTimeDoubleNum(LuckyTimeUtil.mHour));
            tv_min.setText(LuckyTimeUtil.getTimeDoubleNum(LuckyTimeUtil.mMinute));
            tv_sec.setText(LuckyTimeUtil.getTimeDoubleNum(LuckyTimeUtil.mSecond));
            tv_time_desc.setText(getContext().getString(R.string.marketing_dialog_new_lucky_time_desc));
            // Clearing pending messages before posting keeps exactly one tick queued, 1000 ms
            // ahead. After onDialogClose nulls the handler, this check stops re-posting.
            if (null != mHandler) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler.sendEmptyMessageDelayed(whatAnInt, 1000L);
            }
        } else {
            container_time.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onDialogClose() {
        super.onDialogClose();
        // Removing messages and nulling the field stops both the pending tick and any re-post from
        // refreshCountDownView.
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }


    @Override
    public void onDialogShow() {
        super.onDialogShow();
        // The exposure codes "03" and "02" match the click codes used for the close and get
        // buttons in onClick.
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "03", "", "", channelCode, sugType);//关闭按钮的曝光
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "02", "", "", channelCode, sugType);//领取按钮的曝光
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Without a listener, a click triggers neither a callback nor tracking.
        if (luckyListener == null) {
            return;
        }
        // In each branch the listener is called first and the click is tracked afterwards.
        if (viewId == R.id.cancel_img) {
            luckyListener.onClose(witCouponBean);
            SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "03", "", "", channelCode, sugType);//关闭点击按钮的埋点
        } else if (viewId == R.id.iv_to_use_coupon) {
            luckyListener.onGoUseClick(witCouponBean);
            SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "04", "", "", channelCode, sugType);//去使用按钮点击
        } else if (viewId == R.id.iv_to_get_coupon) {
            luckyListener.onGoUseClick(witCouponBean);
            SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "02", "", "", channelCode, sugType);//去领取的点击
        }
    }
}
