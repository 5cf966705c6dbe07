/*
 * Shows the result screen after a payment: it reads an order bean, an ad tag list, a promo text
 * and a flag from the launching Intent, then fills the header, the price breakdown and one of two
 * bottom blocks. Each breakdown row is shown only when its amount string is non-empty and at least
 * 0.01, as judged by isNotZero. The flag picks the bottom block: when it is false, an open-account
 * panel is shown whose button runs OfflinePaySignTask and opens the returned URL in
 * WebViewActivity; otherwise the tag grid is shown. onCreate must read the extras before initView
 * and initData run, because initData reads the fields they set.
 */
package com.mivaro.mobile.ebuy.member.myebuy.membercode.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.adapter.TagAdapter2;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.query.OfflinePaySignTask;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.mobile.ebuy.member.myebuy.common.util.TextSpanUtils;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.bean.MemberCodeCmsInfo;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.bean.OrderInfoBean;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.bean.Tag;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.snbase.SNBaseActivity;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;
import com.mivaro.mobile.ucwv.utils.WebviewUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 收银台 支付成功 Activity
 */
public class PaySuccessActivity extends SNBaseActivity {
    /**
     * Null when the "paysuccess" extra is missing or not an OrderInfoBean; initData then skips the
     * whole price breakdown and leaves the layout's default texts.
     */
    private OrderInfoBean mInfoBean;
    /**
     * 支付成功
     */
    private TextView mPayResult;
    /**
     * 使用支付类型
     */
    private TextView mPayTypeIv;
    /**
     * 支付金额
     */
    private TextView mPayPriceTv;
    /**
     * Y钻立减金额
     */
    private TextView mYJianPriceTv;

    /**
     * 分割线
     */
    private View mLineView;
    /**
     * 订单总价des
     */
    private TextView mPayBillPriceDesTv;
    /**
     * 订单总价Tv
     */
    private TextView mPayBillPriceTv;
    /**
     * 云钻优惠des
     */
    private TextView mPayCloudDesTv;
    /**
     * 云钻优惠
     */
    private TextView mPayCloudTv;
    /**
     * 优惠券优惠des
     */
    private TextView mPayCouponDesTv;
    /**
     * 优惠券优惠
     */
    private TextView mPayCouponTv;
    /**
     * 立减优惠des
     */
    private TextView mPayDiscountDesTv;
    /**
     * 立减优惠
     */
    private TextView mPayDiscountTv;
    /**
     * 购物卡抵用后des
     */
    private TextView mPayShopDiscountDesTv;
    /**
     * 购物卡抵用后
     */
    private TextView mPayShopDiscountTv;
    /**
     * 支付成功广告位
     */
    private RecyclerView mPaySuccessRv;
    /**
     * Set only when the "adsguanggao" extra has a non-empty tag list, so a null value here means
     * there are no ads to bind.
     */
    private ArrayList<Tag> mTagList;
    private RelativeLayout rlOpenPay;
    private TextView openDesc;
    private TextView goOpenepp;
    /**
     * Stays null unless the "proment" extra is present, and then openDesc keeps its layout text.
     */
    private String proment;
    /**
     * Defaults to true when the extra is absent, which selects the ad grid instead of the
     * open-account panel.
     */
    private boolean yfbIsQIanYue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myebuy_activity_member_code_pay_success, true);
        if (getIntent() != null) {
            Serializable paysuccess = getIntent().getSerializableExtra("paysuccess");
            MemberCodeCmsInfo info = (MemberCodeCmsInfo) getIntent().getSerializableExtra("adsguanggao");
            if (paysuccess instanceof OrderInfoBean) {
                mInfoBean = (OrderInfoBean) paysuccess;
            }
            if (info != null && info.getTags() != null && !info.getTags().isEmpty()) {
                mTagList = info.getTags();
            }
            if (getIntent().getStringExtra("proment") != null) {
                proment = getIntent().getStringExtra("proment");
            }
            yfbIsQIanYue = getIntent().getBooleanExtra("yfbIsQIanYue",true);

        }
        // The header, views and data are set up in this order because initData writes into the
        // views that initView looks up.
        initHeader();
        initView();
        initData();
        // Uses the same string resource as getStatisticsTitle for both the page name and layer 4.
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1(getString(R.string.myebuy_cuscard_page_layer1));
        getPageStatisticsData().setLayer3(getString(R.string.myebuy_cuscard_page_layer3));
        getPageStatisticsData().setLayer4(getString(R.string.myebuy_act_myebuy_payscuess_layer4));
    }

    private void initHeader() {
        setHeaderTitle(getString(R.string.myebuy_member_code_pay_success_title));
        TextView textView = ((TextView) findViewById(R.id.cpt_tv_title));
        if (textView != null) {
            textView.getPaint().setFakeBoldText(true);
        }
        setHeaderTitleTextSize(18);
        setHeaderBackVisible(true);
        setSatelliteMenuVisible(false);
        // The back button and the system back key both send the same click triple that is exposed
        // here.
        EventTracker.trackExposureTriple("139", "21", "13921011");

        setHeaderBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                EventTracker.trackClickTriple("139", "21", "13921011");
            }
        });
    }

    private void initView() {
        mPayResult = (TextView) findViewById(R.id.member_code_pay_success_des);
        mPayTypeIv = (TextView) findViewById(R.id.member_code_pay_success_icon);
        mPayPriceTv = (TextView) findViewById(R.id.tv_member_code_pay_price);
        mYJianPriceTv = (TextView) findViewById(R.id.tv_member_code_yjian_price);
        mLineView = findViewById(R.id.view_member_code_pay_success_line);
        mPayBillPriceDesTv = (TextView) findViewById(R.id.tv_member_code_pay_bill_price_des);
        mPayBillPriceTv = (TextView) findViewById(R.id.tv_member_code_pay_bill_price);
        mPayCloudDesTv = (TextView) findViewById(R.id.tv_member_code_pay_bill_cloud_des);
        mPayCloudTv = (TextView) findViewById(R.id.tv_member_code_pay_bill_cloud);
        mPayCouponDesTv = (TextView) findViewById(R.id.tv_member_code_pay_bill_coupon_des);
        mPayCouponTv = (TextView) findViewById(R.id.tv_member_code_pay_bill_coupon);
        mPayDiscountDesTv = (TextView) findViewById(R.id.tv_member_code_pay_bill_discount_des);
        mPayDiscountTv = (TextView) findViewById(R.id.tv_member_code_pay_bill_discount);
        mPayShopDiscountDesTv = (TextView) findViewById(R.id.tv_member_code_pay_bill_card_des);
        mPayShopDiscountTv = (TextView) findViewById(R.id.tv_member_code_pay_bill_shop_discount);
        //广告位view
        mPaySuccessRv = (RecyclerView) findViewById(R.id.member_pay_scuess_ad_list);

        rlOpenPay = (RelativeLayout) findViewById(R.id.rl_open_pay);
        openDesc = (TextView) findViewById(R.id.open_desc);
        goOpenepp = (TextView) findViewById(R.id.go_openepp);
    }

    private void initData() {
        if (mInfoBean != null) {
            String payType = mInfoBean.getPayType();
            // Pay type "01" and "02" each select a label resource; any other value, including
            // null, hides the label.
            if ("01".equals(payType)) {
                mPayTypeIv.setText(R.string.myebuy_member_epp_pay);
            } else if ("02".equals(payType)) {
                mPayTypeIv.setText(R.string.myebuy_member_alipay);
            } else {
                mPayTypeIv.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mInfoBean.getRealPay())) {
                // The span covers every character except the last one, which keeps the TextView's
                // own size. For a formatted text of length 8, characters 0 to 6 are set to 28dp
                // converted to pixels.
                SpannableString spannableString = new SpannableString(getString(R.string.myebuy_member_code_pay_success_pay_price, mInfoBean.getRealPay()));
                SpannableString realPayString = TextSpanUtils.setSizeSpan(spannableString, 0, spannableString.length() - 1, DimenUtils.dip2px(this,28f));
                mPayPriceTv.setText(realPayString);
            } else {
                // With no real-pay amount, the result line is hidden, and the price view keeps
                // whatever the layout gives it.
                mPayResult.setVisibility(View.GONE);
            }
            // The total row and its divider are hidden when the total is empty, below 0.01, or
            // textually equal to the real pay. Because the check compares strings, "10.00" and
            // "10" count as different, and the row stays shown.
            if (TextUtils.isEmpty(mInfoBean.getTotalAmount())
                    || !isNotZero(mInfoBean.getTotalAmount())
                    ||mInfoBean.getTotalAmount().equals(mInfoBean.getRealPay())) {
                mPayBillPriceTv.setVisibility(View.GONE);
                mPayBillPriceDesTv.setVisibility(View.GONE);
                mLineView.setVisibility(View.GONE);
            } else {
                mPayBillPriceTv.setText(getString(R.string.myebuy_member_code_pay_success_price, mInfoBean.getTotalAmount()));
            }
            if (TextUtils.isEmpty(mInfoBean.getSumValue()) || !isNotZero(mInfoBean.getSumValue())) {
                mPayCloudTv.setVisibility(View.GONE);
                mPayCloudDesTv.setVisibility(View.GONE);
            } else {
                mPayCloudTv.setText(getString(R.string.myebuy_member_code_pay_success_dis_price, mInfoBean.getSumValue()));
            }
            if (TextUtils.isEmpty(mInfoBean.getPayDiscount()) || !isNotZero(mInfoBean.getPayDiscount())) {
                mPayDiscountTv.setVisibility(View.GONE);
                mPayDiscountDesTv.setVisibility(View.GONE);
            } else {
                mPayDiscountTv.setText(getString(R.string.myebuy_member_code_pay_success_dis_price, mInfoBean.getPayDiscount()));
                // This row is made visible again explicitly, and the same discount amount also
                // fills mYJianPriceTv; when the row is hidden, mYJianPriceTv keeps its layout
                // text.
                mPayDiscountTv.setVisibility(View.VISIBLE);
                mPayDiscountDesTv.setVisibility(View.VISIBLE);
                mYJianPriceTv.setText(getString(R.string.myebuy_member_code_pay_yjian_price, mInfoBean.getPayDiscount()));
            }
            //优惠券优惠使用总额
            if (TextUtils.isEmpty(mInfoBean.getIntegralAmount()) || !isNotZero(mInfoBean.getIntegralAmount())) {
                mPayCouponDesTv.setVisibility(View.GONE);
                mPayCouponTv.setVisibility(View.GONE);
            } else {
                mPayCouponTv.setText(getString(R.string.myebuy_member_code_pay_success_dis_price, mInfoBean.getIntegralAmount()));
            }
            if (TextUtils.isEmpty(mInfoBean.getActivityDiscount()) || !isNotZero(mInfoBean.getActivityDiscount())) {
                mPayShopDiscountTv.setVisibility(View.GONE);
                mPayShopDiscountDesTv.setVisibility(View.GONE);
            } else {
                // Unlike the other rows, the amount is shown raw, without a format resource.
                mPayShopDiscountTv.setText(mInfoBean.getActivityDiscount());
            }
        }
        //以下为电子账户广告位数据初始化
        if(!yfbIsQIanYue){
            rlOpenPay.setVisibility(View.VISIBLE);
            mPaySuccessRv.setVisibility(View.GONE);
            // An empty or missing promo text leaves openDesc at its layout default.
            if(!TextUtils.isEmpty(proment)){
                openDesc.setText(proment);
            }
            goOpenepp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openEppPayType();
                    EventTracker.trackClickTriple("139", "21", "13921012");
                }
            });
            EventTracker.trackExposureTriple("139", "21", "13921012");
        }else {
            rlOpenPay.setVisibility(View.GONE);
            // The grid is made visible even when there are no tags, but without an adapter it has
            // no items to show.
            mPaySuccessRv.setVisibility(View.VISIBLE);
            if (mTagList != null && !mTagList.isEmpty()) {
                TagAdapter2 adapter = new TagAdapter2(this, mTagList);
                adapter.setAdLabel("21");//ids埋点使用
                // The column count equals the tag count, so all tags sit in a single row; the
                // guard above keeps the count from being zero.
                GridLayoutManager layoutManager = new GridLayoutManager(this, mTagList.size());
                mPaySuccessRv.setLayoutManager(layoutManager);
                mPaySuccessRv.setAdapter(adapter);
            }
        }
    }

    /**
     * Returns false only for numbers below 0.01, which includes zero and negatives: "0.00" gives
     * false and the row is hidden, while "12.50" gives true. Unparseable text such as "abc"
     * returns true, so the row is shown with that raw text. Callers check for emptiness first, so
     * null is never passed in.
     */
    private boolean isNotZero(String value) {
        try {
            float d = Float.parseFloat(value);
            if (d < 0.01f) return false;
            return true;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /*
    开通电子账户，成功后跳转至返回的页面
     */
    private void openEppPayType(){
        // The task's result arrives through the listener set below, and execute is called only
        // after the listener is attached.
        SuningJsonTask paySignTask = new OfflinePaySignTask();
        paySignTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult netResult) {
                // This skips the result when the screen is already closing, so no web page is
                // opened from a finished activity.
                if(isFinishing()||task==null){
                    return;
                }
                // A failed result does nothing, and only a successful result with empty data shows
                // the network-error toast.
                if(netResult.isSuccess()){
                    String da = (String) netResult.getData();
                    if (!TextUtils.isEmpty(da)) {
                        toWebview(da);
                    } else {
                        displayToast(R.string.myebuy_member_network_error);
                    }
                }
            }
        });
        paySignTask.execute();
    }

    public void toWebview(String url) {
        Intent intent = new Intent();
        intent.setClass(this, WebViewActivity.class);
        // The URL is passed under the "background" key, which WebViewActivity reads to load the
        // page.
        intent.putExtra("background", url);
        // The source tag comes from this screen's statistics title, so web-page statistics can be
        // linked back to this page.
        intent.putExtra("webview_source", WebviewUtils.genWapStatisticTitle(getStatisticsTitle()));//统计相关
        startActivity(intent);
    }


    @Override
    public String getStatisticsTitle() {
        // Also used as the page name and layer 4 in onCreate, so the two stay in step.
        return getResources().getString(R.string.myebuy_act_myebuy_payscuess_layer4);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The event is sent after super.onBackPressed has started finishing the activity, the same
        // order as in the header back button.
        EventTracker.trackClickTriple("139", "21", "13921011");
    }

}
