/*
 * Shows one pin-buy product card in the feed. initView looks up the views, makes the image frame a
 * square as wide as the item and wires the dislike panel. bindData then takes the
 * PinBuyProductInfo from a ProductPinBuyData, reports an exposure event and fills in the image,
 * name and price before attaching the click handler. The refresh methods and the click handler all
 * read the shared productInfo and moduleId fields, so bindData must set these first; data of any
 * other type is ignored. A click opens the product's jump URL and reports the same product code,
 * vendor code and handwork values as the exposure event.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorproductpinbuy;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.feed.request.FeedStreamPresenter;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.adapter.GuessLikeViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.module.BaseModule;

/**
 * 描述: 拼购模式
 * PinBuyViewHolder
 */
public class PinBuyViewHolder extends GuessLikeViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected RelativeLayout productLayout;
    protected ImageView productImage;
    protected TextView productNameText;
    protected TextView priceText;
    protected TextView oftenBuyLabel;
    protected FrameLayout topView;
    protected LinearLayout dislikeLayout;

    /**
     * Set by bindData and read later by the refresh methods and the click listener; it stays null
     * until a ProductPinBuyData is bound.
     */
    protected PinBuyProductInfo productInfo;

    /**
     * Holds the bound data's source and is passed as the module id in both the exposure and the
     * click tracking calls.
     */
    protected String moduleId;


    public PinBuyViewHolder(View itemView, FeedStreamPresenter presenter) {
        super(itemView, presenter);
    }

    @Override
    public boolean initView(View itemView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{itemView}, this, changeQuickRedirect, false, 4825, new Class[]{View.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        productLayout = (RelativeLayout) itemView.findViewById(R.id.product_layout);
        topView = (FrameLayout) itemView.findViewById(R.id.top_view);
        // The cast requires top_view to sit inside a RelativeLayout. Width and height both come
        // from getItemWidth, so the image area is a square whose side equals the item width.
        RelativeLayout.LayoutParams mparams = (RelativeLayout.LayoutParams)topView.getLayoutParams();
        mparams.width = getItemWidth();
        mparams.height = getItemWidth();
        topView.setLayoutParams(mparams);
        productImage = (ImageView) itemView.findViewById(R.id.guess_like_product_img);
        productNameText = (TextView) itemView.findViewById(R.id.guess_like_product_name_text);
        oftenBuyLabel = (TextView) itemView.findViewById(R.id.often_buy_label_text);
        // The often-buy label is made visible once here and is never hidden anywhere in this
        // class.
        oftenBuyLabel.setVisibility(View.VISIBLE);

        priceText = (TextView) itemView.findViewById(R.id.guess_like_product_price_text);

        dislikeLayout = (LinearLayout) itemView.findViewById(R.id.product_dislike);
        dislikeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4831, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A tap only hides the dislike panel; no feed item is removed here.
                dislikeLayout.setVisibility(View.GONE);
            }
        });

        itemView.findViewById(R.id.product_dislike_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        itemView.findViewById(R.id.product_dislike_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        itemView.findViewById(R.id.product_dislike_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return true;
    }

    public void loadImage2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4827, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing until bindData has set productInfo.
        if (productInfo != null) {
            Meteor.with(getContext()).loadImage(productInfo.getImageUrl(), productImage);
        }
    }

    public void refreshName() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4828, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (productInfo != null) {
            String name = productInfo.getItemName();
            productNameText.setText(name);
        }
    }


    /**
     * When there is no formatted price, the text view is cleared.
     */
    public void refreshPrice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4829, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (productInfo != null) {
            // TextUtils.isEmpty takes the span as a CharSequence, so a null span and an empty span
            // both go to the else branch. That branch replaces any price text set during an
            // earlier bind.
            if (!TextUtils.isEmpty(productInfo.getPriceSpannable())) {
                priceText.setText(productInfo.getPriceSpannable());
            } else {
                priceText.setText("");
            }
        }

    }

    public void bindClickListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4830, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each call replaces the earlier listener on productLayout. The new listener reads
        // productInfo when the click happens, not when it is attached.
        productLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4832, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // A card with no jump URL neither navigates nor reports a click.
                if (productInfo != null && !TextUtils.isEmpty(productInfo.getJumpUrl())) {
                    BaseModule.homeBtnForward(getContext(), productInfo.getJumpUrl());

                    // 商品点击埋点
                    trackClick("8", moduleId, "eletp", "prd",
                            "prdid", productInfo.getProductCode(),
                            "shopid", productInfo.getVenderCode(),
                            "recvalue", productInfo.getHandwork());
                }

            }
        });
    }

    @Override
    public void bindData(FeedStreamBaseData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4826, new Class[]{FeedStreamBaseData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any other data type leaves the fields and views exactly as they were.
        if (data instanceof ProductPinBuyData) {
            ProductPinBuyData pinbuyData = (ProductPinBuyData) data;
            productInfo = pinbuyData.getProductInfo3();
            moduleId = data.getSource();

            // 商品展示埋点
            trackEvent("8", moduleId, "eletp", "prd",
                    "prdid", productInfo.getProductCode(),
                    "shopid", productInfo.getVenderCode(),
                    "recvalue", productInfo.getHandwork());

            // 商品数据刷新
            loadImage2();
            refreshName();
            refreshPrice();

            // 商品点击事件
            bindClickListeners();
        }
    }
}
