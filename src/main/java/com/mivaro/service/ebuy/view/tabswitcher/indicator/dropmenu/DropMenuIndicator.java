/*
 * Lays out a horizontal bar: a scrolling title-and-cursor tab strip on the left and a fixed-width
 * expand button on the right. Pressing the button opens a grid popup listing the same titles and
 * swaps the strip for a hint text. Tab drawing and cursor movement are delegated to an internal
 * TitleCursorIndicator, which receives the same decorators, mediator and callbacks, while
 * selection is also mirrored into the popup. The button's tag holds the popup state, and
 * dismissing the popup is routed back through the button's click handler. willIndicate must run
 * before setTabsMediator, because the popup that receives the mediator is created there.
 */
package com.mivaro.service.ebuy.view.tabswitcher.indicator.dropmenu;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.service.ebuy.view.tabswitcher.base.BaseIndicator;
import com.mivaro.service.ebuy.view.tabswitcher.base.TabsSwitcherMediator;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;
import com.mivaro.service.ebuy.view.tabswitcher.indicator.TitleCursorIndicator;
import com.mivaro.service.ebuy.view.tabswitcher.indicator.TitleIndicator;

import java.util.ArrayList;

public class DropMenuIndicator extends BaseIndicator<Decorators> {

    private FrameLayout mLayoutSubTabs;
    private TextView mTvHint;
    private HorizontalScrollView mHorizontalScrollView;
    private LinearLayout mBtnExpand;
    private ImageView mIvExpand;
    private GridDropMenu mDropMenu;
    /**
     * Does the real tab work; this class only wraps it with the expand button and popup.
     */
    private TitleCursorIndicator mStubIndicator = new TitleCursorIndicator();
    private CharSequence[] mData;

    /**
     * -1 means not yet read from the decorator; setImageResource ignores non-positive ids.
     */
    private int mIconOpenResId = -1;
    private int mIconCloseResId = -1;

    @Override
    public DropMenuIndicator setDecorators(Decorators decorators) {
        super.setDecorators(decorators);
        // Keeps the inner strip styled with the same decorators as this indicator.
        mStubIndicator.setDecorators(decorators);
        return this;
    }

    @Override
    public void setTabsMediator(TabsSwitcherMediator tabsSwitcherMediator) {
        super.setTabsMediator(tabsSwitcherMediator);
        // mDropMenu is created only in willIndicate, so calling this earlier fails on a null
        // popup.
        mDropMenu.setTabsSwitcherMediator(tabsSwitcherMediator);
        mStubIndicator.setTabsMediator(tabsSwitcherMediator);
    }

    public DropMenuIndicator willIndicate(LinearLayout baseView, CharSequence... data) {
        if (data == null || data.length == 0) {
            return this;
        }

        // The same titles feed both the tab strip and the popup grid.
        mData = data;

        // Order matters: the sub-tab frame must exist before the strip and hint go into it. The
        // button must exist before its icon and before the popup, which takes its context. The
        // click handler is set last, once the popup it opens is ready.
        addSubTabsLayout(baseView);
        addSubTabs();
        addSubTabsHint();
        addExpandButton(baseView);
        addExpandIcon();

        addDropMenu();
        setExpandButtonClick();

        return this;
    }

    public DropMenuIndicator willIndicate(LinearLayout baseView,
                                          ArrayList<? extends TitleIndicator.Text> datas) {
        if (datas == null || datas.isEmpty()) {
            return this;
        }
        CharSequence[] ds = convertList2Array(datas);
        willIndicate(baseView, ds);
        return this;
    }

    /**
     * Only each item's title is kept, so any other data on the items is dropped.
     */
    private CharSequence[] convertList2Array(ArrayList<? extends TitleIndicator.Text> datas) {
        CharSequence[] ds = new CharSequence[datas.size()];

        for (int i = 0; i < ds.length; i++) {
            ds[i] = datas.get(i).getTitle();
        }

        return ds;
    }

    private void addSubTabsLayout(LinearLayout baseLayout) {
        baseLayout.setOrientation(LinearLayout.HORIZONTAL);

        mLayoutSubTabs = new FrameLayout(baseLayout.getContext());
        // WRAP_CONTENT with weight 1 lets this frame take all width left over after the
        // fixed-width expand button.
        LayoutParams layoutParams = new LayoutParams(
                WRAP_CONTENT,
                MATCH_PARENT,
                1);
        baseLayout.addView(mLayoutSubTabs, layoutParams);
    }

    private void addSubTabs() {
        mHorizontalScrollView = new HorizontalScrollView(mLayoutSubTabs.getContext());
        // The stub builds its tabs inside this new scroll view.
        mStubIndicator.willIndicate(mHorizontalScrollView, mData);
        mLayoutSubTabs.addView(mHorizontalScrollView, new LayoutParams(MATCH_PARENT, MATCH_PARENT));
    }

    private void addSubTabsHint() {
        String hintContent = mDecorators.getDropMenuDecorator().getHintContent();
        int hintTextSize = mDecorators.getDropMenuDecorator().getHintTextSize();
        int hintTextColor = mDecorators.getDropMenuDecorator().getHintTextColor();
        int hintTextXPadding = mDecorators.getDropMenuDecorator().getHintTextXPadding();
        int hintTextBgColor = mDecorators.getDropMenuDecorator().getHintTextBgColor();

        mTvHint = new TextView(mLayoutSubTabs.getContext());
        mTvHint.setText(hintContent);
        mTvHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, hintTextSize);
        mTvHint.setTextColor(hintTextColor);
        mTvHint.setPadding(hintTextXPadding, 0, hintTextXPadding, 0);
        mTvHint.setBackgroundColor(hintTextBgColor);
        mTvHint.setGravity(Gravity.CENTER_VERTICAL);
        mTvHint.setSingleLine();
        mTvHint.setEllipsize(TextUtils.TruncateAt.END);
        // The hint shares the frame with the strip, stacked over it, and stays hidden until the
        // menu opens.
        mTvHint.setVisibility(View.GONE);
        mLayoutSubTabs.addView(mTvHint, new LayoutParams(MATCH_PARENT, MATCH_PARENT));
    }

    private void addExpandButton(LinearLayout baseView) {
        int expandButtonBgColor = mDecorators.getDropMenuDecorator().getExpandButtonBgColor();
        int expandButtonWidth = mDecorators.getDropMenuDecorator().getExpandButtonWidth();

        mBtnExpand = new LinearLayout(baseView.getContext());
        mBtnExpand.setBackgroundColor(expandButtonBgColor);
        mBtnExpand.setGravity(Gravity.CENTER);
        // Added after the sub-tab frame, so it sits at the right end of the bar.
        baseView.addView(mBtnExpand, new LayoutParams(expandButtonWidth, MATCH_PARENT));
    }

    private void addExpandIcon() {
        mIconOpenResId = mDecorators.getDropMenuDecorator().getExpandIconOpenResId();
        mIconCloseResId = mDecorators.getDropMenuDecorator().getExpandIconCloseResId();

        mIvExpand = new ImageView(mBtnExpand.getContext());
        // While closed, the button shows the "open" icon.
        setImageResource(mIvExpand, mIconOpenResId);
        mBtnExpand.addView(mIvExpand, new LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
    }

    private void addDropMenu() {
        mDropMenu = new GridDropMenu(mBtnExpand.getContext(), mDecorators.getDropMenuDecorator());
        mDropMenu.setData(mData);
        // Any dismissal, whether by outside touch, back key or item tap, simulates a button click.
        // While the tag is still "open", that click runs closeDropMenu, so the icon, hint and
        // strip return to their closed state.
        mDropMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mBtnExpand.performClick();
            }
        });
    }

    private void setExpandButtonClick() {
        mBtnExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag starts null, so the first click opens the menu.
                if ("open".equals(mBtnExpand.getTag())) {
                    closeDropMenu();
                } else {
                    openDropMenu();
                }
            }
        });
    }

    private void openDropMenu() {
        mBtnExpand.setTag("open");
        setImageResource(mIvExpand, mIconCloseResId);
        // The popup is anchored just below the expand button.
        mDropMenu.showAsDropDown(mBtnExpand);
        mTvHint.setVisibility(View.VISIBLE);
        // While the menu is open, the strip is hidden and the hint takes its place.
        mHorizontalScrollView.setVisibility(View.GONE);
    }

    private void closeDropMenu() {
        mBtnExpand.setTag("close");
        setImageResource(mIvExpand, mIconOpenResId);
        mDropMenu.dismiss();
        mTvHint.setVisibility(View.GONE);
        mHorizontalScrollView.setVisibility(View.VISIBLE);
    }

    private void setImageResource(ImageView iv, int imgId) {
        if (imgId > 0) {
            iv.setImageResource(imgId);
        }
    }

    @Override
    public void onTabSelected(int position) {
        mStubIndicator.onTabSelected(position);
        // Keeps the popup highlight in step with tab changes made outside the popup.
        mDropMenu.setSelectPosition(position);
    }

    @Override
    public void onTabUnSelected(int position) {
        // The popup needs no update here, because setSelectPosition on selection already moves its
        // single highlight.
        mStubIndicator.onTabUnSelected(position);
    }

    @Override
    public void onCursorChanged(int currentIndex, int startCursor) {
        mStubIndicator.onCursorChanged(currentIndex, startCursor);
    }

    @Override
    protected void onPageScrolled(int position, float positionOffset) {
        mStubIndicator.onPageScrolled(position, positionOffset);
    }

    @Override
    protected void setStartPager(int position) {
        mStubIndicator.setStartPager(position);
    }

    @Override
    protected Decorators getDefaultDecorators(Context context) {
        return new Decorators(context);
    }
}
