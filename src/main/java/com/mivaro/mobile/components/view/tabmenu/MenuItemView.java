/*
 * Base class for one entry of a tab menu. It holds the entry's data and position, leaves building
 * and restyling to subclasses, and reports clicks to one callback along with its own index.
 * TabMenu sets the index, item and callback, then calls buildView.
 */
package com.mivaro.mobile.components.view.tabmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class MenuItemView extends LinearLayout implements View.OnClickListener {

    protected MenuItem mMenuItem;

    /**
     * Position of this entry in the menu, passed back in click callbacks.
     */
    protected int mIndex;

    private OnMenuItemClick mOnMenuItemClick;

    public MenuItemView(Context context) {
        super(context);
    }

    public MenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract void buildView();

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    //获取菜单项
    public MenuItem getMenuItem() {
        return mMenuItem;
    }

    //设置菜单项
    public void setMenuItem(MenuItem mainTitleMenu) {
        mMenuItem = mainTitleMenu;
    }

    public abstract void onSelectChanged(boolean selected);

    public void setmOnMenuTabClick(OnMenuItemClick mOnMenuItembClick) {
        this.mOnMenuItemClick = mOnMenuItembClick;
    }

    /**
     * Final so that every subclass reports clicks the same way; a subclass routes clicks here by
     * registering this view as a child's click listener, and clicks are ignored when no callback
     * is set.
     */
    @Override
    public final void onClick(View v) {
        if (mOnMenuItemClick != null) {
            mOnMenuItemClick.selectTab(mIndex, this);
        }
    }

}
