/*
 * Binds a CouponCardA to a card view with titles, an optional banner image and a two-column
 * staggered list of asset items, fed through AssetsType1Adapter. Tapping the card opens the custom
 * card screen. Tapping the banner opens the card's extra link in a web view and records a click
 * event.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.card;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon.CouponCardA;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;

public class StaggeredTwoColumnCardHolder extends RecyclerView.ViewHolder {
    private TextView titleMain;
    private TextView titleSub;
    private TextView titleMore;
    private AssetsType1Adapter adapter;
    /**
     * Used to load the banner image and to create the web view intent when the banner is tapped.
     */
    private Context context;
    private ImageView assetsImage;
    private RecyclerView assetsList;
    private CouponCardA cardData;

    public StaggeredTwoColumnCardHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        titleMain = (TextView) itemView.findViewById(R.id.card_title_main);
        titleSub = (TextView) itemView.findViewById(R.id.card_title_sub);
        titleMore = (TextView) itemView.findViewById(R.id.card_title_more);
        // Attached once in the constructor and looks up cardData only when tapped, so it acts on
        // the most recently bound card, or not at all before any bind.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardData != null) {
                    cardData.openCustomCard();
                }
            }
        });
        assetsImage = (ImageView) itemView.findViewById(R.id.card_assets_img);
        assetsList = (RecyclerView) itemView.findViewById(R.id.card_assets_item_layout);
        adapter = new AssetsType1Adapter();
        assetsList.setAdapter(adapter);
        // Two vertical spans, so the asset items flow into two columns whose heights can differ.
        assetsList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

    }

    /**
     * Only a CouponCardA may be bound here; any other type throws ClassCastException. An empty
     * note skips the image load and clears the image left by the previously bound card.
     */
    public void bind(CardItem card) {
        cardData = (CouponCardA) card;
        titleMain.setText(cardData.getMainTitle());
        titleSub.setText(cardData.getSubTitle());
        titleMore.setText(cardData.getMoreText());
        if (!TextUtils.isEmpty(cardData.getNote())) {
            Meteor.with(context).loadImage(cardData.getNote(), assetsImage);
        } else {
            assetsImage.setImageDrawable(null);
        }
        // A new listener is attached on each bind. With no extra link, a banner tap does nothing
        // and no click event is recorded.
        assetsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardData != null && !TextUtils.isEmpty(cardData.getExtra())) {
                    new SuningBaseIntent(context).toWebView(cardData.getExtra());
                    EventTracker.trackClickWithParams("36", "139360004");
                }
            }
        });
        adapter.setItems(cardData.getItems());
        // The flag is stored on the card object, not the holder, so the same card bound again into
        // any holder does not repeat the exposure events.
        if (!card.isExposed()) {
            card.setExposed(true);
            EventTracker.trackExposureWithParams("36", "139360001");
            EventTracker.trackExposureWithParams("36", "139360004");
        }
    }
}
