/*
 * Shows a place-floor product card by reusing NormalProductFeedView and then rebuilding its bottom
 * category strip. bindData runs the parent binding, hides the comment highlight, sets up the strip
 * in bindLiveInfo and wires the long click. The strip appears only when the product has a
 * sub-label name, and it is styled with the place mark, an arrow and the category text color.
 * Tapping it reports a click and opens the product's jump URL when one is set.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorproductplace;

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

/**
 * 描述: 本地商品流
 * ProductPlaceViewHolder
 *
 */

public class ProductPlaceViewHolder extends NormalProductFeedView {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ProductPlaceViewHolder(View itemView, FeedStreamPresenter presenter) {
        super(itemView, presenter);
    }

    @Override
    public void bindLiveInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4838, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A missing productItem and an empty sub-label both lead to the else branch, which hides
        // the strip, so a card bound again does not keep an earlier label.
        if (productItem != null && !TextUtils.isEmpty(productItem.getSubLabelName())) {
            bottomCategoryLayout.setVisibility(View.VISIBLE);
            bottomCategoryLayout.setBackgroundResource(R.drawable.myebuy_feed_category_3_corner);

            categoryMarkImg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.myebuy_feed_place_mark));
            categoryText.setText(productItem.getSubLabelName());
            categoryText.setTextColor(ContextCompat.getColor(getContext(), R.color.category_text));

            categoryArrowImg.setVisibility(View.VISIBLE);
            categoryArrowImg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.myebuy_feed_category_arrow));

            bottomCategoryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4839, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The click is tracked before the URL check, so it is reported even when there
                    // is nowhere to navigate.
                    trackClick("8", channelCode);
                    if (!TextUtils.isEmpty(productItem.getJumpUrl())) {
                        String jumpUrl = productItem.getJumpUrl();
                        BaseModule.homeBtnForward(getContext(), jumpUrl);
                    }
                }
            });
        } else {
            bottomCategoryLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindData(FeedStreamBaseData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4837, new Class[]{FeedStreamBaseData.class}, Void.TYPE).isSupported) {
            return;
        }
        // The steps after the parent binding run later, so their changes to the views are the ones
        // left on screen.
        super.bindData(data);
        hideCommentHighlight();
        bindLiveInfo();
        bindLongClick();
    }
}
