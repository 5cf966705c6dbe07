/*
 * Renders a WaywardPayData card. initView looks up the child views and sets the card width from
 * getItemWidth. bindData fills those views and chooses visibility and guide-text color from the
 * parsed data. The two market positions go to WaywardPayOperateView instances, which handle their
 * own clicks and tracking. Every bind reports an exposure with the card's pageId, and tapping the
 * guide text opens jumpUrl and reports a click with the same id.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.waywardpay;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.adapter.GuessLikeViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.feed.request.FeedStreamPresenter;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;

public class WaywardPayHolder extends GuessLikeViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CardView payLayout;
    private TextView timeText;
    private TextView moneyText;
    private TextView repaymentText;
    private TextView hintText;
    private TextView repaymentTimeText;
    private WaywardPayOperateView operate1;
    private WaywardPayOperateView operate2;

    private CardView contentLayout;
    private WaywardPayData data;

    public WaywardPayHolder(View itemView, FeedStreamPresenter presenter) {
        super(itemView, presenter);
    }

    @Override
    public boolean initView(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4915, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        payLayout = (CardView) view.findViewById(R.id.feed_stream_wayward_pay_layout);
        // Changes the existing layout params' width in place to the base holder's item width.
        payLayout.getLayoutParams().width = getItemWidth();
        timeText = (TextView) view.findViewById(R.id.wayward_pay_time);
        moneyText = (TextView) view.findViewById(R.id.wayward_pay_money);
        repaymentText = (TextView) view.findViewById(R.id.wayward_pay_repayment);
        hintText = (TextView) view.findViewById(R.id.wayward_pay_hint);
        repaymentTimeText = (TextView) view.findViewById(R.id.wayward_pay_repayment_time);
        operate1 = (WaywardPayOperateView) view.findViewById(R.id.wayward_pay_operate1);
        operate2 = (WaywardPayOperateView) view.findViewById(R.id.wayward_pay_operate2);
        contentLayout = (CardView) view.findViewById(R.id.feed_stream_wayward_pay_content);
        return true;
    }

    @Override
    public void bindData(FeedStreamBaseData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4916, new Class[]{FeedStreamBaseData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Throws ClassCastException if the data is not a WaywardPayData.
        this.data = (WaywardPayData) data;
        timeText.setText(this.data.getRepaymentMsg());
        // INVISIBLE rather than GONE keeps the view's space, so the layout does not shift when the
        // not-received branch leaves repaymentMsg null.
        timeText.setVisibility(TextUtils.isEmpty(this.data.getRepaymentMsg()) ? View.INVISIBLE : View.VISIBLE);

        moneyText.setText("");
        moneyText.setText(this.data.getMessage());
        repaymentText.setText(this.data.getGuideMsg());
        // This is the same "1" test as parseResponse, so the color always matches the branch that
        // built the message.
        if (TextUtils.equals("1", this.data.getReceived())) {
            repaymentText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_247CF0));
        } else {
            repaymentText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_E92A17));
        }
        repaymentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4917, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The field is read at click time, so the latest bound item's jumpUrl and pageId
                // are used.
                if (WaywardPayHolder.this.data != null) {
                    SuningBaseIntent intent = new SuningBaseIntent(getContext());
                    intent.toWebView(WaywardPayHolder.this.data.getJumpUrl());
                    EventTracker.trackClick("8", WaywardPayHolder.this.data.getPageId());
                }
            }
        });
        hintText.setText(this.data.getBillStatusText());
        // GONE here, unlike the INVISIBLE rows, so the hint takes no space unless billStatus was
        // "5".
        hintText.setVisibility(TextUtils.isEmpty(this.data.getBillStatusText()) ? View.GONE : View.VISIBLE);
        repaymentTimeText.setText(this.data.getRepaymentDay());
        repaymentTimeText.setVisibility(TextUtils.isEmpty(this.data.getRepaymentDay()) ? View.INVISIBLE : View.VISIBLE);
        // Each setContent also reports its own exposure, so one bind produces three exposure
        // events.
        operate1.setContent(this.data.getFirstPosition());
        operate2.setContent(this.data.getSecondPosition());
        // The background is loaded into the CardView itself rather than into an ImageView.
        Meteor.with(getContext()).loadImage(this.data.getBackgroundImage(), contentLayout);
        // Runs on every bind, including rebinds of the same item.
        EventTracker.trackExposure("8", this.data.getPageId());

    }
}
