/*
 * Binds one asset card (a CouponCardJ) into a row. The row shows header texts, a rounded
 * foreground image over a background-image layout with its own caption and link, and a two-column
 * grid of entries fed to AssetsType3Adapter. The constructor looks up every view once, and bind
 * refills them for whichever card the row now shows. Both click listeners read the card field at
 * tap time, so they act on the card bound most recently.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.card;

import android.content.Context;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.components.view.scaleround.RoundedImageView;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon.CouponCardJ;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.manager.vi.EBuyViManager;

public class AssetsCardViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private TextView mainTitle;
    private TextView subTitle;
    private TextView moreTitle;
    private RoundedImageView image;
    private TextView imageTitle;
    private RecyclerView itemList;
    private AssetsType3Adapter itemAdapter;
    /**
     * The card last passed to bind. It is null until the first bind, which is why the row click
     * checks it.
     */
    private CouponCardJ card;
    private RelativeLayout imageLayout;

    public AssetsCardViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        setupViews();
    }

    private void setupViews() {
        mainTitle = (TextView) itemView.findViewById(R.id.card_title_main);
        subTitle = (TextView) itemView.findViewById(R.id.card_title_sub);
        moreTitle = (TextView) itemView.findViewById(R.id.card_title_more);
        // Registered once here rather than in bind. It reads card when tapped, so it follows every
        // rebind without being replaced.
        itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3748, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (card != null) {
                    card.openCustomCard();
                }
            }
        });
        image = (RoundedImageView) itemView.findViewById(R.id.card_assets_img);
        // The corner radius comes from dp2px(6.0) on the view manager, cast to float as
        // setCornerRadius needs.
        image.setCornerRadius((float) EBuyViManager.getManager(context).dp2px(6.0));
        imageLayout = (RelativeLayout) itemView.findViewById(R.id.card_assets_img_layout);
        imageTitle = (TextView) itemView.findViewById(R.id.card_assets_img_title);
        itemList = (RecyclerView) itemView.findViewById(R.id.card_assets_item_layout);
        itemAdapter = new AssetsType3Adapter();
        itemList.setAdapter(itemAdapter);
        // Two columns, laid out top to bottom. The adapter is set once, and only its items change
        // on each bind.
        itemList.setLayoutManager(new StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL));
    }

    public void bind(CardItem item) {
        // When PatchProxy reports the call as supported, bind returns here without touching any
        // view; otherwise the normal binding below runs.
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 3747, new Class[]{CardItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // item must be a CouponCardJ, or this cast throws.
        card = (CouponCardJ) item;
        mainTitle.setText(card.getMainTitle());
        subTitle.setText(card.getSubTitle());
        moreTitle.setText(card.getMoreText());
        // getRange() supplies the foreground image address and getExtra() the background image. An
        // empty value skips the load and clears the image left from the row's previous card.
        if (!TextUtils.isEmpty(card.getRange())) {
            Meteor.with(context).loadImage(card.getRange(), image);
        } else {
            image.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(card.getExtra())) {// 作为背景图加载
            Meteor.with(context).loadImage(card.getExtra(), imageLayout);
        } else {
            imageLayout.setBackgroundResource(0);
        }
        imageTitle.setText(card.getRule());
        // A new listener is set on each bind, but it reads the card field rather than a captured
        // value. It does nothing when getValidity() is empty, so the layout is tappable but inert
        // for cards without a link.
        imageLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3749, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (card != null && !TextUtils.isEmpty(card.getValidity())) {
                    new SuningBaseIntent(context).toWebView(card.getValidity());
                    EventTracker.trackClick("36", "139360023");
                }
            }
        });

        // setItems gets this card's list on every bind, so a recycled row never keeps the grid
        // entries of the card it showed before.
        itemAdapter.setItems(card.getItems());
        // 曝光track
        if (!item.isExposed()) {
            item.setExposed(true);
            EventTracker.trackExposure("36", "139360001");
            EventTracker.trackExposure("36", "139360023");
        }
    }
}
