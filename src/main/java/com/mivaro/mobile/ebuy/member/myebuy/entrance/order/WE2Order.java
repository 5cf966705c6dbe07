/*
 * Shows the first item of the first order awaiting review as a card with an image, a product name
 * and a hint naming the reward for reviewing, and opens the review page when tapped. bindData
 * returns whether the card is shown, which lets the parent floor give this card its slot in the
 * priority order. The item and order id stored by bindData are what the click handler later reads,
 * so the tap does nothing until a bind has succeeded.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.order;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.WaitEvaListInfo;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.WaitEvaOrderItemListItem;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.WaitEvaOrderListItem;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.helper.NetworkImageModeChecker;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.List;

public class WE2Order extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private LayoutInflater inflater;
    private RoundImageView goodsImage;
    private TextView goodsDesc, evaHint;
    private View rootView;
    private WaitEvaOrderItemListItem orderItem;
    private String orderId;

    /**
     * Inflates the card layout, attaches it filling this view, and then looks up its children, so
     * the lookups in initViews depend on this order.
     */
    public WE2Order(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater != null ? inflater.inflate(R.layout.myebuy_view_we_order2, null) : null;
        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initViews();
    }

    /**
     * The image gets a 1dp border and 6dp corner radius, both converted to pixels for the current
     * screen.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4037, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        goodsImage = (RoundImageView) rootView.findViewById(R.id.iv_goods_detail);
        goodsImage.setBorderColor("#eeeeee");
        goodsImage.setBorderWith(DimenUtils.dip2px(context, 1));
        goodsImage.setRoundRadius(DimenUtils.dip2px(context, 6));
        goodsDesc = (TextView) rootView.findViewById(R.id.tv_goods_desc);
        evaHint = (TextView) rootView.findViewById(R.id.tv_eva_hint);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4040, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Guards against taps before a successful bind or after one that found nothing to
                // show.
                if (orderItem == null || TextUtils.isEmpty(orderId)) {
                    return;
                }
                jumpToEvaluate(v.getContext(), orderItem);
            }
        });
    }

    /**
     * Returns false and hides the card when there are no orders, or when the first order has no
     * items. In that second case orderId is already updated but orderItem is null, which still
     * blocks the click handler. Only the first item of the first order is ever shown.
     */
    public boolean bindData(WaitEvaListInfo info) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 4039, new Class[]{WaitEvaListInfo.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        List<WaitEvaOrderItemListItem> itemList;
        if (info == null || info.orderList == null || info.orderList.isEmpty()) {
            orderItem = null;
            setVisibility(GONE);
            return false;
        }
        orderId = info.orderList.get(0).OrderId;
        itemList = info.orderList.get(0).orderItemList;
        if (itemList == null || itemList.isEmpty()) {
            orderItem = null;
            setVisibility(GONE);
            return false;
        }

        orderItem = itemList.get(0);
        String imgUrl = orderItem.productImgUrl;
        // Without a product image URL, one is built from the part number and the shop id, or a
        // constant shop code when the shop id is empty. The size argument is 400 when
        // shouldReduceImage returns true and 200 otherwise.
        if (TextUtils.isEmpty(imgUrl)) {
            if (TextUtils.isEmpty(orderItem.shopId)) {
                imgUrl = ImageUrlBuilder.buildImgMoreURI(orderItem.partNumber, "0000000000",
                        1, !NetworkImageModeChecker.shouldReduceImage() ? 200 : 400);
            } else {
                imgUrl = ImageUrlBuilder.buildImgMoreURI(orderItem.partNumber, orderItem.shopId,
                        1, !NetworkImageModeChecker.shouldReduceImage() ? 200 : 400);
            }
        } else {
            // A URL without a scheme gets a protocol-relative prefix: "img.example/a.jpg" becomes
            // "//img.example/a.jpg"; values starting with "//" or "http", https included, are
            // kept.
            if (!imgUrl.startsWith("//") && !imgUrl.startsWith("http")) {
                imgUrl = "//" + imgUrl;
            }
        }
        Meteor.with(context).loadImage(imgUrl, goodsImage, R.drawable.myebuy_default_background_small);
        goodsDesc.setText(orderItem.catentryName.trim());
        // Hint priority: gift name, then a positive cloudDiamond, then a non-empty returnAmount,
        // then the plain hint. Each rich hint colours part of the formatted string with fixed
        // character offsets: from 7 to the end for the gift, from 9 to two before the end for
        // diamonds, from 7 to four before the end for the ticket.
        if (!TextUtils.isEmpty(orderItem.evaluationGiftName)) {
            SpannableString ss = new SpannableString(context.getResources().getString(R.string.myebuy_wait_evaluate_gift));
            final int startIndex = 7;
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5500")),
                    startIndex, ss.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            evaHint.setText(ss);
        } else if (orderItem.cloudDiamond > 0) {
            // The diamond value is cast to int before formatting, so 12.7 is shown as 12.
            SpannableString ss = new SpannableString(String.format(context.getResources().getString(R.string.myebuy_wait_evaluate_clound2),
                    (int) orderItem.cloudDiamond));
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5500")),
                    9, ss.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            evaHint.setText(ss);
        } else if (!TextUtils.isEmpty(orderItem.returnAmount)) {
            SpannableString ss = new SpannableString(String.format(context.getResources().getString(R.string.myebuy_wait_evaluate_ticket), orderItem.returnAmount));
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5500")),
                    7, ss.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            evaHint.setText(ss);
        } else {
            evaHint.setText(R.string.myebuy_wait_evaluate_hint);
        }
        setVisibility(VISIBLE);
        return true;
    }

    /**
     * Opens the review page only when reviewFlag is "0"; any other flag leaves the tap with no
     * effect and no click event. The page argument joins nine fields with underscores in a fixed
     * order, starting with the orderId field from the last bind rather than anything passed in. A
     * null score becomes 0 and any other score is truncated, so 4.8 is sent as 4.
     */
    private void jumpToEvaluate(Context context, WaitEvaOrderItemListItem orderItem) {
        if (PatchProxy.proxy(new Object[]{context, orderItem}, this, changeQuickRedirect, false, 4038, new Class[]{Context.class, WaitEvaOrderItemListItem.class}, Void.TYPE).isSupported) {
            return;
        }
        String shopCode = orderItem.shopId;
        Double scoreNum = orderItem.score;
        int score = scoreNum != null ? scoreNum.intValue() : 0;
        String omsorderId = orderItem.omsorderId;
        String omsorderItemId = orderItem.omsorderItemId;
        String partNum = orderItem.partNumber;
        String productName = orderItem.catentryName.trim();
        String itemId = orderItem.orderItemId;
        String reviewFlag = orderItem.reviewFlag;
        String orderOnlineFlag = orderItem.orderOnlineFlag;
        if ("0".equals(reviewFlag)) {
            EventTracker.trackClickTriple("139", "6", "13906008");
            String adId = orderId + "_" + itemId + "_" + omsorderId + "_" + omsorderItemId + "_" + partNum + "_" + orderOnlineFlag + "_" + score + "_" + shopCode + "_" + productName;
            Bundle data = new Bundle();
            data.putString("adId", adId);
            BaseModule.pageRouter(context, 0, 1105, data);
        }
    }
}
