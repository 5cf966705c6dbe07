/*
 * Renders a buyer-show card in the feed. initView looks up the child views and sizes the product
 * image. bindData then fills them from a BuyerShowData's FeedContentModel, prefixes the title with
 * a coloured label, shows the like count only when it is meaningful, and wires a click that
 * records a tracking call and opens a link built from the content id. A tracking event is also
 * recorded on each bind.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorbuyershow;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.CircleImageView;
import com.mivaro.mobile.components.view.round.EbuyRoundImageView;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.feed.request.FeedStreamPresenter;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.adapter.GuessLikeViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floortuwen.FeedContentModel;
import com.mivaro.mobile.ebuy.member.myebuy.helper.RoundedTagSpan;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.manager.vi.EBuyViManager;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.utils.DimenUtils;

/**
 * 类描述：买家秀
 */

public class BuyerShowViewHolder extends GuessLikeViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View rootLayout;
    private EbuyRoundImageView goodsImage;
    private TextView goodsNameText;
    private CircleImageView peopleIcon;
    private TextView nicknameText;
    private TextView fabulousNumText;
    private View praiseLayout;


    public BuyerShowViewHolder(View view, FeedStreamPresenter presenter) {
        super(view, presenter);
    }


    /**
     * Makes the product image a square whose side is getItemWidth, and rounds it with a 9 dp
     * radius converted to pixels; goodsImage must already be set by bindViews.
     */
    private void styleGoodsImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 4697, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewGroup.LayoutParams params = goodsImage.getLayoutParams();
        params.width = getItemWidth();
        params.height = getItemWidth();
        goodsImage.setLayoutParams(params);
        int radius = (int) EBuyViManager.getManager(getContext()).dp2px(9.0);
        goodsImage.setRoundType(3);
        goodsImage.setRoundRadius(radius);
    }

    /**
     * Caches each child view from the item layout; every later method relies on these fields being
     * set here first.
     */
    public void bindViews(View itemView) {
        if (PatchProxy.proxy(new Object[]{itemView}, this,
                changeQuickRedirect, false, 4701, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        rootLayout = itemView.findViewById(R.id.myebuy_feed_mjx_root_layout);
        goodsImage = itemView.findViewById(R.id.myebuy_feed_mjx_goods_img);
        goodsNameText = itemView.findViewById(R.id.myebuy_feed_mjx_goods_name_tv);
        peopleIcon = itemView.findViewById(R.id.myebuy_feed_mjx_goods_people_icon);
        nicknameText = itemView.findViewById(R.id.myebuy_feed_mjx_goods_people_nickname);
        fabulousNumText = itemView.findViewById(R.id.myebuy_feed_mjx_goods_people_fabulous_num_tv);
        praiseLayout = itemView.findViewById(R.id.myebuy_feed_mjx_praisecount_layout);
        ImageView eyeIcon = itemView.findViewById(R.id.myebuy_feed_mjx_iv_eye_mjx);
    }

    /**
     * Order matters: bindViews must run before styleGoodsImage, which reads goodsImage's layout
     * params and would fail on a null field. Always reports success.
     */
    @Override
    public boolean initView(View containerView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{containerView}, this, changeQuickRedirect,
                false, 4699, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        bindViews(containerView);
        styleGoodsImage();
        return true;
    }

    @Override
    public void bindData(FeedStreamBaseData item) {
        if (PatchProxy.proxy(new Object[]{item}, this,
                changeQuickRedirect, false, 4700, new Class[]{FeedStreamBaseData.class}, Void.TYPE).isSupported) {
            return;
        }

        // Items of any other type are ignored, leaving the views with whatever they showed before.
        if (item instanceof BuyerShowData) {
            final BuyerShowData showData = (BuyerShowData) item;
            final FeedContentModel content = showData.getContentModel();
            String picUrl = content.imageUrl;
            Meteor.with(getContext()).loadImage(picUrl, goodsImage);

            appendBuyerTag(content);

            // login_default_head is the placeholder drawable for the avatar.
            Meteor.with(getContext()).loadImage(content.faceUrl, peopleIcon, R.drawable.login_default_head);
            nicknameText.setText(content.nick);

            String likeCount = formatLikeCount(content.getLikeCount());
            // The count is shown only if the formatted text is non-empty, has no minus sign and is
            // not "0"; e.g. "12" shows, while "0", "-1" or "" hide the whole layout.
            if (!TextUtils.isEmpty(likeCount) && !likeCount.contains("-") && !likeCount.equals("0")) {
                praiseLayout.setVisibility(View.VISIBLE);
                fabulousNumText.setText(likeCount);
            } else {
                praiseLayout.setVisibility(View.GONE);
            }

            // A new listener is set on every bind, so a recycled holder opens the content it
            // currently shows; content and showData are final so the listener can capture them.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4702, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (content != null) {
                        trackClick("8", showData.getSource(), "eletp", "article", "contentId", content.contentId);
                        BaseModule.homeBtnForward(getContext(), buildAdUrl(content.contentId));
                    }
                }
            });
            // Called on each bind with the same parameters as the click, so an item bound again is
            // tracked again.
            trackEvent("8", showData.getSource(), "eletp", "article", "contentId", content.contentId);
        }
    }


    /**
     * Builds the jump link by plain concatenation: for adId "123" it gives
     * "m.shop.example?adTypeCode=500018&adId=123". The id is appended as given, without encoding.
     */
    private String buildAdUrl(String adId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adId}, this, changeQuickRedirect, false, 4698,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("m.shop.example");
        builder.append("?");
        builder.append("adTypeCode=500018");
        builder.append("&adId=").append(adId);
        return builder.toString();
    }

    /**
     * @des 买家秀名称添加标签
     **/
    private void appendBuyerTag(FeedContentModel content2) {
        if (PatchProxy.proxy(new Object[]{content2}, this, changeQuickRedirect, false, 4696, new Class[]{FeedContentModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Label style: colour resource color_ff5500 as background, white text, 3 dp padding and 9
        // sp text size, each converted to pixels against the application context.
        int bgColor = Module.getApplication().getResources().getColor(R.color.color_ff5500);
        int txColor = Module.getApplication().getResources().getColor(R.color.white);
        int mPadding = DimenUtils.dip2px(Module.getApplication(), 3.0F);
        int textSize = DimenUtils.sp2px(Module.getApplication(), 9.0F);
        String priceText = "买家秀";
        SpannableString number = new SpannableString(priceText);
        // The span covers indices 0 to 3, exactly the three characters of the label; changing the
        // label text means changing this end index too.
        number.setSpan(new RoundedTagSpan(bgColor, txColor, mPadding, textSize), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Clearing first keeps rebinds of a recycled holder from stacking labels; the result is
        // label, one space, then the title.
        goodsNameText.setText("");
        goodsNameText.append(number);
        goodsNameText.append(" ");
        goodsNameText.append(content2.title);
    }


}
