/*
 * Fills a caller-supplied LinearLayout with one inflated row per promotion, each row pairing a
 * fixed Chinese label with a value text picked by promotion type. A caller builds one instance per
 * container, calls removeExitView to drop earlier rows, then calls addChild once per promotion;
 * rows appear in call order. Amounts arrive in fen and are shown in yuan through
 * StringUtil.fenToYuan and the format pattern read once from resources.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst.promotionview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;

public class PromotionListView {

    // 优惠券类型
    public static final int PROMOTION_COUPON = 1;
    // 立减优惠类型
    public static final int PROMOTION_SALE = 2;
    // 立减随机优惠类型
    public static final int PROMOTION_RANDOM_SALE = 3;
    // 奖励金类型
    public static final int PROMOTION_COMBPAY = 4;
    // 铜板类型
    public static final int PROMOTION_COMBPAY_TONGBAN = 6;
    // 其他优惠类型
    public static final int PROMOTION_OTHER = 5;

    /**
     * Container that receives every row; nothing is cleared unless removeExitView is called.
     */
    private LinearLayout salseContainer;
    private LayoutInflater inflater;
    private String saleFormat;

    public PromotionListView(LinearLayout salseContainer) {
        this.salseContainer = salseContainer;
        inflater = LayoutInflater.from(salseContainer.getContext());
        // Read once and reused by every addChild call as a String.format pattern whose argument is
        // the yuan string.
        saleFormat = ResUtil.getString(R.string.sheet_pay_salse_detail_money);
    }


    /**
     * 清除现有组件
     */
    public void removeExitView() {
        // removeAllViews on an empty container would do nothing, so the count check only skips a
        // no-op.
        if (salseContainer.getChildCount() > 0) {
            salseContainer.removeAllViews();
        }
    }
    /**
     * 添加组件
     * @param type 优惠类型
     * @param amount 金额（分）
     * @param customText 立减时显示的文案，为空则显示金额
     */
    public void addChild(int type, String amount, String customText) {

        // Inflated with a null root, so the row's own root layout_ attributes are dropped and
        // addView gives it the container's default layout params.
        View salseView = inflater.inflate(R.layout.sheet_main_salse, null);
        TextView salseName = (TextView) salseView.findViewById(R.id.heet_pay_main_salse_name);
        TextView salseVal = (TextView) salseView.findViewById(R.id.heet_pay_main_salse_val);

        // A type with no matching case still adds a row, keeping whatever texts the layout itself
        // defines.
        switch (type) {
            case PROMOTION_COUPON:
                salseName.setText("电子券");
                salseVal.setText(String.format(saleFormat, StringUtil.fenToYuan(amount)));
                break;

            case PROMOTION_SALE:
                salseName.setText("立减");
                // An empty customText falls back to the formatted amount, e.g. "1250" fen goes
                // through fenToYuan before saleFormat is applied.
                if (FunctionUtils.isEmpty(customText)) {
                    salseVal.setText(String.format(saleFormat, StringUtil.fenToYuan(amount)));
                } else {
                    salseVal.setText(customText);
                }
                break;

            // The random-sale type ignores both amount and customText and always shows a fixed
            // text.
            case PROMOTION_RANDOM_SALE:
                salseName.setText("立减");
                salseVal.setText("金额随机");
                break;

            case PROMOTION_COMBPAY:
                salseName.setText("奖励金");
                salseVal.setText(String.format(saleFormat, StringUtil.fenToYuan(amount)));
                break;

            case PROMOTION_COMBPAY_TONGBAN:
                salseName.setText("铜板");
                salseVal.setText(String.format(saleFormat, StringUtil.fenToYuan(amount)));
                break;

            case PROMOTION_OTHER:
                salseName.setText("其他优惠");
                salseVal.setText(String.format(saleFormat, StringUtil.fenToYuan(amount)));
                break;
        }
        salseContainer.addView(salseView);
    }

}
