/*
 * Renders one configurable card floor from a CustomCardModel: a tappable title row above a
 * three-column grid of items. Callers construct the view and then call bindView. bindView inflates
 * the layout once through initView, sets the title and button texts, and sends title-row clicks to
 * the model's link. Only for the "cardABB" big type does it attach a CustomCardAdapter and report
 * exposure events; any other big type hides the view. Every method first offers its call to the
 * Robust PatchProxy and returns early when a loaded patch handles it.
 */
package com.mivaro.mobile.ebuy.member.myebuy.customcard.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.card.adapter.CustomCardAdapter;
import com.mivaro.mobile.ebuy.member.myebuy.customcard.model.CustomCardModel;
import com.mivaro.mobile.ebuy.member.myebuy.util.text.SignUtil2;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.module.BaseModule;

import java.util.List;

public class CustomCardView extends LinearLayout {
    /**
     * Patch hook read by every PatchProxy check in this class; a loaded patch can take over a
     * method through it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept from the constructor because bindView and the click listener need a Context long after
     * construction; bindView passes it on to initView.
     */
    private Context mContext;
    /**
     * Inflated root; once it is non-null, the child views have been found and added, and initView
     * returns early.
     */
    private View itemView;

    private RelativeLayout llCustomTitle;
    private TextView titleTv;
    private TextView moreTv;
    private RecyclerView customRv;
    /**
     * Replaced by a new adapter on every cardABB bind.
     */
    private CustomCardAdapter cardAdapter;

    public CustomCardView(Context context) {
        super(context);
        mContext = context;
    }

    public CustomCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public CustomCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public void initView(Context context) {
        // The itemView check makes initView idempotent, so repeated bindView calls reuse the one
        // inflated layout instead of adding a second copy.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3387, new Class[]{Context.class}, Void.TYPE).isSupported || itemView != null) {
            return;
        }
        // Inflated with a null parent, so its size comes only from the match-width, wrap-height
        // params passed to addView below.
        itemView = View.inflate(context, R.layout.myebuy_custom_card_floors, null);
        llCustomTitle = (RelativeLayout) itemView.findViewById(R.id.rl_custom_title);
        titleTv = (TextView) itemView.findViewById(R.id.custom_title);
        moreTv = (TextView) itemView.findViewById(R.id.custom_more);
        customRv = (RecyclerView) itemView.findViewById(R.id.rv_custom_detail);

        final LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(itemView, params);

    }

    public void bindView(final CustomCardModel cardModel) {
        if (PatchProxy.proxy(new Object[]{cardModel}, this, changeQuickRedirect, false, 3388, new Class[]{CustomCardModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflation is lazy, so the child fields stay null until the first bind.
        initView(mContext);
        // Set visible up front and set back to GONE below for non-cardABB models, so a view hidden
        // by an earlier bind reappears when a cardABB model arrives.
        setVisibility(View.VISIBLE);
        // Empty titles clear the text rather than keep the previous bind's value; non-empty ones
        // go through SignUtil2.truncate with 14, and the button text with 10.
        if (!TextUtils.isEmpty(cardModel.getTopTitle())) {
            titleTv.setText(SignUtil2.truncate(cardModel.getTopTitle(), 14));
        } else {
            titleTv.setText("");
        }

        if (!TextUtils.isEmpty(cardModel.getButtonTitle())) {
            moreTv.setText(SignUtil2.truncate(cardModel.getButtonTitle(), 10));
        } else {
            moreTv.setText("");
        }
        // Each bind replaces the listener with one capturing this cardModel, so clicks always use
        // the latest model; the jump is skipped for an empty URL, but tracking below still runs.
        llCustomTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3389, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!TextUtils.isEmpty(cardModel.getButtonLinkUrl())) {
                    BaseModule.homeBtnForward(mContext, cardModel.getButtonLinkUrl());
                }
                // Each known card type maps to its own click code; unknown types send no event.
                final String cardType = cardModel.getCardType();
                if ("myCharity".equals(cardType)) {
                    EventTracker.trackClickTriple("139", "15", "13915019");
                } else if ("pointPark".equals(cardType)) {
                    EventTracker.trackClickTriple("139", "15", "13915023");
                } else if ("sNMarket".equals(cardType)) {
                    EventTracker.trackClickTriple("139", "15", "13915053");
                } else if ("sNAppliances".equals(cardType)) {
                    EventTracker.trackClickTriple("139", "15", "13915057");
                } else if ("sNFresh".equals(cardType)) {
                    EventTracker.trackClickTriple("139", "15", "13915061");
                } else if ("sNRedBaby".equals(cardType)) {
                    EventTracker.trackClickTriple("139", "15", "13915065");
                } else if ("sNChat".equals(cardType)) {
                    EventTracker.trackExposurePair("15", "13915070");
                }
            }
        });
        String bigType = cardModel.getBigType();
        // Three columns, so seven items lay out as rows of 3, 3 and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        if ("cardABB".equals(bigType)) {
            List<CustomCardModel.CustomCardItemBean> list = cardModel.getData();
            customRv.setLayoutManager(layoutManager);
            cardAdapter = new CustomCardAdapter(mContext, list);
            customRv.setAdapter(cardAdapter);

            // One exposure per item: items with all four codes present send the detailed event,
            // and any item missing one falls back to the simple event with only its point string.
            final int adapterItemCount = list.size();
            for (int i = 0; i < adapterItemCount; i++) {//曝光埋点
                if (!TextUtils.isEmpty(list.get(i).getSugGoodsCode()) && !TextUtils.isEmpty(list.get(i).getShopCode())
                        && !TextUtils.isEmpty(list.get(i).getSupplierCode()) && !TextUtils.isEmpty(list.get(i).getHandwork())) {
                    EventTracker.trackExposureDetail("139", "15",
                            list.get(i).getPointStr(), "", list.get(i).getSugGoodsCode(), list.get(i).getShopCode(), list.get(i).getSupplierCode(),
                            "", list.get(i).getHandwork(), "", "");
                } else {
                    EventTracker.trackExposureTriple("139", "15", list.get(i).getPointStr());
                }
            }
            // After the items, one exposure for the card itself, keyed by the same type-to-code
            // mapping as the click handler.
            final String cardType = cardModel.getCardType();
            if ("myCharity".equals(cardType)) {
                EventTracker.trackExposureTriple("139", "15", "13915019");
            } else if ("pointPark".equals(cardType)) {
                EventTracker.trackExposureTriple("139", "15", "13915023");
            } else if ("sNMarket".equals(cardType)) {
                EventTracker.trackExposureTriple("139", "15", "13915053");
            } else if ("sNAppliances".equals(cardType)) {
                EventTracker.trackExposureTriple("139", "15", "13915057");
            } else if ("sNFresh".equals(cardType)) {
                EventTracker.trackExposureTriple("139", "15", "13915061");
            } else if ("sNRedBaby".equals(cardType)) {
                EventTracker.trackExposureTriple("139", "15", "13915065");
            } else if ("sNChat".equals(cardType)) {
                EventTracker.trackClickPair("15", "13915070");
            }
        } else {
            // The layout was already inflated by initView above; only visibility changes here.
            setVisibility(GONE);
        }

    }
}
