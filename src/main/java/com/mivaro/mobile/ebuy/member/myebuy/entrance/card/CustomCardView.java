/*
 * Shows a horizontally swiping list of coupon cards with a dot indicator, or a placeholder that
 * opens CustomCardActivity when there are none. loadCards runs a network task, and a successful
 * result replaces the card list. setCmsData supplies a key/value map that can hide the whole view,
 * drop card types and set a URL on every card. Both paths end in updateCards, which filters the
 * list, pushes it to CardAdapter and rebuilds the CardIndicator. Scrolling keeps the indicator on
 * the first visible card.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.card;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.customcard.ui.CustomCardActivity;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.adapter.QuanClickListener;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon.CouponCardA;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon.CouponCardB;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon.CouponCardD;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon.CouponCardE;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon.CouponCardF;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon.CouponCardJ;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon.CouponCardK;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon.CouponCardL;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * 定制卡包控件
 */

public class CustomCardView extends LinearLayout {
    private RelativeLayout contentLayout;
    private RecyclerView cardList;
    private RelativeLayout emptyLayout;
    private CardAdapter cardAdapter;
    private CardIndicator indicator;
    /**
     * Display settings read by updateCards and the empty-state click. It starts as an empty map,
     * so every flag reads as false before setCmsData is called.
     */
    private HashMap<String, Object> cmsData = new HashMap<>();
    /**
     * Working copy of the fetched cards. updateCards removes filtered cards from it in place, so
     * they stay gone until the next loadCards result refills it.
     */
    private final List<CardItem> cards = new ArrayList<>();
    /**
     * Only handed to the adapter inside updateCards, so it must be set before card data arrives to
     * take effect.
     */
    private QuanClickListener receiveQuanCallback;

    private void initViews() {
        this.addView(View.inflate(getContext(), R.layout.myebuy_card_layout, null));
        contentLayout = (RelativeLayout) findViewById(R.id.card_content_layout);
        emptyLayout = (RelativeLayout) findViewById(R.id.card_no_content_layout);
        emptyLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //前往定制
                Intent intent = new Intent(getContext(), CustomCardActivity.class);
                // setCmsData may store null. The title extra is added only when "mydz" holds a
                // non-empty String.
                if (cmsData != null) {
                    String titleMydz = (String) cmsData.get("mydz");
                    if(!TextUtils.isEmpty(titleMydz)){
                        intent.putExtra("title", titleMydz);
                    }
                }
                // Needed because getContext() may not be an Activity, and starting an Activity
                // from a non-Activity context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });
        TextView emptyTitle = (TextView) findViewById(R.id.card_no_content_title);
        TextView emptyMore = (TextView) findViewById(R.id.card_no_content_more);

        cardAdapter = new CardAdapter();
        cardList = (RecyclerView) findViewById(R.id.card_main_layout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        cardList.setLayoutManager(linearLayoutManager);
        // Snaps the nearest card into place after a fling, so the list comes to rest on a whole
        // card.
        LinearSnapHelper helper = new LinearSnapHelper();
        helper.attachToRecyclerView(cardList);
        cardList.setAdapter(cardAdapter);
        cardList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // indicator is assigned a few lines below; scroll callbacks only arrive after
                // initViews has finished.
                indicator.setPosition(getPagerPosition());
            }
        });
        indicator = (CardIndicator) findViewById(R.id.card_indicator);
    }

    private int getPagerPosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) cardList.getLayoutManager();
        // Index of the first card that is even partly on screen, or -1 when nothing is visible.
        // setPosition turns -1 into all-grey dots.
        return layoutManager.findFirstVisibleItemPosition();
    }

    /**
     * Copies the entries rather than keeping the caller's list, since filtering later removes
     * items from cards.
     */
    private void setCardData(List<CardItem> cardList) {
        cards.clear();
        cards.addAll(cardList);
        updateCards();
    }

    public void setCmsData(HashMap<String, Object> cmsData) {
        this.cmsData = cmsData;
        updateCards();
    }

    public void setReceiveQuanCallback(QuanClickListener receiveQuanCallback) {
        this.receiveQuanCallback = receiveQuanCallback;
    }

    private void updateCards() {
        if (cards == null) {
            setVisibility(GONE);
            return;
        }
        if (cmsData != null) {
            // A true "card" flag hides the whole view, whatever cards are loaded.
            Boolean cardVisible = (Boolean) cmsData.get("card");
            if (cardVisible != null && cardVisible.booleanValue()) {
                setVisibility(GONE);
                return;
            }
        }
        setVisibility(VISIBLE);
        // Every flag defaults to false, and the URL to an empty string, when cmsData is null or a
        // key is missing or not true. A value of another type throws ClassCastException at its
        // cast.
        String dzCard = "";
        boolean dyjr = false;
        boolean dyyhq = false;
        boolean dylsg = false;
        boolean dybk = false;
        boolean yjhxbk = false;
        boolean gzdr = false;
        boolean bxkCard = false;
        if (cmsData != null) {
            dzCard = (String) cmsData.get("dzcard");
            if (TextUtils.isEmpty(dzCard)) {
                dzCard = "";
            }

            Boolean dyjrFlag = (Boolean) cmsData.get("dyjr");
            dyjr = dyjrFlag != null && dyjrFlag.booleanValue();
            Boolean dyyhqFlag = (Boolean) cmsData.get("dyyhq");
            dyyhq = dyyhqFlag != null && dyyhqFlag.booleanValue();
            Boolean dylsgFlag = (Boolean) cmsData.get("dylsg");
            dylsg = dylsgFlag != null && dylsgFlag.booleanValue();
            Boolean dybkFlag = (Boolean) cmsData.get("dybk");
            dybk = dybkFlag != null && dybkFlag.booleanValue();
            Boolean yjhxbkFlag = (Boolean) cmsData.get("yjhxjj");
            yjhxbk = yjhxbkFlag != null && yjhxbkFlag.booleanValue();
            Boolean gzdrFlag = (Boolean) cmsData.get("dygzdr");
            gzdr = gzdrFlag != null && gzdrFlag.booleanValue();
            Boolean xhwdcFlag = (Boolean) cmsData.get("xingHeCard");
            bxkCard = xhwdcFlag != null && xhwdcFlag.booleanValue();
        }
        // Cards to drop are collected first and removed after the loop, since removing from cards
        // while iterating it would throw ConcurrentModificationException. Example: with dyjr true
        // and cards [A, C, E], only A is dropped and two cards remain.
        List<CardItem> remove = new ArrayList<>();
        for (CardItem card : cards) {
            // Every card receives the map, including ones about to be dropped.
            card.setExtras(cmsData);
            if (dyjr && (card instanceof CouponCardA || card instanceof CouponCardB)) {
                remove.add(card);
            } else if (dyyhq && card instanceof CouponCardE) {
                remove.add(card);
            } else if (dylsg && card instanceof CouponCardF) {
                remove.add(card);
            } else if (dybk && card instanceof CouponCardD) {
                remove.add(card);
            } else if (yjhxbk && card instanceof CouponCardK) {
                remove.add(card);
            } else if (gzdr && card instanceof CouponCardJ) {
                remove.add(card);
            } else if (bxkCard && card instanceof CouponCardL) {
                remove.add(card);
            }
        }
        cards.removeAll(remove);
        for (CardItem card : cards) {
            // Applied after filtering, so only the remaining cards get the "dzcard" URL, or an
            // empty string when it is absent.
            card.setUrl(dzCard);
        }
        // Whether the fetch returned nothing or the flags removed everything, an empty list shows
        // the placeholder instead of the carousel.
        if (cards.isEmpty()) {
            //empty card
            emptyLayout.setVisibility(VISIBLE);
            contentLayout.setVisibility(GONE);
        } else {
            emptyLayout.setVisibility(GONE);
            contentLayout.setVisibility(VISIBLE);
            cardAdapter.setItems(cards);
            if (receiveQuanCallback != null) {
                cardAdapter.setListener(receiveQuanCallback);
            }
            // Rebuilding the dots highlights the first one; re-applying the stored position then
            // restores the highlight from before the update.
            indicator.setIndicatorSize(cards.size());
            indicator.setPosition(indicator.getPosition());
        }
    }

    public CustomCardView(Context context) {
        super(context);
        initViews();
    }

    public CustomCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CustomCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void loadCards() {
        SuningJsonTask callback = new MySubscribeTask();
        callback.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // A failed request hides the whole view rather than showing the placeholder; a
                // success replaces all current cards.
                if (result.isSuccess()) {
                    // Unchecked cast: the task's data must be a List of CardItem.
                    setCardData((List<CardItem>) result.getData());
                } else {
                    setVisibility(View.GONE);
                }
            }
        });
        callback.execute();
    }
}
