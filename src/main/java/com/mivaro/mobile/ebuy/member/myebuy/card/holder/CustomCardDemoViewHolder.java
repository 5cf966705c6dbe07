/*
 * Looks up a demo icon, an action button text and a card name once and exposes them as public
 * fields; there is no binding logic here, so whoever uses the holder sets their content directly.
 */
package com.mivaro.mobile.ebuy.member.myebuy.card.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.member.R;

public class CustomCardDemoViewHolder extends RecyclerView.ViewHolder {
    public ImageView demoIcon;
    public TextView actionButton;
    public TextView cardName;
    public CustomCardDemoViewHolder(View itemView) {
        super(itemView);
        demoIcon = itemView.findViewById(R.id.iv_item_custom_demo);
        actionButton = itemView.findViewById(R.id.btn_item_custom_action);
        cardName = itemView.findViewById(R.id.tv_item_card_name);
    }
}
