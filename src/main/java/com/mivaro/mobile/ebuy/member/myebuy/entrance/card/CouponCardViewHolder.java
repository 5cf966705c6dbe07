/*
 * Binds a coupon card (a CouponCardE) into a row: three header texts plus a horizontal strip of
 * coupons driven by CouponAdapter. The row tap calls openCustomCard on whichever card was bound
 * last. The card's own flag keeps its exposure event to one send.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.card;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.adapter.QuanClickListener;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon.CouponCardE;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;

public class CouponCardViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private TextView mainTitle, subTitle, moreTitle;
    private RecyclerView couponList;
    private CouponAdapter couponAdapter;
    /**
     * Set by bind and null until then, which is why the row click checks it.
     */
    private CouponCardE card;

    public CouponCardViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        setupViews();
    }

    private void setupViews() {
        mainTitle = (TextView) itemView.findViewById(R.id.card_title_main);
        subTitle = (TextView) itemView.findViewById(R.id.card_title_sub);
        moreTitle = (TextView) itemView.findViewById(R.id.card_title_more);
        // Registered once. It reads the card field at tap time, so it keeps working after rebinds.
        itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3746, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (card != null) {
                    card.openCustomCard();
                }
            }
        });
        couponList = (RecyclerView) itemView.findViewById(R.id.card_coupon_content);
    }

    public void bind(CardItem item, QuanClickListener callback) {
        if (PatchProxy.proxy(new Object[]{item, callback}, this, changeQuickRedirect, false, 3745, new Class[]{CardItem.class, QuanClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // item must be a CouponCardE, or this cast throws.
        card = (CouponCardE) item;
        mainTitle.setText(card.getMainTitle());
        subTitle.setText(card.getSubTitle());
        moreTitle.setText(card.getMoreText());
        // A fresh adapter and layout manager are built on every bind, so nothing from a recycled
        // row's previous card carries over into the strip.
        couponAdapter = new CouponAdapter(context);
        couponAdapter.setQuanList(card.getItems());
        // The callback is in place before the adapter is attached, so QuanGuideViewHolder rows
        // receive it from their first bind.
        couponAdapter.setCallback(callback);
        couponList.setAdapter(couponAdapter);
        couponList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // 曝光track
        if (!item.isExposed()) {
            item.setExposed(true);
            EventTracker.trackExposure("36", "139360001");
        }
    }
}
