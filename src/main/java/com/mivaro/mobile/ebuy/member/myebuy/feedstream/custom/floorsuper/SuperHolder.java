/*
 * Shows the three-image floor. initView looks up the background, the three rounded product images
 * and the "get more" layout once, and sizes them from the item width. bindData must run after it:
 * it loads the images from a SuperData and attaches click handlers. Each product image reports an
 * exposure with trackEvent when bound, and a click with trackClick using the same code pair. The
 * click opens the URL at the same index in targetUrls. The background and the "get more" layout
 * share one code and both open jumpUrl.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorsuper;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.view.scaleround.RoundedImageView;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.adapter.GuessLikeViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.feed.request.FeedStreamPresenter;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.List;

public class SuperHolder extends GuessLikeViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 背景板图
     */
    private ImageView bgView;

    /***
     * 商品图一
     */
    private RoundedImageView goodsOneImage;

    /**
     * 商品图二
     */
    private RoundedImageView goodsTwoImage;

    /**
     * 商品图三
     */
    private RoundedImageView goodsThreeImage;

    /**
     * 领取更多
     */
    private RelativeLayout getMoreLayout;

    /**
     * 三张图片的url
     */
    private List<String> imageUrls;

    /**
     * 跳转的目标链接
     */
    private List<String> targetUrls;

    /**
     * 跳转链接
     */
    private String jumpUrl;

    public SuperHolder(View itemView, FeedStreamPresenter presenter) {
        super(itemView, presenter);
    }

    @Override
    public boolean initView(View convertView) {
        // When PatchProxy reports the call as supported, its result is returned and none of the
        // lookups below run.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView}, this, changeQuickRedirect, false, 4857,
                new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        bgView = convertView.findViewById(R.id.super_bg);
        // 背景图按 345:590 的比例撑开
        bgView.getLayoutParams().width = getItemWidth();
        // Integer division truncates the height. An item width of 345 px gives 590 px; 500 px
        // gives 855 px (295000 / 345 = 855.07).
        bgView.getLayoutParams().height = getItemWidth() * 590 / 345;

        // Product images are 14 dp, converted to pixels, narrower than the item, with height at
        // 126/317 of width. A width of 317 px gives 126 px; 600 px gives 238 px (75600 / 317 =
        // 238.4, truncated). All three get the same 6 dp corner radius.
        int imageWidth = getItemWidth() - DimenUtils.dip2px(getContext(), 14);
        float radius = DimenUtils.dip2px(getContext(), 6);
        goodsOneImage = convertView.findViewById(R.id.super_goods_one_image);
        goodsOneImage.getLayoutParams().width = imageWidth;
        goodsOneImage.getLayoutParams().height = imageWidth * 126 / 317;
        goodsOneImage.setCornerRadius(radius);

        goodsTwoImage = convertView.findViewById(R.id.super_goods_two_image);
        goodsTwoImage.getLayoutParams().width = imageWidth;
        goodsTwoImage.getLayoutParams().height = imageWidth * 126 / 317;
        goodsTwoImage.setCornerRadius(radius);

        goodsThreeImage = convertView.findViewById(R.id.super_goods_three_image);
        goodsThreeImage.getLayoutParams().width = imageWidth;
        goodsThreeImage.getLayoutParams().height = imageWidth * 126 / 317;
        goodsThreeImage.setCornerRadius(radius);

        getMoreLayout = convertView.findViewById(R.id.super_get_more_layout);
        return true;
    }

    @Override
    public void bindData(FeedStreamBaseData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4858,
                new Class[]{FeedStreamBaseData.class}, Void.TYPE).isSupported) {
            return;
        }

        // Data of any other type is ignored and the views keep their earlier state. Both lists
        // must hold at least three entries, which is what SuperData.parseResponse reports through
        // its return value.
        if (data instanceof SuperData) {
            SuperData superData = (SuperData) data;
            imageUrls = superData.getImageUrls();
            targetUrls = superData.getTargetUrls();
            jumpUrl = superData.getJumpUrl();

            // The small default drawable shows until the image loads. The listener below reads the
            // targetUrls field when tapped, so it follows whatever list the latest bindData
            // stored.
            Meteor.with(getContext()).loadImage(imageUrls.get(0), goodsOneImage, R.drawable.myebuy_default_background_small);
            trackEvent("8", "139082743");
            // setOnClickListener replaces the listener from an earlier bind, so a recycled holder
            // does not stack handlers.
            goodsOneImage.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4859,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    trackClick("8", "139082743");
                    BaseModule.homeBtnForward(getContext(), targetUrls.get(0));
                }
            });

            Meteor.with(getContext()).loadImage(imageUrls.get(1), goodsTwoImage, R.drawable.myebuy_default_background_small);
            trackEvent("8", "139082744");
            goodsTwoImage.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4860,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    trackClick("8", "139082744");
                    BaseModule.homeBtnForward(getContext(), targetUrls.get(1));
                }
            });

            Meteor.with(getContext()).loadImage(imageUrls.get(2), goodsThreeImage, R.drawable.myebuy_default_background_small);
            trackEvent("8", "139082745");
            goodsThreeImage.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4861,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    trackClick("8", "139082745");
                    BaseModule.homeBtnForward(getContext(), targetUrls.get(2));
                }
            });

            // The "get more" layout gets an exposure and a listener but no image. Its code is
            // reused by the background listener, so taps on either count as the same entry.
            trackEvent("8", "139082746");
            getMoreLayout.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4862,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    trackClick("8", "139082746");
                    BaseModule.homeBtnForward(getContext(), jumpUrl);
                }
            });

            // The background has no exposure call of its own; a tap on it behaves exactly like a
            // tap on the "get more" layout.
            bgView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4863,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    trackClick("8", "139082746");
                    BaseModule.homeBtnForward(getContext(), jumpUrl);
                }
            });
        }

    }
}
