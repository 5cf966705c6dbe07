/*
 * A LinearLayout that inflates R.layout.myebuy_view_wp_order and turns taps on its two buttons
 * into either a payment request or navigation through PageRouter. It holds two order models, the
 * older MyOrder in order and the OrderDetailModel in orderV2. onPayClick checks each one on its
 * own, then picks a path from flags on that model: it routes to a page, or it builds a PayInfo for
 * the member module's TransactionService. Payment failures come back through PayCallback and are
 * shown as toasts on the host activity. isAlipayCustomer combines the logged-in user's level code
 * with switches read through SwitchManager. Most methods first offer the call to PatchProxy and
 * return its result when it reports isSupported.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.LoginConfig;
import com.mivaro.mobile.ebuy.member.ModuleMember;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.MyOrder;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.MyShopOrder;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.orderv2.CommBtnModel;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.orderv2.OrderDetailModel;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.orderv2.ShopOrderModel;
import com.mivaro.mobile.router.PageRouter;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.transaction.modle.PayFrom;
import com.mivaro.service.ebuy.service.transaction.modle.PayInfo;
import com.mivaro.service.ebuy.service.transaction.modle.PayType;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

import java.util.List;

public class WPOrder extends LinearLayout implements View.OnClickListener {
    /**
     * Static hook read by each PatchProxy.proxy call in the outer class; when the proxy reports
     * isSupported, the method returns early with the proxy's result instead of running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View rootView;
    private LayoutInflater inflater;
    private Context context;
    private HorizontalScrollView galleryScroll;
    private LinearLayout gallery, galleryNoScroll;
    private TextView infoText;
    /**
     * getFirstShopOrder dereferences this without a null check, so it is only called after
     * onPayClick has checked it.
     */
    private MyOrder order;
    private View opLayout;
    private TextView payButton;
    private TextView yudingPayButton;
    /**
     * onPayClick pays this model and the tv_yuding_pay button opens its detail page; both do
     * nothing when it is null.
     */
    private OrderDetailModel orderV2;

    public WPOrder(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater != null ? inflater.inflate(R.layout.myebuy_view_wp_order, null) : null;
        addView(rootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // initViews needs rootView already inflated, since it looks up each child there.
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3973, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.galleryScroll = (HorizontalScrollView) rootView.findViewById(R.id.hslv_gallery);
        this.gallery = (LinearLayout) rootView.findViewById(R.id.ll_gallery);
        this.galleryNoScroll = (LinearLayout) rootView.findViewById(R.id.ll_gallery_noscroll);
        this.infoText = (TextView) rootView.findViewById(R.id.tv_info);
        this.opLayout = rootView.findViewById(R.id.ll_wpo_op);
        this.payButton = (TextView) rootView.findViewById(R.id.btn_pay);
        this.yudingPayButton = (TextView) rootView.findViewById(R.id.tv_yuding_pay);
        // Both buttons share this view's onClick, which tells them apart by id.
        payButton.setOnClickListener(this);
        yudingPayButton.setOnClickListener(this);
    }


    private MyShopOrder getFirstShopOrder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3975, new Class[0], MyShopOrder.class);
        if (result.isSupported) {
            return (MyShopOrder) result.result;
        }
        // Returns element 0 of the shop-order list, or null when the list is null or empty; with
        // [A, B] the result is A.
        List<MyShopOrder> shopOrderLsit = order.getShopOrders();
        MyShopOrder myShopOrder = null;
        if (shopOrderLsit == null || shopOrderLsit.size() <= 0) {
            return null;
        }
        myShopOrder = shopOrderLsit.get(0);
        return myShopOrder;
    }

    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3978, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Dispatches by view id: btn_pay goes to onPayClick, tv_yuding_pay opens the orderV2
        // detail page, and other ids are ignored.
        int id = v.getId();
        if (id == R.id.btn_pay) {
            onPayClick();
        } else if (id == R.id.tv_yuding_pay) {
            routeToOrderV2(orderV2);
        }
    }

    private void routeToShopOrder(MyShopOrder shopOrder) {
        if (PatchProxy.proxy(new Object[]{shopOrder}, this, changeQuickRedirect, false, 3979, new Class[]{MyShopOrder.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("orderId", order.getOrderId());
        String vendorCode = shopOrder.getVendorCode();
        // An empty vendor code is replaced with the fixed placeholder string, so the bundle always
        // carries a vendorCode entry.
        vendorCode = TextUtils.isEmpty(shopOrder.getVendorCode()) ? "0000000000" : vendorCode;
        bundle.putString("vendorCode", vendorCode);
        // Same route ids as routeToOrderV2, so both open the same target with an orderId and
        // vendorCode bundle.
        PageRouter.pageRouter(context, 280001, 270004, bundle);
    }

    private void routeToOrderV2(OrderDetailModel orderDetail) {
        if (PatchProxy.proxy(new Object[]{orderDetail}, this, changeQuickRedirect, false, 3980, new Class[]{OrderDetailModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no shop orders there is no vendor code to pass, so the method returns without
        // routing.
        if (orderDetail == null || orderDetail.getShopOrders() == null || orderDetail.getShopOrders().size() <= 0) {
            return;
        }
        // Only the first shop order's vendor code is sent.
        String vendorCode = orderDetail.getShopOrders().get(0).getVendorCode();
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderDetail.getOrderId());
        vendorCode = TextUtils.isEmpty(vendorCode) ? "0000000000" : vendorCode;
        bundle.putString("vendorCode", vendorCode);
        PageRouter.pageRouter(context, 280001, 270004, bundle);
    }

    private void onPayClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3982, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The order and orderV2 checks are independent; when both are set, both run.
        if (order != null) {
            // Vendor orders are not paid here: the first shop order's page is opened, and when
            // there is none the login_error_fwq toast is shown.
            if (order.isVendorOrder()) {
                if (getFirstShopOrder() != null) {
                    routeToShopOrder(getFirstShopOrder());
                } else {
                    Toast.makeText(context, context.getString(R.string.login_error_fwq), Toast.LENGTH_SHORT).show();
                }
            } else {
                // The cast requires the host context to be a SuningBaseActivity; with no network a
                // toast is shown and nothing is paid.
                if (((SuningBaseActivity) context).isNetworkAvailable()) {
                    payMyOrder();
                } else {
                    ((SuningBaseActivity) context).displayToast(R.string.myebuy_network_withoutnet);
                }
            }
        }
        if (orderV2 != null) {
            if (((SuningBaseActivity) context).isNetworkAvailable()) {
                payOrderV2(orderV2);
            } else {
                ((SuningBaseActivity) context).displayToast(R.string.myebuy_network_withoutnet);
            }
        }
    }


    private void payOrderV2(OrderDetailModel orderDetail) {
        if (PatchProxy.proxy(new Object[]{orderDetail}, this, changeQuickRedirect, false, 3983, new Class[]{OrderDetailModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // The click is logged before any branch, so it is recorded even when no payment follows.
        StatisticsTools.setClickEvent("1300501");
        StatisticsTools.setSPMClick("130", "5", "1300501", null, null);
        // Branch order matters: salesMode "1" wins over secondPayFlag, and both win over the
        // button-based payment; for example, salesMode "1" with secondPayFlag "1" opens the detail
        // page, not the second-pay page.
        if (!TextUtils.isEmpty(orderDetail.getSalesMode()) && "1".equals(orderDetail.getSalesMode())) {
            routeToOrderV2(orderDetail);
        } else if ("1".equals(orderDetail.getSecondPayFlag())) {
            // Second-pay orders go to a page route with second_pay set instead of calling pay.
            Bundle bundle = new Bundle();
            bundle.putString("orderId", orderDetail.getOrderId());
            bundle.putBoolean("second_pay", true);
            PageRouter.pageRouter(context, 0, 274001, bundle);
        } else {
            // A null or empty shop-order list returns without paying.
            int arrySize = orderDetail.getShopOrders() == null ? 0 : orderDetail.getShopOrders().size();
            if (arrySize == 0) {
                return;
            }
            // An orderAttr value of "4" opens the detail page instead of paying.
            if (orderDetail.getOrderAttr() != null && "4".equals(orderDetail.getOrderAttr().getValue())) {
                routeToOrderV2(orderDetail);
                return;
            }
            List<ShopOrderModel> shopOrderList = orderDetail.getShopOrders();
            List<CommBtnModel> btnModels = shopOrderList.get(arrySize - 1).getButtons();
            // first pay button of the last shop order decides the pay type
            String payType = "";
            for (CommBtnModel model : btnModels) {
                // Type "3" is accepted here but has no case in the switch below, so it ends in the
                // default PayInfo with a null pay type; for example, buttons ["5","3","1"] give
                // payType "3". With no matching button, payType stays empty and also reaches the
                // default case.
                if (model.getType().equals("1") || model.getType().equals("2") || model.getType().equals("3") || model.getType().equals("4") || model.getType().equals("31")) {
                    payType = model.getType();
                    break;
                }
            }

            String num = orderDetail.getPayAmount();
            // A non-empty amount in payAmountInfo replaces payAmount; for example, payAmount
            // "100.00" with a payAmountInfo amount of "80.00" sends "80.00".
            if (orderDetail.getPayAmountInfo() != null && !TextUtils.isEmpty(orderDetail.getPayAmountInfo().getAmount())) {
                num = orderDetail.getPayAmountInfo().getAmount();
            }
            PayInfo payInfo = null;
            // rentFlag "1" overrides the button type and pays with EPP_RXD_RENT.
            if ("1".equals(orderDetail.getRentFlag())) {
                payInfo = new PayInfo(orderDetail.getOrderId(), num, PayFrom.MYEBUY, PayType.EPP_RXD_RENT);
            } else {
                switch (payType) {
                    case "1":
                        payInfo = new PayInfo(orderDetail.getOrderId(), num, PayFrom.MYEBUY, PayType.PREPARE_PAY);
                        // Type "1" sends mPrepareType "01" and type "2" sends "02", the same codes
                        // payMyOrder derives from isFirstPrepareType and isSecondPrepareType.
                        payInfo.mPrepareType = "01";
                        break;

                    case "2":
                        payInfo = new PayInfo(orderDetail.getOrderId(), num, PayFrom.MYEBUY, PayType.PREPARE_PAY);
                        payInfo.mPrepareType = "02";
                        break;
                    case "4":
                        payInfo = new PayInfo(orderDetail.getOrderId(), num, PayFrom.MYEBUY, PayType.ALIPAY);
                        break;
                    case "31":
                        // Type "31" pays with ALIPAY like type "4" but also sets mPrepareType
                        // "01".
                        payInfo = new PayInfo(orderDetail.getOrderId(), num, PayFrom.MYEBUY, PayType.ALIPAY);
                        payInfo.mPrepareType = "01";
                        break;
                    default:
                        payInfo = new PayInfo(orderDetail.getOrderId(), num, PayFrom.MYEBUY, null);
                        break;
                }
            }
            // Results go to the shared payCallback field, where only fail has any effect.
            ModuleMember.getInstance().getTransactionService().pay((Activity) context, payInfo, payCallback);
        }
    }

    /**
     * 订单支付
     */
    private void payMyOrder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3984, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("1300501");
        StatisticsTools.setSPMClick("130", "5", "1300501", null, null);
        // Starts with a null pay type; the checks below run in order (getAlipayFlag, then
        // isPreparePay, then isAlipayCustomer), and when none match the order is paid with a null
        // type.
        PayInfo payInfo = new PayInfo(order.getOrderId(), order.getPayAmount(), PayFrom.MYEBUY, null);
        if ("1".equals(order.getAlipayFlag())) {
            payInfo.mPayType = PayType.ALIPAY;
        } else if (order.isPreparePay()) {
            payInfo.mPayType = PayType.PREPARE_PAY;
            if (order.isFirstPrepareType()) {
                payInfo.mPrepareType = "01";
            } else if (order.isSecondPrepareType()) {
                payInfo.mPrepareType = "02";
            } else {
                // When neither prepare type applies, mPrepareType is set to empty rather than left
                // unset.
                payInfo.mPrepareType = "";
            }
        } else if (isAlipayCustomer()) {
            Bundle bundle = new Bundle();
            bundle.putString("orderId", order.getOrderId());
            bundle.putBoolean("second_pay", true);
            PageRouter.pageRouter(context, 0, 274001, bundle);
            return;
        }
        // Inline callback behaves like payCallback: an empty message shows the generic pay-failure
        // string, otherwise the message itself.
        ModuleMember.getInstance().getTransactionService().pay((Activity) context, payInfo, new TransactionService.PayCallback() {
            // Each anonymous class has its own hook, separate from the outer class's.
            public static ChangeQuickRedirect changeQuickRedirect;

            public boolean success() {
                return false;
            }

            public void fail(String retMsg) {
                if (PatchProxy.proxy(new Object[]{retMsg}, this, changeQuickRedirect, false, 4000, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(retMsg)) {
                    ((SuningBaseActivity) context).displayToast(R.string.myebuy_pkg_net_errorpay_order_fail);
                } else {
                    ((SuningBaseActivity) context).displayToast(retMsg);
                }
            }

            public void cancel() {
            }
        });
    }

    /**
     * Shared callback for payOrderV2; success returns false and cancel does nothing.
     */
    private TransactionService.PayCallback payCallback = new TransactionService.PayCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public boolean success() {
            return false;
        }

        public void fail(String retMsg) {
            if (PatchProxy.proxy(new Object[]{retMsg}, this, changeQuickRedirect, false, 3999, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // An empty retMsg falls back to the generic pay-failure string resource.
            if (TextUtils.isEmpty(retMsg)) {
                ((SuningBaseActivity) context).displayToast(R.string.myebuy_pkg_net_errorpay_order_fail);
            } else {
                ((SuningBaseActivity) context).displayToast(retMsg);
            }
        }

        public void cancel() {
        }
    };

    public static boolean isAlipayCustomer() {
        // Static method, so PatchProxy gets a null receiver and the static flag true.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3987, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        UserService service = ModuleMember.getInstance().getUserService();
        if (service != null) {
            UserInfo userInfo = service.getUserInfo();
            if (userInfo != null) {
                // True only when the user's custLevelNum matches one of five level codes and the
                // switch paired with that code is "1"; for example, code "161000000110" checks
                // only isZfbPayV1.
                if (("161000000100".equals(userInfo.custLevelNum) && isZfbPayV0()) || ("161000000110".equals(userInfo.custLevelNum) && isZfbPayV1()) || (("161000000120".equals(userInfo.custLevelNum) && isZfbPayV2()) || ("161000000130".equals(userInfo.custLevelNum) && isZfbPayV3()) || ("161000000140".equals(userInfo.custLevelNum) && isZfbPayV4()))) {
                    return true;
                }
            }
        }
        // A missing user service or user info, or an unmatched code, gives false.
        return false;
    }

    private static boolean isZfbPayV0() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3988, new Class[0], Boolean.TYPE);
        // Each of these switch checks defaults to "0", so an absent switch reads as off.
        return result.isSupported ? ((Boolean) result.result).booleanValue() : "1".equals(getSwitchValue2("zfbpay_v0", "0"));
    }

    private static boolean isZfbPayV1() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3989, new Class[0], Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : "1".equals(getSwitchValue2("zfbpay_v1", "0"));
    }

    private static boolean isZfbPayV2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3990, new Class[0], Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : "1".equals(getSwitchValue2("zfbpay_v2", "0"));
    }

    private static boolean isZfbPayV3() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3991, new Class[0], Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : "1".equals(getSwitchValue2("zfbpay_v3", "0"));
    }

    private static boolean isZfbPayV4() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3992, new Class[0], Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : "1".equals(getSwitchValue2("zfbpay_v4", "0"));
    }

    private static String getSwitchValue2(String key, String defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defaultValue}, null, changeQuickRedirect, true, 3993, new Class[]{String.class, String.class}, String.class);
        // Switch values come from a SwitchManager bound to the context held by LoginConfig, not to
        // this view's context.
        return result.isSupported ? (String) result.result : SwitchManager.getInstance(LoginConfig.getInstance().getContext()).getSwitchValue(key, defaultValue);
    }

    private LoginListener loginListener = new LoginListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onLoginResult(int result) {
            if (PatchProxy.proxy(new Object[]{new Integer(result)}, this, changeQuickRedirect, false, 3994, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Finishes the host activity when login fails or the user is not logged in; other
            // results are ignored.
            switch (result) {
                case LoginListener.LOGIN_FAIL:
                case LoginListener.LOGIN_NOT:
                    ((SuningBaseActivity) context).finish();
                    break;
                default:
            }
        }
    };
}
