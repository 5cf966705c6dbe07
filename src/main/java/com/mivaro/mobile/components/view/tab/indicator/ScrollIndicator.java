/*
 * Builds a horizontally scrolling row of text tabs inside a HorizontalScrollView. Each item is a
 * RelativeLayout holding a TextView and an underline image at its bottom. bindIndicator must run
 * first, since it fills the view arrays that every other method indexes. A text click goes through
 * TabClickListener to the bound tab. The tab then calls onTabSelected and onTabUnSelected, which
 * resize the text, show or hide the underline and scroll the chosen item into view.
 */
package com.mivaro.mobile.components.view.tab.indicator;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.components.view.tab.base.BaseTab;
import com.mivaro.mobile.components.view.tab.base.BaseTabIndicator;
import com.mivaro.mobile.components.view.tab.base.OnPageChangedCallback;

/**
 * 文字滚动指示器
 */
public class ScrollIndicator extends BaseTabIndicator {

    /**
     * 单屏显示个数(4.5个)
     */
    private final static double TAB_COUNT_IN_ONE_SCREEN_WIDTH = 4.5;
    /**
     * 滚动时保留上一个Tab宽度的比例
     */
    private final static double TAB_SCROLL_RETAIN_DX_PERCENT = 0.5;
    /**
     * 标签下划线高度(3dp)
     */
    private final static int TAB_IMAGE_HEIGHT = 3;

    /**
     * 捆绑的滚动的视图组件
     */
    private HorizontalScrollView mHorizontalScrollView;
    /**
     * 指示项容器
     */
    private RelativeLayout mLayouts[];
    /**
     * 指示器
     */
    private TextView mTextViews[];
    /**
     * 选中下划线图片
     */
    private ImageView mImageViews[];

    public ScrollIndicator(BaseTab<? extends OnPageChangedCallback> bindTab) {
        super(bindTab);
    }

    /**
     * 获取HorizontalScrollView添加指示器
     */
    public ScrollIndicator bindIndicator(HorizontalScrollView scrollView,
                                         CharSequence... indicatorNames) {
        // With no names the scroll view is left untouched and the arrays stay null.
        // setCurrentPager, setStartPager and the callbacks therefore need at least one name bound
        // first.
        if (null == indicatorNames || 0 == indicatorNames.length) {
            return this;
        }

        mHorizontalScrollView = scrollView;
        mHorizontalScrollView.setFadingEdgeLength(0);
        // 适应宽度
        mHorizontalScrollView.setFillViewport(true);
        // 水平滚动条取消
        mHorizontalScrollView.setHorizontalScrollBarEnabled(false);
        // 没有滚动特效
        mHorizontalScrollView.setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);

        LinearLayout indicatorContent = addIndicatorLayout();

        int indicatorCount = indicatorNames.length;
        mLayouts = new RelativeLayout[indicatorCount];
        mTextViews = new TextView[indicatorCount];
        mImageViews = new ImageView[indicatorCount];

        DisplayMetrics dm = scrollView.getResources().getDisplayMetrics();
        // Each item is sized so that 4.5 fit across the screen width. On a 1080 px screen that
        // gives 240 px items, and at density 3 the underline is 9 px high.
        int tabLayoutWidth = (int) (dm.widthPixels / TAB_COUNT_IN_ONE_SCREEN_WIDTH);
        int tabImageHeight = (int) (TAB_IMAGE_HEIGHT * dm.density);

        for (int i = 0; i < indicatorCount; i++) {
            mLayouts[i] = addItemLayout(i, indicatorContent, tabLayoutWidth);
            addItemText(i, mLayouts[i], indicatorNames[i]);
            addItemImage(i, mLayouts[i], tabImageHeight);
        }

        return this;
    }

    /**
     * 创建指示相关容器
     */
    private LinearLayout addIndicatorLayout() {
        // 放于HorizontalScrollView之中
        LinearLayout linearLayout = new LinearLayout(mHorizontalScrollView.getContext());
        ViewGroup.LayoutParams frameParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mHorizontalScrollView.addView(linearLayout, frameParams);
        // 设置水平横向
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        return linearLayout;
    }

    /**
     * 插入一项
     */
    private RelativeLayout addItemLayout(int index, LinearLayout linearLayout, int width) {
        // 单项容器
        RelativeLayout relativeLayout = new RelativeLayout(linearLayout.getContext());
        // Weight 1 lets the items share any spare width when fillViewport stretches the row. For
        // example, three 240 px items on a 1080 px screen grow to 360 px each.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        relativeLayout.setLayoutParams(params);
        linearLayout.addView(relativeLayout);
        return relativeLayout;
    }

    /**
     * 插入文字Text
     */
    private void addItemText(int index, RelativeLayout relativeLayout, CharSequence indicatorName) {
        mTextViews[index] = new TextView(relativeLayout.getContext());

        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mTextViews[index].setLayoutParams(textParams);
        mTextViews[index].setGravity(Gravity.CENTER);
        mTextViews[index].setText(indicatorName);
        mTextViews[index].setTextColor(Color.parseColor("#353d44"));
        mTextViews[index].setBackgroundColor(Color.WHITE);
        relativeLayout.addView(mTextViews[index]);
        // Only the text view is clickable. Its index is fixed here and passed to updateUi on each
        // click.
        mTextViews[index].setOnClickListener(new TabClickListener(index));
    }

    /**
     * 插入图片
     */
    private void addItemImage(int index, RelativeLayout relativeLayout, int height) {
        // 插入图片
        mImageViews[index] = new ImageView(relativeLayout.getContext());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mImageViews[index].setLayoutParams(params);
        mImageViews[index].setScaleType(ScaleType.FIT_XY);
        mImageViews[index].setImageDrawable(new ColorDrawable(Color.parseColor("#f29400")));
        // Underlines start hidden, and onTabSelected shows only the selected one.
        mImageViews[index].setVisibility(View.GONE);
        relativeLayout.addView(mImageViews[index]);
    }

    /**
     * mTextViews引发点击
     */
    public void setCurrentPager(int index) {
        // The click runs the normal selection path, so passing the index already shown does
        // nothing. The index must lie within the names that were bound.
        mTextViews[index].performClick();
    }

    /**
     * mTextViews引发点击
     */
    public void setStartPager(int index) {
        // Has the same effect as setCurrentPager.
        mTextViews[index].performClick();
    }

    /**
     * Reads laid-out widths and positions, which are 0 before the first layout pass, so a
     * selection made then scrolls to 0.
     */
    @Override
    public void onTabSelected(int index) {
        // 文字改变
        mTextViews[index].setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // 显示图片
        mImageViews[index].setVisibility(View.VISIBLE);
        // 滚动特效保留上一个Tab宽度的一半
        double scrollRetainDx = 0;
        // Scrolls so that half of the previous item stays visible. With 240 px items, selecting
        // index 3 scrolls to 720 - 120 = 600. Index 0 scrolls to its own left edge, 0.
        if (index > 0) {
            scrollRetainDx = mLayouts[index - 1].getWidth() * TAB_SCROLL_RETAIN_DX_PERCENT;
        }

        // 滚动视图组件
        mHorizontalScrollView.smoothScrollTo((int) (mLayouts[index].getLeft() - scrollRetainDx), 0);
    }

    /**
     * Restores 13 sp text, against the 15 sp used on selection. Items that were never selected
     * keep the TextView default size.
     */
    @Override
    public void onTabUnSelected(int index) {
        // 恢复普通字体
        mTextViews[index].setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // 不显示选择图片
        mImageViews[index].setVisibility(View.GONE);
    }
}
