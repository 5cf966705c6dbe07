/*
 * Splits a list of StoreBoomBean items into pages of a three-column grid, six items per page, with
 * one pager page per entry of list2. Each instantiateItem inflates a TvRecyclerView, gives it a
 * GridLayoutManager and a new StoreBoomAdapter, and fills that adapter with the slice of list that
 * belongs to the page. list2 only sets the page count; its ImageViews are never placed in the
 * pages. Apart from the constructor and isViewFromObject, each method first defers to
 * PatchProxy.proxy when its result isSupported.
 */
package com.mivaro.mobile.supperguide.homepage.banner.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.category.customview.TvRecyclerView;
import com.mivaro.mobile.supperguide.homepage.adapter.StoreBoomAdapter;
import com.mivaro.mobile.supperguide.homepage.main.bean.StoreBoomBean;

import java.util.ArrayList;
import java.util.List;

public class StorePagerAdapter extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only its size is read, as the page count, so it decides how many six-item slices of list are
     * requested.
     */
    private List<ImageView> list2;
    private List<StoreBoomBean> list = new ArrayList<StoreBoomBean>();
    private Context _context;
    /**
     * Reassigned for every page built, so it refers only to the grid adapter of the latest page.
     */
    private StoreBoomAdapter storeBoomAdapter;

    public StorePagerAdapter(Context context, List<ImageView> list2, List<StoreBoomBean> urls) {

        this.list = urls;
        this.list2 = list2;
        _context = context;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30002, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return list2.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 30003, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // With no pages, nothing is built and null is returned.
        if (list2.size() <= 0) return null;

        View view = LayoutInflater.from(_context).inflate(R.layout.item_recyclerview, container, false);
        TvRecyclerView rvStoreBoom = view.findViewById(R.id.rv_store_boom);
        GridLayoutManager layoutManager = new GridLayoutManager(_context, 3);
        int h = _context.getResources().getDimensionPixelSize(R.dimen.public_space_10px);
        int w = _context.getResources().getDimensionPixelSize(R.dimen.public_space_10px);
        // Both spacing values come from the same dimension resource, so the vertical and
        // horizontal gaps are equal.
        rvStoreBoom.setSpacingWithMargins(h, w);
        rvStoreBoom.setLayoutManager(layoutManager);

        // Each page gets its own adapter, created empty and filled by setData once the slice is
        // collected.
        storeBoomAdapter = new StoreBoomAdapter(_context, new ArrayList<StoreBoomBean>());
        rvStoreBoom.setAdapter(storeBoomAdapter);
        List<StoreBoomBean> storeBoomBeanList = new ArrayList<>();
        // Each page shows up to 6 items; the last page shows the remainder
        int size = 6;

        // Example: with 14 items, 14 / 6 = 2, so pages 0 and 1 take items 0-5 and 6-11, and page 2
        // takes 14 % 6 = 2 items, 12 and 13.
        if (position == list.size() / 6) {
            size = list.size() % 6;
        }

        for (int i = 0; i < size; i++) {
            StoreBoomBean storeBoomBean = new StoreBoomBean();
            // Page p reads indices p * 6 through p * 6 + size - 1 of list.
            storeBoomBean = list.get(position * 6 + i);
            storeBoomBeanList.add(storeBoomBean);
        }

        storeBoomAdapter.setData(storeBoomBeanList);
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 30004, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removes the page root that instantiateItem returned and added.
        container.removeView((View) object);
    }
}
