/*
 * Callback that fills a given SwipeMenu with its items.
 */
package com.mivaro.mobile.supperguide.common.custom.view.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);

}
