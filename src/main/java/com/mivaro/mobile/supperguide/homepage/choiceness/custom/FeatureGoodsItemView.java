/*
 * Goods card that places an image, a promotion badge image, a name and a price on a rounded white
 * background and resizes them from a single item width. The constructor reads the display density
 * and finds the four child views. Content is set through setName, setPrice and setGoodImage, and
 * sizing goes through adaptScreenSize, which derives the item height from a fixed 0.75
 * width-to-height ratio and passes the width or height to the per-view helpers. Each method first
 * asks PatchProxy.proxy and returns early when the result is supported, and every helper skips its
 * work when its view was not found.
 */
package com.mivaro.mobile.supperguide.homepage.choiceness.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.cache.ImageLoaderUtil;
import com.mivaro.mobile.supperguide.common.utils.ImageURIBuilder;

/**
 * 精选薯条分栏中商品详情
 *
 */
public class FeatureGoodsItemView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Image side as a fraction of item width; for width 150 and density 2, the square is 150 * 0.8
     * * 2 = 240 px.
     */
    private static final float RATIO_IMAGE_SIZE = 0.8f;
    private static final float RATIO_IMAGE_TOP_MARGIN = 0.075f;
    /**
     * Badge width, height and right margin scale with the item width, while its top margin scales
     * with the item height.
     */
    private static final float RATIO_PROMOTION_IMG_W_SIZE = 0.30666667f;
    private static final float RATIO_PROMOTION_IMG_H_SIZE = 0.26666668f;
    private static final float RATIO_PROMOTION_IMG_TOP_MARGIN = 0.053333335f;
    private static final float RATIO_PROMOTION_IMG_RIGHT_MARGIN = 0.025f;
    private static final float RATIO_NAME_TXT_HEIGHT = 0.16666667f;
    private static final float RATIO_NAME_TXT_SIZE = 0.06666667f;
    private static final float RATIO_PRICE_TXT_SIZE = 0.093333334f;
    private static final float RATIO_PRICE_TXT_TOP_MARGIN = 0.015f;
    private static final float RATIO_NAME_TXT_TOP_MARGIN = 0.025f;
    /**
     * Width over height of one item; adaptScreenSize turns width 150 into height 200.
     */
    public static final float RATIO_ITEM_W_H_SIZE = 0.75f;
    public static final float RATIO_ITEM_TOTAL_WIDTH = 0.18987341f;
    public static final float RATIO_ITEM_RIGHT_MARGIN = 0.06666667f;
    public static final float RATIO_ITEM_TOTAL_RIGHT_MARGIN = 0.012658228f;

    private ImageView goodImage;
    private ImageView goodPromotionImage;
    private TextView goodName;
    private TextView goodPrice;
    /**
     * Display density read in the constructor; all layout sizes multiply by it, so the widths and
     * heights passed in are treated as dp.
     */
    private float mDensity;

    public FeatureGoodsItemView(Context context) {
        this(context, null);
    }

    public FeatureGoodsItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeatureGoodsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The sizing methods multiply by this value; if it stayed at 0, every computed size and
        // margin would be 0.
        mDensity = context.getResources().getDisplayMetrics().density;
        setBackgroundResource(R.drawable.bg_white_radius_4px);
        // Inflating with this as root makes the layout's views children of this card, so the
        // lookups below search them.
        View mRootView = View.inflate(context, R.layout.item_recommend_goods, this);
        goodImage = (ImageView) mRootView.findViewById(R.id.iv_goods);
        // The promotion badge is looked up by the tv_goods_status id and cast to ImageView.
        goodPromotionImage = (ImageView) mRootView.findViewById(R.id.tv_goods_status);
        goodName = (TextView) mRootView.findViewById(R.id.tv_goods_name);
        goodPrice = (TextView) mRootView.findViewById(R.id.tv_goods_price);
    }

    /**
     * 设置商品价格
     *
     * @param content 商品价格文字内容
     */
    public void setPrice(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 30159, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        if (goodPrice != null) {
            // The shown text is the cps_goods_detail_price string resource formatted with content
            // as its argument, so any surrounding text comes from that resource rather than from
            // the caller.
            goodPrice.setText(getContext().getString(R.string.cps_goods_detail_price, content));
        }
    }

    /**
     * 适配商品价格text 文字尺寸
     *
     * @param width 商品item宽度
     */
    public void setPriceTxtSize(int width) {
        if (PatchProxy.proxy(new Object[]{new Integer(width)}, this, changeQuickRedirect, false, 30160,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (goodPrice != null) {
            // One-argument setTextSize takes scaled pixels; width 150 gives a price size of 150 *
            // 0.093333334 = 14.
            goodPrice.setTextSize(width * RATIO_PRICE_TXT_SIZE);
        }
    }

    /**
     * 设置商品名称文字内容
     *
     * @param name 商品名字
     */
    public void setName(String name) {
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 30161, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        if (goodName != null) {
            goodName.setText(name);
        }
    }

    /**
     * 适配商品名称文字尺寸
     *
     * @param width 商品item宽度
     */
    public void setNameTxtSize(int width) {
        if (PatchProxy.proxy(new Object[]{new Integer(width)}, this, changeQuickRedirect, false, 30162,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (goodName != null) {
            // Width 150 gives a name text size of 150 * 0.06666667 = 10.
            goodName.setTextSize(width * RATIO_NAME_TXT_SIZE);
        }
    }

    /**
     * 设置商品图片
     *
     * @param url 图片链接
     */
    public void setGoodImage(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 30163, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        if (goodImage != null) {
            // A null or empty url shows the default image directly, without calling the loader.
            if (!TextUtils.isEmpty(url)) {
                String imgUrl = ImageURIBuilder.getImageUrl(url, "400", "400");
                // The built url, not the raw one, is what both the tag and the loader receive.
                goodImage.setTag(imgUrl);
                // default_backgroud is passed twice, matching the image shown for an empty url.
                ImageLoaderUtil.getInstance().displayImage(getContext(), imgUrl, goodImage, R.mipmap.default_backgroud, R.mipmap.default_backgroud);
            } else {
                goodImage.setImageResource(R.mipmap.default_backgroud);
            }
        }
    }

    /**
     * 适配商品图片尺寸
     *
     * @param width      商品item宽度
     * @param itemHeight 根据商品item宽度计算出来的高度
     */
    public void adaptGoodImageSize(int width, int itemHeight) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(itemHeight)}, this, changeQuickRedirect,
                false, 30164, new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        if (goodImage != null) {
            // The cast requires MarginLayoutParams from the parent; missing params are replaced by
            // new wrap_content ones before being set.
            MarginLayoutParams layoutParams = (MarginLayoutParams) goodImage.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Height and width get the same value, so the image is square.
            layoutParams.height = layoutParams.width = (int) (width * RATIO_IMAGE_SIZE * mDensity);
            // With width 150, itemHeight 200 and density 2, the top margin is 200 * 2 * 0.075 = 30
            // px.
            layoutParams.topMargin = (int) (itemHeight * mDensity * RATIO_IMAGE_TOP_MARGIN);
            goodImage.setLayoutParams(layoutParams);
        }
    }

    /**
     * 适配商品活动图片尺寸
     *
     * @param width      商品item宽度
     * @param itemHeight 根据商品item宽度计算出来的高度
     */
    public void adaptGoodPromotionImageSize(int width, int itemHeight) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(itemHeight)}, this, changeQuickRedirect,
                false, 30165, new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        if (goodPromotionImage != null) {
            MarginLayoutParams layoutParams = (MarginLayoutParams) goodPromotionImage.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // With width 150, itemHeight 200 and density 2, the badge is 80 px high and 92 px
            // wide, with a 21 px top margin after truncating 21.33 and a 7 px right margin after
            // truncating 7.5.
            layoutParams.height = (int) (width * mDensity * RATIO_PROMOTION_IMG_H_SIZE);
            layoutParams.width = (int) (width * mDensity * RATIO_PROMOTION_IMG_W_SIZE);
            layoutParams.topMargin = (int) (itemHeight * mDensity * RATIO_PROMOTION_IMG_TOP_MARGIN);
            layoutParams.rightMargin = (int) (width * mDensity * RATIO_PROMOTION_IMG_RIGHT_MARGIN);
            goodPromotionImage.setLayoutParams(layoutParams);
        }
    }

    /**
     * 适配商品价格text 距顶部的距离
     *
     * @param itemHeight 根据商品item宽度计算出来的高度
     */
    public void setPriceTopMargin(int itemHeight) {
        if (PatchProxy.proxy(new Object[]{new Integer(itemHeight)}, this, changeQuickRedirect, false, 30166,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // With itemHeight 200 and density 2, the price's top margin is 200 * 2 * 0.015 = 6 px.
        setTopMargin(itemHeight, RATIO_PRICE_TXT_TOP_MARGIN, goodPrice);
    }

    /**
     * 适配商品名称text 距顶部的距离
     *
     * @param itemHeight 根据商品item宽度计算出来的高度
     */
    public void setNameTopMargin(int itemHeight) {
        if (PatchProxy.proxy(new Object[]{new Integer(itemHeight)}, this, changeQuickRedirect, false, 30167,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // adaptScreenSize does not call this; adaptGoodNameTxt sets the same name top margin
        // itself.
        setTopMargin(itemHeight, RATIO_NAME_TXT_TOP_MARGIN, goodName);
    }

    /**
     * Shared by the price and name margin setters. The margin is ratio times item height times
     * density in pixels, truncated by the int cast.
     */
    private void setTopMargin(int itemHeight, float ratio, View mView) {
        if (PatchProxy.proxy(new Object[]{new Integer(itemHeight), new Float(ratio), mView}, this, changeQuickRedirect,
                false, 30168, new Class[]{int.class, float.class, View.class}, void.class).isSupported) {
            return;
        }
        if (mView != null) {
            MarginLayoutParams layoutParams = (MarginLayoutParams) mView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            layoutParams.topMargin = (int) (itemHeight * mDensity * ratio);
            mView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 适配屏幕图片尺寸
     *
     * @param width 商品条目宽度
     */
    public void adaptScreenSize(int width) {
        if (PatchProxy.proxy(new Object[]{new Integer(width)}, this, changeQuickRedirect, false, 30169,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // 根据宽度和宽高比计算出来的高度，sku's item的宽高比例是写死的
        int itemHeight = (int) (width / RATIO_ITEM_W_H_SIZE);

        // 适配商品item 中商品名称文字大小
        setNameTxtSize(width);
        // 适配商品item 中商品价格文字大小
        setPriceTxtSize(width);
        // 适配商品item 中商品价格text 距离顶部的距离
        setPriceTopMargin(itemHeight);

        // 适配商品item 中商品图片大小
        adaptGoodImageSize(width, itemHeight);
        // 适配商品item 中ICON大小
        adaptGoodPromotionImageSize(width, itemHeight);

        // Sets the name's height and top margin. Each call here changes a different property of
        // its view, so their order does not affect the result.
        adaptGoodNameTxt(itemHeight);
    }

    /**
     * 适配商品名称
     *
     * @param itemHeight 根据宽高比例计算出来的高度,SKU自己的宽高比例
     */
    private void adaptGoodNameTxt(int itemHeight) {
        if (PatchProxy.proxy(new Object[]{new Integer(itemHeight)}, this, changeQuickRedirect, false, 30170,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (goodName != null) {

            MarginLayoutParams layoutParams = (MarginLayoutParams) goodName.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // With itemHeight 200 and density 2, the name box is 66 px high after truncating
            // 66.67, and its top margin is 200 * 2 * 0.025 = 10 px.
            layoutParams.height = (int) (itemHeight * RATIO_NAME_TXT_HEIGHT * mDensity);
            layoutParams.topMargin = (int) (itemHeight * mDensity * RATIO_NAME_TXT_TOP_MARGIN);
            goodName.setLayoutParams(layoutParams);
        }

    }
}
