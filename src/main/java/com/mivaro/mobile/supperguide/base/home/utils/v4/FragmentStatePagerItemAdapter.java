/*
 * Adapts a list of FragmentPagerItems to a ViewPager. Each page's fragment is built from its item,
 * and the state-saving base adapter drops and restores fragments as pages leave and return.
 * instantiateItem and destroyItem keep holder in step with the live fragments, so getPage can hand
 * out the fragment at a position while it exists. setPages swaps the list, and because
 * getItemPosition answers POSITION_NONE, the pager rebuilds every page. Most methods first offer
 * the call to PatchProxy and return its result instead when it is supported.
 */
package com.mivaro.mobile.supperguide.base.home.utils.v4;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.SoftReference;

/**
 * A {@link FragmentStatePagerAdapter} that uses a {@link FragmentPagerItem} to provide data for
 * instantiate the {@link Fragment}.
 */
public class FragmentStatePagerItemAdapter extends FragmentStatePagerAdapter {
    /**
     * Read by PatchProxy.proxy at the top of most methods; while it leaves a call unsupported, the
     * method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private FragmentPagerItems pages;
    /**
     * Maps a position to a soft reference to the fragment made for it. Entries exist only between
     * instantiateItem and destroyItem, and the garbage collector may still clear the fragment in
     * between.
     */
    private final SparseArrayCompat<SoftReference<Fragment>> holder;

    public FragmentStatePagerItemAdapter(final FragmentManager fm, final FragmentPagerItems pages) {
        super(fm);
        this.pages = pages;
        this.holder = new SparseArrayCompat<>();
    }


    public void setPages(FragmentPagerItems pages) {
        if (PatchProxy.proxy(new Object[]{pages}, this, changeQuickRedirect, false, 24961, new Class[]{FragmentPagerItems.class}, Void.TYPE).isSupported) {
            return;
        }
        this.pages = pages;
        // Together with getItemPosition returning POSITION_NONE, this makes the pager destroy and
        // recreate every page against the new list instead of reusing old fragments.
        notifyDataSetChanged();
    }


    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that no existing fragment keeps its place, so every page
        // is rebuilt on each notifyDataSetChanged.
        return POSITION_NONE;
    }


    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24962, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A null list counts as empty, so the pager shows no pages.
        if (this.pages == null) {
            return 0;
        }
        return this.pages.size();
    }


    public Fragment getItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 24963, new Class[]{Integer.TYPE}, Fragment.class);
        if (proxy.isSupported) {
            return (Fragment) proxy.result;
        }
        if (this.pages == null) {
            return null;
        }
        FragmentPagerItem item = getPagerItem(position);
        // The base adapter calls this only when it has no fragment for the position; the item
        // builds one from the list's context and the position.
        return item.instantiate(this.pages.getContext(), position);
    }


    public Object instantiateItem(ViewGroup container, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 24964, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        // The base adapter may return a fragment restored from saved state without calling
        // getItem, so the holder entry is made here, where both paths meet.
        Object ret = super.instantiateItem(container, position);
        if (null != ret && ret instanceof Fragment) {
            holder.put(position, new SoftReference<>((Fragment) ret));
        }
        return ret;
    }


    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 24965, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The entry is dropped before the base adapter saves and removes the fragment, so
            // getPage stops returning a page that is leaving. An exception here is printed and
            // destruction still goes on.
            holder.remove(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.destroyItem(container, position, object);
    }


    public CharSequence getPageTitle(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 24966, new Class[]{Integer.TYPE}, CharSequence.class);
        if (proxy.isSupported) {
            return (CharSequence) proxy.result;
        }
        return getPagerItem(position).getTitle();
    }


    public float getPageWidth(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 24967, new Class[]{Integer.TYPE}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        return getPagerItem(position).getWidth();
    }

    public Fragment getPage(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 24968, new Class[]{Integer.TYPE}, Fragment.class);
        if (proxy.isSupported) {
            return (Fragment) proxy.result;
        }
        // Gives null when the position was never instantiated, has been destroyed, or its fragment
        // was collected. For example, with pages 0 to 2 shown and page 0 then destroyed,
        // getPage(0) gives null.
        SoftReference<Fragment> weakRefItem = holder.get(position);
        return null != weakRefItem ? weakRefItem.get() : null;
    }


    public FragmentPagerItem getPagerItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 24969, new Class[]{Integer.TYPE}, FragmentPagerItem.class);
        if (proxy.isSupported) {
            return (FragmentPagerItem) proxy.result;
        }
        // Null while no list is set; otherwise whatever the list returns for that position.
        if (this.pages == null) {
            return null;
        }
        FragmentPagerItem item = this.pages.get(position);
        return item;
    }
}
