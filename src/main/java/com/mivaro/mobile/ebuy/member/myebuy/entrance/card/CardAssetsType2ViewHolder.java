/*
 * Binds one CouponItemB entry into a small row: a circular image, a title and a subtitle. A tap
 * opens the entry's link in a web view. The entry itself carries the flag that keeps its exposure
 * event from being sent twice.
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
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon.CouponItemB;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;

public class CardAssetsType2ViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private CircleImageView image;
    private TextView title, subtitle;

    public CardAssetsType2ViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        setupViews();
    }

    private void setupViews() {
        image = (CircleImageView) itemView.findViewById(R.id.card_assets_item_type2_title1);
        title = (TextView) itemView.findViewById(R.id.card_assets_item_type2_title2);
        subtitle = (TextView) itemView.findViewById(R.id.card_assets_item_type2_title3);
    }

    /**
     * Fields map as follows: getCode() fills the title and getDesc() the subtitle. getValue() is
     * the address opened on tap, and getLink() is the value passed to both trackClick and
     * trackExposure. The item is final so the click listener can capture it.
     */
    public void bind(final CouponItemB item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 3728, new Class[]{CouponItemB.class}, Void.TYPE).isSupported) {
            return;
        }
        // getTitle() supplies the image address. When it is empty no load starts, so the view
        // is cleared instead.
        if (!TextUtils.isEmpty(item.getTitle())) {
            Meteor.with(context).loadImage(item.getTitle(), image);
        } else {
            image.setImageDrawable(null);
        }
        title.setText(item.getCode());
        subtitle.setText(item.getDesc());
        // Replaced on every bind and capturing this call's item, so a recycled row never opens the
        // previous entry's link. An empty getValue() makes the tap do nothing and send no click
        // event.
        itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3729, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!TextUtils.isEmpty(item.getValue())) {
                    new SuningBaseIntent(context).toWebView(item.getValue());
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
