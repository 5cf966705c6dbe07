/*
 * Renders an order entry in a "my orders" screen and turns a pay tap into the right next step: a
 * detail or shop-order page, a second-pay page, or a call to the transaction service's pay. The
 * view inflates its layout once, caches child views, and routes both tappable children through
 * onClick. Payment can start from either of two order models, myOrder or shopOrderModel, and
 * onPayClick handles whichever is non-null. Each method first hands its call to Robust's
 * PatchProxy with changeQuickRedirect and returns the proxied result when isSupported is true,
 * skipping its own body.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance2.view;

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
import com.mivaro.mobile.router.PageRouter;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.LoginConfig;
import com.mivaro.mobile.ebuy.member.ModuleMember;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.MyOrder;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.MyShopOrder;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.orderv2.CommBtnModel;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.orderv2.CommOrderModel;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.orderv2.ShopOrderModel;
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

/**
 * 我的易购订单(新布局)
 */
public class WP2Order extends LinearLayout implements View.OnClickListener {

    /**
     * Passed to every PatchProxy.proxy call in this class, static methods included; when it leaves
     * calls unsupported, each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept for routing, toasts and casts; onPayClick and the pay callbacks cast it to
     * SuningBaseActivity and pay casts it to Activity, so a context of any other type makes those
     * casts throw ClassCastException.
     */
    private Context context;

    private LayoutInflater layoutInflater;

    /**
     * Inflated layout root; initViews looks up every child view from it.
     */
    private View rootView;

    /*gallery*/
    private HorizontalScrollView galleryScrollView;

    private LinearLayout galleryLayout;

    private LinearLayout noScrollGalleryLayout;

    private TextView infoText;

    private View operationView;

    private TextView payButton;

    private TextView yudingPayText;


    /**
     * One of the two order sources onPayClick pays from; a null value skips its branch.
     */
    private MyOrder myOrder;

    /**
     * The other order source; it is also what a tap on the deposit-pay text opens in detail.
     */
    private ShopOrderModel shopOrderModel;

    /**
     * Runs layout inflation before initViews because initViews reads rootView.
     */
    public WP2Order(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.layoutInflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the layout's own root params are not applied and the
        // MATCH_PARENT params passed to addView below take effect.
        this.rootView = layoutInflater != null ? layoutInflater
                .inflate(R.layout.myebuy_view_wp_order2, null) : null;

        this.addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        initViews();
    }

    /**
     * Caches child views and makes this view the click listener for the pay button and the
     * deposit-pay text, both of which land in onClick.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4376, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        galleryScrollView = (HorizontalScrollView) rootView.findViewById(R.id.hslv_gallery);
        galleryLayout = (LinearLayout) rootView.findViewById(R.id.ll_gallery);
        noScrollGalleryLayout = (LinearLayout) rootView.findViewById(R.id.ll_gallery_noscroll);
        infoText = (TextView) rootView.findViewById(R.id.tv_info);

        operationView = rootView.findViewById(R.id.ll_wpo_op);
        payButton = (TextView) rootView.findViewById(R.id.btn_pay);
        yudingPayText = (TextView) rootView.findViewById(R.id.tv_yuding_pay);

        payButton.setOnClickListener(this);
        yudingPayText.setOnClickListener(this);
    }

    /**
     * Returns the first entry of myOrder's shop orders, or null when the list is null or empty; it
     * dereferences myOrder, which onPayClick has already checked for null.
     */
    private MyShopOrder getFirstShopOrder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4378, new Class[0], MyShopOrder.class);
        if (proxyResult.isSupported) {
            return (MyShopOrder) proxyResult.result;
        }
        List<MyShopOrder> myShopOrders = myOrder.getShopOrders();
        if (myShopOrders != null && myShopOrders.size() > 0) {
            return myShopOrders.get(0);
        }
        return null;
    }

    /**
     * Dispatches by view id: the pay button goes to onPayClick and the deposit-pay text goes
     * straight to openOrderDetail with shopOrderModel, without a network check.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4381, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_pay) {
            onPayClick();
        } else if (id == R.id.tv_yuding_pay) {
            openOrderDetail(shopOrderModel);

        }
    }

    /**
     * Opens the page for one shop order of a split order, keyed by myOrder's order id plus the
     * shop order's vendor code.
     */
    private void openShopOrder(MyShopOrder shopOrder) {
        if(PatchProxy.proxy(new Object[]{shopOrder}, this, changeQuickRedirect, false, 4382, new Class[]{MyShopOrder.class}, Void.TYPE).isSupported){
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("orderId",myOrder.getOrderId());
        String vendorCode = shopOrder.getVendorCode();
        // An empty or null vendor code is replaced by the fixed ten-zero code, so the bundle never
        // carries an empty vendorCode.
        if(TextUtils.isEmpty(shopOrder.getVendorCode())){
            vendorCode="0000000000";
        }
        bundle.putString("vendorCode",vendorCode);
        // Same router target and bundle keys as openOrderDetail, so both paths open the same kind
        // of page.
        PageRouter.pageRouter(context, 280001, 270004, bundle);
    }

    /**
     * Opens the order detail page for a shop order model; it does nothing when the model is null
     * or has no commodity orders.
     */
    private void openOrderDetail(ShopOrderModel shopOrder){
        if(PatchProxy.proxy(new Object[]{shopOrder}, this, changeQuickRedirect, false, 4383, new Class[]{ShopOrderModel.class}, Void.TYPE).isSupported){
            return;
        }
        if(shopOrder == null || shopOrder.getCommOrders() == null || shopOrder.getCommOrders().size() <= 0 ) {
            return;
        }
        // The vendor code is taken from the first commodity order only, even when there are
        // several.
        String vendorCode = shopOrder.getCommOrders().get(0).getVendorCode();
        Bundle bundle = new Bundle();
        bundle.putString("orderId",shopOrder.getOrderId());
        if(TextUtils.isEmpty(vendorCode)){
            vendorCode="0000000000";
        }
        bundle.putString("vendorCode",vendorCode);
        PageRouter.pageRouter(context, 280001, 270004, bundle);
    }

    /**
     * Starts payment for whichever order model is set, checking for a network connection first.
     */
    private void onPayClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4385, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (myOrder != null) {
            // A split order opens its first shop order's page instead of paying, with no network
            // check; an absent shop order shows a server-error toast.
            if (myOrder.isSplitOrder()) {//拆单支付
                if(getFirstShopOrder()!=null){
                    openShopOrder(getFirstShopOrder());
                }else{
                    Toast.makeText(context,context.getString(R.string.login_error_fwq),Toast.LENGTH_SHORT).show();
                }
            } else if (((SuningBaseActivity) context).isNetworkAvailable()) {
                // Non-split orders pay directly through payMyOrder.
                payMyOrder();
            } else {
                ((SuningBaseActivity) context).displayToast(R.string.myebuy_network_withoutnet);
            }
        }

        // Not an else branch: if both myOrder and shopOrderModel are set, both are processed in
        // turn.
        if (shopOrderModel != null) {

            if (((SuningBaseActivity) context).isNetworkAvailable()) {
                payShopOrder(shopOrderModel);
            } else {
                ((SuningBaseActivity) context).displayToast(R.string.myebuy_network_withoutnet);
            }
        }
    }


    /**
     * Picks the pay path for a shop order model in a fixed order: detail flag, second-pay flag,
     * empty commodity list, order type "4", then a pay call built from rent flag or button type.
     */
    private void payShopOrder(ShopOrderModel shopOrder) {
        if (PatchProxy.proxy(new Object[]{shopOrder}, this, changeQuickRedirect, false, 4386, new Class[]{ShopOrderModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // The same click statistics are recorded as in payMyOrder, before any early return below,
        // so a tap counts even when it only opens a page.
        StatisticsTools.setClickEvent("1300501");
        StatisticsTools.setSPMClick("130", "5", "1300501", null, null);

        // Detail flag "1" wins over every other rule and just opens the detail page.
        if(!TextUtils.isEmpty(shopOrder.getDetailFlag())&&"1".equals(shopOrder.getDetailFlag())){
            openOrderDetail(shopOrder);
            return;
        }

        //二次支付
        if ("1".equals(shopOrder.getSecondPayFlag())) {
            // Second-pay flag "1" opens the second-pay page with second_pay set to true; this
            // check comes before the commodity list check, so it works even with no commodity
            // orders.
            Bundle bundle = new Bundle();
            bundle.putString("orderId", shopOrder.getOrderId());
            bundle.putBoolean("second_pay", true);
            PageRouter.pageRouter(context, 0, 274001, bundle);
            return;
        }
        // With no commodity orders there is no button list to read, so the tap does nothing.
        if(shopOrder.getCommOrders().size() == 0){
            return;
        }
        // Order type code "4" opens the detail page instead of paying.
        if(shopOrder.getOrderType() != null && "4".equals(shopOrder.getOrderType().getCode())){
            openOrderDetail(shopOrder);
            return;
        }
        List<CommOrderModel> commOrders = shopOrder.getCommOrders();
        // Buttons come from the last commodity order in the list.
        List<CommBtnModel> oPayBtnModels = commOrders.get(commOrders.size() - 1).getBtnList();
        String payFrom = "";
        // The first button whose type is "1", "2", "3", "4" or "31" sets payFrom and ends the
        // loop; if none matches, payFrom stays empty and the default case below applies.
        for (CommBtnModel btnModel : oPayBtnModels) {
            if (btnModel.getBtnType().equals("1") || btnModel.getBtnType().equals("2") || btnModel.getBtnType().equals("3")||btnModel.getBtnType().equals("4") || btnModel.getBtnType().equals("31")) {

                payFrom = btnModel.getBtnType();

                break;
            }
        }
        // The online time model's value, when present and non-empty, overrides the plain online
        // time.
        String onLineTime = shopOrder.getOnlineTime();
        if (shopOrder.getOnlineTimeModel() != null && !TextUtils.isEmpty(shopOrder.getOnlineTimeModel().getValue())) {
            onLineTime = shopOrder.getOnlineTimeModel().getValue();
        }
        PayInfo payInfo;
        // Rent flag "1" ignores the button type and always pays with PayType.EPP_RXD_RENT.
        if("1".equals(shopOrder.getRentPayFlag())){
            payInfo = new PayInfo(shopOrder.getOrderId(), onLineTime, PayFrom.MYEBUY, PayType.EPP_RXD_RENT);
        }else{
            // Maps button type to pay type. Example: type "2" gives PREPARE_PAY and, since payFrom
            // is not "1", mPrepareType "02"; type "3" matches no case and falls to default with a
            // null pay type; type "4" gives ALIPAY with no prepare type.
            switch (payFrom) {
                case "1":
                    payInfo = new PayInfo(shopOrder.getOrderId(), onLineTime, PayFrom.MYEBUY, PayType.PREPARE_PAY);
                    payInfo.mPrepareType = "01";
                    break;
                case "2":
                    payInfo = new PayInfo(shopOrder.getOrderId(), onLineTime, PayFrom.MYEBUY, PayType.PREPARE_PAY);
                    if (payFrom.equals("1")){
                        payInfo.mPrepareType = "01";
                    } else {
                        payInfo.mPrepareType = "02";
                    }
                    break;
                case "31":
                    payInfo = new PayInfo(shopOrder.getOrderId(), onLineTime, PayFrom.MYEBUY, PayType.ALIPAY);
                    payInfo.mPrepareType = "01";
                    break;
                case "4":
                    payInfo = new PayInfo(shopOrder.getOrderId(), onLineTime, PayFrom.MYEBUY, PayType.ALIPAY);
                    break;
                default:
                    payInfo = new PayInfo(shopOrder.getOrderId(), onLineTime, PayFrom.MYEBUY, null);
                    break;
            }
        }
        // Uses the shared payCallback field, which only reacts to failures.
        ModuleMember.getInstance().getTransactionService().pay((Activity) context, payInfo, payCallback);
    }

    /**
     * Builds the pay request for myOrder, or hands off to the second-pay page for users matched by
     * isZfbPayUser.
     */
    private void payMyOrder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4387, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("1300501");
        StatisticsTools.setSPMClick("130", "5", "1300501", null, null);

        // The pay type starts as null and stays null for a plain order when isZfbPayUser is false.
        PayInfo payInfo = new PayInfo(myOrder.getOrderId(), myOrder.getOnlineTime(), PayFrom.MYEBUY, null);
        // Pay mode "1" forces ALIPAY and skips the prepare-pay checks.
        if ("1".equals(myOrder.getPayMode())) {
            payInfo.mPayType = PayType.ALIPAY;
        } else {
            // Prepare pay sets mPrepareType to "01" or "02" from myOrder's stage checks, or to an
            // empty string when neither stage matches.
            if (myOrder.isPreparePay()) {
                payInfo.mPayType = PayType.PREPARE_PAY;
                if (myOrder.isPrepareTypeFirst()) {
                    payInfo.mPrepareType = "01";
                } else if (myOrder.isPrepareTypeSecond()) {
                    payInfo.mPrepareType = "02";
                } else {
                    payInfo.mPrepareType = "";
                }

            } else {

                // Matched users never reach pay: the second-pay page opens instead and the built
                // PayInfo is dropped.
                if(isZfbPayUser()){

                    //切换支付宝二次支付
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", myOrder.getOrderId());
                    bundle.putBoolean("second_pay", true);
                    PageRouter.pageRouter(context, 0, 274001, bundle);
                    return;
                }

            }
        }

        // This inline callback behaves like the payCallback field: success returns false, cancel
        // does nothing, and fail shows the tip or a fallback message.
        ModuleMember.getInstance().getTransactionService().pay((Activity) context, payInfo, new TransactionService.PayCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean success() {
                return false;
            }

            @Override
            public void fail(String tip) {
                if (PatchProxy.proxy(new Object[]{tip}, this, changeQuickRedirect, false, 4403, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(tip)) {
                    ((SuningBaseActivity) context).displayToast(R.string.myebuy_pkg_net_errorpay_order_fail);
                } else {
                    ((SuningBaseActivity) context).displayToast(tip);
                }
            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * Finishes the hosting activity when login fails or the user is not logged in; any other
     * result is ignored.
     */
    private LoginListener loginListener = new LoginListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onLoginResult(int result) {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4397, new Class[]{int.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (result) {
                case LoginListener.LOGIN_FAIL:
                case LoginListener.LOGIN_NOT:
                    ((SuningBaseActivity) context).finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shared pay callback: fail shows the given tip, or a fixed pay-failure string when the tip is
     * empty; success returns false and cancel does nothing.
     */
    private TransactionService.PayCallback payCallback = new TransactionService.PayCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean success() {
            return false;
        }

        @Override
        public void fail(String tip) {
            if (PatchProxy.proxy(new Object[]{tip}, this, changeQuickRedirect, false, 4402, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (TextUtils.isEmpty(tip)) {
                ((SuningBaseActivity) context).displayToast(R.string.myebuy_pkg_net_errorpay_order_fail);
            } else {
                ((SuningBaseActivity) context).displayToast(tip);
            }
        }

        @Override
        public void cancel() {
        }
    };

    /**
     * True only when a user service and user info exist, the user's custLevelNum equals one of
     * five fixed level codes, and the switch paired with that code reads "1"; a missing service or
     * user yields false.
     */
    public static boolean isZfbPayUser() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4390, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        UserService userService = ModuleMember.getInstance().getUserService();
        if (userService == null) {
            return false;
        }
        UserInfo userInfo = userService.getUserInfo();
        if (userInfo == null) {
            return false;
        }

        // Each flag pairs one level code with its own switch, so enabling "zfbpay_v2", for
        // example, affects only users whose level is the third code.
        boolean v0 = "161000000100".equals(userInfo.custLevelNum) && isZfbPayV0Enabled();
        boolean v1 = "161000000110".equals(userInfo.custLevelNum) && isZfbPayV1Enabled();
        boolean v2 = "161000000120".equals(userInfo.custLevelNum) && isZfbPayV2Enabled();
        boolean v3 = "161000000130".equals(userInfo.custLevelNum) && isZfbPayV3Enabled();
        boolean v4 = "161000000140".equals(userInfo.custLevelNum) && isZfbPayV4Enabled();

        boolean isZfbPayUser = v0 || v1 || v2 || v3 || v4;

        return isZfbPayUser;
    }

    /**
     * Each of the five switch checks reads its key with default "0", so an unset switch counts as
     * off; only the exact string "1" counts as on.
     */
    private static boolean isZfbPayV0Enabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4391, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return "1".equals(getSwitchValue3("zfbpay_v0", "0"));
    }

    private static boolean isZfbPayV1Enabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4392, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return "1".equals(getSwitchValue3("zfbpay_v1", "0"));
    }

    private static boolean isZfbPayV2Enabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4393, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return "1".equals(getSwitchValue3("zfbpay_v2", "0"));
    }

    private static boolean isZfbPayV3Enabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4394, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return "1".equals(getSwitchValue3("zfbpay_v3", "0"));
    }

    private static boolean isZfbPayV4Enabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4395, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return "1".equals(getSwitchValue3("zfbpay_v4", "0"));
    }

    /**
     * Reads a switch value through SwitchManager, using the context held by LoginConfig rather
     * than this view's context, which lets the static callers work without an instance.
     */
    private static String getSwitchValue3(String key, String defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, defaultValue}, null, changeQuickRedirect, true, 4396, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return SwitchManager.getInstance(LoginConfig.getInstance().getContext()).getSwitchValue(key, defaultValue);
    }

}
