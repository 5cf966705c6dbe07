/*
 * Pages GusFavFragment instances in a ViewPager. Each fragment is added to the FragmentManager
 * without a container, and its view is then placed into the pager by hand. instantiateItem adds
 * the fragment on first use and returns its root view as the page key, which isViewFromObject
 * matches by identity. destroyItem only detaches that view, so the fragment stays added and its
 * view is attached again the next time the page is created. getCount reports 0 until setFragments
 * supplies a non-empty list.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.ui.GusFavFragment;

import java.util.List;

public class FragmentItem2Adapter extends PagerAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    // 用于加入Fragment的FragmentManager
    private FragmentManager fragmentManager;
    // 装Fragment的List容器
    private List<GusFavFragment> fragments;

    public FragmentItem2Adapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setFragments(List<GusFavFragment> fragments) {
        if (PatchProxy.proxy(new Object[]{fragments}, this, changeQuickRedirect, false, 3633, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list is held by reference, and the pager is asked to rebuild its pages.
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Pages are keyed by the fragment's root view, which is what instantiateItem returns.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, Integer.valueOf(position), object}, this, changeQuickRedirect, false, 3635, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // 只移除页面的视图，Fragment本身仍保留在FragmentManager中
        if (fragments != null && position < fragments.size()) {
            // The bounds check skips positions past the current list, for example after
            // setFragments is called with a shorter list.
            container.removeView(fragments.get(position).getView());
        }
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3634, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null list and an empty list both give 0 pages.
        return (fragments != null && !fragments.isEmpty()) ? fragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 3637, new Class[]{Integer.TYPE}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        return fragments.get(position).getPageName();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, Integer.valueOf(position)}, this, changeQuickRedirect, false, 3636, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        GusFavFragment fragment = fragments.get(position);

        if (!fragment.isAdded()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Added with the tab type as tag and no container id, so the FragmentManager does not
            // attach the view; the pager container below does.
            transaction.add(fragment, fragment.getTabType());
            transaction.commitAllowingStateLoss();
            // Runs the add at once so the fragment's view can exist before getView is read below.
            // Possible state loss on commit is accepted.
            fragmentManager.executePendingTransactions();
        }
        // A null view is not added and becomes the returned page object. A view that already has a
        // parent is left where it is.
        if (fragment.getView() != null && fragment.getView().getParent() == null) {// 传进来的view已经有父容器时再添加会报错
            container.addView(fragment.getView());
        }
        return fragment.getView();
    }
}
