/*
 * Binds a channel-floor product card on top of the normal product card, adding a strip with the
 * item's label name and, when given, a follower count. bindData lets the parent bind the item,
 * then hides the comment highlight, fills the strip and wires the long click. Tapping the strip
 * records a click and opens the link of the matching entry in the "channellist" extra parameter,
 * falling back to a product page built from the goods and shop codes. Each method first lets an
 * installed Robust patch run instead of its own body.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorproductchannel;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.base.model.TagItem;
import com.mivaro.mobile.ebuy.member.myebuy.feed.request.FeedStreamPresenter;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floornormalproduct.NormalProductFeedView;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;

import java.math.BigDecimal;
import java.util.List;

public class ChannelItemHolder extends NormalProductFeedView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ChannelItemHolder(View itemView, FeedStreamPresenter presenter) {
        super(itemView, presenter);
    }

    @Override
    public void bindLiveInfo() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                4818, new Class[0], Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }
        // With no item or an empty label name the strip is hidden and no click handler is set
        // here.
        if (productItem == null || TextUtils.isEmpty(productItem.getLabelName())) {
            bottomCategoryLayout.setVisibility(View.GONE);
            return;
        }
        bottomCategoryLayout.setVisibility(View.VISIBLE);
        bottomCategoryLayout.setBackgroundResource(R.drawable.myebuy_feed_category_3_corner);
        categoryMarkImg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.myebuy_feed_channel_mark));
        categoryText.setText(productItem.getLabelName());
        categoryText.setTextColor(ContextCompat.getColor(getContext(), R.color.category_text));
        categoryArrowImg.setVisibility(View.GONE);
        // The follower count arrives as a string; a value that doesn't parse as an int is caught
        // and leaves the followings text as it was.
        if (!TextUtils.isEmpty(productItem.getChannelStarNum())) {
            try {
                int starNum = Integer.parseInt(productItem.getChannelStarNum());
                String followings = formatFollowCount(starNum);
                categoryChannelFollowingsText.setVisibility(View.VISIBLE);
                categoryChannelFollowingsText.setText(followings);
            } catch (NumberFormatException e) {
                e.getMessage();
            }
        }

        bottomCategoryLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                        false, 4819, new Class[]{View.class}, Void.TYPE);
                if (localPatchProxyResult.isSupported) {
                    return;
                }
                trackClick("8", channelCode);
                // A tag whose element name equals the item's label code opens that tag's link and
                // stops; TextUtils.equals also counts two nulls as equal. The list's elements are
                // cast to TagItem without a check.
                if (getExtraParams() != null && getExtraParams().containsKey("channellist")) {
                    Object tagItems = getExtraParams().get("channellist");
                    if (tagItems instanceof List) {
                        for (TagItem tag : ((List<TagItem>) tagItems)) {
                            if (TextUtils.equals(productItem.getLabelCode(), tag.getElementName())) {
                                String url = tag.getLinkUrl();
                                BaseModule.homeBtnForward(getContext(), url);
                                return;
                            }
                        }
                    }
                }

                // Reached when there is no channellist, it isn't a List, or no tag matches.
                Bundle bundle = new Bundle();
                bundle.putString("productCode", productItem.getGoodsCode());
                bundle.putString("shopCode", productItem.getShopCode());
                Module.pageRouter(getContext(), 280001, 252013, bundle);

            }
        });

    }

    /**
     * 关注人数转成中文格式
     */
    private String formatFollowCount(int starNum) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{starNum}, this, changeQuickRedirect,
                false, 4816, new Class[]{Integer.TYPE}, String.class);
        if (localPatchProxyResult.isSupported) {
            return (String) localPatchProxyResult.result;
        }
        // Counts under 10000 are shown whole, e.g. 9999 gives "9999人关注". Larger counts are divided
        // by 10000 and cut, not rounded, to one decimal: 12345 gives 1.2345 and then "1.2w人关注",
        // 19999 gives "1.9w人关注", and 10000 gives "1.0w人关注".
        String returnStr;
        if (starNum < 10000) {
            returnStr = starNum + "人关注";
        } else {
            double mNum = starNum / 10000.0d;
            returnStr = BigDecimal.valueOf(mNum).setScale(1, BigDecimal.ROUND_DOWN).toString() + "w人关注";

        }
        return returnStr;

    }

    @Override
    public void bindData(FeedStreamBaseData data) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect,
                false, 4817, new Class[]{FeedStreamBaseData.class}, Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }
        // The parent binding runs first, before the strip is filled from productItem.
        super.bindData(data);
        hideCommentHighlight();
        bindLiveInfo();
        bindLongClick();
    }
}
