/*
 * Base for tab indicators that lay out one view per data item in a horizontal row inside a
 * HorizontalScrollView. willIndicate runs the setup in a fixed order: it sizes the lists from the
 * data, falls back to default decorators, applies the AVERAGE tab count, styles the scroll view,
 * and finally builds the row through addItems and the subclass's getView. mViews holds the tab
 * views in data order, and the selection and scroll callbacks read it by index, so they expect
 * willIndicate to have succeeded first.
 */
package com.mivaro.service.ebuy.view.tabswitcher.indicator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.mivaro.service.ebuy.view.tabswitcher.base.BaseIndicator;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.BaseDecorator;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;

import java.util.ArrayList;

/**
 * Indicator必须包括以下结构：<br/>
 * | | -- HorizontalScrollView | | | -- Layout<br/>
 * | | | | -- View | | | | -- View ...<br/>
 */
public abstract class AbstractIndicator<ExDecorators extends Decorators, Data, ViewHolder> extends BaseIndicator<ExDecorators> {
  protected HorizontalScrollView mHorizontalScrollView;
  protected ArrayList<View> mViews;
  protected ArrayList<ViewHolder> mViewHolders;
  /**
   * Number of tabs, set from the data length. It sizes both lists and bounds the loop in addItems.
   */
  protected int mTabCount;

  @Override
  public AbstractIndicator<ExDecorators, Data, ViewHolder> setDecorators(ExDecorators decorators) {
    super.setDecorators(decorators);
    return this;
  }

  public AbstractIndicator<ExDecorators, Data, ViewHolder> willIndicate(HorizontalScrollView hsv, Data... datas) {
    // Null or empty data returns at once, leaving the scroll view, the lists and mTabCount from
    // any earlier call untouched. This check must run first because every later step reads
    // mTabCount.
    if (checkDataIsEmpty(datas)) {
      return this;
    }
    checkConfigs(hsv.getContext());
    initDecorators(hsv.getContext());
    initHorizontalScrollView(hsv);
    addItems(datas);
    return this;
  }

  private boolean checkDataIsEmpty(Data... datas) {
    if (datas == null || datas.length == 0) {
      return true;
    }
    mTabCount = datas.length;
    mViews = new ArrayList<View>(mTabCount);
    mViewHolders = new ArrayList<ViewHolder>(mTabCount);
    return false;
  }

  private void checkConfigs(Context context) {
    // Decorators set through setDecorators take priority; the subclass's default applies only when
    // none were set.
    if (mDecorators == null) {
      mDecorators = getDefaultDecorators(context);
    }
  }

  protected void initDecorators(Context context) {
    // In AVERAGE mode the tabs share one screen width, so the decorator is told how many tabs
    // divide it.
    if (mDecorators.getBaseDecorator().getTileMode() == BaseDecorator.TileMode.AVERAGE) {
      mDecorators.getBaseDecorator().setTabCountInOneScreenWidth(mTabCount);
    }
  }

  private void initHorizontalScrollView(HorizontalScrollView hsv) {
    mHorizontalScrollView = hsv;
    mHorizontalScrollView.setBackgroundColor(mDecorators.getBaseDecorator().getTabsBgColor());
    mHorizontalScrollView.setFadingEdgeLength(0);
    // fillViewport stretches the MATCH_PARENT row to the scroll view's width even when the tabs
    // together are narrower.
    mHorizontalScrollView.setFillViewport(true);
    mHorizontalScrollView.setHorizontalScrollBarEnabled(false);
    mHorizontalScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
  }

  protected void addItems(Data... datas) {
    LinearLayout indicatorLayout = addIndicatorLayout();

    boolean isTabClickable = mDecorators.getBaseDecorator().isTabClickable();
    for (int i = 0; i < mTabCount; i++) {
      View view = getView(i, datas[i]);
      setClickEvent(isTabClickable, view, i);
      indicatorLayout.addView(view, getItemLayoutParams());
      mViews.add(view);
    }
  }

  private LinearLayout addIndicatorLayout() {
    LinearLayout indicatorLayout = new LinearLayout(mHorizontalScrollView.getContext());
    mHorizontalScrollView.addView(indicatorLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
    return indicatorLayout;
  }

  protected void setClickEvent(boolean isTabClickable, View view, int index) {
    // A non-clickable tab gets a null listener and is marked not clickable, so taps do not select
    // it.
    view.setOnClickListener(isTabClickable ? new TabClickListener(index) : null);
    view.setClickable(isTabClickable);
  }

  protected LinearLayout.LayoutParams getItemLayoutParams() {
    // AVERAGE and SCROLL_AND_AVERAGE give every tab the decorator's fixed width, while SCROLL lets
    // each tab wrap its content. Any other mode falls back to the fixed width.
    switch (mDecorators.getBaseDecorator().getTileMode()) {
      case AVERAGE:
      case SCROLL_AND_AVERAGE:
        return new LinearLayout.LayoutParams(mDecorators.getBaseDecorator().getTabWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
      case SCROLL:
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
    return new LinearLayout.LayoutParams(mDecorators.getBaseDecorator().getTabWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
  }

  @Override
  public void onTabSelected(int index) {
	// Scrolls so the selected tab's left edge lands a fraction of its width in from the viewport
	// edge. With a retain percent of 0.5, width 120 and left 600, the target is 540. Tab 0 always
	// scrolls to its own left edge.
	double left_dx = 0;
    if (index > 0) {
      left_dx = mDecorators.getBaseDecorator().getTabScrollRetainDxPercent() * mViews.get(index).getWidth();
    }
    mHorizontalScrollView.smoothScrollTo((int) (mViews.get(index).getLeft() - left_dx), 0);
  }

  @Override
  public void onTabUnSelected(int index) {}

  @Override
  public void onCursorChanged(int preiveIndex, int currentIndex) {}

  @Override
  protected void onPageScrolled(int position, float positionOffset) {
    super.onPageScrolled(position, positionOffset);
  }

  @Override
  protected void setStartPager(final int index) {
    // The mediator is told first. The scroll and the cursor placement are posted to the tab view
    // so they run after layout, when getLeft and getWidth hold real values.
    mTabsSwitcherMediator.onTabChanged(index);
    mViews.get(index).post(new Runnable() {
      @Override
      public void run() {
        onTabSelected(index);
        onPageScrolled(index, 0.f);
      }
    });
  }

  protected abstract View getView(int i, Data data);
}
