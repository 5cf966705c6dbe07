/*
 * Binds one product card in a feed list. initView looks up and sizes the card's views once, and
 * bindData takes a NormalProductData, keeps its two product objects and three tracking ids in
 * fields, then runs the bind methods in a fixed order to fill the image, name, promotion tags,
 * price, VIP price or comment highlight, final price and live strip. Some steps read visibilities
 * that earlier steps set, so the order matters. A tap on the card tracks the click, opens the
 * product as a web URL or through the page router, and posts the ad click address. A long press
 * shows a dislike panel whose buttons send a not-like request and drop the item. Each method first
 * asks PatchProxy whether a replacement should run instead of its own body.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floornormalproduct;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.CircleImageView;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.base.model.TagItem;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.view.SingleFlowLayout;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.adapter.GuessLikeViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.feed.request.FeedStreamPresenter;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamItemData;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.ProductInfo;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorproductcarrefour.CarrefourBannerHolder;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.helper.RoundedTagSpan;
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextSpanUtil;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.font.TextScaleModeHelper;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Card view holder for one product. initView must run before any bind method, because every bind
 * method writes to the views it looks up. The product fields are replaced on each bindData, and
 * the click listeners read them when the tap happens, so a tap always acts on the item bound at
 * that moment.
 */
public abstract class NormalProductFeedView extends GuessLikeViewHolder {

    /**
     * Redirect object that PatchProxy checks at the top of every method. When the proxy reports a
     * call as supported, the method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 商品信息
    protected ProductInfo productInfo;

    // 商品信息包裹类
    protected FeedStreamItemData productItem;

    // 长按后显示的不喜欢面板
    protected LinearLayout dislikeLayout;

    /**
     * Root of the card. The tap and long-press listeners are attached here, and its measured
     * height sizes the dislike panel when that panel opens.
     */
    protected RelativeLayout productLayout;

    // 顶部信息的View
    protected FrameLayout topView;
    // 左上角标签布局
    protected LinearLayout leftTopMarkLayout;
    // 左上角标签图标
    protected ImageView leftTopMarkImg;
    // 左上角标签文字
    protected TextView leftTopMarkText;
    // 视频标志的ImageView
    protected ImageView videoImg;
    // 商品图片
    protected ImageView guessLikeProductImg;
    // 商品名称
    protected TextView guessLikeProductNameText;
    // 优惠标签
    protected SingleFlowLayout guessLikePromotionLabel;
    // 常购标签
    protected TextView oftenBuyLabelText;
    // 融合价格评价布局
    private RelativeLayout priceCommentLayout;
    // 价格
    protected TextView guessLikeProductPriceText;
    // 评论
    protected TextView guessLikeProductCommentNumText;
    // 最终价格主布局
    private LinearLayout finalPriceMainLayout;
    // 最终价格
    private TextView guessLikeProductFinallyPrice;
    // 最终价格下的VIP价格
    protected TextView guessLikeProductVipPriceText;
    // 评论高亮区域
    protected RelativeLayout commentHighlightLayout;
    // 评论
    protected TextView commentText;

    // 店铺区域最底上画线
    protected View shopLineView;
    // 店铺区域布局
    protected FrameLayout shopLayout;
    // 店铺区域背景
    protected ImageView shopBottomBackgroundImg;
    // 店铺图标
    protected CircleImageView shopLogoImg;
    // 店铺名称
    protected TextView shopNameText;
    // 背景灰色分类区域
    protected RelativeLayout bottomCategoryLayout;
    // 背景灰色分类区域，分类标签
    protected ImageView categoryMarkImg;
    // 背景灰色分类区域，分类文字
    protected TextView categoryText;
    // 背景灰色分类区域，右侧箭头图标
    protected ImageView categoryArrowImg;
    // 背景灰色分类区域，频道关注数
    protected TextView categoryChannelFollowingsText;
    // 背景灰色分类区域，直播标志布局
    protected RelativeLayout bottomLiveLayout;
    // 直播标志的左侧图标
    protected ImageView bottomLeftMarkImg;
    // 渠道代码
    protected String channelCode;
    // 组id
    protected String groupId;
    // 场景id
    protected String sceneId;

    public NormalProductFeedView(View viewItem, FeedStreamPresenter presenter) {
        super(viewItem, presenter);
    }

    /**
     * 商品点击跳转及点击埋点
     */
    private void reportProductClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4766, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The field is copied into a local, and a null item makes the whole click a no-op: no
        // navigation and no tracking.
        FeedStreamItemData productItem = this.productItem;
        if (productItem == null) {
            return;
        }
        boolean isFromDMP = false;

        // The listed sugType values set isFromDMP. Any other value, including null, "jlf" or
        // "shops", leaves it false.
        String sugType = productItem.getSugType();
        if (TextUtils.equals("0", sugType) || TextUtils.equals("1", sugType)
                || TextUtils.equals("4", sugType) || TextUtils.equals("5", sugType)) {
            isFromDMP = true;
        }

        boolean linkOut = false;
        // The holder's extra params can force the page-router path. This needs a "feedjump" entry
        // whose value is the string "1", and that value is cast to String.
        if (getExtraParams() != null && getExtraParams().containsKey("feedjump")
                && TextUtils.equals("1", (String) getExtraParams().get("feedjump"))) {
            linkOut = true;
        }

        // Examples: sugType "1" with no feedjump opens the built URL. sugType "1" with feedjump
        // "1" opens the product page. sugType "jlf" always opens the product page.
        if (isFromDMP && !linkOut) {
            openProductUrl();
        } else {
            openProductPage();
        }
        // Click tracking is split four ways. tdp items go through EventTracker with the extra
        // strategy, crowd, group, scene and AB fields, and they read productInfo, so productInfo
        // must be non-null here. Other items use trackClick. "targeturl" is added only when an ad
        // click URL exists.
        if (TextUtils.isEmpty(productItem.getApsClickUrl())) {
            if (productItem.isTdp()) {
                EventTracker.trackClickWithParams("8", channelCode, "eletp", "prd", "prdid", productItem.getGoodsCode(), "shopid", productItem.getShopCode(), "supid", productItem.getSupplierCode(), "actype", productInfo.getPriceType(),
                        "salestatus", "1", "stgy", productItem.getStrategyId(), "cargoId", productItem.getPoolCrowdId(), "grp", groupId, "sceneId", sceneId,
                        "abMainId", productItem.getAbMainId(), "recvalue", productItem.getHandwork());
            } else {
                trackClick("8", channelCode, "eletp", "prd", "prdid", productItem.getGoodsCode(), "shopid", productItem.getShopCode(), "supid", productItem.getSupplierCode(), "recvalue", productItem.getHandwork());
            }
        } else {
            if (productItem.isTdp()) {
                EventTracker.trackClickWithParams("8", channelCode, "eletp", "prd", "prdid", productItem.getGoodsCode(), "shopid", productItem.getShopCode(), "supid", productItem.getSupplierCode(), "actype", productInfo.getPriceType(),
                        "salestatus", "1", "stgy", productItem.getStrategyId(), "cargoId", productItem.getPoolCrowdId(), "grp", groupId, "sceneId", sceneId,
                        "abMainId", productItem.getAbMainId(), "recvalue", productItem.getHandwork(), "targeturl", productItem.getApsClickUrl());
            } else {
                trackClick("8", channelCode, "eletp", "prd", "prdid", productItem.getGoodsCode(), "shopid", productItem.getShopCode(), "supid", productItem.getSupplierCode(), "recvalue", productItem.getHandwork(), "targeturl", productItem.getApsClickUrl());
            }
        }
    }

    private void requestTargetUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4767, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing without an item or without an ad click URL, so organic items send no
        // request.
        FeedStreamItemData productInfo2 = this.productItem;
        if (productInfo2 == null) {
            return;
        }
        if (TextUtils.isEmpty(productInfo2.getApsClickUrl())) {
            return;
        }
        // The click URL is sent with the feed data's subtitle. The task is executed without a
        // result listener, so its response does not affect the card.
        RecommendClickTask gateway = new RecommendClickTask();
        gateway.fillRequestParams(this.productItem.getApsClickUrl(), getFeedData().getSubtitle());
        gateway.execute();
    }

    /**
     * 特殊类型商品的标签
     *
     * @return
     */
    private SpannableString buildTagSpan() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4765, new Class[0], SpannableString.class);
        if (proxyResult.isSupported) {
            return (SpannableString) proxyResult.result;
        }
        // The tag text comes from the feed data's label rather than from the product. An empty
        // label yields an empty SpannableString, which the caller still appends followed by a
        // space.
        String tagText = getFeedData().getLabel();
        if (TextUtils.isEmpty(tagText)) {
            return new SpannableString("");
        }
        // The same style as buildSelfOperatedSpan: a 3dp corner radius and 9sp text, converted to
        // pixels for the current screen density.
        int bgColor = Module.getApplication().getResources().getColor(R.color.color_ff5500);
        int textColor = Module.getApplication().getResources().getColor(R.color.white);
        int radius = DimenUtils.dip2px(Module.getApplication(), 3.0F);
        int textSize = DimenUtils.sp2px(Module.getApplication(), 9.0F);
        RoundedTagSpan span = new RoundedTagSpan(bgColor, textColor, radius, textSize);
        SpannableString str = new SpannableString(tagText);
        // The span covers the whole text, from 0 to its length. EXCLUSIVE_EXCLUSIVE keeps text
        // appended later, such as the space and the product name, from taking the tag's rounded
        // background.
        str.setSpan(span, 0, tagText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }

    /**
     * 自营标签
     *
     * @return
     */
    private SpannableString buildSelfOperatedSpan() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4764, new Class[0], SpannableString.class);
        if (proxyResult.isSupported) {
            return (SpannableString) proxyResult.result;
        }
        int bgColor = Module.getApplication().getResources().getColor(R.color.color_ff5500);
        int textColor = Module.getApplication().getResources().getColor(R.color.white);
        int radius = DimenUtils.dip2px(Module.getApplication(), 3.0F);
        int textSize = DimenUtils.sp2px(Module.getApplication(), 9.0F);
        RoundedTagSpan span = new RoundedTagSpan(bgColor, textColor, radius, textSize);
        // Same style as buildTagSpan, but the text is fixed and does not depend on the feed data.
        SpannableString str = new SpannableString("自营");
        str.setSpan(span, 0, "自营".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }

    private void openProductPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4769, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // shopCode is first set to the item's shop code. For sugType "1" it may be replaced below,
        // since Bundle.putString overwrites the key.
        Bundle bundle = new Bundle();
        bundle.putString("productCode", this.productItem.getGoodsCode());
        bundle.putString("shopCode", this.productItem.getShopCode());
        // Example: sugType "1", supplier code "S1" and productType "3" gives shopCode "S1". The
        // same item with productType "2", or with an empty supplier code, keeps the shop code.
        if (TextUtils.equals("1", this.productItem.getSugType())) {
            String productType = this.productItem.getProductType();
            if (!TextUtils.isEmpty(this.productItem.getSupplierCode()) && (TextUtils.equals("3", productType) || TextUtils.equals("5", productType))) {
                bundle.putString("shopCode", this.productItem.getSupplierCode());
            } else {
                bundle.putString("shopCode", this.productItem.getShopCode());
            }
        }
        if (TextUtils.equals("jlf", this.productItem.getSugType())) {
            bundle.putString("carrefourType", "1");
        }
        if (TextUtils.equals("anyTime", this.productItem.getSugType())) {
            bundle.putString("storeCode", this.productItem.getStoreCode());
        }
        // adtype is passed only for ad items, meaning both the click URL and the ad type are
        // non-empty. openProductUrl applies the same rule.
        if (!TextUtils.isEmpty(this.productItem.getApsClickUrl()) && !TextUtils.isEmpty(this.productItem.getAdType())) {
            bundle.putString("adtype", this.productItem.getAdType());
        }
        // Hands the bundle to the page router under the two fixed codes. The target page reads the
        // keys set above.
        Module.pageRouter(getContext(), 280001, 252013, bundle);
    }

    private void openProductUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4768, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Query values are appended as they are, except the picture URL, which is encoded. A null
        // getter result is appended as the text "null".
        StringBuilder builder = new StringBuilder();
        builder.append("https://m.store.example?adTypeCode=");
        builder.append("252016");
        builder.append("&productCode=");
        builder.append(this.productItem.getGoodsCode());
        builder.append("&shopCode=");
        builder.append(this.productItem.getShopCode());
        builder.append("&picUrl=");
        builder.append(Uri.encode(this.productItem.getPictureUrl()));
        // The same ad-only condition as openProductPage. A non-ad item's URL ends at picUrl.
        if (!TextUtils.isEmpty(this.productItem.getApsClickUrl()) && !TextUtils.isEmpty(this.productItem.getAdType())) {
            builder.append("&adtype=");
            builder.append(this.productItem.getAdType());
        }
        // The assembled URL is opened with homeBtnForward rather than through the page router.
        BaseModule.homeBtnForward(getContext(), builder.toString());
    }

    /**
     * 最终价格展示
     */
    private void bindReasonText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4763, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The final-price row starts hidden on every bind and is shown only when a promo span
        // exists, so a reused card does not keep the previous item's row.
        finalPriceMainLayout.setVisibility(View.GONE);
        if (TextUtils.isEmpty(productInfo.getPromoSpan())) {
            guessLikeProductFinallyPrice.setText("");
        } else {
            guessLikeProductFinallyPrice.setText(productInfo.getPromoSpan());
            finalPriceMainLayout.setVisibility(View.VISIBLE);
        }

        // Must run after bindVipPrice, whose VIP visibility it reads. When both the final price
        // and the VIP price show, the price-and-comment row is hidden. If either one is missing,
        // the row is shown.
        if (finalPriceMainLayout.getVisibility() == View.VISIBLE &&
                guessLikeProductVipPriceText.getVisibility() == View.VISIBLE) {
            priceCommentLayout.setVisibility(View.GONE);

        } else {
            priceCommentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 快点信息展示,及点击跳转处理
     */
    public void bindLiveInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4782, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The bottom strip shows only when productInfo exists and both the record id and the
        // appointment text are non-empty. Otherwise it is hidden. An exposure event is sent on
        // every bind that shows it.
        if (productInfo != null && !TextUtils.isEmpty(productInfo.getRecordId()) && !TextUtils.isEmpty(productInfo.getAppointmentDesc())) {
            trackEvent("8", channelCode, "eletp", "live", "lvid", productInfo.getRecordId(), "recvalue", productItem.getHandwork());
            bottomCategoryLayout.setVisibility(View.VISIBLE);
            bottomCategoryLayout.setBackgroundResource(R.drawable.myebuy_feed_live_profit_3_corner);
            // For sugType "0", "1" or "shops", the live layout replaces the category mark. For any
            // other sugType, the category mark shows and the live layout is hidden.
            if (TextUtils.equals(productItem.getSugType(), "0") || TextUtils.equals(productItem.getSugType(), "1") || TextUtils.equals(productItem.getSugType(), "shops")) {
                bottomLiveLayout.setVisibility(View.VISIBLE);
                // From API 23 (M) the mark uses the animated drawable. The cast assumes that
                // resource inflates to an AnimationDrawable. The isRunning check leaves a running
                // animation alone instead of starting it again. Older versions get a static image.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    bottomLeftMarkImg.setImageResource(R.drawable.member_guesslike_video_snlive_by_sugtype_anim);
                    Drawable drawable = bottomLeftMarkImg.getDrawable();
                    if (drawable != null) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                        if (!animationDrawable.isRunning()) {
                            animationDrawable.start();
                        }
                    }
                } else {
                    bottomLeftMarkImg.setImageResource(R.drawable.member_snlive_channel_state1);
                }
                categoryMarkImg.setVisibility(View.GONE);
            } else {
                bottomLiveLayout.setVisibility(View.GONE);
                categoryMarkImg.setVisibility(View.VISIBLE);
            }
            categoryText.setText(productInfo.getAppointmentDesc());
            categoryText.setTextColor(ContextCompat.getColor(getContext(), R.color.live_profit_text));
            // 10sp in standard font mode and 11sp otherwise. bindVipPrice uses the same pair for
            // commentText.
            if (TextScaleModeHelper.getInstance().isStandardFontMode()) {
                categoryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else {
                categoryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            }
            categoryArrowImg.setVisibility(View.VISIBLE);
            categoryArrowImg.setImageDrawable(this.getContext().getResources().getDrawable(R.drawable.myebuy_feed_live_profit_arrow));
            // The listener is replaced on every bind and reads productInfo and productItem when
            // tapped. The click is always tracked, but the app navigates only when a link URL is
            // present.
            bottomCategoryLayout.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View arg0) {
                    if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 4791, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    trackClick("8", channelCode, "eletp", "live", "lvid", productInfo.getRecordId(), "recvalue", productItem.getHandwork());
                    if (!TextUtils.isEmpty(productInfo.getLinkUrl())) {
                        String url = productInfo.getLinkUrl();
                        BaseModule.homeBtnForward(getContext(), url);
                    }
                }
            });
        } else {
            bottomCategoryLayout.setVisibility(View.GONE);
        }
    }

    // 家乐福商品的促销标签
    public boolean addCarrefourPromotion() {
        // Returns whether a Carrefour tag was added. bindPromotionLabels uses the return value to
        // keep the label row visible. productItem must be non-null.
        boolean result = false;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4776, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        String promotionText = "";
        // Examples: resale mode "1-1" adds the hour label, "2" adds the half-day label, and any
        // other value, or null, adds nothing and returns false.
        if (TextUtils.equals("1-1", productItem.getResaleMode())) {
            promotionText = CarrefourBannerHolder.hourLabel;
        } else if (TextUtils.equals("2", productItem.getResaleMode())) {
            promotionText = CarrefourBannerHolder.halfDayLabel;
        }
        if (!TextUtils.isEmpty(promotionText)) {
            result = true;
            addPromotionTag(promotionText, true);
        }
        return result;
    }

    public void bindLiveMark() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4772, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The top-left live mark follows the same API 23 animated-or-static choice as the bottom
        // live mark. It shows only when a record id exists.
        if (productInfo != null && !TextUtils.isEmpty(productInfo.getRecordId())) {
            leftTopMarkLayout.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                leftTopMarkImg.setImageResource(R.drawable.member_guesslike_video_snlive_by_sugtype_anim);
                Drawable drawable = leftTopMarkImg.getDrawable();
                if (drawable != null) {
                    AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                    if (!animationDrawable.isRunning()) {
                        animationDrawable.start();
                    }
                }
            } else {
                leftTopMarkImg.setImageResource(R.drawable.member_snlive_channel_state1);
            }
            leftTopMarkText.setText(getContext().getResources().getString(R.string.myebuy_feed_live_mark_text));
        } else {
            leftTopMarkLayout.setVisibility(View.GONE);
        }

        // The video icon shows only when hasVideo is exactly the string "1".
        if (productItem != null && TextUtils.equals("1", productItem.getHasVideo())) {
            videoImg.setVisibility(View.VISIBLE);
        } else {
            videoImg.setVisibility(View.GONE);
        }
    }

    /**
     * 商品图片
     */
    public void loadProductImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4773, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no item, no load is started and the image view keeps whatever it showed before.
        if (productItem != null) {
            Meteor.with(getContext()).loadImage(productItem.getPictureUrl(), guessLikeProductImg);
        }
    }

    /**
     * 商品名称
     */
    public void bindProductName() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4774, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (productItem != null) {
            // 商品名字
            String storeId = productItem.getShopCode();
            String name = productItem.getGoodsName();
            String proType = productItem.getProductType();
            SpannableString label = productItem.getLabelSpan();
            // laoxFeed ends as "1" when there are no extra params, when there is no "laoximage"
            // entry, or when that entry is null or its element name is not "0". It is "0" only
            // when a TagItem with element name "0" is present.
            String laoxFeed = "0";
            HashMap<String, Object> extMap = getExtraParams();
            if (extMap != null && getExtraParams().containsKey("laoximage")) {
                TagItem item = (TagItem) getExtraParams().get("laoximage");
                if (item == null || !TextUtils.equals("0", item.getElementName())) {
                    laoxFeed = "1";
                }
            } else {
                laoxFeed = "1";
            }

            // Standard font mode uses 12/11/10sp for the name, often-buy and comment-count texts.
            // Other modes use 17/13/13sp.
            if (TextScaleModeHelper.getInstance().isStandardFontMode()) {
                guessLikeProductNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                oftenBuyLabelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                guessLikeProductCommentNumText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else {
                guessLikeProductNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                oftenBuyLabelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                guessLikeProductCommentNumText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            }
            // The "A4" coop type takes priority over every later branch and returns early. Only
            // this branch reads productInfo, so productInfo must be non-null for such items.
            if ("A4".equals(productItem.getCoopSecType())) {// 自营
                SpannableString selfSpan = buildSelfOperatedSpan();
                boolean flag = false;
                // Example: productInfo special type "T0001,T0003" selects the feed-label tag. When
                // neither special type contains "T0003", the fixed self-operated tag is used.
                if (!TextUtils.isEmpty(productInfo.getSpecialType()) && productInfo.getSpecialType().contains("T0003")) {
                    flag = true;
                } else if (!TextUtils.isEmpty(productItem.getSpecialType()) && productItem.getSpecialType().contains("T0003")) {
                    flag = true;
                }
                SpannableString span = flag ? buildTagSpan() : selfSpan;
                guessLikeProductNameText.setText("");
                guessLikeProductNameText.append(span);
                guessLikeProductNameText.append(" ");
                guessLikeProductNameText.append(name);
                return;
            }

            // The remaining branches are tried in order. The specific store code with laoxFeed "1"
            // wins first, then productType "4" or "5", then the item's own label span, and only
            // then the plain name.
            if (!TextUtils.isEmpty(storeId) && TextUtils.equals(storeId, "0070088095") && TextUtils.equals("1", laoxFeed)) {
                guessLikeProductNameText.setText("");
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.myebuy_feed_laox_icon);
                // prependIconText puts the drawable before the name, so the name and icon wrap as
                // one text.
                SpannableStringBuilder spannableString = TextSpanUtil.prependIconText(name, drawable);
                guessLikeProductNameText.setText(spannableString);
            } else if (TextUtils.equals("4", proType) || TextUtils.equals("5", proType)) {
                guessLikeProductNameText.setText("");
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.myebuy_feed_gjzy_icon);
                SpannableStringBuilder spannableString = TextSpanUtil.prependIconText(name, drawable);
                guessLikeProductNameText.setText(spannableString);
            } else if (label != null) {
                guessLikeProductNameText.setText("");
                guessLikeProductNameText.append(label);
                guessLikeProductNameText.append(" ");
                guessLikeProductNameText.append(name);
            } else {
                guessLikeProductNameText.setText(name);
            }
        }
    }

    /**
     * 价格评论展示
     */
    public void bindPriceComment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4778, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (productInfo != null) {
            // Promotion type "501" shows the price, then replaces the comment count with a
            // group-buy progress line and returns. On that return the font-mode visibility step at
            // the end of this method is not reached.
            if (TextUtils.equals("501", productInfo.getPromotionType())) {
                if (!TextUtils.isEmpty(productInfo.getPriceText())) {
                    guessLikeProductPriceText.setText(productInfo.getPriceText());
                }
                // 拼购进度显示
                if (productItem != null) {
                    int totalNum = 0;
                    String msg = null;
                    // An empty pin count leaves totalNum at 0. A non-numeric one, such as "12a",
                    // throws. The catch also leaves 0, which formats as "火热拼购中".
                    if (!TextUtils.isEmpty(productItem.getPinNum())) {
                        try {
                            totalNum = Integer.parseInt(productItem.getPinNum());
                        } catch (NumberFormatException e) {
                            e.getMessage();
                        }
                    }
                    msg = formatBoughtCount(totalNum);
                    guessLikeProductCommentNumText.setText(msg);
                    return;
                }

            } else {
                // An empty price text leaves the price view unchanged, so a reused card keeps its
                // previous price.
                if (!TextUtils.isEmpty(productInfo.getPriceText())) {
                    guessLikeProductPriceText.setText(productInfo.getPriceText());
                }
            }
        }
        if (productItem != null) {
            // Example: comments "236" gives "236评价". Empty comments clear the text.
            if (!TextUtils.isEmpty(productItem.getComments())) {
                String msg = productItem.getComments() + "评价";
                guessLikeProductCommentNumText.setText(msg);
            } else {
                guessLikeProductCommentNumText.setText("");
            }
        }
        // The comment count is hidden in non-standard font mode, even after it has been set above.
        if (TextScaleModeHelper.getInstance().isStandardFontMode()) {
            guessLikeProductCommentNumText.setVisibility(View.VISIBLE);
        } else {
            guessLikeProductCommentNumText.setVisibility(View.GONE);
        }
    }

    /**
     * VIP价格展示
     */
    public void bindVipPrice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4780, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 部分来源显示VIP价格，没有VIP价格时显示评论高亮信息
        if (TextUtils.equals(productItem.getSugType(), "0")
                || TextUtils.equals(productItem.getSugType(), "1")
                || TextUtils.equals(productItem.getSugType(), "shops")
                || TextUtils.equals(productItem.getSugType(), "jlf")
                || TextUtils.equals(productItem.getSugType(), "6")
                || TextUtils.equals(productItem.getSugType(), "4")
                || TextUtils.equals(productItem.getSugType(), "5")) {
            guessLikeProductVipPriceText.setVisibility(View.GONE);
            // A VIP price takes priority: it shows and the comment highlight is hidden. Only when
            // the VIP price is empty does a non-empty comment word show the highlight.
            if (productInfo != null && !TextUtils.isEmpty(productInfo.getVipPrice())) {
                guessLikeProductVipPriceText.setVisibility(View.VISIBLE);
                commentHighlightLayout.setVisibility(View.GONE);
                guessLikeProductVipPriceText.setText(productInfo.getVipPriceSpan());
            } else {
                if (productItem != null && !TextUtils.isEmpty(productItem.getCommentWord())) {
                    commentHighlightLayout.setVisibility(View.VISIBLE);
                    if (TextScaleModeHelper.getInstance().isStandardFontMode()) {
                        commentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    } else {
                        commentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    }
                    commentText.setText(productItem.getCommentWord());
                } else {
                    commentHighlightLayout.setVisibility(View.GONE);
                }
            }

        } else {
            // Other sugTypes hide both. hideCommentHighlight reads the final-price visibility, and
            // at this point that visibility still reflects the last bind, because bindReasonText
            // runs after this method in bindData.
            guessLikeProductVipPriceText.setVisibility(View.GONE);
            hideCommentHighlight();
        }
    }

    /**
     * 标签列表
     */
    public void bindPromotionLabels() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4775, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flow layout is cleared first so tags from a reused card do not pile up. It is made
        // visible now and hidden at the end if nothing was added.
        guessLikePromotionLabel.setVisibility(View.VISIBLE);
        guessLikePromotionLabel.removeAllViews();
        boolean hasPromotion = false;
        // 家乐福标签
        if (productItem != null && TextUtils.equals(productItem.getSugType(), "jlf")) {
            hasPromotion = addCarrefourPromotion();
        }

        // 促销标签
        if (productInfo != null) {
            // Example: label list ["a","b"] with promotion info "c" adds three tags, a, b and c,
            // in that order. Duplicate strings are added again, not merged.
            List<String> promotionLabels = new ArrayList<>();
            List<String> labelList = productInfo.getLabelList2();
            if (labelList != null && (!labelList.isEmpty())) {
                promotionLabels.addAll(labelList);
            }
            if (!TextUtils.isEmpty(productInfo.getPromotionInfo())) {
                promotionLabels.add(productInfo.getPromotionInfo());
            }
            if (!promotionLabels.isEmpty()) {
                for (String label : promotionLabels) {
                    addPromotionTag(label, false);
                }
                hasPromotion = true;
            }
        }

        if (!hasPromotion) {
            guessLikePromotionLabel.setVisibility(View.GONE);
        }
    }

    /**
     * 点击后请求广告点击地址
     */
    public void performDislike() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4784, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only requests the ad click address. The card's tap listener calls this right after
        // reportProductClick. The not-like request is sent by submitDislike.
        requestTargetUrl();
    }

    public void hideCommentHighlight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4781, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Also hides the VIP price when it is visible while the final-price row is gone. Example:
        // VIP visible and final price gone leaves both the VIP price and the highlight hidden.
        commentHighlightLayout.setVisibility(View.GONE);
        if (finalPriceMainLayout.getVisibility() == View.GONE && guessLikeProductVipPriceText.getVisibility() == View.VISIBLE) {
            guessLikeProductVipPriceText.setVisibility(View.GONE);
        }
    }

    public void bindItemClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4783, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Replaced on every bind. The navigation and click tracking run before the click-address
        // request.
        productLayout.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View arg0) {
                if (PatchProxy.proxy(new Object[]{arg0}, this,
                        changeQuickRedirect, false, 4792,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                reportProductClick();
                performDislike();
            }
        });
    }

    /**
     * 提交不喜欢请求
     */
    public void submitDislike() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4786, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The task is created before the null check, but it is only filled and executed when an
        // item exists.
        CollectNotLikeTask collectNotLikeTask = new CollectNotLikeTask();
        if (productItem == null) {
            return;
        }
        collectNotLikeTask.fillRequestParams("goodsCode", productItem.getGoodsCode(), "shopCode", productItem.getShopCode());
        collectNotLikeTask.setOnResultListener(new SuningNetTask.OnResultListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> task,
                                     SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result},
                        this, changeQuickRedirect, false, 4794,
                        new Class[]{SuningNetTask.class, SuningNetResult.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                // The result is read only when the activity is still alive and a result arrived.
                // Nothing on the card depends on it.
                if (!getActivity().isFinishing() && result != null) {
                    result.isSuccess();
                }
            }
        });
        // The item is removed, the toast shown and the panel hidden right after execute, without
        // waiting for the response.
        collectNotLikeTask.execute();
        notifyItemRemoved();
        SuningToaster.showMessage(
                getContext(),
                R.string.myebuy_content41);
        dislikeLayout.setVisibility(View.GONE);
    }

    public void bindLongClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4785, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        productLayout.setOnLongClickListener(new View.OnLongClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View v) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4793, new Class[]{View.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                // tdp商品不显示不喜欢面板
                if (productItem != null && productItem.isTdp()) {
                    return true;
                }
                // The panel takes the card's current measured height so it covers the whole card
                // when shown.
                dislikeLayout.getLayoutParams().height = productLayout.getHeight();
                dislikeLayout.setVisibility(View.VISIBLE);
                // Returning true consumes the long press, so the card's tap listener does not also
                // fire.
                return true;
            }
        });

    }

    @Override
    public boolean initView(View viewItem) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewItem}, this, changeQuickRedirect, false, 4770, new Class[]{View.class},
                Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        productLayout = viewItem.findViewById(R.id.product_layout);

        topView = viewItem.findViewById(R.id.top_view);
        // The top area is made square at the item width. The cast requires the top view's parent
        // to give LinearLayout params, or it throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topView.getLayoutParams();
        layoutParams.width = getItemWidth();
        layoutParams.height = getItemWidth();
        topView.setLayoutParams(layoutParams);

        leftTopMarkLayout = viewItem.findViewById(R.id.left_top_mark_layout);
        leftTopMarkImg = viewItem.findViewById(R.id.left_top_mark_img);
        leftTopMarkText = viewItem.findViewById(R.id.left_top_mark_text);
        videoImg = viewItem.findViewById(R.id.video_img);
        guessLikeProductImg = viewItem.findViewById(R.id.guess_like_product_img);
        guessLikeProductNameText = viewItem.findViewById(R.id.guess_like_product_name_text);
        guessLikePromotionLabel = viewItem.findViewById(R.id.guess_like_promotion_label);
        oftenBuyLabelText = viewItem.findViewById(R.id.often_buy_label_text);
        // The often-buy label and the shop area are hidden here, and no bind method in this class
        // shows them again.
        oftenBuyLabelText.setVisibility(View.GONE);

        priceCommentLayout = viewItem.findViewById(R.id.price_comment_layout);
        guessLikeProductPriceText = viewItem.findViewById(R.id.guess_like_product_price_text);
        guessLikeProductCommentNumText = viewItem.findViewById(R.id.guess_like_product_comment_num_text);
        finalPriceMainLayout = viewItem.findViewById(R.id.guess_like_product_finally_price_main_layout);
        guessLikeProductFinallyPrice = viewItem.findViewById(R.id.guess_like_product_finally_price);
        guessLikeProductVipPriceText = viewItem.findViewById(R.id.guess_like_product_vip_price_text);

        commentHighlightLayout = viewItem.findViewById(R.id.comment_highlight_layout);
        ImageView commentImg = viewItem.findViewById(R.id.comment_img);
        commentText = viewItem.findViewById(R.id.comment_text);


        bottomCategoryLayout = viewItem.findViewById(R.id.bottom_category_layout);
        categoryMarkImg = viewItem.findViewById(R.id.category_mark_img);
        categoryText = viewItem.findViewById(R.id.category_text);
        categoryArrowImg = viewItem.findViewById(R.id.category_arrow_img);
        categoryChannelFollowingsText = viewItem.findViewById(R.id.category_channel_followings_text);

        shopLineView = viewItem.findViewById(R.id.shop_line_view);
        shopLineView.setVisibility(View.GONE);
        shopLayout = viewItem.findViewById(R.id.shop_layout);
        shopLayout.setVisibility(View.GONE);
        shopBottomBackgroundImg = viewItem.findViewById(R.id.shop_bottom_background_img);
        FrameLayout.LayoutParams shopBgLayoutParams = (FrameLayout.LayoutParams) shopBottomBackgroundImg.getLayoutParams();
        shopBgLayoutParams.width = getItemWidth();
        // The shop background keeps a 345:60 ratio, using integer division. Examples: width 345
        // gives 60, width 690 gives 120, and width 300 gives 18000/345 = 52.
        shopBgLayoutParams.height = getItemWidth() * 60 / 345;
        shopBottomBackgroundImg.setLayoutParams(shopBgLayoutParams);

        shopLogoImg = viewItem.findViewById(R.id.shop_logo_img);
        shopNameText = viewItem.findViewById(R.id.shop_name_text);
        bottomLiveLayout = viewItem.findViewById(R.id.bottom_live_layout);
        bottomLeftMarkImg = viewItem.findViewById(R.id.bottom_left_mark_img);

        this.dislikeLayout = viewItem.findViewById(R.id.product_dislike);
        dislikeLayout.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View arg0) {
                if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 4787, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Tapping the panel itself, outside its buttons, only closes it.
                dislikeLayout.setVisibility(View.GONE);
            }

        });
        // The three dislike buttons all call submitDislike, so each sends the same request with
        // goods and shop codes. They differ only in which view was tapped.
        viewItem.findViewById(R.id.product_dislike_1).setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View arg0) {
                if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 4788, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                submitDislike();
            }

        });
        viewItem.findViewById(R.id.product_dislike_2).setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View arg0) {
                if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 4789, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                submitDislike();
            }

        });
        viewItem.findViewById(R.id.product_dislike_3).setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View arg0) {
                if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 4790, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                submitDislike();
            }

        });
        return true;
    }

    @Override
    public void bindData(FeedStreamBaseData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4771,
                new Class[]{FeedStreamBaseData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any other data type is ignored and leaves the previous binding in place. Both product
        // objects are dereferenced right away, so both must be non-null. The three tracking ids
        // are taken from the source, more-hint and empty-text fields.
        if (data instanceof NormalProductData) {
            productInfo = data.getProductInfo();
            productItem = ((NormalProductData) data).getProductInfo2();
            // Copies the item's price onto the info object before any bind step runs.
            productInfo.setPrice(productItem.getPrice());
            channelCode = data.getSource();
            groupId = data.getMoreHint();
            sceneId = data.getEmptyText();
            // 直播信息
            bindLiveMark();
            // 商品图片
            loadProductImage();
            // 商品名称
            bindProductName();
            // 促销标签
            bindPromotionLabels();
            // 商品价格和评价
            bindPriceComment();
            // vip价格和评论高亮
            bindVipPrice();
            // 最终价格
            bindReasonText();
            //快点信息
            bindLiveInfo();
            bindItemClick();
            // Closes a dislike panel left open by an earlier bind of this holder.
            dislikeLayout.setVisibility(View.GONE);

            // Exposure tracking uses the same four-way split as reportProductClick, with exposure
            // calls in place of click calls.
            if (TextUtils.isEmpty(productItem.getApsClickUrl())) {
                if (productItem.isTdp()) {
                    EventTracker.trackExposureWithParams("8", channelCode, "eletp", "prd", "prdid", productItem.getGoodsCode(), "shopid", productItem.getShopCode(), "supid", productItem.getSupplierCode(), "actype", productInfo.getPriceType(),
                            "salestatus", "1", "stgy", productItem.getStrategyId(), "cargoId", productItem.getPoolCrowdId(), "grp", groupId, "sceneId", sceneId,
                            "abMainId", productItem.getAbMainId(), "recvalue", productItem.getHandwork());
                } else {
                    trackEvent("8", channelCode, "eletp", "prd", "prdid", productItem.getGoodsCode(), "shopid", productItem.getShopCode(), "supid", productItem.getSupplierCode(), "recvalue", productItem.getHandwork());
                }
            } else {
                if (productItem.isTdp()) {
                    EventTracker.trackExposureWithParams("8", channelCode, "eletp", "prd", "prdid", productItem.getGoodsCode(), "shopid", productItem.getShopCode(), "supid", productItem.getSupplierCode(), "actype", productInfo.getPriceType(),
                            "salestatus", "1", "stgy", productItem.getStrategyId(), "cargoId", productItem.getPoolCrowdId(), "grp", groupId, "sceneId", sceneId,
                            "abMainId", productItem.getAbMainId(), "recvalue", productItem.getHandwork(), "targeturl", productItem.getApsClickUrl());
                } else {
                    trackEvent("8", channelCode, "eletp", "prd", "prdid", productItem.getGoodsCode(), "shopid", productItem.getShopCode(), "supid", productItem.getSupplierCode(), "recvalue", productItem.getHandwork(), "targeturl", productItem.getApsClickUrl());
                }
            }
        }
    }

    /**
     * 显示促销标签
     *
     * @param labelText   促销标签
     * @param isCarrefour 是否是家乐福标签
     */
    public void addPromotionTag(String labelText, boolean isCarrefour) {
        if (PatchProxy.proxy(new Object[]{labelText, new Byte(isCarrefour ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4777,
                new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A new TextView is built for each call. bindPromotionLabels clears the old ones first.
        TextView promotionTagText = new TextView(getContext());
        if (isCarrefour) {
            promotionTagText.setBackgroundResource(R.drawable.myebuy_feed_carrefour_promotion_3_corner);
            promotionTagText.setTextColor(ContextCompat.getColor(getContext(), R.color.carrefour_promotion));
        } else {
            promotionTagText.setBackgroundResource(R.drawable.myebuy_feed_promotion_3_corner);
            promotionTagText.setTextColor(ContextCompat.getColor(getContext(), R.color.category_text));
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 6dp right margin separates the tags, and 6dp of horizontal padding surrounds each
        // tag's text.
        layoutParams.setMargins(0, 0, DimenUtils.dip2px(getContext(), 6.0F), 0);
        promotionTagText.setLayoutParams(layoutParams);
        promotionTagText.setPadding(DimenUtils.dip2px(getContext(), 6.0F), 0, DimenUtils.dip2px(getContext(), 6.0F), 0);
        promotionTagText.setText(labelText);
        // A single line keeps a long label from wrapping inside the flow row.
        promotionTagText.setSingleLine();
        if (TextScaleModeHelper.getInstance().isStandardFontMode()) {
            promotionTagText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        } else {
            promotionTagText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }
        guessLikePromotionLabel.addView(promotionTagText);
    }

    /**
     * 已拼数据显示
     *
     * @param totalNum
     * @return
     */
    public String formatBoughtCount(int totalNum) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(totalNum)}, this,
                changeQuickRedirect, false, 4779, new Class[]{int.class},
                String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Examples: 99 or less, including 0 from an empty or bad pin count, gives "火热拼购中". 100
        // gives "已拼100件", 9999 gives "已拼9999件", and 10000 or more gives "已拼1万+件".
        if (totalNum < 100) {
            return "火热拼购中";
        } else if (totalNum < 10000) {
            return "已拼" + totalNum + "件";
        } else {
            return "已拼1万+件";
        }
    }

}
