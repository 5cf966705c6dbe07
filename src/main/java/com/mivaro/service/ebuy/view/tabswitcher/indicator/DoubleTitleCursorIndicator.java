/*
 * Cursor tab indicator whose tabs each stack a title and a subtitle, both taken from a DoubleText
 * item, in a vertical layout. getView builds both text views, records them in a ViewHolder and
 * returns them wrapped in that layout; the selection callbacks then restyle the pair with the
 * title and subtitle decorators. Scrolling, cursor movement and row building come from the cursor
 * and base indicator classes.
 */
package com.mivaro.service.ebuy.view.tabswitcher.indicator;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;
import com.mivaro.service.ebuy.view.tabswitcher.layer.LayoutLayer;
import com.mivaro.service.ebuy.view.tabswitcher.layer.TitleLayer;

import java.lang.reflect.Array;
import java.util.ArrayList;

public class DoubleTitleCursorIndicator<D extends DoubleTitleCursorIndicator.DoubleText> extends AbstractCursorIndicator<Decorators, D, DoubleTitleCursorIndicator.ViewHolder> {

  @Override
  public DoubleTitleCursorIndicator<D> setDecorators(Decorators decorators) {
    super.setDecorators(decorators);
    return this;
  }

  @Override
  public DoubleTitleCursorIndicator<D> willIndicate(HorizontalScrollView hsv, D... datas) {
    super.willIndicate(hsv, datas);
    return this;
  }

  /**
   * The array element type is DoubleText, the bound of D, so elements of any class that
   * implements it can be stored.
   */
  public DoubleTitleCursorIndicator<D> willIndicate(HorizontalScrollView hsv, ArrayList<D> datas) {
    // A null or empty list returns at once, as the array form does. Otherwise the list is copied
    // in order into a reflectively created array, since Java cannot create a generic D[] directly,
    // and handed to the varargs overload.
    if (datas == null || datas.isEmpty()) {
      return this;
    }
    @SuppressWarnings("unchecked")
    D[] array = (D[]) Array.newInstance(DoubleText.class, datas.size());
    for (int i = 0; i < array.length; i++) {
      array[i] = datas.get(i);
    }
    willIndicate(hsv, array);
    return this;
  }

  @Override
  protected View getView(int i, D data) {
    Context context = mHorizontalScrollView.getContext();

    // Holders are added in the same order getView is called, so mViewHolders.get(i) matches tab i
    // in mViews.
    TextView tvTitle = TitleLayer.createTitle(context, data.getTitle(), mDecorators.getTitleDecorator());
    TextView tvSubTitle = TitleLayer.createTitle(context, data.getSubTitle(), mDecorators.getSubTitleDecorator());

    // keep the title views for later selection state changes
    createViewHolder(tvTitle, tvSubTitle);

    return LayoutLayer.createVerticalLayout(context, tvTitle, tvSubTitle, mDecorators.getSpaceDecorator());
  }

  private void createViewHolder(TextView tvTitle, TextView tvSubTitle) {
    ViewHolder viewHolder = new ViewHolder();
    viewHolder.tvTitle = tvTitle;
    viewHolder.tvSubTitle = tvSubTitle;
    mViewHolders.add(viewHolder);
  }

  @Override
  public void onTabSelected(int index) {
    // super scrolls the strip to the tab before both texts take their selected styles.
    super.onTabSelected(index);
    ViewHolder viewHolder = mViewHolders.get(index);
    TitleLayer.setSelected(viewHolder.tvTitle, mDecorators.getTitleDecorator());
    TitleLayer.setSelected(viewHolder.tvSubTitle, mDecorators.getSubTitleDecorator());
  }

  @Override
  public void onTabUnSelected(int index) {
    super.onTabUnSelected(index);
    ViewHolder viewHolder = mViewHolders.get(index);
    TitleLayer.setUnSelected(viewHolder.tvTitle, mDecorators.getTitleDecorator());
    TitleLayer.setUnSelected(viewHolder.tvSubTitle, mDecorators.getSubTitleDecorator());
  }

  @Override
  protected Decorators getDefaultDecorators(Context context) {
    return new Decorators(context);
  }

  /**
   * Data contract for one tab; getView calls each getter once while building the tab.
   */
  public interface DoubleText {
    public CharSequence getTitle();

    public CharSequence getSubTitle();
  }

  /**
   * Holds the two text views of one tab, stored in the same index order as mViews.
   */
  public static class ViewHolder {
    public TextView tvTitle;
    public TextView tvSubTitle;
  }

}
