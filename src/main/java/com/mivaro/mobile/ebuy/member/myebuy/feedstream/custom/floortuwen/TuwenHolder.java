/*
 * Shows one article card. initView looks up the views and makes the cover a rounded square as wide
 * as the item. bindData must run after it: it takes the FeedContentModel from a TuWenData and
 * fills the cover, title, description, author avatar, name and view count. The card reports an
 * exposure when bound and a click when tapped. Both carry the item's source as id plus the content
 * id and a "recvalue" attribute. A tap opens a URL built from the content id. The model stays in a
 * field, so the click handler uses the latest bound one.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floortuwen;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.CircleImageView;
import com.mivaro.mobile.components.view.round.EbuyRoundImageView;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.adapter.GuessLikeViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.feed.request.FeedStreamPresenter;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.manager.vi.EBuyViManager;
import com.mivaro.mobile.module.BaseModule;

public class TuwenHolder extends GuessLikeViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private View rootView;

    private EbuyRoundImageView productImage;

    /**
     * 标题
     */
    private TextView titleView;

    /**
     * 描述
     */
    private TextView descView;

    private CircleImageView authorHeader;

    private TextView authorName;

    /**
     * 浏览
     */
    private TextView browseNum;

    /**
     * 浏览布局
     */
    private View eyeCountLayout;

    private FeedContentModel content;

    public TuwenHolder(View itemView, FeedStreamPresenter presenter) {
        super(itemView, presenter);
    }

    @Override
    public boolean initView(View convertView) {
        PatchProxyResult result = PatchProxy
                .proxy(new Object[]{convertView}, this, changeQuickRedirect, false, 4871,
                        new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        initViews(convertView);
        initImage();
        return true;
    }

    private void initImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4867,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int radius = (int) EBuyViManager.getManager(getContext()).dp2px(9.0);
        // 设置封面圆角，并按条目宽度显示为正方形
        productImage.setRoundType(3);
        productImage.setRoundRadius(radius);

        // setLayoutParams applies the edited width and height, which makes the view request a new
        // layout.
        ViewGroup.LayoutParams coverEbuyRoundImageViewParams = productImage.getLayoutParams();
        coverEbuyRoundImageViewParams.width = getItemWidth();
        coverEbuyRoundImageViewParams.height = getItemWidth();
        productImage.setLayoutParams(coverEbuyRoundImageViewParams);
    }

    @Override
    public void bindData(FeedStreamBaseData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4872,
                new Class[]{FeedStreamBaseData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Other data types are ignored. adId is the item's source and goes both to the exposure
        // below and into the click listener, so both events carry the same id.
        if (data instanceof TuWenData) {
            TuWenData tuwenData = (TuWenData) data;
            String adId = tuwenData.getSource();
            content = tuwenData.getContent();
            bindContent(adId);
            // recvalue is handwork when it is non-empty, otherwise "rec"; a missing handwork key
            // leaves it null and gives "rec". contentId may be null when its key was absent.
            trackEvent("8", adId, "eletp", "article", "contentid",
                    content.contentId, "recvalue", (TextUtils.isEmpty(content.handwork) ? "rec" : content.handwork));
        }
    }

    private void bindContent(final String adId) {
        if (PatchProxy.proxy(new Object[]{adId}, this, changeQuickRedirect, false, 4868,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Meteor.with(getContext()).
                loadImage(content.imageUrl, productImage);

        titleView.setText(content.title);
        descView.setText(content.desc);

        Meteor.with(getContext()).
                loadImage(content.faceUrl, authorHeader);
        authorName.setText(content.nick);

        // An empty or missing count hides the eye layout. Otherwise setBrowseNum sets visibility
        // itself, because a recycled holder may have been hidden by an earlier bind.
        if (!TextUtils.isEmpty(content.getViewCount())) {
            setBrowseNum(content.getViewCount());
        } else {
            eyeCountLayout.setVisibility(View.GONE);
        }

        rootView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy
                        .proxy(new Object[]{view}, this, changeQuickRedirect, false, 4874,
                                new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // content is read from the field when tapped, so after a rebind the listener
                // follows the new model.
                if (content != null) {
                    BaseModule.homeBtnForward(getContext(), buildUrl(content.contentId));
                    trackClick("8", adId, "eletp", "article", "contentid",
                            content.contentId, "recvalue", TextUtils.isEmpty(content.handwork) ? "rec" : content.handwork);
                }
            }
        });
    }

    private String buildUrl(String contentId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{contentId}, this, changeQuickRedirect, false, 4870,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // contentId is appended as is to a fixed query string; a null id becomes the text "null"
        // through string concatenation.
        return "review.cnsuning.com?adTypeCode=1097&adId=" + contentId;
    }

    /***
     *  设置浏览人数
     * @param countStr
     */
    private void setBrowseNum(String countStr) {
        if (PatchProxy.proxy(new Object[]{countStr}, this, changeQuickRedirect, false, 4869,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Made visible first, so a layout hidden by an earlier bind shows again when the new count
        // is valid.
        eyeCountLayout.setVisibility(View.VISIBLE);
        // Any non-digit character, including a sign or decimal point, hides the layout, so "-5"
        // and "1.2" are both rejected.
        if (TextUtils.isEmpty(countStr) || !TextUtils.isDigitsOnly(countStr)) {
            eyeCountLayout.setVisibility(View.GONE);
            return;
        } else if (countStr.length() > 4) {
            String likeText = formatLikeCount(countStr);
            browseNum.setText(likeText);
            return;
        }

        try {
            // At most four digits, so parseInt cannot overflow. "0" or "0000" gives 0 and hides
            // the layout, while "0042" shows "42".
            int count = Integer.parseInt(countStr);
            if (count <= 0) {
                eyeCountLayout.setVisibility(View.GONE);
            } else {
                browseNum.setText(count + "");
            }
        } catch (Exception e) {
            eyeCountLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Looks up every view once. It must run before initImage and bindContent, which use these
     * fields without null checks.
     */
    public void initViews(View convertView) {
        if (PatchProxy
                .proxy(new Object[]{convertView}, this, changeQuickRedirect, false, 4873,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        rootView = convertView.findViewById(R.id.myebuy_feed_tuwen_root_view);
        productImage = convertView.findViewById(R.id.myebuy_feed_tuwen_product_iv_1);
        titleView = convertView.findViewById(R.id.myebuy_feed_tuwen_tv_content_title);
        descView = convertView.findViewById(R.id.myebuy_feed_tuwen_tv_content_desc);
        authorHeader = convertView.findViewById(R.id.myebuy_feed_tuwen_iv_author_header);
        authorName = convertView.findViewById(R.id.myebuy_feed_tuwen_tv_author_name);
        eyeCountLayout = convertView.findViewById(R.id.myebuy_feed_tuwen_ll_eye_cnt);
        browseNum = convertView.findViewById(R.id.myebuy_feed_tuwen_tv_browse_num);
    }
}
