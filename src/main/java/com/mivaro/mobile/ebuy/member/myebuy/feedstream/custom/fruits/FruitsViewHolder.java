/*
 * Renders the fruits card in the feed. initView sizes the images to the item width and wires the
 * click handlers once, and bindData fills the texts and background from a FruitsData each time an
 * item is bound. Both click listeners read the data field that bindData sets, so they act on the
 * item bound last. They open its jumpUrl and pass trackClick the same code "8" and source that
 * bindData passes to trackEvent.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.fruits;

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
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextFormatUtil;
import com.mivaro.mobile.manager.vi.EBuyViManager;
import com.mivaro.mobile.module.BaseModule;

public class FruitsViewHolder extends GuessLikeViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView backgroundImage;
    private ImageView topBackground;
    private FruitsData data;
    private TextView contentText;
    private TextView subContentText;
    private TextView moreButton;

    public FruitsViewHolder(View itemView, FeedStreamPresenter presenter) {
        super(itemView, presenter);
    }

    @Override
    public boolean initView(View rootView) {
        // An installed hot patch runs instead of this body and its result is returned; every
        // method here opens with the same check.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 4877, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        topBackground = (ImageView) rootView.findViewById(R.id.fruits_top_bg);
        topBackground.getLayoutParams().width = getItemWidth();
        // Keeps a 172:81 width-to-height ratio, so an item width of 344 px gives a height of 162
        // px.
        topBackground.getLayoutParams().height = getItemWidth() * 81 / 172;

        contentText = (TextView) rootView.findViewById(R.id.fruits_content1);
        subContentText = (TextView) rootView.findViewById(R.id.fruits_content2);
        moreButton = (TextView) rootView.findViewById(R.id.fruits_more);
        moreButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4879, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Navigation and click tracking happen only when the bound item has a non-empty
                // jumpUrl; otherwise the tap does nothing.
                if (!TextUtils.isEmpty(data.getJumpUrl())) {
                    BaseModule.homeBtnForward(getContext(), data.getJumpUrl());
                    trackClick("8", data.getSource());
                }
            }
        });

        // A tap anywhere on the card behaves the same as a tap on the more button.
        rootView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4880, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!TextUtils.isEmpty(data.getJumpUrl())) {
                    BaseModule.homeBtnForward(getContext(), data.getJumpUrl());
                    trackClick("8", data.getSource());
                }
            }
        });
        TextView title = (TextView) rootView.findViewById(R.id.fruits_title);

        backgroundImage = (ImageView) rootView.findViewById(R.id.fruits_bg);
        // The background's width is the item width less 66 dp, converted to pixels.
        backgroundImage.getLayoutParams().width = (int) ((double) getItemWidth() - EBuyViManager.getManager(getContext()).dp2px(66.0));
        // The int cast applies before the 220/270 scaling, so the height uses integer division: a
        // width of 540 px gives 540 * 220 / 270 = 440 px.
        backgroundImage.getLayoutParams().height = (int) ((double) getItemWidth() - EBuyViManager.getManager(getContext()).dp2px(66.0)) * 220 / 270;
        return true;
    }

    @Override
    public void bindData(FeedStreamBaseData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4878, new Class[]{FeedStreamBaseData.class}, Void.TYPE).isSupported) {
            return;
        }
        this.data = (FruitsData) data;
        contentText.setText(this.data.getStatusText());
        String text = TextFormatUtil.getString2(R.string.myebuy_content37) + this.data.getScore();
        SpannableString spannableString = new SpannableString(text);
        // Clearing first is needed because append would otherwise add to the text left over from
        // an earlier bind of this holder.
        subContentText.setText("");
        // The first five characters, meant to be the prefix string, are gray, and everything from
        // index 5 on, including the score, is orange. The text must therefore be at least five
        // characters long.
        spannableString.setSpan(new ForegroundColorSpan(
                Color.parseColor("#666666")), 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(
                Color.parseColor("#ff5500")), 5, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        subContentText.append(spannableString);
        // The success flag set during parsing picks which of the two background drawables is
        // shown.
        if (this.data.isSuccess()) {
            backgroundImage.setBackgroundResource(R.drawable.member_fruits_1);
        } else {
            backgroundImage.setBackgroundResource(R.drawable.member_fruits_2);
        }
        trackEvent("8", this.data.getSource());

    }
}
