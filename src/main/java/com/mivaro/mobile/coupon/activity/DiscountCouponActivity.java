/*
 * Shows one discount coupon. onCreate inflates the layout, runs CouponPageHelper.init, binds the
 * views, then reads the "actCode" and "bdToken" extras and fills the views from the couponStatus
 * field. The button text and enabled state are decided in updateButton from that field's status,
 * enterprise-number and prize flags.
 */
package com.mivaro.mobile.coupon.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.R;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.coupon.bean.CouponStatus;
import com.mivaro.mobile.coupon.helper.CouponPageHelper;
import com.mivaro.mobile.coupon.view.DiscountCouponDownTimerView;

/**
 * 折扣券
 */
public class DiscountCouponActivity extends SuningBaseActivity{

    private  TextView couponTypeView;//类型
    private TextView priceView;//金额
    private TextView descView;//描述
    private TextView gotoView;
    private TextView shareTipView;//分享提示语
    private TextView endTipView;//领取条件描述
    private TextView buttonView;//领取按钮
    private DiscountCouponDownTimerView countdownView;
    private ImageView ruleIcon;//规则按钮
    private ImageView receivedIcon;//已领取图标

    private String activityCode;//从上个界面传过来
    private String bdToken;

    private boolean loading = false;

    /**
     * Created with the activity, so its getters are always called on an object, never null.
     */
    private CouponStatus couponStatus = new CouponStatus();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_discount_coupon);
        CouponPageHelper.init(this);
        bindViews();
        // Must follow bindViews, since fillCouponInfo writes into the bound views.
        readIntentExtras();
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void bindViews() {
        ruleIcon = (ImageView) findViewById(R.id.iv_rule);
        couponTypeView = (TextView) findViewById(R.id.tv_coupon_type);
        priceView = (TextView) findViewById(R.id.tv_coupon_Price);
        descView = (TextView) findViewById(R.id.tv_coupon_desc);
        receivedIcon = (ImageView) findViewById(R.id.iv_discount_received);
        gotoView = (TextView) findViewById(R.id.tv_discount_goto);
        shareTipView = (TextView) findViewById(R.id.tv_share_tip);
        endTipView = (TextView) findViewById(R.id.tv_end_tip);
        countdownView = (DiscountCouponDownTimerView) findViewById(R.id.dc_count_timer);
        buttonView = (TextView) findViewById(R.id.tv_btn);
    }

    private void readIntentExtras(){
        activityCode = getIntent().getStringExtra("actCode");
        bdToken = getIntent().getStringExtra("bdToken");
        fillCouponInfo();
    }

    /**
     * 显示优惠券信息
     */
    private void fillCouponInfo(){

        // Null or empty values are shown as blank text.
        priceView.setText(!TextUtils.isEmpty(couponStatus.getAmount()) ?couponStatus.getAmount():"");
        couponTypeView.setText(!TextUtils.isEmpty(couponStatus.getPrizeName()) ? couponStatus.getPrizeName() : "");
        descView.setText(!TextUtils.isEmpty(couponStatus.getPrizeType()) ? couponStatus.getPrizeType() : "");
        updateButton();
    }

    /**
     * 更新按钮
     */
    private void updateButton(){
        // Status 0 shows the get-now text, any other the share text, both enabled. The later
        // checks override it: when exsitEppNo or prizeStatus is not 1, the text goes back to
        // get-now and the button is disabled. Example: status 2, exsitEppNo 1, prizeStatus 0 gives
        // share first, then get-now disabled.
        if(couponStatus.getCouponStatus() == 0){
            buttonView.setText(R.string.discount_get_coupon_now);
            buttonView.setEnabled(true);
        }else{
            buttonView.setText(R.string.discount_share);
            buttonView.setEnabled(true);
        }

        if(1 != couponStatus.getExsitEppNo()){
            buttonView.setText(R.string.discount_get_coupon_now);
            buttonView.setEnabled(false);
        }
        if(1 != couponStatus.getExsitEppNo()){
            buttonView.setText(R.string.discount_get_coupon_now);
            buttonView.setEnabled(false);
        }

        if(1 != couponStatus.getPrizeStatus()){
            buttonView.setText(R.string.discount_get_coupon_now);
            buttonView.setEnabled(false);
        }
    }

    @Override
    public boolean onBackKeyPressed() {
        return true;
    }
}
