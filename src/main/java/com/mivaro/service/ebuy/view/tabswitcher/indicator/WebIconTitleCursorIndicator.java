/*
 * Builds one tab view per data item, with an image loaded from a URL stacked above a title, and
 * changes the title's style as tabs are selected or unselected. Each tab that getView builds also
 * records its icon and title in a holder appended to the shared mViewHolders list. The selection
 * and padding methods look these holders up by tab position, so they rely on tabs being built in
 * position order. Icon, title, spacing and cursor styles all come from the shared mDecorators.
 * Items can be passed as a list instead of varargs; the list is copied into an array and handed to
 * the varargs form.
 */
package com.mivaro.service.ebuy.view.tabswitcher.indicator;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.service.ebuy.view.tabswitcher.decorator.CursorDecorator;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;
import com.mivaro.service.ebuy.view.tabswitcher.layer.IconLayer;
import com.mivaro.service.ebuy.view.tabswitcher.layer.LayoutLayer;
import com.mivaro.service.ebuy.view.tabswitcher.layer.TitleLayer;

import java.lang.reflect.Array;
import java.util.ArrayList;

/**
 * 网络图片+标题的《标题+游标》的Indicator
 */
public class WebIconTitleCursorIndicator<D extends WebIconTitleCursorIndicator.IconAndText>
        extends AbstractCursorIndicator<Decorators, D, WebIconTitleCursorIndicator.ViewHolder> {


    /**
     * Narrows the return type so calls can be chained on this class without a cast.
     */
    @Override
    public WebIconTitleCursorIndicator<D> setDecorators(Decorators decorators) {
        super.setDecorators(decorators);
        return this;
    }


    /**
     * Overridden only to return this subclass type for chaining.
     */
    @Override
    public WebIconTitleCursorIndicator<D> willIndicate(HorizontalScrollView horizontalScrollView, D... datas) {
        super.willIndicate(horizontalScrollView, datas);
        return this;
    }


    public WebIconTitleCursorIndicator<D> willIndicate(HorizontalScrollView horizontalScrollView, ArrayList<D> datas) {
        // A null or empty list returns the indicator unchanged and builds no tabs.
        if (datas == null || datas.isEmpty()) {
            return this;
        }
        D[] ds = convertList2Array(datas);
        willIndicate(horizontalScrollView, ds);
        return this;
    }

    @SuppressWarnings("unchecked")
    private D[] convertList2Array(ArrayList<D> datas) {
        // The array's element type is IconAndText, the bound of D, so items of any class that
        // implements it can be stored. The caller rejects an empty list before calling this.
        D[] ds = (D[]) Array.newInstance(IconAndText.class, datas.size());

        for (int i = 0; i < ds.length; i++) {
            ds[i] = datas.get(i);
        }
        return ds;
    }
    
    /**
     * Receives each tab's index and item. It builds the web icon from the item's URL and default
     * photo resource id, then the title, records both in a new holder, and wraps them in a
     * vertical layout that uses the decorator's spacing.
     */
    @Override
    protected View getView(int i, D data) {
        Context context = mHorizontalScrollView.getContext();

        ImageView ivIcon = IconLayer.createWebIcon(context, data.getIconUrl(),
                data.getDefaultPhotoResId(), mDecorators.getIconDecorator());

        TextView tvTitle = TitleLayer
                .createTitle(context, data.getTitle(), mDecorators.getTitleDecorator());

        // The returned holder is not used here; creating it appends it to mViewHolders, which
        // later calls index by tab position.
        createViewHolder(ivIcon, tvTitle);

        return LayoutLayer.createVerticalLayout(context,
                                                ivIcon,
                                                tvTitle,
                                                mDecorators.getSpaceDecorator());
    }

    private WebIconTitleCursorIndicator.ViewHolder createViewHolder(ImageView ivIcon,
                                                                    TextView tvTitle) {
        WebIconTitleCursorIndicator.ViewHolder
                viewHolder
                =
                new WebIconTitleCursorIndicator.ViewHolder();
        // Appending rather than setting at an index means list order equals build order.
        mViewHolders.add(viewHolder);
        viewHolder.ivIcon = ivIcon;
        viewHolder.tvText = tvTitle;
        return viewHolder;
    }


    @Override
    protected Decorators getDefaultDecorators(Context context) {
        return new Decorators(context);
    }

    @Override
    public void onTabSelected(int position) {
        super.onTabSelected(position);
        // The position indexes mViewHolders directly, so it must be below the number of tabs
        // built.
        ViewHolder viewHolder = mViewHolders.get(position);
        TitleLayer.setSelected(viewHolder.tvText, mDecorators.getTitleDecorator());
    }

    @Override
    public void onTabUnSelected(int position) {
        super.onTabUnSelected(position);
        ViewHolder viewHolder = mViewHolders.get(position);
        TitleLayer.setUnSelected(viewHolder.tvText, mDecorators.getTitleDecorator());
    }


    @Override
    public int getPaddingLeft(int position) {
        CursorDecorator.CursorMode cursorMode = mDecorators.getCursorDecorator().getCursorMode();

        // Only in UNDERLINE_WRAP mode does this return the title's own left padding for the tab.
        // In other modes, or when no holder exists yet at that position (for example position 3
        // with 3 holders), it returns 0.
        if (cursorMode == CursorDecorator.CursorMode.UNDERLINE_WRAP && mViewHolders != null
            && mViewHolders.size() > position) {
            return mViewHolders.get(position).tvText.getPaddingLeft();
        }
        return 0;
    }

    @Override
    public int getPaddingRight(int position) {
        CursorDecorator.CursorMode cursorMode = mDecorators.getCursorDecorator().getCursorMode();

        // Mirrors getPaddingLeft for the right side of the title.
        if (cursorMode == CursorDecorator.CursorMode.UNDERLINE_WRAP && mViewHolders != null
            && mViewHolders.size() > position) {
            return mViewHolders.get(position).tvText.getPaddingRight();
        }
        return 0;
    }

    /**
     * Items must supply an image URL, a drawable resource id passed with it to the icon layer, and
     * the title text.
     */
    public interface IconAndText {

        String getIconUrl();

        int getDefaultPhotoResId();

        CharSequence getTitle();
    }


    public static class ViewHolder {
        public ImageView ivIcon;
        public TextView tvText;
    }

}
