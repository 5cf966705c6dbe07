/*
 * Static factory that hands out the tab switcher's indicators, switchers, Decorators and Rules
 * objects, plus the mediator that joins one indicator with one switcher. Each create method only
 * calls a constructor or one static method, so every call returns a new instance and the methods
 * share no state. A caller builds an indicator and a switcher here, then passes both with a start
 * page to createTabsSwitcher, which defers to TabsSwitcherMediator.
 */
package com.mivaro.service.ebuy.view.tabswitcher.factory;

import android.content.Context;

import com.mivaro.service.ebuy.view.tabswitcher.base.BaseIndicator;
import com.mivaro.service.ebuy.view.tabswitcher.base.BaseSwitcher;
import com.mivaro.service.ebuy.view.tabswitcher.base.OnPageChangedCallback;
import com.mivaro.service.ebuy.view.tabswitcher.base.TabsSwitcherMediator;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;
import com.mivaro.service.ebuy.view.tabswitcher.indicator.BannerIndicator;
import com.mivaro.service.ebuy.view.tabswitcher.indicator.DoubleTitleCursorIndicator;
import com.mivaro.service.ebuy.view.tabswitcher.indicator.IconIndicator;
import com.mivaro.service.ebuy.view.tabswitcher.indicator.IconTitleCursorIndicator;
import com.mivaro.service.ebuy.view.tabswitcher.indicator.PhotoIndicator;
import com.mivaro.service.ebuy.view.tabswitcher.indicator.TitleCursorIndicator;
import com.mivaro.service.ebuy.view.tabswitcher.indicator.TitleIconCursorIndicator;
import com.mivaro.service.ebuy.view.tabswitcher.indicator.TitleIndicator;
import com.mivaro.service.ebuy.view.tabswitcher.indicator.ToggleIndicator;
import com.mivaro.service.ebuy.view.tabswitcher.indicator.WebIconTitleCursorIndicator;
import com.mivaro.service.ebuy.view.tabswitcher.indicator.dropmenu.DropMenuIndicator;
import com.mivaro.service.ebuy.view.tabswitcher.rule.Rules;
import com.mivaro.service.ebuy.view.tabswitcher.switcher.AnchorSwitcher;
import com.mivaro.service.ebuy.view.tabswitcher.switcher.DataSwitcher;
import com.mivaro.service.ebuy.view.tabswitcher.switcher.FragmentSwitcher;
import com.mivaro.service.ebuy.view.tabswitcher.switcher.LayoutSwitcher;
import com.mivaro.service.ebuy.view.tabswitcher.switcher.PhotoSwitcher;
import com.mivaro.service.ebuy.view.tabswitcher.switcher.SvLayoutSwitcher;
import com.mivaro.service.ebuy.view.tabswitcher.switcher.SvVpLayoutSwitcher;
import com.mivaro.service.ebuy.view.tabswitcher.switcher.SvVpLvSwitcher;
import com.mivaro.service.ebuy.view.tabswitcher.switcher.VpLayoutSwitcher;
import com.mivaro.service.ebuy.view.tabswitcher.switcher.banner.BannerSwitcher;

/**
 * 所有对外提供的方法通过这个类对外暴露<br/>
 * 这个类用于制造指示器、切换器、{@link Decorators}、{@link Rules}以及总调器 {@link TabsSwitcherMediator}<br/>
 */
public class TabsFactory {
  /**
   * Private constructor: the class holds only static methods and is never instantiated.
   */
  private TabsFactory() {
  }

  /**
   * The Context goes to the Decorators constructor. Each call yields a separate set, so if two
   * indicators should share one set, the caller has to pass the same object to both.
   */
  public static Decorators createDecorators(Context context) {
    return new Decorators(context);
  }

  public static DropMenuIndicator createDropMenuIndicator() {
    return new DropMenuIndicator();
  }

  /**
   * The Class argument fixes the data type D at the call site: createBannerIndicator(MyIcon.class)
   * yields a BannerIndicator<MyIcon> without an explicit type argument. The other generic create
   * methods below follow the same pattern, each bounded by the data interface its indicator reads.
   */
  public static <D extends IconIndicator.Icon> BannerIndicator<D> createBannerIndicator(Class<D> clazz) {
    return new BannerIndicator<>();
  }

  public static <D extends DoubleTitleCursorIndicator.DoubleText> DoubleTitleCursorIndicator<D> createDoubleTitleCursorIndicator(Class<D> clazz) {
    return new DoubleTitleCursorIndicator<>();
  }

  public static <D extends IconIndicator.Icon> IconIndicator<D> createIconIndicator(Class<D> clazz) {
    return new IconIndicator<>();
  }

  public static <D extends IconTitleCursorIndicator.IconAndText> IconTitleCursorIndicator<D> createIconTitleCursorIndicator(Class<D> clazz) {
    return new IconTitleCursorIndicator<>();
  }

  public static <D extends WebIconTitleCursorIndicator.IconAndText> WebIconTitleCursorIndicator<D> createWebIconTitleCursorIndicator(Class<D> clazz) {
    return new WebIconTitleCursorIndicator<>();
  }

  /**
   * TitleCursorIndicator, TitleIndicator and ToggleIndicator are not generic here, so their create
   * methods need no Class argument.
   */
  public static TitleCursorIndicator createTitleCursorIndicator() {
    return new TitleCursorIndicator();
  }

  public static <D extends PhotoIndicator.Photo> PhotoIndicator<D> createPhotoIndicator(Class<D> clazz) {
    return new PhotoIndicator<>();
  }

  public static <D extends TitleIconCursorIndicator.IconAndText> TitleIconCursorIndicator<D> createTitleIconCursorIndicator(Class<D> clazz) {

    return new TitleIconCursorIndicator<>();
  }

  public static TitleIndicator createTitleIndicator() {
    return new TitleIndicator();
  }

  public static ToggleIndicator createToggleIndicator() {
    return new ToggleIndicator();
  }

  public static Rules createRules() {
    return new Rules();
  }

  /**
   * Switchers are built with no arguments and no Context, so anything they need must be set on the
   * returned object afterwards.
   */
  public static AnchorSwitcher createAnchorSwitcher() {
    return new AnchorSwitcher();
  }

  public static BannerSwitcher createBannerSwitcher() {
    return new BannerSwitcher();
  }

  public static DataSwitcher createDataSwitcher() {
    return new DataSwitcher();
  }

  public static FragmentSwitcher createFragmentSwitcher() {
    return new FragmentSwitcher();
  }

  public static LayoutSwitcher createLayoutSwitcher() {
    return new LayoutSwitcher();
  }

  public static PhotoSwitcher createPhotoSwitcher() {
    return new PhotoSwitcher();
  }

  public static SvLayoutSwitcher createSvLayoutSwitcher() {
    return new SvLayoutSwitcher();
  }

  public static SvVpLayoutSwitcher createSvVpLayoutSwitcher() {
    return new SvVpLayoutSwitcher();
  }

  public static SvVpLvSwitcher createSvVpLvSwitcher() {
    return new SvVpLvSwitcher();
  }

  public static VpLayoutSwitcher createVpLayoutSwitcher() {
    return new VpLayoutSwitcher();
  }


  /**
   * Pure pass-through to TabsSwitcherMediator.createTabsSwitcher. The indicator may use any
   * Decorators subtype and the switcher any OnPageChangedCallback subtype, and startPager is
   * forwarded unchanged as the page index to begin on.
   */
  public static TabsSwitcherMediator createTabsSwitcher(BaseIndicator<? extends Decorators> indicator, BaseSwitcher<? extends OnPageChangedCallback> switcher, int startPager){
   return TabsSwitcherMediator.createTabsSwitcher(indicator, switcher, startPager);
  }


}
