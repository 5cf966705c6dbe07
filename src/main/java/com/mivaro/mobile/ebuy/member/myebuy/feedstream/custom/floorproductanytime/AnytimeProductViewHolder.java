/*
 * Binds a product feed card whose bottom bar shows the item's store name with a mark and an arrow.
 * Tapping the bar records a click with code 8 and the channel code, then forwards to the fixed
 * link from buildTagSpan. bindData layers this on top of the parent binding, hides the comment
 * highlight and attaches the long-press handler on every bind.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorproductanytime;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.feed.request.FeedStreamPresenter;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floornormalproduct.NormalProductFeedView;
import com.mivaro.mobile.module.BaseModule;

public class AnytimeProductViewHolder extends NormalProductFeedView {

    public static ChangeQuickRedirect changeQuickRedirect;


    public AnytimeProductViewHolder(View view, FeedStreamPresenter presenter) {
        super(view, presenter);
    }

    @Override
    public void bindData(FeedStreamBaseData baseData) {
        if (PatchProxy.proxy(new Object[]{baseData}, this, changeQuickRedirect, false, 4806, new Class[]{FeedStreamBaseData.class}, Void.TYPE).isSupported) {
            return;
        }
        // The parent binding runs first, so the calls below adjust the card it has already set up.
        super.bindData(baseData);
        hideCommentHighlight();
        bindLiveInfo();
        //长按事件
        bindLongClick();


    }

    @Override
    public void bindLiveInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4807, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A recycled holder may have shown the bar for an earlier item, so the bar is set GONE
        // when there is no item or the store name is empty, and VISIBLE otherwise.
        if (productItem == null || TextUtils.isEmpty(productItem.getStoreName())) {
            bottomCategoryLayout.setVisibility(View.GONE);
            return;
        }
        bottomCategoryLayout.setVisibility(View.VISIBLE);
        bottomCategoryLayout.setBackgroundResource(R.drawable.myebuy_feed_category_3_corner);

        categoryMarkImg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.myebuy_feed_anytime_mark));
        categoryText.setText(productItem.getStoreName());
        categoryText.setTextColor(ContextCompat.getColor(getContext(), R.color.category_text));
        categoryArrowImg.setVisibility(View.VISIBLE);
        categoryArrowImg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.myebuy_feed_category_arrow));
        // A new listener replaces the previous one on each bind; it reads channelCode when tapped,
        // not when bound.
        bottomCategoryLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4808, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                trackClick("8", channelCode);
                String buttonURL = buildTagSpan();
                BaseModule.homeBtnForward(getContext(), buttonURL);
            }
        });
    }

    /**
     * Returns the same constant link for every item; nothing from productItem goes into it.
     */
    public String buildTagSpan() {
        return "https://m.mivaro.com?adTypeCode=100013&adId=http%3A%2F%2Fsnmps.mivaro.com%2Fsnmps-web%2Fprogram%2Fget_6ec78081a68a4d028ab29c1f3bdf2e1f_%7BcurrVersion%7D_0_%7BclientVersion%7D.htm";
    }
}
