/*
 * Shows a CouponCardD card: header texts, a banner image, and a two-column staggered grid of
 * CouponItemB entries through its own AssetsType2Adapter. The nested adapter and layout manager
 * are created once per holder, and bind only swaps the card and resets that adapter's items, so a
 * recycled holder reuses them. Tapping the card opens the custom-card screen, tapping the banner
 * opens a web page, and exposure for both is logged once per card.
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
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon.CouponCardD;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;

public class MainCardViewHolder extends RecyclerView.ViewHolder {
    private TextView titleMain;
    private TextView titleSub;
    private TextView titleMore;
    private ImageView assetsImage;
    /**
     * Nested list for the card's items; its adapter and layout manager are fixed in the
     * constructor.
     */
    private RecyclerView assetsRecycler;
    private AssetsType2Adapter adapter;
    private Context context;

    public MainCardViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        titleMain = (TextView) itemView.findViewById(R.id.card_title_main);
        titleSub = (TextView) itemView.findViewById(R.id.card_title_sub);
        titleMore = (TextView) itemView.findViewById(R.id.card_title_more);
        // Set once and reads the item field at click time, so it acts on the card bound most
        // recently. Before the first bind, item is null and the click is ignored.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null) {
                    item.openCustomCard();
                }
            }
        });
        assetsImage = (ImageView) itemView.findViewById(R.id.card_assets_img);
        assetsRecycler = (RecyclerView) itemView.findViewById(R.id.card_assets_item_layout);
        adapter = new AssetsType2Adapter();
        assetsRecycler.setAdapter(adapter);
        // Two columns, stacked vertically, with staggered row heights.
        assetsRecycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
    }

    /**
     * Written by bind and read by both click listeners when they fire.
     */
    private CouponCardD item;

    public void bind(CardItem cardItem) {
        // The cast needs a CouponCardD. CardAdapter routes only view type 5, which it gives to
        // CouponCardD, to this holder.
        item = (CouponCardD) cardItem;
        this.titleMain.setText(item.getMainTitle());
        this.titleSub.setText(item.getSubTitle());
        this.titleMore.setText(item.getMoreText());
        // The card's note is the banner image address. An empty note clears the banner, so a
        // recycled holder does not show the previous card's image.
        if(!TextUtils.isEmpty(item.getNote())){
            Meteor.with(context).loadImage(item.getNote(), assetsImage);
        }else{
            assetsImage.setImageDrawable(null);
        }
        // Replaced on each bind. Like the card listener, it reads the item field when tapped and
        // opens the card's extra as a web page only when extra is non-empty.
        assetsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item != null && !TextUtils.isEmpty(item.getExtra())){
                    new SuningBaseIntent(context).toWebView(item.getExtra());
                    EventTracker.trackClick("36", "139360011");
                }
            }
        });
        // Replaces the grid rows with this card's items; a null list leaves the grid empty.
        this.adapter.setItems(item.getItems());
        // On the first bind of a card, both exposure codes are logged together. The first code is
        // the same one openCustomCard sends as its click event.
        if(!cardItem.isExposed()){
            cardItem.setExposed(true);
            EventTracker.trackExposure("36", "139360001");
            EventTracker.trackExposure("36", "139360011");
        }
    }
}
