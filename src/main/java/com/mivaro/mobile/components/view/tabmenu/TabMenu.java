/*
 * A horizontally scrolling row of menu entries built from a list of MenuItem. setData makes one
 * entry view per item through the style factory and wires each entry's click to select and then to
 * the outside listener. select restyles every entry and posts a message whose handler scrolls the
 * strip so that the chosen entry's left edge sits at the start. Style and factory must be set
 * before setData to take effect.
 */
package com.mivaro.mobile.components.view.tabmenu;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.mivaro.mobile.components.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class TabMenu extends LinearLayout {


    private static final int MSG_SCROLL_TITLE_TWO = 1002;

    /**
     * 菜单项点击监听
     */
    private OnItemClickListener mOnItemClickListener;
    HorizontalScrollView mHorizontalScrollView;
    LinearLayout mLinearLayout;

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds this view.
     */
    private MyHandler mHandler;

    /**
     * 菜单样式
     */
    private int mItemStyle;

    private ItemStyleFactory mFactory;

    public TabMenu(Context context) {
        super(context);
        initView();
    }

    public TabMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TabMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Every constructor runs this, so the container exists before setData or select is called.
     */
    private void initView() {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(View.inflate(getContext(), R.layout.cpt_common_menu_title_all, null), params);
        mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.common_title_scroll_tab);
        mLinearLayout = (LinearLayout) findViewById(R.id.common_title_menu_layout);
        mHandler = new MyHandler(this);
    }

    /**
     * 选择菜单监听器
     */
    public void setOnItemClickListener(OnItemClickListener l) {
        this.mOnItemClickListener = l;
    }

    public void setStyle(int style) {
        this.mItemStyle = style;
    }

    public void setItemStyleFactory(ItemStyleFactory mFactory) {
        this.mFactory = mFactory;
    }


    /**
     * Null or empty lists return without touching the current entries; otherwise old entries are
     * removed and rebuilt.
     */
    public void setData(List<MenuItem> menuItems) {
        if (menuItems == null) {
            return;
        }
        int size = menuItems.size();
        if (size < 1) {
            return;
        }
        if (mLinearLayout != null) {
            mLinearLayout.removeAllViews();
        }
        for (int j = 0; j < size; j++) {
            MenuItem menuItem = menuItems.get(j);
            // The factory is created only if none was set, so one passed to setItemStyleFactory
            // beforehand is used.
            if (mFactory == null) {
                mFactory = new ItemStyleFactory();
            }
            MenuItemView tab = mFactory.buildMenuView(getContext(), mItemStyle);
            tab.setIndex(j);
            tab.setMenuItem(menuItem);
            // Index and item are set first because buildView reads the item.
            tab.buildView();
            tab.setmOnMenuTabClick(new OnMenuItemClick() {

                @Override
                public void selectTab(int mIndex, MenuItemView mItemView) {
                    // The menu updates its own selection before telling the outside listener.
                    select(mIndex);
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.selectTab(mIndex, mItemView);
                    }

                }

            });
            mLinearLayout.addView(tab, j);
        }
        // Each rebuild starts on the first entry; the earlier selection is not kept.
        select(0);
    }

    //设置选中了
    public void select(int index) {
        // Every child is cast to MenuItemView, so the container must hold only the entries that
        // setData added.
        for (int i = 0; i < mLinearLayout.getChildCount(); i++) {
            MenuItemView tab = (MenuItemView) mLinearLayout.getChildAt(i);
            if (index == i) {
                tab.onSelectChanged(true);
            } else {
                tab.onSelectChanged(false);
            }
        }
        scrollViewToIndex(index);
    }

    /**
     * Sums the widths of the entries before index, giving that entry's left offset; widths 80,
     * 120, 100 and index 2 give 200. Entries not yet laid out count as 0.
     */
    private int getChildWidthTwo(int index) {
        int childWidth = 0;
        for (int i = 0; i < index; i++) {
            MenuItemView menuItemView = (MenuItemView) mLinearLayout.getChildAt(i);
            childWidth += menuItemView.getWidth();
        }
        return childWidth;
    }

    /**
     * Sending through the handler runs the scroll in a later pass of the message loop instead of
     * inside select.
     */
    private void scrollViewToIndex(int index) {
        Message msg = new Message();
        msg.obj = index;
        msg.what = MSG_SCROLL_TITLE_TWO;
        mHandler.sendMessage(msg);
    }

    private static class MyHandler extends Handler {
        /**
         * A weak reference lets the menu be collected while messages are still queued;
         * handleMessage then returns without acting.
         */
        WeakReference<TabMenu> mActivity;

        MyHandler(TabMenu activity) {
            mActivity = new WeakReference<TabMenu>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TabMenu thisActivity = mActivity.get();
            if (thisActivity == null) {
                return;
            }
            if (msg.what == MSG_SCROLL_TITLE_TWO) {
                // msg.obj carries the boxed index set in scrollViewToIndex.
                int index = (int) msg.obj;
                int childWidthTwo = thisActivity.getChildWidthTwo(index);
                if (thisActivity.mHorizontalScrollView != null) {
                    thisActivity.mHorizontalScrollView.smoothScrollTo(childWidthTwo, 0);
                }
            }
        }
    }

}
