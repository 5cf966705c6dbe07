/*
 * Inflates a layout for a goods item awaiting evaluation and makes the whole view a click target.
 * A click records two statistics events. When goodsItem and orderId are both set, it joins the
 * order and goods fields into one underscore-separated string and routes to a member page, passing
 * that string in a Bundle under "adId". Only goods whose commodityIsGift equals "0" are routed.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance2.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.ModuleMember;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.EvaluateGoods;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class WE2Order extends LinearLayout {
    public static ChangeQuickRedirect patchRedirect;
    private final Context context;
    private final LayoutInflater inflater;
    private final View rootView;
    private ImageView goodsImage;
    private TextView descView;
    private TextView hintView;
    private TextView evaButton;
    private String orderId;
    private EvaluateGoods goodsItem;

    public WE2Order(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root's own layout params are dropped; addView then
        // gives it MATCH_PARENT in both directions.
        this.rootView = inflater != null ? inflater.inflate(R.layout.myebuy_view_we_order2, null) : null;
        addView(rootView, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Must run after inflation because bindViews looks up its children in rootView.
        bindViews();
    }

    private void bindViews() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4370, new Class[0], Void.TYPE).isSupported) {
            goodsImage = (ImageView) rootView.findViewById(R.id.iv_goods_detail);
            descView = (TextView) rootView.findViewById(R.id.tv_goods_desc);
            hintView = (TextView) rootView.findViewById(R.id.tv_eva_hint);

            evaButton = (TextView) rootView.findViewById(R.id.btn_eva);

            // The listener is set on this layout rather than on evaButton, so any tap that no
            // child consumes triggers it.
            setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 4373, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // Statistics are sent before the guard, so they are recorded even when no
                        // page opens.
                        StatisticsTools.setClickEvent("1300607");
                        StatisticsTools.setSPMClick("130", "6", "1300607", null, null);
                        if (goodsItem != null && !TextUtils.isEmpty(orderId)) {
                            openEvaluate(view.getContext(), goodsItem);
                        }
                    }

                }
            });
        }
    }

    private void openEvaluate(Context context, EvaluateGoods evaluateGoods) {
        if (!PatchProxy.proxy(new Object[]{context, evaluateGoods}, this, patchRedirect, false, 4372, new Class[]{Context.class, EvaluateGoods.class}, Void.TYPE).isSupported) {
            String commodityCode = evaluateGoods.commodityCode;
            Double dmoney = evaluateGoods.money;
            int money;
            if (dmoney != null) {
                // Fractions are truncated toward zero, so 99.9 becomes 99; a missing amount
                // becomes 0.
                money = dmoney.intValue();
            } else {
                money = 0;
            }

            String storeCode = evaluateGoods.storeCode;
            String externalCode = evaluateGoods.externalCode;
            String commodityType = evaluateGoods.commodityType;
            // Trimmed so surrounding spaces do not end up in the last segment of adId.
            String commdityDesc = evaluateGoods.commodityDesc.trim();
            String commodityModel = evaluateGoods.commodityModel;
            String commodityIsGift = evaluateGoods.commodityIsGift;
            String deviceType = evaluateGoods.deviceType;
            // Any other value, including null, opens nothing.
            if ("0".equals(commodityIsGift)) {
                // Nine fields in fixed order, joined by underscores. A null field appears as the
                // text "null", and money is the truncated integer, for example "..._99_...".
                String adId = this.orderId + "_" + commodityModel + "_" + storeCode + "_" + externalCode + "_" + commodityType + "_" + deviceType + "_" + money + "_" + commodityCode + "_" + commdityDesc;
                Bundle bundle = new Bundle();
                bundle.putString("adId", adId);
                // The router receives the Bundle together with the fixed codes 0 and 1105.
                ModuleMember.pageRouter(context, 0, 1105, bundle);
            }
        }

    }

}
