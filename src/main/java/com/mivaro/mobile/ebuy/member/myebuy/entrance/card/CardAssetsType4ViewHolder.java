/*
 * Binds one CouponItemC entry into a row that shows either an image or a text title in the same
 * slot, followed by a subtitle and a detail line. A tap opens the entry's link in a web view. The
 * entry's own flag limits its exposure event to one per entry.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.card;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.commonview.CircleImageView;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon.CouponItemC;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;

public class CardAssetsType4ViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private CircleImageView image;
    private TextView title, subtitle, detail;

    public CardAssetsType4ViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        setupViews();
    }

    private void setupViews() {
        image = (CircleImageView) itemView.findViewById(R.id.card_assets_item_type4_title1);
        title = (TextView) itemView.findViewById(R.id.card_assets_item_type4_title2);
        subtitle = (TextView) itemView.findViewById(R.id.card_assets_item_type4_title3);
        detail = (TextView) itemView.findViewById(R.id.card_assets_item_type4_title4);
    }

    public void bind(final CouponItemC item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 3734, new Class[]{CouponItemC.class}, Void.TYPE).isSupported) {
            return;
        }
        // The image check below runs after this one and can hide the title again, so the image
        // wins when both values are present. For example, code "A" with an empty getTitle() shows
        // the text "A"; code "A" with an image address shows only the image; both empty hides
        // both.
        if (TextUtils.isEmpty(item.getCode())) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(item.getCode());
            title.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(item.getTitle())) {
            image.setVisibility(View.GONE);
        } else {
            Meteor.with(context).loadImage(item.getTitle(), image);
            image.setVisibility(View.VISIBLE);
            // Every branch sets visibility because rows are recycled. A row reused for a text-only
            // entry gets its title shown again by the first check.
            title.setVisibility(View.GONE);
        }
        subtitle.setText(item.getDesc());
        detail.setText(item.getValue());
        // Replaced on each bind, capturing this call's item. getExtra() is the address opened and
        // getLink() the value sent with the click event. An empty getExtra() makes the tap do
        // nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3735, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!TextUtils.isEmpty(item.getExtra())) {
                    new SuningBaseIntent(context).toWebView(item.getExtra());
                    EventTracker.trackClick("36", item.getLink());
                }
            }
        });
        // 曝光track
        if (!item.isEnabled()) {
            item.setEnabled(true);
            EventTracker.trackExposure("36", item.getLink());
        }
    }
}
