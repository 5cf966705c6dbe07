/*
 * Lists the promotions that apply to the chosen pay channel as title and value rows in a vertical
 * container. prepare reads the cashier response, the checked channel position and an installments
 * string from the arguments, then picks which Promotion to show. onCreateView inflates the sheet,
 * wires the back button and calls showSalse, which appends rows in a fixed order. That order is
 * first coupon, interest discount, one TONGBAN and one REWARD combined-pay entry, virtual coupons,
 * sales entries derived for the installments, then channel and order random sales. Amount rows go
 * through addChild, which turns fen strings into formatted yuan text.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticUtil;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PayChannelInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.Promotion;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.SalesModeBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.salse.CoupondsSalse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket.EppCombPayInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket.VirtualTicketBean;
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;

import java.util.ArrayList;

public class NewPaySalseFragment extends NewPayBaseFragment {
    private CashierResponseInfoBean cashierPrepaResponseInfoBean;
    private int checkedModel;
    /**
     * Installments string from the arguments; its only use is as input to
     * FunctionUtils.getAllSalesBean.
     */
    private String mInstallments;
    private LinearLayout salseContainer;
    /**
     * Activity inflater set in prepare and used by every row builder, so prepare must have run
     * before any row is added.
     */
    private LayoutInflater inflater;
    private SheetPayTitleBar salseTitleBar;
    private View rootView;
    /**
     * Promotion whose rows are shown; when it stays null, showSalse adds nothing.
     */
    private Promotion currentPromotion;
    private PayChannelInfoBean mCurrentPayChannel;
    /**
     * Format string for amounts, filled with the yuan value produced by StringUtil.fenToYuan.
     */
    private String salseMoneyFormat;
    private String orderMoneyFormat;

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20586, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        prepare();
    }

    private void prepare() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20587, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        inflater = baseSheetActivity.getLayoutInflater();
        cashierPrepaResponseInfoBean = getArguments().getParcelable("cashierPrepaResponseInfoBean");
        checkedModel = getArguments().getInt("checkedModel");
        mInstallments = getArguments().getString("mInstallments");
        // Arguments are required: a missing "cashierPrepaResponseInfoBean" makes this line throw,
        // and a missing checkedModel falls back to entry 0.
        mCurrentPayChannel = cashierPrepaResponseInfoBean.getPayModeStamp().get(checkedModel);
        if (mCurrentPayChannel.getPromotion() != null) {
            currentPromotion = mCurrentPayChannel.getPromotion();
        }

        // The installment promotion takes priority. For an installment pay type with a non-null
        // rxfPromotion, that replaces the regular promotion chosen just above.
        if (FunctionUtils.isInstallmentPayType(mCurrentPayChannel.getPayTypeCode()) && mCurrentPayChannel.getRxfPromotion() != null) {
            currentPromotion = mCurrentPayChannel.getRxfPromotion();
        }
        orderMoneyFormat = ResUtil.getString(R.string.paysdk_money_rmb);
        salseMoneyFormat = ResUtil.getString(R.string.sheet_pay_salse_detail_money);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 20588, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        rootView = inflater.inflate(R.layout.sheet_pay_salse_fragment, null);
        interceptViewClickListener(rootView);
        initView();
        return rootView;
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20589, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        salseTitleBar = (SheetPayTitleBar) getView(rootView, R.id.sheet_pay_salse_titlebar);
        salseContainer = (LinearLayout) getView(rootView, R.id.sheet_pay_salse_container);
        salseTitleBar.initTitleBar(R.string.sheet_pay_salse_tip2, R.drawable.paysdk2_back, Strs.TITLERIGHTCODE);
        salseTitleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTitleBarClickListener(int id) {
                if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 20596, new Class[]{int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only id 0 is handled, and it pops this fragment; other title bar ids are
                // ignored.
                if (id == 0) {
                    getFragmentManager().popBackStack();
                }
            }
        });
        showSalse();
    }

    private void showSalse() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20590, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (currentPromotion == null) {
            return;
        }
        // Only the first coupon in the list becomes a row, showing its type name as title and its
        // name as value.
        if (currentPromotion != null && currentPromotion.getCouponInfos() != null && currentPromotion.getCouponInfos().size() > 0) {
            CoupondsSalse coupondsSalse = currentPromotion.getCouponInfos().get(0);
            addDiscountOrCoupon(coupondsSalse.getCouponTypeName(), coupondsSalse.getCouponName());
        }

        if (currentPromotion.getInterestDiscount() != null) {
            addDiscountOrCoupon(currentPromotion.getInterestDiscount().getActivityLable(), currentPromotion.getInterestDiscount().getActivityName());
        }

        // Each loop stops at its first match, so at most one TONGBAN row and one REWARD row are
        // added. TONGBAN always comes first whatever the list order.
        if (currentPromotion.getEppCombPayInfo() != null && currentPromotion.getEppCombPayInfo().size() > 0) {
            for (EppCombPayInfo eppCombPayInfo : currentPromotion.getEppCombPayInfo()) {
                if ("EPP_TONGBAN".equals(eppCombPayInfo.getPayTypeCode())) {
                    addChild(eppCombPayInfo.getActivityName(), eppCombPayInfo.getAvailableAmount());
                    break;
                }
            }
        }

        if (currentPromotion.getEppCombPayInfo() != null && currentPromotion.getEppCombPayInfo().size() > 0) {
            for (EppCombPayInfo eppCombPayInfo : currentPromotion.getEppCombPayInfo()) {
                if ("EPP_REWARD".equals(eppCombPayInfo.getPayTypeCode())) {
                    addChild(eppCombPayInfo.getActivityName(), eppCombPayInfo.getAvailableAmount());
                    break;
                }
            }
        }

        // The block runs when either source is non-null. Virtual coupons are listed only when
        // coupon info exists, but getAllSalesBean is called in both cases and may get a null V2
        // sales info.
        if (currentPromotion.getEppSalesInfoV2() != null || currentPromotion.getEppCouponsInfo() != null) {
            if (currentPromotion.getEppCouponsInfo() != null) {
                for (VirtualTicketBean ticketBean : currentPromotion.getEppCouponsInfo().getCouponsInfo()) {
                    addChild(ticketBean.getCouponName(), ticketBean.getShowAmount());
                }
            }


            ArrayList<SalesModeBean> salesModeBeans = FunctionUtils.getAllSalesBean(currentPromotion.getEppSalesInfoV2(), mInstallments);
            SalesModeBean temp;
            for (int i = 0, len = salesModeBeans.size(); i < len; i++) {
                temp = salesModeBeans.get(i);
                addChild(temp.getActivityName(), temp.getOrderSaleAmount());
            }
        }

        // A channel random sale is shown only when its flag is true; the empty amount makes
        // addChild show fixed text instead of a number.
        if (currentPromotion.getChannelRandomSales() != null) {
            if (currentPromotion.getChannelRandomSales().isIsChannelRandomSales()) {
                addChild(currentPromotion.getChannelRandomSales().getActivityName(), "");
            }
        }

        if (cashierPrepaResponseInfoBean.getOrderRandomSales() != null) {
            // An order random sale needs both the response-level flag and the chosen promotion's
            // hasOrderRandomSales to be true.
            if (cashierPrepaResponseInfoBean.getOrderRandomSales().isIsOrderRandomSales() && this.currentPromotion != null && this.currentPromotion.isHasOrderRandomSales()) {
                addChild(cashierPrepaResponseInfoBean.getOrderRandomSales().getActivityName(), "");
            }
        }

    }

    /**
     * Adds a row whose texts are shown as given, with no amount formatting; the first argument
     * goes to the title view.
     */
    private void addDiscountOrCoupon(String msg, String title) {
        if (PatchProxy.proxy(new Object[]{msg, title}, this, changeQuickRedirect, false, 20591, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        View salseView = inflater.inflate(R.layout.sheet_salse_item, null);
        TextView titleView = (TextView) getView(salseView, R.id.sheet_pay_salse_item_title);
        TextView msgView = (TextView) getView(salseView, R.id.sheet_pay_salse_item_val);
        titleView.setText(msg);
        msgView.setText(title);
        salseContainer.addView(salseView);
    }

    private void addChild(String title, String msg) {
        if (PatchProxy.proxy(new Object[]{title, msg}, this, changeQuickRedirect, false, 20592, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        View salseView = inflater.inflate(R.layout.sheet_salse_item, null);
        TextView titleView = (TextView) getView(salseView, R.id.sheet_pay_salse_item_title);
        TextView msgView = (TextView) getView(salseView, R.id.sheet_pay_salse_item_val);
        titleView.setText(title);
        // A null or empty amount shows fixed text in place of a number. Otherwise the value is
        // taken as fen, so "1250" stands for 12.50 yuan, converted and placed into
        // salseMoneyFormat.
        if (TextUtils.isEmpty(msg)) {
            msgView.setText("金额随机");
        } else {
            msgView.setText(String.format(salseMoneyFormat, StringUtil.fenToYuan(msg)));
        }
        salseContainer.addView(salseView);
    }

    /**
     * Adds a row with the fixed order-item title and the money text shown exactly as passed,
     * without fen conversion.
     */
    private void addOrder(String money) {
        if (PatchProxy.proxy(new Object[]{money}, this, changeQuickRedirect, false, 20593, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        View salseView = inflater.inflate(R.layout.sheet_salse_item, null);
        TextView titleView = (TextView) getView(salseView, R.id.sheet_pay_salse_item_title);
        TextView msgView = (TextView) getView(salseView, R.id.sheet_pay_salse_item_val);
        titleView.setText(ResUtil.getString(R.string.sheet_salse_item_name));
        msgView.setText(money);
        salseContainer.addView(salseView);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20594, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        StatisticUtil.onResume(this, ResUtil.getString(R.string.sdk_static_pay_salse));
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20595, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Statistics are recorded before super.onPause here, under the sales statistics label with
        // this class name as the page name.
        StatisticUtil.onPause(this, ResUtil.getString(R.string.sdk_static_pay_salse), "NewPaySalseFragment");
        super.onPause();
    }

}
