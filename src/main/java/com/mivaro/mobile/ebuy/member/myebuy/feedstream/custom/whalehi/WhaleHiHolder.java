/*
 * Renders a WhaleHiData card inside the feed list. initView looks up the views once, sizes the two
 * images from the item width and installs the click handlers. bindData then fills the views for
 * each item and records an exposure event. Both click handlers read the data field that the latest
 * bindData call set, so they always act on the item the holder currently shows.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.whalehi;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.adapter.GuessLikeViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.feed.request.FeedStreamPresenter;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.manager.vi.EBuyViManager;
import com.mivaro.mobile.module.BaseModule;

public class WhaleHiHolder extends GuessLikeViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView goldNumberView;
    private TextView nextLevelView;
    private TextView moreView;
    private TextView titleView;
    private ImageView bgImageView;
    private ImageView topBgImageView;

    /**
     * Item bound most recently; both click listeners read it, so it changes as the holder is
     * recycled.
     */
    private WhaleHiData data;

    public WhaleHiHolder(View itemView, FeedStreamPresenter feedStreamPresenter) {
        super(itemView, feedStreamPresenter);

    }

    @Override
    public boolean initView(View itemView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemView}, this, changeQuickRedirect, false, 4920, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        topBgImageView = itemView.findViewById(R.id.whale_hi_top_bg);
        // The top banner keeps a 172:82 width-to-height ratio. For an item width of 344 px this
        // gives 344 by 164 px, because integer division truncates 28208 / 172.
        topBgImageView.getLayoutParams().width = getItemWidth();
        topBgImageView.getLayoutParams().height = getItemWidth() * 82 / 172;
        goldNumberView = itemView.findViewById(R.id.whale_hi_gold_number);
        nextLevelView = itemView.findViewById(R.id.whale_hi_gold_next_level);
        moreView = itemView.findViewById(R.id.whale_hi_more);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4922, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Opens the activity link and logs a click with code "8" and the item's source,
                // but only when a link is present; an empty link makes the tap do nothing.
                if (!TextUtils.isEmpty(data.getActivityUrl())) {
                    BaseModule.homeBtnForward(getContext(), data.getActivityUrl());
                    trackClick("8", data.getSource());
                }
            }
        });
        // The whole card reacts exactly like the more button, so a tap anywhere on the card leads
        // to the same link and logs the same click.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4923, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!TextUtils.isEmpty(data.getActivityUrl())) {
                    BaseModule.homeBtnForward(getContext(), data.getActivityUrl());
                    trackClick("8", data.getSource());
                }
            }
        });
        titleView = itemView.findViewById(R.id.whale_hi_title);
        bgImageView = itemView.findViewById(R.id.whale_hi_bg);
        // The background is the item width minus 66 dp, at a 206:252 width-to-height ratio. The
        // int cast applies before the multiplication: with an item width of 400 px and 66 dp
        // converting to 198 px, the width is 202 and the height is 202 * 252 / 206 = 247.
        bgImageView.getLayoutParams().width = (int) (getItemWidth() - EBuyViManager.getManager(getContext()).dp2px(66.0));
        bgImageView.getLayoutParams().height = (int) (getItemWidth() - EBuyViManager.getManager(getContext()).dp2px(66.0)) * 252 / 206;
        return true;
    }

    @Override
    public void bindData(FeedStreamBaseData itemData) {
        if (PatchProxy.proxy(new Object[]{itemData}, this, changeQuickRedirect, false, 4921, new Class[]{FeedStreamBaseData.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast relies on this holder only ever receiving WhaleHiData; the reference is kept so
        // that the click handlers can reach the current item.
        data = (WhaleHiData) itemData;
        // Clearing the text before appending replaces the previous item's text; appending alone
        // would add to it.
        goldNumberView.setText("");
        // The label is followed directly by the coin count. For a label "Coins:" (length 6) and a
        // count "120", the grey span covers 0–6 and the orange span covers 6–9.
        String number = data.getMyTotalCoinsName() + data.getCurrCoins();
        SpannableString spannableStringNumber = new SpannableString(number);
        spannableStringNumber.setSpan(
                new ForegroundColorSpan(Color.parseColor("#666666")), 0,
                data.getMyTotalCoinsName().length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringNumber.setSpan(
                new ForegroundColorSpan(Color.parseColor("#ff6600")), data.getMyTotalCoinsName().length(),
                number.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        goldNumberView.append(spannableStringNumber);
        // The text has three parts: label, missing coin count and unit. With lengths 5, 2 and 4,
        // the spans are grey 0–5, orange 5–7 and grey 7–11, so only the number stands out.
        String level = data.getDiffCoinsName() + data.getDiffCoins() + data.getCoinsName();
        SpannableString spannableStringLevel = new SpannableString(level);
        nextLevelView.setText("");
        spannableStringLevel.setSpan(
                new ForegroundColorSpan(Color.parseColor("#666666")), 0,
                data.getDiffCoinsName().length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringLevel.setSpan(
                new ForegroundColorSpan(Color.parseColor("#ff6600")), data.getDiffCoinsName().length(),
                data.getDiffCoinsName().length() + data.getDiffCoins().length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringLevel.setSpan(
                new ForegroundColorSpan(Color.parseColor("#666666")), data.getDiffCoinsName().length() + data.getDiffCoins().length(),
                level.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        nextLevelView.append(spannableStringLevel);
        moreView.setText(data.getButtonName());
        titleView.setText(data.getActivityName());
        // Loads the activity picture into the background image. trackEvent then records an
        // exposure with the same code "8" and the item's source as the click events use.
        Meteor.with(getContext()).loadImage(data.getActivityPic(), bgImageView);
        trackEvent("8", data.getSource());
    }
}
