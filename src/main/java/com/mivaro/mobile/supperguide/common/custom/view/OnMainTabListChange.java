/*
 * Callback interface that receives an int tab position when a tab change is reported.
 */
package com.mivaro.mobile.supperguide.common.custom.view;

/**
 * MainTabList改变tab的接口
 *
 */
public interface OnMainTabListChange {
    void mainListViewTabChange(int tabPos);
}
