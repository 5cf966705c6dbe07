/*
 * Shows one tab of a sliding title menu: each instance inflates a tab layout holding a title text
 * and an underline, and routes the title's clicks to itself. A tap on the title reports this tab's
 * switchIndex to the OnSlideMenuTabClick listener, so the owner must assign the index with
 * setSwitchIndex and install the listener. setMenuTitle sets the text and the selection style
 * together, while setBottomLine changes only the style. Selected means a color_ff5500 title with
 * the underline visible; unselected means color_222222 with the underline gone.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.service.R;

/**
 * 描述 滑动菜单容器
 */
public class PurchaseSlidingTitleMenu extends LinearLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ViewHolder mViewHolder;
    private OnSlideMenuTabClick mOnMenuTabClick;
    /**
     * Value reported on tap. It stays 0 until setSwitchIndex is called.
     */
    private int switchIndex;
    /**
     * Kept for ContextCompat.getColor when the selection style is applied.
     */
    private Context mContext;

    public void setmOnMenuTabClick(OnSlideMenuTabClick menuTabClick) {
        mOnMenuTabClick = menuTabClick;
    }

    public class ViewHolder {
        TextView mTextTitle;
        TextView mTextLine;
    }

    public void setSwitchIndex(int switchIndex) {
        this.switchIndex = switchIndex;
    }

    /**
     * All three constructors inflate the same tab layout and add it before initView runs.
     * initView's findViewById searches the children added here, so this order matters.
     */
    public PurchaseSlidingTitleMenu(Context context) {
        super(context);
        mContext = context;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        View view = View.inflate(context, R.layout.mini_cart_purchase_item_tab, null);
        addView(view, params);

        initView();
    }

    public PurchaseSlidingTitleMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        View view = View.inflate(context, R.layout.mini_cart_purchase_item_tab, null);
        addView(view, params);

        initView();
    }

    public PurchaseSlidingTitleMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        View view = View.inflate(context, R.layout.mini_cart_purchase_item_tab, null);
        addView(view, params);

        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9558, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Looks up the title and underline once and makes only the title clickable, so taps on the
        // underline are not reported.
        mViewHolder = new ViewHolder();
        mViewHolder.mTextTitle = (TextView) findViewById(R.id.sliding_menu_one_text);
        mViewHolder.mTextLine = (TextView) findViewById(R.id.sliding_menu_one_line);
        mViewHolder.mTextTitle.setOnClickListener(this);
    }


    /**
     * Replaces the title text, then applies the same selected or unselected style as
     * setBottomLine.
     */
    public void setMenuTitle(String title, boolean isSelect) {
        if (PatchProxy.proxy(new Object[]{title, new Byte(isSelect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9559,
                new Class[]{String.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        mViewHolder.mTextTitle.setText(title);
        if (isSelect) {
            mViewHolder.mTextTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5500));
            mViewHolder.mTextLine.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.mTextTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_222222));
            mViewHolder.mTextLine.setVisibility(View.GONE);
        }
    }

    /**
     * 设置选中状态，选中时高亮标题并显示底部线条
     */
    public void setBottomLine(boolean isSelect) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSelect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9560, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isSelect) {
            mViewHolder.mTextTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5500));
            mViewHolder.mTextLine.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.mTextTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_222222));
            mViewHolder.mTextLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps do nothing when no listener is set. The tab does not restyle itself, so the owner
        // must call setBottomLine or setMenuTitle to move the highlight.
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9561, new Class[]{View.class}, Void.TYPE).isSupported && mOnMenuTabClick != null) {
            mOnMenuTabClick.selectTab(switchIndex);
        }
    }

    /**
     * Receives the switchIndex of the tapped tab.
     */
    @FunctionalInterface
    public interface OnSlideMenuTabClick {
        void selectTab(int index);
    }
}
