package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorproductvegetable;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.adapter.GuessLikeViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.feed.request.FeedStreamPresenter;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.module.BaseModule;

/**
 * The card is bound in one path: bindData takes the parsed item from VegetableData, keeps it in
 * goodsItem with the page source, and records an exposure event. It then fills the image, name,
 * limit label and prices, and attaches the click handler. initView must run first, because every
 * bind step writes to views found there, and the top view is sized to a square of getItemWidth.
 * The click listener reads goodsItem when the user taps, not when it was attached. A recycled
 * holder therefore opens and tracks whichever item it was bound to last.
 */
public class VegetableHolder extends GuessLikeViewHolder {
    protected FrameLayout topView;
    protected ImageView productImage;
    protected TextView productNameText;
    protected TextView oftenBuyLabel;
    protected TextView msPriceText;
    protected TextView ccPriceText;
    protected TextView saleCutText;
    /**
     * Item from the most recent bindData call; the bind helpers leave the views untouched while it
     * is null.
     */
    protected VegetableProductItem goodsItem;
    protected RelativeLayout productLayout;
    /**
     * Page source from the bound data, passed as the page id to both exposure and click tracking.
     */
    protected String pageId;
    public static ChangeQuickRedirect changeQuickRedirect;

    public VegetableHolder(View itemView, FeedStreamPresenter feedStreamPresenter) {
        super(itemView, feedStreamPresenter);
    }

    /**
     * The cast below works only if top_view sits inside a RelativeLayout. For example, an item
     * width of 300 px makes the image area 300 by 300.
     */
    @Override
    public boolean initView(View itemView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemView}, this, changeQuickRedirect, false, 4848, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        this.productLayout = itemView.findViewById(R.id.product_layout);
        this.topView = (FrameLayout) itemView.findViewById(R.id.top_view);
        topView = (FrameLayout) itemView.findViewById(R.id.top_view);
        RelativeLayout.LayoutParams frameLayoutParams = (RelativeLayout.LayoutParams) topView.getLayoutParams();
        frameLayoutParams.width = getItemWidth();
        frameLayoutParams.height = getItemWidth();
        topView.setLayoutParams(frameLayoutParams);
        this.productImage = itemView.findViewById(R.id.guess_like_product_img);
        this.productNameText = itemView.findViewById(R.id.guess_like_product_name_text);
        this.oftenBuyLabel = itemView.findViewById(R.id.often_buy_label_text);
        this.msPriceText = itemView.findViewById(R.id.tv_price_ms);
        this.ccPriceText = itemView.findViewById(R.id.tv_price_cc);
        this.saleCutText = itemView.findViewById(R.id.tv_price_salecut);
        // Starts hidden; bindNameAndLabel shows it only for items with limit-purchase text.
        this.oftenBuyLabel.setVisibility(View.GONE);
        return true;
    }

    public void bindImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4850, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (goodsItem != null) {
            Meteor.with(getContext()).loadImage(goodsItem.getPicUrl(), productImage);
        }
    }

    public void bindNameAndLabel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4851, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (goodsItem == null) {
            return;
        }
        String productTitleText = goodsItem.getGoodsName();
        productNameText.setText(productTitleText);

        // Without limit text the label is hidden again, so a reused holder does not keep the
        // previous item's label.
        if (!TextUtils.isEmpty(goodsItem.getLimitBuyText())) {
            oftenBuyLabel.setText(goodsItem.getLimitBuyText());
            oftenBuyLabel.setVisibility(View.VISIBLE);
        } else {
            oftenBuyLabel.setVisibility(View.GONE);
        }
    }

    public void bindPrices() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4852, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (goodsItem == null) {
            return;
        }

        // The activity price label and value are shown or hidden together, keyed on the formatted
        // price alone.
        if (!TextUtils.isEmpty(goodsItem.getActPriceText())) {
            msPriceText.setVisibility(View.VISIBLE);
            ccPriceText.setVisibility(View.VISIBLE);
            ccPriceText.setText(goodsItem.getActPriceText());
        } else {
            msPriceText.setVisibility(View.GONE);
            ccPriceText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(goodsItem.getSaleCutText())) {
            saleCutText.setVisibility(View.VISIBLE);
            saleCutText.setText(goodsItem.getSaleCutText());
        } else {
            // INVISIBLE keeps the sale-cut slot's space, so the card layout does not shift when
            // this price is absent.
            saleCutText.setVisibility(View.INVISIBLE);
        }
    }

    public void bindClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4853, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        productLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4854, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Taps are ignored unless there is a bound item with a jump address. Navigation
                // happens before the click event is recorded.
                if (goodsItem != null && !TextUtils.isEmpty(goodsItem.getJumpUrl())) {
                    BaseModule.homeBtnForward(getContext(), goodsItem.getJumpUrl());
                    trackClick("8", pageId, "eletp", "prd", "prdid", goodsItem.getProductCode(), "shopid", goodsItem.getMerchantCode(), "recvalue", goodsItem.getHandwork());
                }
            }
        });
    }

    @Override
    public void bindData(FeedStreamBaseData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4849, new Class[]{FeedStreamBaseData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Data of any other type is ignored, and the holder keeps what it showed before.
        if (data instanceof VegetableData) {
            goodsItem = ((VegetableData) data).getGoodsItem();
            pageId = data.getSource();
            trackEvent("8", pageId, "eletp", "prd", "prdid", goodsItem.getProductCode(), "shopid", goodsItem.getMerchantCode(), "recvalue", goodsItem.getHandwork());

            // The image, text and click steps run in this order, each reading the goodsItem set
            // above.
            bindImage();
            bindNameAndLabel();
            bindPrices();
            bindClick();
        }
    }
}
