/*
 * Maps a style number to a menu entry view; every value, including the three declared constants,
 * gives a DefaultMenuItemView.
 */
package com.mivaro.mobile.components.view.tabmenu;

import android.content.Context;

public class ItemStyleFactory {

    public static final int STYLE_TYPE_SIMPLE = 0;
    public static final int STYLE_TYPE_DJH = 1;
    public static final int STYLE_TYPE_ZSQ = 2;

    public MenuItemView buildMenuView(Context context, int STYLE_TYPE) {
        MenuItemView tab;
        switch (STYLE_TYPE) {
            default:
                tab = new DefaultMenuItemView(context);
                break;
        }
        return tab;
    }

}
