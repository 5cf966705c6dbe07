/*
 * The default menu entry: it inflates a title layout, shows the category name of its MenuItem and
 * restyles the title on selection. setMenuItem must run before buildView, which reads the item's
 * name. buildView must run before onSelectChanged, which uses the views that buildView stores in
 * the holder.
 */
package com.mivaro.mobile.components.view.tabmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.components.R;

public class DefaultMenuItemView extends MenuItemView {

    private ViewHolder mViewHolder;

    public DefaultMenuItemView(Context context) {
        super(context);
    }

    public DefaultMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultMenuItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void buildView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(View.inflate(getContext(), R.layout.cpt_djh_main_title_menu, null), params);
        mViewHolder = new ViewHolder();
        mViewHolder.mMenuLayout = (LinearLayout) findViewById(R.id.djh_main_title_menu_layout);
        mViewHolder.mTextTitle = (TextView) findViewById(R.id.djh_menu_one_text);
        mViewHolder.mTextLine = (TextView) findViewById(R.id.djh_menu_one_line);
        mViewHolder.mImageView = (ImageView) findViewById(R.id.djh_menu_one_img);
        mViewHolder.mTextTitle.setOnClickListener(this);
        // Shown at build time, but the first onSelectChanged hides it again; TabMenu calls that
        // for every entry right after building them.
        mViewHolder.mTextLine.setVisibility(View.VISIBLE);
        MenuItem item = getMenuItem();
        mViewHolder.mTextTitle.setText(item.getCategName());
    }

    @Override
    public void onSelectChanged(boolean isSelected) {
        // Hidden in both states; selection shows through the title's background and text colour
        // instead.
        mViewHolder.mTextLine.setVisibility(View.INVISIBLE);
        if (isSelected) {
            mViewHolder.mTextTitle.setBackgroundResource(R.drawable.djh_bg_brand_hot_goods);
            mViewHolder.mTextTitle.setTextColor(getResources().getColor(R.color.cpt_no_transparent_white));
        } else {
            mViewHolder.mTextTitle.setTextColor(getResources().getColor(R.color.cpt_djh_title_normal));
            mViewHolder.mTextTitle.setBackgroundColor(getResources().getColor(R.color.cpt_djh_color_transparent_100));

        }
    }

    /**
     * Keeps the views found in the inflated layout so that onSelectChanged can reach them without
     * looking them up again.
     */
    class ViewHolder {
        LinearLayout mMenuLayout;
        TextView mTextTitle;
        TextView mTextLine;
        ImageView mImageView;

    }


}
