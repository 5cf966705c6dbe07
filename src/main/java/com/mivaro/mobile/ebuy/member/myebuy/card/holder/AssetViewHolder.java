/*
 * Binds one asset entry to a list row. The row shows either an icon image or a title text, then
 * two info lines, and gets a click listener and an exposure event. The four views are looked up
 * once in the constructor and reused, so bindAssetItem must reset any state it may have changed
 * for an earlier item.
 */
package com.mivaro.mobile.ebuy.member.myebuy.card.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.customcard.model.CardAssetModel;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.module.BaseModule;

public class AssetViewHolder extends RecyclerView.ViewHolder {
    private TextView assetTitle;
    private ImageView assetIcon;
    private TextView assetName;
    private TextView assetPro;

    public AssetViewHolder(View itemView) {
        super(itemView);
        assetTitle = itemView.findViewById(R.id.assest_title);
        assetIcon = itemView.findViewById(R.id.assest_icon);
        assetName = itemView.findViewById(R.id.assest_name);
        assetPro = itemView.findViewById(R.id.assest_pro);
    }

    /**
     * isHide masks the title with asterisks only on the text path; an item with an icon URL shows
     * its icon whatever isHide is.
     */
    public void bindAssetItem(final Context context, final CardAssetModel.AssetItemModel item, boolean isHide) {
        // Reset to the text layout first, because a recycled holder may still show the icon from
        // its previous item.
        assetTitle.setVisibility(View.VISIBLE);
        assetIcon.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(item.getIconUrl())) {
            assetTitle.setVisibility(View.GONE);
            assetIcon.setVisibility(View.VISIBLE);
            Meteor.with(context).loadImage(item.getIconUrl(), assetIcon);
        } else {
            if (isHide) {
                assetTitle.setText("****");
            } else {
                assetTitle.setText(item.getInfo1());
            }
        }
        assetName.setText(item.getInfo2());
        assetPro.setText(item.getInfo3());

        // A new listener replaces the old one on each bind and captures this item; an empty or
        // null URL makes the tap do nothing, with no tracking.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.getUrl())) {
                    BaseModule.homeBtnForward(context, item.getUrl());
                    EventTracker.trackClickPair("15", item.getPointStr());
                }
            }
        });

        // Each bind reports an exposure event with the item's point string, so a row that is
        // rebound is reported again.
        String name = item.getInfo2();
        if (context.getResources().getString(R.string.myebuy_new_asset_snk).equals(name) || context.getResources().getString(R.string.myebuy_new_asset_lqb).equals(name) || context.getResources().getString(R.string.myebuy_new_asset_rxf).equals(name) || context.getResources().getString(R.string.myebuy_new_asset_rxd).equals(name)) {
            EventTracker.trackExposurePair("15", item.getPointStr());
        } else {
            EventTracker.trackExposurePair("15", item.getPointStr());
        }
    }
}
