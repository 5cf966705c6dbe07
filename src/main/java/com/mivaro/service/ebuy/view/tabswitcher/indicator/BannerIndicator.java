/*
 * Shows a looping banner's markers by delegating to an inner IconIndicator, while the mediator
 * works with very large page indices. Each index is reduced modulo the data length before it
 * reaches the inner indicator.
 */
package com.mivaro.service.ebuy.view.tabswitcher.indicator;

import android.content.Context;
import android.widget.HorizontalScrollView;

import com.mivaro.service.ebuy.view.tabswitcher.base.BaseIndicator;
import com.mivaro.service.ebuy.view.tabswitcher.base.TabsSwitcherMediator;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;

public class BannerIndicator<D extends IconIndicator.Icon> extends BaseIndicator<Decorators> {
  private static final int LOOP_START_INDEX = 2097151;
  /**
   * Does the actual drawing; decorators and the mediator set on this object are forwarded to it.
   */
  private IconIndicator<D> mStubIndicator;
  private D[] mDatas;

  public BannerIndicator() {
    mStubIndicator = new IconIndicator<D>();
  }

  @Override
  public BannerIndicator<D> setDecorators(Decorators decorators) {
    super.setDecorators(decorators);
    mStubIndicator.setDecorators(decorators);
    return this;
  }

  @Override
  public void setTabsMediator(TabsSwitcherMediator tabsSwitcherMediator) {
    super.setTabsMediator(tabsSwitcherMediator);
    mStubIndicator.setTabsMediator(tabsSwitcherMediator);
  }

  public BannerIndicator<D> willIndicate(HorizontalScrollView hsv, D... datas) {
    if (datas == null || datas.length <= 0) {
      return this;
    }
    // Kept for its length, which the modulo steps use. With null or empty data it stays unset.
    mDatas = datas;
    mStubIndicator.willIndicate(hsv, datas);
    return this;
  }

  @Override
  public void onTabSelected(int index) {
    mStubIndicator.onTabSelected(index % mDatas.length);
  }

  @Override
  public void onTabUnSelected(int index) {
    mStubIndicator.onTabUnSelected(index % mDatas.length);
  }

  @Override
  public void onCursorChanged(int preiveIndex, int currentIndex) {}

  @Override
  protected void setStartPager(int startPager) {
    // Rounds LOOP_START_INDEX down to a multiple of the data length so the loop starts on item 0.
    // With 3 items the remainder is 1 and the first index is 2097150, so start page 2 becomes
    // 2097152, which maps back to 2.
    int firstStartIndex = LOOP_START_INDEX - LOOP_START_INDEX % mDatas.length;
    mTabsSwitcherMediator.onTabChanged(startPager + firstStartIndex);
  }

  @Override
  protected Decorators getDefaultDecorators(Context context) {
    return new Decorators(context);
  }
}
