/*
 * A popup window that holds a GridView of the menu titles, with its size, padding, colors and grid
 * layout taken from a DropMenuDecorator in the constructor. setData attaches the adapter and item
 * listener and adds the grid to the padded root, so it has to run before setSelectPosition.
 * Tapping a cell marks it selected, asks the mediator to switch to that tab, and dismisses the
 * popup. The mediator must be set before any cell is tapped.
 */
package com.mivaro.service.ebuy.view.tabswitcher.indicator.dropmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.mivaro.service.ebuy.view.tabswitcher.base.TabsSwitcherMediator;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.DropMenuDecorator;

public class GridDropMenu extends PopupWindow {

    private Context mContext;
    private FrameLayout mRootView;
    private GridView mGridView;
    private DropMenuAdapter mMenuAdapter;
    private DropMenuDecorator mDecorator;

    protected TabsSwitcherMediator mTabsSwitcherMediator;

    public void setTabsSwitcherMediator(TabsSwitcherMediator tabsSwitcherMediator) {
        this.mTabsSwitcherMediator = tabsSwitcherMediator;
    }

    public GridDropMenu(Context context, DropMenuDecorator decorator) {
        super(context);
        this.mContext = context;
        this.mDecorator = decorator;

        initWindow();
        initRootView();
        initGridView();
    }

    private void initWindow() {
        // A focusable popup takes key input, so the back key can dismiss it.
        setFocusable(true);
        setOutsideTouchable(mDecorator.isMenuCanOutsideTouchable());
        setBackgroundDrawable(new ColorDrawable(mDecorator.getMenuBgColor()));

        setWidth(mDecorator.getMenuWidth());
        setHeight(mDecorator.getMenuHeight());
    }

    private void initRootView() {
        mRootView = new FrameLayout(mContext);
        int menuPadding = mDecorator.getMenuPadding();
        mRootView.setPadding(menuPadding, menuPadding, menuPadding, menuPadding);
        setContentView(mRootView);
    }

    private void initGridView() {
        mGridView = new GridView(mContext);
        mGridView.setCacheColorHint(Color.TRANSPARENT);
        // Transparent cache hint and selector leave the adapter's backgrounds as the only
        // selection cue.
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        mGridView.setNumColumns(mDecorator.getGridNumColumns());
        mGridView.setHorizontalSpacing(mDecorator.getGridHorizontalSpacing());
        mGridView.setVerticalSpacing(mDecorator.getGridVerticalSpacing());
    }

    public void setData(CharSequence... data) {
        mMenuAdapter = new DropMenuAdapter(mContext, mDecorator, data);
        mGridView.setAdapter(mMenuAdapter);
        mGridView.setOnItemClickListener(mGridItemClickListener);

        // Each call adds the grid to the root view.
        mRootView.addView(mGridView);
    }

    private AdapterView.OnItemClickListener mGridItemClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The highlight is updated first, then the mediator switches tabs, and dismiss last
            // fires the owner's dismiss listener.
            mMenuAdapter.setSelectPosition(position);
            mTabsSwitcherMediator.onTabChanged(position);
            dismiss();
        }
    };

    public void setSelectPosition(int position) {
        mMenuAdapter.setSelectPosition(position);
    }

}
