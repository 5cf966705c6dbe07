/*
 * A LinearLayout that shows one unpaid order and lets the user pay for it or open its details.
 * updateOrder takes the first order from the model, stores it in orderInfo and calls renderOrder,
 * which builds either a single-product row (image, name, count, price) or a scrolling strip of
 * product thumbnails with a total item count. A tap on the pay button runs payOrder, which checks
 * the network and calls startPay; startPay either opens a page or builds a PayInfo from the last
 * vendor's button list and hands it to the transaction service with payCallback. The constructor
 * must inflate the layout and run initViews before any other method, since they all use the child
 * views found there. Most methods first let the Robust PatchProxy redirect handle the call.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.order;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.ServiceLocator;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.orderv2.CommBtnModel;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.orderv2.OrderNewInfoModel;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.orderv2.OrderNewModel;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.orderv2.VendorModel;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.orderv2.VendorProductFlagModel;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.orderv2.VendorProductModel;
import com.mivaro.mobile.ebuy.member.myebuy.helper.NetworkImageModeChecker;
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextInputHelper;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.newlogin.utils.ResourceUtils;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.transaction.modle.PayFrom;
import com.mivaro.service.ebuy.service.transaction.modle.PayInfo;
import com.mivaro.service.ebuy.service.transaction.modle.PayType;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.text.MessageFormat;
import java.util.List;

/**
 * Acts as its own click listener for the pay and countdown buttons; the thumbnail and single-row
 * listeners are anonymous classes created during rendering.
 */
public class WP2Order extends LinearLayout implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance and by the static buildProductImageUrl; each
     * PatchProxy.proxy call reads it to decide whether the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private LayoutInflater inflater;
    private Context context;

    private View rootView;

    private HorizontalScrollView galleryScroll;
    private LinearLayout galleryLayout;
    private LinearLayout noScrollGalleryLayout;
    private TextView infoText;
    private View operationView;
    private TextView payButton;
    private TextView payHintText;
    private TextView yudingPayButton;

    /**
     * Null until updateOrder accepts a model, so payOrder returns early and openOrderDetail does
     * nothing until then. updatePayHint reads this field rather than a parameter, so it must be
     * assigned before renderOrder runs.
     */
    private OrderNewInfoModel orderInfo;


    public WP2Order(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent, so the layout's own root layout attributes are dropped; the
        // next line supplies MATCH_PARENT in both directions instead.
        rootView = (inflater != null) ? inflater.inflate(R.layout.myebuy_view_wp_order2, null) : null;
        this.addView(rootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // Runs after addView so that rootView already holds the children it looks up.
        initViews();
    }

    /**
     * Opens the same route and arguments as openOrderDetail, but with a vendor code chosen by the
     * caller, namely the vendor of the tapped thumbnail or of the single shown item. An empty or
     * null code is replaced by a fixed default code, so the target page always gets a value.
     */
    private void openVendorOrder(OrderNewInfoModel order, String vendCode) {
        if(PatchProxy.proxy(new Object[]{order,vendCode},this,changeQuickRedirect,false,4048,new Class[]{OrderNewInfoModel.class,String.class},Void.TYPE).isSupported){
            return;
        }
        Bundle params = new Bundle();
        params.putString("orderId", order.getOrderId());
        params.putString("vendorCode", TextUtils.isEmpty(vendCode) ? "0000000000" : vendCode);
        Module.pageRouter(context, 280001, 270004, params);
    }


    /**
     * Hides the hint first, so that it stays hidden whenever a later check returns early: no
     * order, no vendors, no payment-type button, or an empty tip.
     */
    private void updatePayHint() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,4046,new Class[0],Void.TYPE).isSupported){
            return;
        }
        payHintText.setVisibility(View.GONE);
        if(null==orderInfo){
            return;
        }
        // Assumes that getVendorList is non-null when an order is set. An empty list returns here,
        // which avoids get(-1) on the next step.
        final int vendCount = orderInfo.getVendorList().size();
        if(vendCount==0){
            return ;
        }
        // Reads the last vendor's buttons, the same vendor that startPay reads, so the tip belongs
        // to the button that decides the payment type.
        List<CommBtnModel> btnList = orderInfo.getVendorList().get(vendCount - 1).getVendorBtnList();
        String payHintStr="";
        for (CommBtnModel btn : btnList) {
            if (btn.getBtnType().equals("1")
                    || btn.getBtnType().equals("2")
                    || btn.getBtnType().equals("3")
                    ||btn.getBtnType().equals("4")
                    ||btn.getBtnType().equals("31")
                    ||btn.getBtnType().equals("32")
                    ||btn.getBtnType().equals("36")) {
                // The first button with one of the seven payment types wins. For example, with
                // buttons typed "5" then "32" (tip "Pay within 30 min") and then "1", the tip
                // shown is the one from "32".
                payHintStr=btn.getMessageTip();
                break;
            }
        }
        payHintText.setText(payHintStr);
        // An empty tip hides the view. This also covers the case where no button matched and
        // payHintStr stayed "".
        payHintText.setVisibility(TextUtils.isEmpty(payHintStr)?View.GONE:View.VISIBLE);
    }

    /**
     * Both ids were registered with this listener in initViews. Any other view id is ignored.
     */
    @Override
    public void onClick(View v) {
        if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,4053,new Class[]{View.class},Void.TYPE).isSupported){
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.btn_pay) {
            payOrder();
        } else if (viewId == R.id.tv_yuding_pay) {
            // The countdown button does not pay; it only opens the order detail page for the
            // current order.
            openOrderDetail(orderInfo);
        }

    }

    /**
     * Must run only after rootView is inflated, because every lookup is made on it. A layout
     * without one of these ids would leave that field null and fail later on first use.
     */
    private void initViews() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,4044,new Class[0],Void.TYPE).isSupported){
            return;
        }
        galleryScroll = (HorizontalScrollView) rootView.findViewById(R.id.hslv_gallery);
        galleryLayout = (LinearLayout) rootView.findViewById(R.id.ll_gallery);
        noScrollGalleryLayout =(LinearLayout)rootView.findViewById(R.id.ll_gallery_noscroll);
        infoText = (TextView) rootView.findViewById(R.id.tv_info);

        operationView = rootView.findViewById(R.id.ll_wpo_op);
        payButton = (TextView) rootView.findViewById(R.id.btn_pay);
        payHintText=(TextView)rootView.findViewById(R.id.btn_pay_hint);
        yudingPayButton=(TextView)rootView.findViewById(R.id.tv_yuding_pay);

        payButton.setOnClickListener(this);
        yudingPayButton.setOnClickListener(this);
    }


    /**
     * Does nothing before updateOrder has set an order. Without a network it only shows a toast
     * and starts no payment.
     */
    private void payOrder() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,4049,new Class[0],Void.TYPE).isSupported){
            return;
        }
        if (orderInfo == null) {
            return;
        }
        if (BaseModule.getNetConnectService().isNetworkAvailable()) {
            startPay(orderInfo);
        } else {
            SuningToaster.showMessage(context, R.string.myebuy_network_withoutnet);
        }
    }

    /**
     * The checks run in a fixed order. An order with relationFlag "1" opens the detail page. One
     * with checkStandFlag "1" routes to the checkout page with second_pay set. No vendors means
     * nothing happens. A yuding status of "4" opens the detail page. Only then is a PayInfo built.
     */
    private void startPay(OrderNewInfoModel orderInfo){
        if(PatchProxy.proxy(new Object[]{orderInfo},this,changeQuickRedirect,false,4050,new Class[]{OrderNewInfoModel.class},Void.TYPE).isSupported){
            return;
        }
        // The click is tracked before any branch, so it is counted even when the order only opens
        // a page or does nothing.
        EventTracker.trackClickTriple("139", "6", "13906007");
        if(!TextUtils.isEmpty(orderInfo.getRelationFlag())&&"1".equals(orderInfo.getRelationFlag())){
            openOrderDetail(orderInfo);
        }else{
            PayInfo payTypeInfo;
            if("1".equals( orderInfo.getCheckStandFlag())){
                Bundle params = new Bundle();
                params.putString("orderId", orderInfo.getOrderId());
                params.putBoolean("second_pay",true);
                // The route is given only the order id and the second_pay flag; no amount or
                // payment type is computed on this path.
                Module.pageRouter(context, 0, 274001, params);

                return;
            }
            // Returning here avoids get(-1) when the last vendor's buttons are read below.
            final int vendorCount = orderInfo.getVendorList().size();
            if (vendorCount == 0) {
                return;
            }
            //预定状态为4时打开订单详情
            if(orderInfo.getYudingInfo()!=null&&"4".equals(orderInfo.getYudingInfo().getYudingStatus())){
                openOrderDetail(orderInfo);
                return;
            }
            // Runs the same scan as updatePayHint, but keeps the button type instead of its tip.
            // When no type matches, payHintStr stays "" and the switch below takes its default
            // case.
            List<CommBtnModel> btnList = orderInfo.getVendorList().get(vendorCount - 1).getVendorBtnList();
            String payHintStr="";
            for (CommBtnModel btn : btnList) {
                if (btn.getBtnType().equals("1")
                        || btn.getBtnType().equals("2")
                        || btn.getBtnType().equals("3")
                        ||btn.getBtnType().equals("4")
                        ||btn.getBtnType().equals("31")
                        ||btn.getBtnType().equals("32")
                        ||btn.getBtnType().equals("36")) {
                    payHintStr=btn.getBtnType();
                    break;
                }
            }
            // Starts from the order amount. A non-empty current-period amount from the installment
            // info replaces it, e.g. an order amount of 300 with a current period of 100 pays 100.
            String amount = orderInfo.getOrderAmt();
            if (orderInfo.getPeriodInfo() != null
                    && !TextUtils.isEmpty(orderInfo.getPeriodInfo().getCurPeriodAmount())) {
                //分期的时候使用分期金额
                amount = orderInfo.getPeriodInfo().getCurPeriodAmount();
            }
            // 租赁订单
            if ("1".equals(orderInfo.getLeaseFlag())) {
                // A lease order always uses the rent pay type and ignores the button type found
                // above.
                payTypeInfo = new PayInfo(orderInfo.getOrderId(), amount, PayFrom.MYEBUY, PayType.EPP_RXD_RENT);
            } else {
                // Maps the button type to a PayInfo. "4" and "31" give ALIPAY, and "31" also sets
                // mPrepareType "01". "32" and "36" give WXPAY, and "36" also sets "01". "1" and
                // "2" give PREPARE_PAY. Type "3" is accepted by the scan but has no case here, so
                // it falls to default with a null pay type.
                switch (payHintStr){
                    case "4":// 支付宝
                        payTypeInfo = new PayInfo(orderInfo.getOrderId(), amount, PayFrom.MYEBUY,PayType.ALIPAY);
                        break;
                    case "31":
                        payTypeInfo = new PayInfo(orderInfo.getOrderId(), amount, PayFrom.MYEBUY,PayType.ALIPAY);
                        payTypeInfo.mPrepareType = "01";
                        break;
                    case "32":
                        payTypeInfo = new PayInfo(orderInfo.getOrderId(), amount, PayFrom.MYEBUY,PayType.WXPAY);
                        break;
                    case "36": // 微信支付
                        payTypeInfo = new PayInfo(orderInfo.getOrderId(), amount, PayFrom.MYEBUY,PayType.WXPAY);
                        payTypeInfo.mPrepareType = "01";
                        break;
                    case "2":
                    case "1":
                        payTypeInfo = new PayInfo(orderInfo.getOrderId(), amount, PayFrom.MYEBUY,PayType.PREPARE_PAY);
                        // Type "1" gives prepare type "01" and type "2" gives "02"; no other value
                        // reaches this case.
                        if (payHintStr.equals("1"))
                            payTypeInfo.mPrepareType = "01";
                        else
                            payTypeInfo.mPrepareType = "02";

                        break;

                    default:
                        payTypeInfo = new PayInfo(orderInfo.getOrderId(), amount, PayFrom.MYEBUY,null);
                        break;
                }
            }
            // Casts the context to Activity, so the view must be created with an Activity context
            // or this throws ClassCastException. The outcome of the payment is reported through
            // payCallback.
            ServiceLocator.getInstance().getTransactionService().pay(
                    (Activity) context,
                    payTypeInfo,
                    payCallback);
        }
    }
    /**
     * Returns true when an order was taken and rendered. It returns false, and hides the view, for
     * a null model or one that isCanShow rejects.
     */
    public boolean updateOrder(OrderNewModel orderModule) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{orderModule},this,changeQuickRedirect,false,4052,new Class[]{OrderNewModel.class},Boolean.TYPE);
        if(result.isSupported){
            // Unboxes the Boolean returned by the redirect, using that value in place of running
            // the method body.
            return (Boolean) result.result;
        }
        if (orderModule == null || !orderModule.isCanShow()) {
            this.setVisibility(GONE);
            return false;
        }

        //只显示一个订单
        orderInfo = orderModule.getOrderList().get(0);
        // Only the first order of the list is shown, so a showable model must have at least one
        // order. A non-empty yuding time switches the view into countdown mode.
        renderOrder(orderInfo,orderModule.getYudingTime());
        this.setVisibility(VISIBLE);
        return true;
    }



    /**
     * Synchronized so that two calls on the same view do not interleave their clearing and adding
     * of child views.
     */
    private synchronized void renderOrder(final OrderNewInfoModel order, final String countDownTime) {
        if(PatchProxy.proxy(new Object[]{order,countDownTime},this,changeQuickRedirect,false,4045,new Class[]{OrderNewInfoModel.class,String.class},Void.TYPE).isSupported){
            return;
        }
        // An order with no vendors hides the view and leaves the previously rendered children in
        // place.
        if (order == null || order.getVendorList().isEmpty()) {
            this.setVisibility(GONE);
            return;
        }
        // Both containers are cleared on every render, so repeated updates replace the old
        // thumbnails instead of adding to them.
        galleryLayout.removeAllViews();
        noScrollGalleryLayout.removeAllViews();
        // Without a countdown, the pay button is shown with its default text and the hint is
        // refreshed from orderInfo.
        if(TextUtils.isEmpty(countDownTime)) {
            operationView.setVisibility(View.VISIBLE);
            payButton.setVisibility(View.VISIBLE);
            payButton.setText(R.string.myebuy_act_myebuy_wporder_pay);
            // Reads the orderInfo field instead of the order parameter; updateOrder has already
            // assigned it to the same object.
            updatePayHint();
            yudingPayButton.setVisibility(View.GONE);
        }else{
            operationView.setVisibility(View.VISIBLE);
            payButton.setVisibility(View.GONE);
            payHintText.setVisibility(View.GONE);
            yudingPayButton.setVisibility(View.VISIBLE);
            if ("1".equals(order.getHwgYudingFlag())) {
                yudingPayButton.setText(String.format(context.getResources().getString(R.string.myebuy_act_myebuy_wporder_yuding_start_all_pay), countDownTime));
            }else{
                yudingPayButton.setText(String.format(context.getResources().getString(R.string.myebuy_act_myebuy_wporder_yuding_pay),countDownTime));
            }
        }
        List<VendorModel> vendors = order.getVendorList();
        final int vendorSize = vendors.size();

        //是否单个商品，不需要展示
        final boolean isOneGood =( vendorSize == 1&& (vendors.get(0).getItemList().size() == 1) );

        // Used only as the parent passed to inflate, so each item gets layout params that match
        // the container it will be added to.
        LinearLayout rootLayout=null;
        if(isOneGood){
            noScrollGalleryLayout.setVisibility(View.VISIBLE);
            galleryScroll.setVisibility(View.GONE);
            rootLayout=noScrollGalleryLayout;
        }else{
            noScrollGalleryLayout.setVisibility(View.GONE);
            galleryScroll.setVisibility(View.VISIBLE);
            rootLayout=galleryLayout;
        }

        // Sums item quantities rather than item lines, e.g. quantities 2 and 1 at one vendor and 3
        // at another give 6.
        int totalItemCount = 0;
        for (int vendorIndex = 0; vendorIndex < vendorSize; vendorIndex++) {
            final VendorModel vendor = vendors.get(vendorIndex);
            final List<VendorProductModel> items = vendor.getItemList();
            final int itemSize = items.size();

            for (int i = 0; i < itemSize; i++) {
                // Inflated with attachToRoot false, so the item is not added yet but does carry
                // layout params. The margin step below copies those params.
                final LinearLayout itemRoot = (LinearLayout) inflater.inflate(R.layout.myebuy_view_wp_order_item, rootLayout, false);



                final RoundImageView itemImage = (RoundImageView) itemRoot.findViewById(R.id.image_wp_order_item);
                itemImage.setBorderColor("#eeeeee");
                itemImage.setBorderWith(DimenUtils.dip2px(context,1));
                itemImage.setRoundRadius(DimenUtils.dip2px(context,6));

                VendorProductModel product = items.get(i);

                // Each thumbnail carries its vendor code, which the gallery click listener reads
                // back to open that vendor's part of the order.
                itemImage.setTag(vendor.getVendorCode());

                VendorProductFlagModel fm = product.getItemFlag();
                //设置商品图片
                int imageId = R.drawable.myebuy_default_backgroud;

                //判断是否是超市订单，默认图变
                if("1".equals(order.getOrderType())){
                    imageId = R.drawable.myebuy_order_center_store_product_icon;
                }
                // Image sources are tried in this order: the product URL, the coupon picture when
                // couponFlag is "1", fixed keys with local drawables for the fs, hy and yb flags,
                // a URL built from the supplier code for mptm or lyHwg items, and otherwise a URL
                // built from the vendor code. A null flag model skips all the other branches and
                // always uses the vendor-code URL.
                if (fm != null && !TextUtils.isEmpty(product.getProductImgUrl())) {
                    Meteor.with(context).loadImage(product.getProductImgUrl(), itemImage, imageId);
                } else if (fm != null && ("1".equals(fm.getCouponFlag()) && !TextUtils.isEmpty(product.getCouponPictureUrl()))) {
                    Meteor.with(context).loadImage(product.getCouponPictureUrl(), itemImage, imageId);
                } else if (fm != null && "1".equals(fm.getFsFlag())) {
                    Meteor.with(context).loadImage("shouhou", itemImage, R.drawable.myebuy_order_center_shou_hou_icon);
                } else if (fm != null && "1".equals(fm.getHyFlag())) {//合约机
                    Meteor.with(context).loadImage("heyuji", itemImage, R.drawable.myebuy_ts_order_heyuji);
                } else if (fm != null && "1".equals(fm.getYbFlag())) {//新上产品赠品
                    Meteor.with(context).loadImage("local", itemImage, R.drawable.myebuy_image_cart2_extend);
                } else if (fm != null &&
                        ("1".equals(fm.getMptmFlag()) || "1".equals(fm.getLyHwgFlag())) &&
                        !TextUtils.isEmpty(product.getSupplierCode())) {//mp商品 3c海淘
                    Meteor.with(context).loadImage(buildProductImageUrl(product.getSupplierCode(), product.getPartNumber()), itemImage, imageId);
                }else {
                    Meteor.with(context).loadImage(buildProductImageUrl(vendor.getVendorCode(), product.getPartNumber()), itemImage, imageId);
                }

                // The quantity label is shown only in gallery mode; the single-product row shows
                // its own count below.
                final TextView itemCountText = (TextView) itemRoot.findViewById(R.id.tv_wp_order_item);

                if (isOneGood) {
                    //只有一个商品，就不显示商品小图集，也不需要展示商品数了
                    itemCountText.setVisibility(View.GONE);
                } else {
                    itemCountText.setText(String.format(context.getResources().getString(R.string.myebuy_wait_pay_count), product.getQty()));
                    itemCountText.setVisibility(View.VISIBLE);
                }


                //从第二个产品开始，增加padding
                if (vendorIndex != 0 || i != 0) {
                    // Every item except the very first overall gets a left margin of 24 raw
                    // pixels, not dp. The inflated params are copied so that the width and height
                    // set in the item layout are kept.
                    final ViewGroup.LayoutParams params = itemRoot.getLayoutParams();
                    LinearLayout.LayoutParams lpadding = new LinearLayout.LayoutParams(params);
                    lpadding.leftMargin = 24;
                    itemRoot.setLayoutParams(lpadding);
                }

                // The loop runs only once in this mode, so the whole row gets a single click
                // listener bound to that vendor.
                if(isOneGood){
                    final VendorModel selectedVendor=vendor;
                    noScrollGalleryLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,4054,new Class[]{View.class},Void.TYPE).isSupported){
                                return;
                            }
                            openVendorOrder(order, selectedVendor.getVendorCode());
                        }
                    });
                    noScrollGalleryLayout.addView(itemRoot);

                    // The amount starts as the order amount. Yuding status "1" uses the deposit,
                    // status "3" the balance, and status "4" the balance and also relabels the pay
                    // button. A non-empty installment period amount overrides all of these, e.g. a
                    // balance of 80 with a period amount of 20 shows 20.
                    String singleName=product.getProductName();
                    String amount = order.getOrderAmt();
                    if(order.getYudingInfo()!=null){
                        if("1".equals(order.getYudingInfo().getYudingStatus())){
                            //使用订金金额
                            amount = order.getYudingInfo().getDepositAmt();
                        }
                        if("3".equals(order.getYudingInfo().getYudingStatus())){
                            //使用尾款金额
                            amount = order.getYudingInfo().getBalanceAmt();
                        }
                        if("4".equals(order.getYudingInfo().getYudingStatus())){
                            amount = order.getYudingInfo().getBalanceAmt();
                            //尾款支付
                            if("1".equals(order.getHwgYudingFlag())) {
                                payButton.setText(R.string.myebuy_act_myebuy_wporder_yuding_all_pay);
                            }else{
                                payButton.setText(R.string.myebuy_act_myebuy_wporder_yuding_payend);
                            }
                        }
                    }
                    if (order.getPeriodInfo() != null
                            && !TextUtils.isEmpty(order.getPeriodInfo().getCurPeriodAmount())) {
                        //分期时使用分期金额
                        amount = order.getPeriodInfo().getCurPeriodAmount();
                    }
                    // Without a product name, the text row is not added and only the image is
                    // shown.
                    if(!TextUtils.isEmpty(singleName)){
                        View singleRootView=inflater.inflate(R.layout.myebuy_act_wporder_one,null);
                        TextView nameText=(TextView)singleRootView.findViewById(R.id.txt_wporder_goods_name);
                        TextView priceText=(TextView)singleRootView.findViewById(R.id.txt_wporder_goods_price);
                        TextView countText=(TextView)singleRootView.findViewById(R.id.txt_wporder_goods_count);
                        nameText.setText(singleName);
                        // A count is shown only for a quantity above one. A single unit has no
                        // count label.
                        if(product.getQtyInt()>1) {
                            countText.setText(String.format(context.getResources().getString(R.string.myebuy_wait_pay_count), product.getQty()));
                            countText.setVisibility(View.VISIBLE);
                        }
                        //设置金额
                        if (!TextUtils.isEmpty(amount)) {
                            // The span covers the first character of the formatted price,
                            // shrinking it to 6/7 size. It is applied only when the formatted
                            // amount contains a decimal point; otherwise the raw amount is placed
                            // into the format string without the span.
                            RelativeSizeSpan sizeSpan1 = new RelativeSizeSpan(0.85714287f); // 6/7
                            String yuanStr = TextInputHelper.formatAmount(amount);
                            if (yuanStr.contains(".")) {
                                SpannableString price = SpannableString.valueOf(String.format(context.getString(R.string.myebuy_char_rmb), yuanStr));
                                price.setSpan(sizeSpan1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                priceText.setText(price);

                            } else {
                                priceText.setText(String.format(context.getString(R.string.myebuy_char_rmb), amount));
                            }
                        }
                        // The row has zero width and weight 1, so it takes the width left beside
                        // the image, at a fixed height of 60dp.
                        int desLength=ServiceLocator.getInstance().getApplication().getResources().getDimensionPixelSize(R.dimen.android_public_space_60dp);
                        LinearLayout.LayoutParams lpadding = new LinearLayout.LayoutParams(0,desLength);
                        lpadding.weight= 1;
                        singleRootView.setLayoutParams(lpadding);
                        noScrollGalleryLayout.addView(singleRootView);
                    }

                } else {
                    // In gallery mode, yuding status "4" relabels the pay button for every item.
                    // The label only depends on the order, so each repeat sets the same text.
                    if(order.getYudingInfo()!=null&&"4".equals(order.getYudingInfo().getYudingStatus())){
                        //尾款支付
                        if("1".equals(order.getHwgYudingFlag())) {
                            payButton.setText(R.string.myebuy_act_myebuy_wporder_yuding_all_pay);
                        }else{
                            payButton.setText(R.string.myebuy_act_myebuy_wporder_yuding_payend);
                        }
                    }
                    //可以滑动图集，点击图片跳到售后页面
                    itemImage.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,4055,new Class[]{View.class},Void.TYPE).isSupported){
                                return;
                            }
                            // Reads the vendor code back from this thumbnail's tag, so each image
                            // opens the order for the vendor it came from.
                            openVendorOrder(order, (String) itemImage.getTag());
                        }
                    });
                    galleryLayout.addView(itemRoot);
                }
                //计算商品总数
                totalItemCount += product.getQtyInt();

            }

        }


        //单个商品(数量)~包括多个门店，不显示文字提示
        if (isOneGood) {
            // A single product hides the total-count text, even when its quantity is above one.
            infoText.setVisibility(View.GONE);
        }else{
            String countStr = ResourceUtils.getString(R.string.myebuy_act_myebuy_quick_pay_num);
            // MessageFormat fills the quantity total into the resource pattern.
            infoText.setText(MessageFormat.format(countStr, totalItemCount));
            infoText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Success returns false, and cancel does nothing. A failure shows the message it was given, or
     * a default string when that message is empty.
     */
    private TransactionService.PayCallback payCallback = new TransactionService.PayCallback() {
        @Override
        public boolean success() {
            return false;
        }

        @Override
        public void cancel() {

        }

        @Override
        public void fail(String msg) {
            if(PatchProxy.proxy(new Object[]{msg},this,changeQuickRedirect,false,4056,new Class[]{String.class},Void.TYPE).isSupported){
                return;
            }
            if (TextUtils.isEmpty(msg)) {
                SuningToaster.showMessage(context, R.string.myebuy_pkg_net_errorpay_order_fail);
            } else {
                SuningToaster.showMessage(context, msg);
            }
        }
    };

    /**
     * Uses the first vendor's code, whereas the payment paths read the last vendor's buttons. A
     * null order or a null or empty vendor list opens nothing.
     */
    private void openOrderDetail(OrderNewInfoModel orderInfo) {
        if(PatchProxy.proxy(new Object[]{orderInfo},this,changeQuickRedirect,false,4047,new Class[]{OrderNewInfoModel.class},Void.TYPE).isSupported){
            return;
        }
        if(null!=orderInfo&&orderInfo.getVendorList()!=null&&!orderInfo.getVendorList().isEmpty()){
            String shopId =  orderInfo.getVendorList().get(0).getVendorCode();
            Bundle params = new Bundle();
            params.putString("orderId", orderInfo.getOrderId());// 订单号
            params.putString("vendorCode", TextUtils.isEmpty(shopId) ? "0000000000" : shopId);//供应商
            Module.pageRouter(context, 280001, 270004, params);
        }

    }

    /**
     * Static, so PatchProxy is called with a null receiver and the static flag set. An empty shop
     * builds the URL from the product code alone; otherwise the shop code is added. The size
     * argument is 400 when NetworkImageModeChecker.shouldReduceImage returns true, and 200
     * otherwise.
     */
    public static String buildProductImageUrl(String shop, String code) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shop,code},null,changeQuickRedirect,true,4051,new Class[]{String.class,String.class},String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        String productImageUrl;
        if (TextUtils.isEmpty(shop)) {
            if(NetworkImageModeChecker.shouldReduceImage()){
                productImageUrl = ImageUrlBuilder.buildImgURI(code, 1, 400);
            }else {
                productImageUrl = ImageUrlBuilder.buildImgURI(code, 1, 200);
            }
        } else {
            if(NetworkImageModeChecker.shouldReduceImage()){
                productImageUrl = ImageUrlBuilder.buildImgMoreURI(code, shop, 1, 400);
            }else {
                productImageUrl = ImageUrlBuilder.buildImgMoreURI(code, shop, 1, 200);
            }
        }
        return productImageUrl;
    }
}
