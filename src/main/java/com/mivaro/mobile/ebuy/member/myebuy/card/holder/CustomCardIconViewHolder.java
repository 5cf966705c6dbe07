/*
 * Binds a card item as an image, a title and a subtitle, and makes the row forward to the item's
 * link on tap while reporting a click event. It keeps the context given to its constructor for
 * image loading and navigation. It sets each text view's visibility on every bind, so recycled
 * rows carry nothing over.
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
 * @description 图标型定制化卡片
 */
public class CustomCardIconViewHolder extends RecyclerView.ViewHolder {
    private ImageView icon;
    private TextView title;
    private TextView subTitle;
    private Context context;

    public CustomCardIconViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        icon = itemView.findViewById(R.id.item_custom_icon);
        title = itemView.findViewById(R.id.item_custom_title);
        subTitle = itemView.findViewById(R.id.item_custom_subtitle);
    }

    public void bindCardItem(final CustomCardModel.CustomCardItemBean item) {
        Meteor.with(context).loadImage(item.getPicUrl(), icon);
        if (!TextUtils.isEmpty(item.getTitle())) {
            title.setVisibility(View.VISIBLE);
            title.setText(item.getTitle());
        } else {
            title.setVisibility(View.INVISIBLE);
        }
        // Highlighting needs a non-empty highlight that occurs in the subtitle: with subtitle
        // "Only 5 left" and highlight "5" the span path runs, while with an empty highlight plain
        // text is set.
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
        // The listener is replaced on each bind and captures this item; without a link URL the tap
        // does nothing and no event is sent.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.getLinkUrl())) {
                    BaseModule.homeBtnForward(context, item.getLinkUrl());
                    EventTracker.trackClickTriple("139", "15", item.getPointStr());
                }
            }
        });
    }

}
