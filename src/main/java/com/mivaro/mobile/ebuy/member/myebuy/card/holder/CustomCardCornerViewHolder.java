/*
 * Fills a card row with an image, a title, a subtitle with an optional highlighted part, and a
 * corner label, and makes the row open the item's link when tapped. The views and the
 * constructor's context are kept in fields. bindCardItem sets every text view's visibility on each
 * call, so a recycled row drops the previous item's state. Empty texts use INVISIBLE, which keeps
 * the view's space in the layout.
 */
package com.mivaro.mobile.ebuy.member.myebuy.card.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.customcard.model.CustomCardModel;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextSpanUtil;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.module.BaseModule;

/**
 * @description 带角标的图标型定制化卡片
 */
public class CustomCardCornerViewHolder extends RecyclerView.ViewHolder {
    private ImageView icon;
    private TextView title;
    private TextView subTitle;
    private TextView cornerTitle;
    private Context context;

    public CustomCardCornerViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        icon = itemView.findViewById(R.id.item_custom_icon);
        title = itemView.findViewById(R.id.item_custom_title);
        subTitle = itemView.findViewById(R.id.item_custom_subtitle);
        cornerTitle = itemView.findViewById(R.id.txt_floor_jiaob);
    }

    public void bindCardItem(final CustomCardModel.CustomCardItemBean item) {
        Meteor.with(context).loadImage(item.getPicUrl(), icon);
        if (!TextUtils.isEmpty(item.getTitle())) {
            title.setVisibility(View.VISIBLE);
            title.setText(item.getTitle());
        } else {
            title.setVisibility(View.INVISIBLE);
        }
        // The highlight path runs only when the highlight is non-empty and occurs inside the
        // subtitle: subtitle "Save 20 now" with highlight "20" goes to TextSpanUtil, while
        // highlight "30" falls back to plain text.
        String allText = item.getSubTitle();
        String highlight = item.getSubTitleHight();
        if (!TextUtils.isEmpty(allText)) {
            subTitle.setVisibility(View.VISIBLE);
            if ((!TextUtils.isEmpty(highlight)) && allText.contains(highlight)) {
                TextSpanUtil.highlightChars(subTitle, highlight, allText);
            } else {
                subTitle.setText(item.getSubTitle());
            }
        } else {
            subTitle.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(item.getCornerTitle())) {
            cornerTitle.setVisibility(View.VISIBLE);
            cornerTitle.setText(item.getCornerTitle());
        } else {
            cornerTitle.setVisibility(View.INVISIBLE);
        }
        // A tap on an item with no link URL neither navigates nor tracks.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.getLinkUrl())) {
                    BaseModule.homeBtnForward(context, item.getLinkUrl());
                    // The detailed click event is sent only when all four codes are non-empty; if
                    // any one is missing, the shorter event with just the point string is sent.
                    if (!TextUtils.isEmpty(item.getSugGoodsCode()) && !TextUtils.isEmpty(item.getShopCode()) && !TextUtils.isEmpty(item.getSupplierCode()) && !TextUtils.isEmpty(item.getHandwork())) {
                        EventTracker.trackClickDetail("139", "15", item.getPointStr(), "", item.getSugGoodsCode(), item.getShopCode(), item.getSupplierCode(), "", item.getHandwork(), "", "");
                    } else {
                        EventTracker.trackClickTriple("139", "15", item.getPointStr());
                    }
                }
            }
        });
    }
}
