/*
 * Gives IndicatorViewPager tab views built from a title list, and pages taken from a fragment list
 * at the same index. Tab views are inflated once and then reused through convertView, and the
 * first tab is drawn at a larger size in bold.
 */
package com.mivaro.mobile.supperguide.oldfornew.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.common.custom.view.viewpagerIndicator.IndicatorViewPager;

import java.util.ArrayList;
import java.util.List;

public class OldForNewTabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private List<String> titleList = new ArrayList<String>();
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private Context mContext;
    public OldForNewTabPagerAdapter(FragmentManager fragmentManager,
                                    Context context,
                                    List<String> titleList,
                                    List<Fragment> fragments) {
        super(fragmentManager);
        this.mContext = context;
        this.titleList = titleList;
        this.fragments = fragments;
    }
    @Override
    public int getCount() {
        // The count comes from titleList, so fragments needs at least as many entries or
        // getFragmentForPage throws for the extra positions.
        return titleList.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.oldfornew_item_top_tab, container, false);
        }
        TextView textView = convertView.findViewById(R.id.tv_title);
        textView.setText(titleList.get(position));
        // Only position 0 gets the 28px dimension and the bold typeface; the size is applied in
        // raw pixels because of COMPLEX_UNIT_PX.
        if (position == 0){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimensionPixelSize(R.dimen.public_text_size_28px));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Tells the pager that every existing page stays where it is, so notifyDataSetChanged
        // neither recreates nor moves the fragments.
        return PagerAdapter.POSITION_UNCHANGED;
    }
}
