/*
 * A card for an order item awaiting review. It inflates its layout into itself, finds the goods
 * image, text and button views, and installs a click handler on the whole card. A click records
 * statistics. When order data and an order id are both present, it then builds a combined id from
 * the goods fields and routes to another page with it. Each method first offers the call to
 * PatchProxy and skips its body when the proxy reports it supported.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.ModuleMember;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.EvaluateGoods;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 待评价订单视图
 *
 */
public class WEOrder extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private LayoutInflater inflater;

    private View rootView;

    private ImageView goodsImage;
    private TextView goodsDescText;
    private TextView evaHintText;
    private TextView evaButton;

    private EvaluateGoods orderInfo;
    private String orderId;

    public WEOrder(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and then added with MATCH_PARENT params, so the layout fills
        // this view whatever its own root declares.
        rootView = inflater != null ? inflater.inflate(R.layout.myebuy_view_we_order, null) : null;
        addView(rootView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Runs after rootView is assigned, because initViews looks up its children.
        initViews();
    }

    private void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3969, new Class[0], Void.TYPE).isSupported) {
            goodsImage = (ImageView) rootView.findViewById(R.id.iv_goods_detail);
            goodsDescText = (TextView) rootView.findViewById(R.id.tv_goods_desc);
            evaHintText = (TextView) rootView.findViewById(R.id.tv_eva_hint);

            evaButton = (TextView) rootView.findViewById(R.id.btn_eva);
            setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3972, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // Click statistics are recorded on every click, even when no order data is
                        // set and nothing opens.
                        StatisticsTools.setClickEvent("1300607");
                        StatisticsTools.setSPMClick("130", "6", "1300607", null, null);
                        if (orderInfo != null && !TextUtils.isEmpty(orderId)) {
                            openEvaluation(v.getContext(), orderInfo);
                        }
                    }
                }
            });
        }
    }

    private void openEvaluation(Context context, EvaluateGoods goods) {
        if (!PatchProxy.proxy(new Object[]{context, goods}, this, changeQuickRedirect, false, 3971, new Class[]{Context.class, EvaluateGoods.class}, Void.TYPE).isSupported) {
            String goodsId = goods.goodsId;
            Double price = goods.price;
            // A missing price becomes 0, and any fraction is dropped; for example, 99.9 becomes
            // 99.
            int price2 = price != null ? price.intValue() : 0;
            String supplierId = goods.skuId;
            String shopId = goods.venderId;
            String orderCode = goods.orderCode;
            String goodsName = goods.goodsName.trim();
            String catalogId = goods.categoryId;
            String supplierType = goods.type;
            String fromSource = goods.channel;
            // Only type "0" leads anywhere; any other type, including null, does nothing.
            if ("0".equals(supplierType)) {
                // Joins nine fields with underscores in a fixed order. For example, order O1,
                // category C, sku S, vender V, code K, channel H, price 99, goods G and name N
                // give O1_C_S_V_K_H_99_G_N. A null field appears as "null".
                String adId = orderId + "_" + catalogId + "_" + supplierId + "_" + shopId + "_" + orderCode + "_"
                        + fromSource + "_" + price2 + "_" + goodsId + "_" + goodsName;
                Bundle data = new Bundle();
                data.putString("adId", adId);
                ModuleMember.pageRouter(context, 0, 1105, data);
            }
        }
    }
}
