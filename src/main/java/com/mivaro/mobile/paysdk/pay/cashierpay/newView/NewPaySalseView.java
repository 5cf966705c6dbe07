/*
 * Builds the promotion rows shown on the cashier sheet. The constructor captures the host
 * LinearLayout, an inflater from its context and a money format string. removeExitView empties the
 * container, and createChild inflates one row whose name and value texts depend on the promotion
 * type id. createChild returns the row without adding it, so the caller attaches it. Calling
 * removeExitView before a new render clears rows left from an earlier one.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newView;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;

/**
 * 收银台营销信息
 */
public class NewPaySalseView {

    /**
     * When a redirect is installed and PatchProxy.proxy reports isSupported, each method returns
     * at once instead of running its own body; non-void methods return the proxy's result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LayoutInflater inflater;
    private LinearLayout salseContainer;
    private String saleFormat;
    /**
     * These ids are the cases createChild matches. Any other id leaves both TextViews with
     * whatever text the sheet_main_salse layout defines.
     */
    public  static final int PROMOTION_COUPON = 1;  //  电子券
    public static final int PROMOTION_SALE = 2;   //  立减
    public static final int PROMOTION_RANDOM_SALE = 3;   //  随机立减
    public static final int PROMOTION_COMBPAY = 4;   //  奖励金
    public static final int PROMOTION_OTHER = 5;   //  其他优惠
    public static final int PROMOTION_COMBPAY_TONGBAN = 6;   //  铜板
    public static final int PROMOTION_DISCOUNT = 7;   //  打折
    public static final int PROMOTION_COUPONINFO = 8;   //  电子券明细
    public NewPaySalseView(LinearLayout container) {
        this.salseContainer = container;
        inflater = LayoutInflater.from(container.getContext());
        // The string is filled by String.format with the yuan text from StringUtil.fenToYuan. For
        // the money types, promotionId therefore carries an amount in fen rather than an
        // identifier.
        saleFormat = ResUtil.getString(R.string.sheet_pay_salse_detail_money);
    }

    public void removeExitView(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20893, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing happens only when there is something to remove; an already empty container is
        // left untouched.
        if(salseContainer.getChildCount() >0){
            salseContainer.removeAllViews();
        }
    }

    /**
     * Types 1, 4, 5 and 6 always format promotionId as a fen amount. Type 2 does the same only
     * when promotionName is empty. Types 7 and 8 show promotionName and promotionId as given, and
     * type 3 ignores both arguments.
     */
    public View createChild(int promotionTypeId, String promotionId,String promotionName){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(promotionTypeId), promotionId, promotionName}, this, changeQuickRedirect, false, 20894, new Class[]{Integer.TYPE, String.class, String.class}, View.class);
        if (proxy.isSupported) return (View) proxy.result;
        // Inflating with a null parent returns a detached row, and the root's layout_* attributes
        // are not applied until the caller adds it to a parent.
        View child = inflater.inflate(R.layout.sheet_main_salse,null);
        TextView mSalseName = (TextView) child.findViewById(R.id.heet_pay_main_salse_name);
        TextView mSalseVal = (TextView) child.findViewById(R.id.heet_pay_main_salse_val);
        switch (promotionTypeId){
            case PROMOTION_COUPON: //电子券
                mSalseName.setText("电子券");
                mSalseVal.setText(String.format(saleFormat, StringUtil.fenToYuan(promotionId)));
                break;
            case PROMOTION_SALE: //立减
                mSalseName.setText("立减");
                // A non-empty promotionName replaces the formatted amount, so the server can send
                // ready-made text such as a rule description; an empty name falls back to the fen
                // amount in promotionId.
                if (FunctionUtils.isEmpty(promotionName)){
                    mSalseVal.setText(String.format(saleFormat, StringUtil.fenToYuan(promotionId)));
                }else {
                    mSalseVal.setText(promotionName);
                }
                break;
            case PROMOTION_RANDOM_SALE: // 随机立减
                // Random reductions reuse the plain reduction label and show fixed text, because
                // no fixed amount exists to format.
                mSalseName.setText("立减");
                mSalseVal.setText("金额随机");
                break;
            case PROMOTION_COMBPAY:  //奖励金
                mSalseName.setText("奖励金");
                mSalseVal.setText(String.format(saleFormat, StringUtil.fenToYuan(promotionId)));
                break;
            case PROMOTION_OTHER:  //其他优惠
                mSalseName.setText("其他优惠");
                mSalseVal.setText(String.format(saleFormat, StringUtil.fenToYuan(promotionId)));
                break;
            case PROMOTION_COMBPAY_TONGBAN:  //铜板
                mSalseName.setText("铜板");
                mSalseVal.setText(String.format(saleFormat, StringUtil.fenToYuan(promotionId)));
                break;
            case PROMOTION_DISCOUNT:  //打折
                // Here promotionId is shown unformatted, so for discounts it holds display text
                // rather than a fen amount.
                mSalseName.setText(promotionName);
                mSalseVal.setText(promotionId);
                break;
            case PROMOTION_COUPONINFO:  //电子券明细
                mSalseName.setText(promotionName);
                mSalseVal.setText(promotionId);
                break;
        }

        return child;
    }

}
