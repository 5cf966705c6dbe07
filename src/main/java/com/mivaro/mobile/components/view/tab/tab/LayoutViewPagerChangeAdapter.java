/*
 * PagerAdapter that serves each LayoutPager's content view as a ViewPager page. The content view
 * is both the view added to the container and the key object returned for it, so isViewFromObject
 * can compare by identity. The list passed in is kept by reference, and PagerAdapter requires
 * notifyDataSetChanged after it changes. No page state is saved or restored.
 */
package com.mivaro.mobile.components.view.tab.tab;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mivaro.mobile.components.view.tab.pager.LayoutPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据界面刷新
 */
public class LayoutViewPagerChangeAdapter extends PagerAdapter {

    private List<LayoutPager> mList = new ArrayList<>();

    public LayoutViewPagerChangeAdapter(ArrayList<LayoutPager> list) {
        mList = list;
    }

    /**
     * The container is cast to ViewPager, so this adapter only works when ViewPager calls it.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(mList.get(position).getContentView());
    }

    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(mList.get(position).getContentView());
        // The returned key is the same instance that was added, which is what the identity check
        // below relies on.
        return mList.get(position).getContentView();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Returning null means the ViewPager saves nothing for this adapter.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {

    }
}
