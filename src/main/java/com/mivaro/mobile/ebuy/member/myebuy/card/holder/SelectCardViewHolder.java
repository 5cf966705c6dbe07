/*
 * Looks up, once, the views of a selectable card row: a delete icon, the card's icon and name, a
 * delete line and the main layout. They are public fields with no binding logic here, so whoever
 * holds the holder sets content, visibility and clicks directly.
 */
package com.mivaro.mobile.ebuy.member.myebuy.card.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.member.R;

public class SelectCardViewHolder extends RecyclerView.ViewHolder {
    public ImageView selectDeleteIcon;
    public ImageView selectIcon;
    public TextView selectName;
    public View selectDeleteLine;
    public LinearLayout mainLayout;
    public SelectCardViewHolder(View itemView) {
        super(itemView);
        selectDeleteIcon = itemView.findViewById(R.id.rl_item_select_delete);
        selectIcon = itemView.findViewById(R.id.iv_item_select_icon);
        selectName = itemView.findViewById(R.id.tv_item_select_name);
        selectDeleteLine = itemView.findViewById(R.id.select_delete_line);
        mainLayout = itemView.findViewById(R.id.select_card_main_layout);
    }
}
