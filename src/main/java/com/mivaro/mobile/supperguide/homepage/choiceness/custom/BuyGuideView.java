/*
 * Card view that inflates a guide layout with one image and three text lines and scales them to a
 * given item width. Every constructor ends in initView, which reads the screen density and finds
 * the child views. A caller then passes the item width to initViewSize, which derives the item
 * height from a fixed width-to-height ratio and from it sets text sizes, image size and top
 * margins. setGuideName fills only the name text. Pixel values multiply the width by density, so
 * the width is treated as dp, while text sizes use width times a ratio directly as the setTextSize
 * value.
 */
package com.mivaro.mobile.supperguide.homepage.choiceness.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.supperguide.R;

public class BuyGuideView extends LinearLayout{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fraction of the item height, times density, used as the image's top margin.
     */
    private static final float RATIO_IMAGE_TOP_MARGIN = 0.165f;
    private static final float RATIO_IMAGE_W_SIZE = 0.5f;
    private static final float RATIO_IMAGE_H_SIZE = 0.45f;
    private static final float RATIO_NAME_TXT_SIZE = 0.10666667f;
    private static final float RATIO_ENGLISH_NAME_TXT_SIZE = 0.04f;
    /**
     * Item width divided by height; a width of 150 gives a height of 150 / 0.75 = 200.
     */
    public static final float RATIO_ITEM_W_H_SIZE = 0.75f;
    private static final float RATIO_GUIDE_TXT_TOP_MARGIN = 0.01f;
    private static final float RATIO_GUIDE_NAME_TXT_TOP_MARGIN = 0.075f;
    private static final float RATIO_GUIDE_ENGLISHNAME_TXT_TOP_MARGIN = 0.0075f;
    /**
     * Display density captured in initView; layout sizes multiply by it to turn dp values into
     * pixels, so it must be set before initViewSize runs.
     */
    private float mDensity;
    private ImageView mIvGuide;
    private TextView mTvGuideName;
    private TextView mTvGuide;
    private TextView mTvEnglishGuide;
    public BuyGuideView(Context context) {
        this(context, null);
    }

    public BuyGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors land here, so initView runs on every construction path.
     */
    public BuyGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 30153, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        mDensity = context.getResources().getDisplayMetrics().density;
        // Inflating with this as root attaches the layout's views as children, so findViewById on
        // the result finds them.
        View inflate = View.inflate(context, R.layout.layout_buy_guide, this);
        mIvGuide = inflate.findViewById(R.id.iv_guide);
        mTvGuideName = inflate.findViewById(R.id.tv_guide_name);
        mTvGuide = inflate.findViewById(R.id.tv_guide);
        mTvEnglishGuide = inflate.findViewById(R.id.tv_english_guide);
    }

    public void initViewSize(int width) {
        if (PatchProxy.proxy(new Object[]{new Integer(width)}, this, changeQuickRedirect, false, 30154,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Example with width 150 and density 2: itemHeight is 200, the name and guide text sizes
        // are 150 * 0.10666667 = 16, the English text is 150 * 0.04 = 6, and the name's top margin
        // is 200 * 2 * 0.075 = 30 px.
        int itemHeight = (int) (width / RATIO_ITEM_W_H_SIZE);
        // TextView.setTextSize with one argument takes scaled pixels, so these sizes follow the
        // user's font scale while the margins below do not.
        setTextSize(mTvGuideName, width * RATIO_NAME_TXT_SIZE);
        setTextSize(mTvGuide, width * RATIO_NAME_TXT_SIZE);
        setTextSize(mTvEnglishGuide, width * RATIO_ENGLISH_NAME_TXT_SIZE);
        setImageSize(width, itemHeight);
        setViewTopMargin(mTvGuideName, itemHeight, RATIO_GUIDE_NAME_TXT_TOP_MARGIN);
        setViewTopMargin(mTvGuide, itemHeight, RATIO_GUIDE_TXT_TOP_MARGIN);
        setViewTopMargin(mTvEnglishGuide, itemHeight, RATIO_GUIDE_ENGLISHNAME_TXT_TOP_MARGIN);
    }

    public void setGuideName(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 30155, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // There is no null check here, so this call relies on initView having found tv_guide_name.
        mTvGuideName.setText(content);
    }

    private void setImageSize(int width, int itemHeight) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(itemHeight)}, this, changeQuickRedirect, false,
                30156, new Class[]{Integer.TYPE, Integer.TYPE}, void.class).isSupported || mIvGuide == null) {
            return;
        }
        // The cast requires the parent to hand out MarginLayoutParams. When the view has no params
        // yet, new wrap_content ones are created and then attached by setLayoutParams.
        MarginLayoutParams layoutParams = (MarginLayoutParams) mIvGuide.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // With width 150 and density 2, the image is 150 * 0.45 * 2 = 135 px high and 150 * 0.5 *
        // 2 = 150 px wide; with itemHeight 200, its top margin is 200 * 2 * 0.165 = 66 px.
        layoutParams.height = (int) (width * RATIO_IMAGE_H_SIZE * mDensity);
        layoutParams.width = (int) (width * RATIO_IMAGE_W_SIZE * mDensity);
        layoutParams.topMargin = (int) (itemHeight * mDensity * RATIO_IMAGE_TOP_MARGIN);
        mIvGuide.setLayoutParams(layoutParams);
    }

    private void setTextSize(TextView tv, float size) {
        if (PatchProxy.proxy(new Object[]{tv, new Float(size)}, this, changeQuickRedirect, false, 30157,
                new Class[]{TextView.class, Float.TYPE}, void.class).isSupported || tv == null) {
            return;
        }
        tv.setTextSize(size);
    }

    private void setViewTopMargin(TextView view, int itemHeight, float proportion) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(itemHeight), new Float(proportion)}, this,
                changeQuickRedirect, false, 30158, new Class[]{TextView.class, Integer.TYPE, Float.TYPE},
                void.class).isSupported || view == null) {
            return;
        }
        MarginLayoutParams layoutParams = (MarginLayoutParams) view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The margin is a fraction of the item height in pixels; for itemHeight 200, density 2 and
        // proportion 0.01 it is 4 px, after truncation by the int cast.
        layoutParams.topMargin = (int) (itemHeight * mDensity * proportion);
        view.setLayoutParams(layoutParams);
    }

}
