/*
 * Binds a card item as a coloured name, a title and a subtitle with an optional highlighted part,
 * and makes the row open the item's link on tap. The context from the constructor is kept for
 * navigation. Each bind sets every view's visibility and, when the name shows, its colour, so
 * nothing from a recycled row's earlier item remains.
 */
package com.mivaro.mobile.ebuy.member.myebuy.card.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.customcard.model.CustomCardModel;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextSpanUtil;
import com.mivaro.mobile.module.BaseModule;

/**
 * @description 文本型定制化卡片
 */
public class CustomCardNameViewHolder extends RecyclerView.ViewHolder {
    private TextView name;
    private TextView title;
    private TextView subTitle;
    private Context context;

    public CustomCardNameViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        name = itemView.findViewById(R.id.item_custom_name);
        title = itemView.findViewById(R.id.item_custom_title);
        subTitle = itemView.findViewById(R.id.item_custom_subtitle);
    }

    public void bindCardItem(final CustomCardModel.CustomCardItemBean item) {
        if (!TextUtils.isEmpty(item.getName())) {
            name.setVisibility(View.VISIBLE);
            name.setText(item.getName());
            // The name colour comes from the item when it parses. An empty value, or one that
            // Color.parseColor rejects with an exception, such as "blueish", gives the fixed
            // fallback, so a malformed value does not abort the bind.
            if (!TextUtils.isEmpty(item.getNameColor())) {
                try {
                    name.setTextColor(Color.parseColor(item.getNameColor()));
                } catch (Exception e) {
                    name.setTextColor(Color.parseColor("#FF5500"));
                }
            } else {
                name.setTextColor(Color.parseColor("#FF5500"));
            }
        } else {
            name.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(item.getTitle())) {
            title.setVisibility(View.VISIBLE);
            title.setText(item.getTitle());
        } else {
            title.setVisibility(View.INVISIBLE);
        }
        String allText = item.getSubTitle();
        String highlight = item.getSubTitleHight();
        if (!TextUtils.isEmpty(allText)) {
            subTitle.setVisibility(View.VISIBLE);
            // Highlighting runs only when the highlight is non-empty and found in the subtitle;
            // otherwise the whole subtitle is set as plain text.
            if ((!TextUtils.isEmpty(highlight)) && allText.contains(highlight)) {
                TextSpanUtil.highlightChars(subTitle, highlight, allText);
            } else {
                subTitle.setText(item.getSubTitle());
            }
        } else {
            subTitle.setVisibility(View.INVISIBLE);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a link URL the tap neither navigates nor tracks.
                if (!TextUtils.isEmpty(item.getLinkUrl())) {
                    BaseModule.homeBtnForward(context, item.getLinkUrl());
                    EventTracker.trackClickTriple("139", "15", item.getPointStr());
                }
            }
        });
    }

}
