/*
 * Supplies single-line, centered TextView cells for the drop menu grid, one per CharSequence in
 * mData. Exactly one position, mSelectPosition, gets the decorator's selected text size, color and
 * background; every other cell gets the unselected set. Changing the selection through
 * setSelectPosition redraws the grid. Until it is set, the selection is position 0, the int
 * default.
 */
package com.mivaro.service.ebuy.view.tabswitcher.indicator.dropmenu;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.service.ebuy.view.tabswitcher.decorator.DropMenuDecorator;

public class DropMenuAdapter extends BaseAdapter {

    private CharSequence[] mData;
    private int            mSelectPosition;
    private Context        mContext;
    private DropMenuDecorator mDecorator;


    public DropMenuAdapter(Context context, DropMenuDecorator decorator, CharSequence... data) {
        this.mContext = context;
        this.mData = data;
        this.mDecorator = decorator;
    }

    public void setSelectPosition(int mSelectPosition) {
        this.mSelectPosition = mSelectPosition;
        // Needed so cells already on screen rebind and move the highlight.
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view keeps the padding, gravity and ellipsizing set when it was created. Only
        // text, size, color and background are applied on every call.
        TextView textView = (TextView) convertView;

        if (textView == null) {
            textView = new TextView(mContext);

            int padding = mDecorator.getItemPadding();
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }

        boolean isSelected = position == mSelectPosition;

        textView.setText(mData[position]);
        setTextSize(textView, isSelected);
        setTextColor(textView, isSelected);
        setTextBg(textView, isSelected);

        return textView;
    }

    private void setTextSize(TextView tv, boolean isSelected) {
        DropMenuDecorator mDecorator = this.mDecorator;
        int textSize = isSelected ? mDecorator.getItemSelectedTextSize() : mDecorator
                .getItemUnSelectedTextSize();

        // Decorator sizes are taken as sp, so they follow the user's font scale.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    private void setTextColor(TextView tv, boolean isSelected) {
        DropMenuDecorator mDecorator = this.mDecorator;
        int color = isSelected ? mDecorator.getItemSelectedTextColor() : mDecorator
                .getItemUnSelectedTextColor();

        tv.setTextColor(color);
    }

    private void setTextBg(TextView tv, boolean isSelected) {
        DropMenuDecorator mDecorator = this.mDecorator;
        int textBgResId = isSelected ? mDecorator.getItemSelectedTextBgResId() : mDecorator
                .getItemUnSelectedTextBgResId();

        setTabTextBg(tv, textBgResId);
    }

    private void setTabTextBg(TextView tv, int bgResId) {
        // A zero or negative id leaves the view's current background unchanged.
        if (bgResId > 0) {
            tv.setBackgroundResource(bgResId);
        }
    }

    @Override
    public int getCount() {
        return mData.length;
    }

    @Override
    public Object getItem(int position) {
        return mData[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are stable only while the data array is
        // unchanged.
        return position;
    }
}
