/*
 * Shows a TradeDisputeData card inside a feed-stream item. initView must run first: it looks up
 * every child view and sets the card width from getItemWidth. bindData then casts the data, loads
 * three images through Meteor, fills the texts and attaches click listeners. Those listeners open
 * the region URLs in a web view through SuningBaseIntent. The bound item is kept in the data field
 * and read again whenever a listener fires. Each method checks PatchProxy first and skips its body
 * when a redirect handles the call.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.tradedispute;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.adapter.GuessLikeViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.feed.request.FeedStreamPresenter;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;

public class TradeDisputeHolder extends GuessLikeViewHolder {
    /**
     * Redirect handed to PatchProxy by initView, bindData and the three click listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private CardView layout;
    private ImageView titleIcon;
    private TextView titleName;
    private TextView orderNumber;

    private ImageView goodsPic;
    private TextView goodsName;
    private TextView goodsPrice;
    private TextView goodsNumber;

    private ImageView typeIcon;
    private TextView typeName;
    private TextView statement;

    private TextView operate1;

    private LinearLayout operate2Layout;
    private ImageView operate2Icon;
    private TextView operate2;

    private LinearLayout area1;

    /**
     * Last bound item. The listeners read this field at click time, so after a rebind they open
     * the newer item's URLs.
     */
    private TradeDisputeData data;

    /**
     * Passes the item view and presenter straight to GuessLikeViewHolder; the view lookups happen
     * in initView, not here.
     */
    public TradeDisputeHolder(View itemView, FeedStreamPresenter presenter) {
        super(itemView, presenter);
    }

    @Override
    public boolean initView(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4902, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        layout = (CardView) view.findViewById(R.id.feed_stream_trade_dispute_layout);
        // Changes the existing layout params' width in place to the base holder's item width,
        // rather than setting new params.
        layout.getLayoutParams().width = getItemWidth();

        titleIcon = (ImageView) view.findViewById(R.id.trade_dispute_title_icon);
        titleName = (TextView) view.findViewById(R.id.trade_dispute_title_name);
        orderNumber = (TextView) view.findViewById(R.id.trade_dispute_order_number);

        goodsPic = (ImageView) view.findViewById(R.id.trade_dispute_goods_pic);
        goodsName = (TextView) view.findViewById(R.id.trade_dispute_goods_name);
        goodsPrice = (TextView) view.findViewById(R.id.trade_dispute_goods_price);
        goodsNumber = (TextView) view.findViewById(R.id.trade_dispute_goods_number);

        typeIcon = (ImageView) view.findViewById(R.id.trade_dispute_type_icon);
        typeName = (TextView) view.findViewById(R.id.trade_dispute_type_name);
        statement = (TextView) view.findViewById(R.id.trade_dispute_statement);
        operate1 = (TextView) view.findViewById(R.id.trade_dispute_operate1);

        operate2Layout = (LinearLayout) view.findViewById(R.id.trade_dispute_operate2_layout);
        operate2Icon = (ImageView) view.findViewById(R.id.trade_dispute_operate2_icon);
        operate2 = (TextView) view.findViewById(R.id.trade_dispute_operate2);

        area1 = (LinearLayout) view.findViewById(R.id.trade_dispute_are1);
        return true;
    }

    @Override
    public void bindData(FeedStreamBaseData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4903, new Class[]{FeedStreamBaseData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Throws ClassCastException if any other FeedStreamBaseData subtype is passed in.
        this.data = (TradeDisputeData) data;
        Meteor.with(getActivity()).loadImage(this.data.getIcon(), titleIcon);
        titleName.setText(this.data.getShopName());
        // getOrderId and getSaleCount already return formatted resource text, so both are set as
        // they are.
        orderNumber.setText(this.data.getOrderId());

        Meteor.with(getActivity()).loadImage(this.data.getPictureUrl(), goodsPic);
        goodsName.setText(this.data.getCommodityName());
        goodsPrice.setText("");
        goodsPrice.setText(this.data.getPrice());
        goodsNumber.setText(this.data.getSaleCount());

        // region1Icon may be an empty string, because parseResponse does not check it.
        Meteor.with(getActivity()).loadImage(this.data.getRegion1Icon(), typeIcon);
        typeName.setText(this.data.getStatusDesc());

        statement.setText(this.data.getText());
        operate1.setText(this.data.getRegion2Text());
        // Every bind creates a new listener that replaces the previous one; region2 maps to
        // operate1 for both its text and its URL.
        operate1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4904, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The URL is read from the field when the click arrives, not captured at bind
                // time.
                if (TradeDisputeHolder.this.data != null) {
                    SuningBaseIntent intent = new SuningBaseIntent(getContext());
                    intent.toWebView(TradeDisputeHolder.this.data.getRegion2Url());
                }
            }
        });
        operate2.setText(this.data.getRegion3Text());
        // region3Icon is optional as well, so this may load an empty URL.
        Meteor.with(getActivity()).loadImage(this.data.getRegion3Icon(), operate2Icon);

        // The whole operate2Layout, not only its text, is the click target for region3Url.
        operate2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4905, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TradeDisputeHolder.this.data != null) {
                    SuningBaseIntent intent = new SuningBaseIntent(getContext());
                    intent.toWebView(TradeDisputeHolder.this.data.getRegion3Url());
                }
            }
        });

        // area1's click opens region1Url, the same region whose icon and status text fill typeIcon
        // and typeName.
        area1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4906, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TradeDisputeHolder.this.data != null) {
                    SuningBaseIntent intent = new SuningBaseIntent(getContext());
                    intent.toWebView(TradeDisputeHolder.this.data.getRegion1Url());
                }
            }
        });
    }

}
