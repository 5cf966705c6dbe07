/*
 * A TabHost that puts one Fragment behind each tab in a single container, instead of using the
 * widget's own content views. setup(Context, FragmentManager[, id]) must run before addTab, which
 * stores each tab's fragment class and arguments in mTabs and gives the widget an empty dummy
 * view. The host registers itself as the TabHost change listener, so every switch reaches
 * onTabChanged, where doTabChanged hides the previous fragment and shows or creates the new one in
 * one transaction, calling onHide and onShow on SNTabFragment pages. Fragment work runs only while
 * attached; onAttachedToWindow lines up fragments the FragmentManager restored, and the current
 * tab is saved by its tag.
 */
package com.mivaro.mobile.snbase;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.ArrayList;

public class SNTabHost extends TabHost implements TabHost.OnTabChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept in widget order, because addTab appends here and to the widget together, so index i
     * here matches TabHost tab index i.
     */
    private final ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();
    private Context mContext;
    private FragmentManager mFragmentManager;
    /**
     * Id of the FrameLayout that fragments are added to. It comes from android:inflatedId, or 0
     * when that is not set, and the three-argument setup can replace it.
     */
    private int mContainerId;
    /**
     * Client listener; the TabHost's own listener slot holds this host, so the override stores the
     * client here and onTabChanged forwards to it.
     */
    private OnTabChangeListener mOnTabChangeListener;
    private OnPreTabChangeListener mOnPreTabChangeListener;
    /**
     * Tab whose fragment is currently shown; doTabChanged compares against it to skip reselection
     * and to know which fragment to hide.
     */
    private TabInfo mLastTab;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; tab switches only touch fragments
     * while this is true.
     */
    private boolean mAttached;
    private FrameLayout mRealTabContent;

    /**
     * Veto hook checked by setCurrentTab and setCurrentTabTag; returning true keeps the current
     * tab.
     */
    public static interface OnPreTabChangeListener {
        public boolean onPreTabChanged(String tabId);
    }

    /**
     * Per-tab record whose fragment stays null until it is found by tag or created in doTabChanged
     * or updateTab.
     */
    static final class TabInfo {
		public static ChangeQuickRedirect changeQuickRedirect;
		private final String tag;
		private final Class<?> clss;
		private final Bundle args;
        private Fragment fragment;

		TabInfo(String _tag, Class<?> _class, Bundle _args) {
			tag = _tag;
			clss = _class;
			args = _args;
		}
    }

    /**
     * TabHost needs content for each tab, so each tab gets an empty view with zero minimum size
     * while the real page is a fragment.
     */
    static class DummyTabFactory implements TabContentFactory {
    	public static ChangeQuickRedirect changeQuickRedirect;
    	private final Context mContext;

    	public DummyTabFactory(Context context) {
    		mContext = context;
    	}

	@Override
	public View createTabContent(String tag) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 23958, new Class[]{String.class}, View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
		View v = new View(mContext);
		v.setMinimumWidth(0);
		v.setMinimumHeight(0);
		return v;
	}
    }

    public SNTabHost(Context context) {
	    super(context, null);
	    initFragmentTabHost(context, null);
    }

    public SNTabHost(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    initFragmentTabHost(context, attrs);
    }

    /**
     * Runs from both constructors, before any setup call.
     */
    private void initFragmentTabHost(Context context, AttributeSet attrs) {
	    if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 23940, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
		    return;
	    }
	    int[] idAttrs = new int[] {
			    android.R.attr.inflatedId
	    };

	    // With no android:inflatedId, getResourceId returns the default 0.
	    TypedArray a =  context.obtainStyledAttributes(attrs, idAttrs, 0, 0);
	    mContainerId = a.getResourceId(0, 0);
	    a.recycle();

	    // Must go through super, since this class's setOnTabChangedListener override only stores
	    // the client listener.
	    super.setOnTabChangedListener(this);

	    // Build a default layout (tab widget, dummy tab content and real content)
	    // when none was supplied.
	    if (findViewById(android.R.id.tabs) == null) {
		    // Built only when the children do not already include an android.R.id.tabs widget: a
		    // vertical column holding the tab bar, a hidden tab-content frame and the real
		    // container.
		    LinearLayout ll = new LinearLayout(context);
		    ll.setOrientation(LinearLayout.VERTICAL);
		    addView(ll, new FrameLayout.LayoutParams(
				    ViewGroup.LayoutParams.MATCH_PARENT,
				    ViewGroup.LayoutParams.MATCH_PARENT));

		    TabWidget tw = new TabWidget(context);
		    tw.setId(android.R.id.tabs);
		    tw.setOrientation(TabWidget.HORIZONTAL);
		    ll.addView(tw, new LinearLayout.LayoutParams(
				    ViewGroup.LayoutParams.MATCH_PARENT,
				    ViewGroup.LayoutParams.WRAP_CONTENT, 0));

		    // The standard tabcontent frame holds only the dummy views, so it gets zero size and
		    // zero weight.
		    FrameLayout fl = new FrameLayout(context);
		    fl.setId(android.R.id.tabcontent);
		    ll.addView(fl, new LinearLayout.LayoutParams(0, 0, 0));

		    // The real container fills the remaining height with weight 1; its id may still be 0
		    // here until the three-argument setup sets it.
		    mRealTabContent = fl = new FrameLayout(context);
		    mRealTabContent.setId(mContainerId);
		    ll.addView(fl, new LinearLayout.LayoutParams(
				    LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
	    }
    }

    /**
     * Blocked because switching fragments needs a FragmentManager; callers must use an overload.
     */
    @Deprecated
    @Override
    public void setup() {
	    throw new IllegalStateException(
			    "Must call setup() that takes a Context and FragmentManager");
    }

    /**
     * Must run before addTab, which reads mContext and may use mFragmentManager.
     */
    public void setup(Context context, FragmentManager manager) {
	    if (PatchProxy.proxy(new Object[]{context, manager}, this, changeQuickRedirect, false, 23941, new Class[]{Context.class, FragmentManager.class}, Void.TYPE).isSupported) {
		    return;
	    }
	    super.setup();
	    mContext = context;
	    mFragmentManager = manager;
	    ensureContent();
    }

    /**
     * Also gives the container the id passed in, and gives the host android.R.id.tabhost if it has
     * no id, because Android only saves and restores state for views that have an id.
     */
    public void setup(Context context, FragmentManager manager, int containerId) {
	    if (PatchProxy.proxy(new Object[]{context, manager, new Integer(containerId)}, this, changeQuickRedirect, false, 23942, new Class[]{Context.class, FragmentManager.class, Integer.TYPE}, Void.TYPE).isSupported) {
		    return;
	    }
	    super.setup();
	    mContext = context;
	    mFragmentManager = manager;
	    mContainerId = containerId;
	    ensureContent();
	    mRealTabContent.setId(containerId);

	    if (getId() == View.NO_ID) {
		    setId(android.R.id.tabhost);
	    }
    }

    /**
     * Used when no default layout was built: the container is looked up among the children by
     * mContainerId, and setup fails at once if none is found.
     */
    private void ensureContent() {
	    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23943, new Class[0], Void.TYPE).isSupported) {
		    return;
	    }
	    if (mRealTabContent == null) {
		    mRealTabContent = (FrameLayout)findViewById(mContainerId);
		    if (mRealTabContent == null) {
			    throw new IllegalStateException(
					    "No tab content FrameLayout found for id " + mContainerId);
		    }
		}
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener listener) {
	    mOnTabChangeListener = listener;
    }

    /**
     * If the host is already attached, a fragment that already exists under this tag and is
     * visible is hidden, and gets onHide if it is an SNTabFragment, so that only doTabChanged
     * decides which fragment shows.
     */
    public void addTab(TabSpec tabSpec, Class<?> clazz, Bundle bundle) {
	    if (PatchProxy.proxy(new Object[]{tabSpec, clazz, bundle}, this, changeQuickRedirect, false, 23944, new Class[]{TabSpec.class, Class.class, Bundle.class}, Void.TYPE).isSupported) {
		    return;
	    }
	    tabSpec.setContent(new DummyTabFactory(mContext));
	    String tag = tabSpec.getTag();

	    TabInfo info = new TabInfo(tag, clazz, bundle);

	    if (mAttached) {
		    // If we are already attached to the window, then check to make
		    // sure this tab's fragment is inactive if it exists.
		   	info.fragment = mFragmentManager.findFragmentByTag(tag);
		    if (info.fragment != null && !info.fragment.isHidden()) {
				FragmentTransaction ft = mFragmentManager.beginTransaction();
				ft.hide(info.fragment);
				if(info.fragment instanceof SNTabFragment){
					((SNTabFragment)info.fragment).onHide();
				}
				ft.commitAllowingStateLoss();
			}
		}

	    mTabs.add(info);
	    // mTabs is appended first, so this tab can be found by tag if the widget selects it during
	    // addTab.
	    addTab(tabSpec);
    }

    /**
     * Swaps a tab's fragment class and arguments but keeps its tag. An index out of range does
     * nothing.
     */
    public void updateTab(int tabIndex, Class<?> clazz, Bundle bundle) {
	    if (PatchProxy.proxy(new Object[]{new Integer(tabIndex), clazz, bundle}, this, changeQuickRedirect, false, 23945, new Class[]{Integer.TYPE, Class.class, Bundle.class}, Void.TYPE).isSupported) {
		    return;
	    }
		if (tabIndex < 0 || tabIndex >= mTabs.size())
			return;

		// The old fragment is removed if it was added. The new one is created and added only if
		// this tab is current, in which case it also becomes mLastTab; otherwise its fragment
		// stays null and doTabChanged creates it on the next selection.
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		TabInfo oldTab = mTabs.get(tabIndex);
		//remove old fragment
		if (oldTab.fragment != null && oldTab.fragment.isAdded())
			ft.remove(oldTab.fragment);

		//add new fragment
		String tag = getTabTag(tabIndex);
		TabInfo newTab = new TabInfo(tag, clazz, bundle);
		mTabs.set(tabIndex, newTab);

		int currIndex = getCurrentTab();
		if (currIndex == tabIndex) {
			newTab.fragment = Fragment.instantiate(mContext, newTab.clss.getName(), newTab.args);
			ft.add(mContainerId, newTab.fragment, newTab.tag);
			mLastTab = newTab;
		}
		ft.commitAllowingStateLoss();
	}

	/**
	 * Fragments restored by the FragmentManager can come back visible under any tab tag, so each
	 * tab's fragment is looked up again and only the current tab's fragment stays shown.
	 */
	@Override
	public void onAttachedToWindow() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23946, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onAttachedToWindow();
		String currentTab = getCurrentTabTag();

		// Go through all tabs and make sure their fragments match
		// the correct state.
		FragmentTransaction ft = null;
		// Example: tabs "a" and "b" are both restored visible while the current tag is "b"; "b"
		// becomes mLastTab, and "a" is hidden and gets onHide in one shared transaction.
		for (int i=0; i<mTabs.size(); i++) {
			TabInfo tab = mTabs.get(i);
			tab.fragment = mFragmentManager.findFragmentByTag(tab.tag);
			if (tab.fragment != null && !tab.fragment.isHidden()) {
				if (tab.tag.equals(currentTab)) {
					// The fragment for this tab is already there and
					// active, and it is what we really want to have
					// as the current tab.  Nothing to do.
					mLastTab = tab;
				} else {
					// This fragment was restored in the active state,
					// but is not the current tab.  Deactivate it.
					if (ft == null) {
						ft = mFragmentManager.beginTransaction();
					}
					ft.hide(tab.fragment);
					if ( tab.fragment instanceof SNTabFragment) {
						((SNTabFragment)tab.fragment).onHide();
					}
				}
			}
		}

		// We are now ready to go.  Make sure we are switched to the
		// correct tab.
		mAttached = true;
		// mAttached is set first so later switches run, and doTabChanged adds to the same
		// transaction, creating the current fragment if no restored one matched.
		ft = doTabChanged(currentTab, ft);
		if (ft != null) {
			ft.commitAllowingStateLoss();
			// Executed at once so the current fragment is in place when attach returns.
			mFragmentManager.executePendingTransactions();
		}
	}

	@Override
	public void onDetachedFromWindow() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23947, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onDetachedFromWindow();
		mAttached = false;
	}

	/**
	 * The tag is saved rather than the index, so the same tab can be found again by tag.
	 */
	@Override
	public Parcelable onSaveInstanceState() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23948, new Class[0], Parcelable.class);
		if (result.isSupported) {
			return (Parcelable) result.result;
		}
		Parcelable superState = super.onSaveInstanceState();
		SavedState ss = new SavedState(superState);
		ss.curTab = getCurrentTabTag();
		return ss;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 23949, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
			return;
		}
		// setCurrentTabByTag goes through the overridden setCurrentTab, so the pre-change listener
		// can still veto the restore.
		SavedState ss = (SavedState)state;
		super.onRestoreInstanceState(ss.getSuperState());
		if (SuningLog.logEnabled) {
			SuningLog.d("SNBottomTab", " SNTabHost onRestoreInstanceState curTab=" + ss.curTab + " ; tabIndex=" + getCurrentTab());
		}
		setCurrentTabByTag(ss.curTab);
	}

	/**
	 * While detached, only the client listener hears of the change; onAttachedToWindow applies the
	 * current tab later.
	 */
	@Override
	public void onTabChanged(String tabId) {
		if (PatchProxy.proxy(new Object[]{tabId}, this, changeQuickRedirect, false, 23950, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		if (SuningLog.logEnabled) {
			SuningLog.d("SNBottomTab", "SNTabHost onTabChanged tabId=" + tabId + " ;mAttached=" + mAttached);
		}
		if (mAttached) {
			FragmentTransaction ft = doTabChanged(tabId, null);
			if (ft != null) {
				if (SuningLog.logEnabled) {
					SuningLog.d("SNBottomTab", "SNTabHost onTabChanged ft not null ");
				}
				ft.commitAllowingStateLoss();
			}
		}
		if (mOnTabChangeListener != null) {
			mOnTabChangeListener.onTabChanged(tabId);
		}
	}

    @Override
    public void setCurrentTab(int index) {
	    if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 23951, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
		    return;
	    }
	    if (SuningLog.logEnabled) {
		    SuningLog.d("SNBottomTab", " SNTabHost setCurrentTab index=" + index + " ; currentTab=" + getCurrentTab());
	    }
	    // getTabTag returns null for an index out of range, so the pre-change listener can receive
	    // null.
	    if (mOnPreTabChangeListener != null) {
		    String tabId = getTabTag(index);
		    if (mOnPreTabChangeListener.onPreTabChanged(tabId)) {
			    return;
		    }
	    }
	    super.setCurrentTab(index);
    }

    public void setCurrentTabTag(String tag) {
	    if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 23952, new Class[]{String.class}, Void.TYPE).isSupported) {
		    return;
	    }
	    if (mOnPreTabChangeListener != null && mOnPreTabChangeListener.onPreTabChanged(tag)) {
			return;
	    }
	    // getTabIndex gives -1 for a tag that is not found.
	    int index = getTabIndex(tag);
	    super.setCurrentTab(index);
    }

    /**
     * Returns null instead of throwing for an index out of range.
     */
    private String getTabTag(int index) {
	    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 23953, new Class[]{Integer.TYPE}, String.class);
	    if (result.isSupported) {
		    return (String) result.result;
	    }

	    if (index < 0 || index >= mTabs.size())
		    return null;
	    return mTabs.get(index).tag;
    }

    public int getTabIndex(String tag) {
	    PatchProxyResult result = PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 23954, new Class[]{String.class}, Integer.TYPE);
	    if (result.isSupported) {
		    return ((Integer) result.result).intValue();
	    }

	    // Linear scan returning the first match; a null tag throws NullPointerException.
	    for (int i=0; i<mTabs.size(); i++) {
		    if (tag.equals(mTabs.get(i).tag))
			    return i;
	    }
	    return -1;
    }

	/**
	 * Returns null when there is no current tab (-1) or when the current tab's fragment has not
	 * been created yet.
	 */
	public Fragment getCurrentTabFragment() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23955, new Class[0], Fragment.class);
		if (result.isSupported) {
			return (Fragment) result.result;
		}
		int index = getCurrentTab();
		if (index < 0 || index >= mTabs.size())
			return null;
		return mTabs.get(index).fragment;
	}

	/**
	 * Merges the switch into ft when one is given, creating a transaction only if needed, and
	 * returns it uncommitted for the caller to commit.
	 */
	private FragmentTransaction doTabChanged(String tabId, FragmentTransaction ft) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{tabId, ft}, this, changeQuickRedirect, false, 23956, new Class[]{String.class, FragmentTransaction.class}, FragmentTransaction.class);
		if (result.isSupported) {
			return (FragmentTransaction) result.result;
		}
		TabInfo newTab = null;
		// The loop does not stop at the first match, so if two tabs share a tag the last one wins.
		for (int i=0; i<mTabs.size(); i++) {
			TabInfo tab = mTabs.get(i);
			if (tab.tag.equals(tabId)) {
				newTab = tab;
			}
		}
		if (newTab == null) {
			return null;
		}
		// Reselecting the tab already shown returns ft unchanged, possibly null, so nothing is
		// committed.
		if (mLastTab != newTab) {
			if (ft == null) {
				ft = mFragmentManager.beginTransaction();
			}
			// Example: switching from "a" to a never-shown "b" hides a's fragment with onHide,
			// creates b's fragment and adds it under tag "b", then sets mLastTab to b. The new
			// page gets onShow later from its own first onResume, not here.
			if (mLastTab != null && mLastTab.fragment != null) {
				ft.hide(mLastTab.fragment);
				if (mLastTab.fragment.getActivity() != null && mLastTab.fragment instanceof SNTabFragment) {
					((SNTabFragment)mLastTab.fragment).onHide();
			}
		}
		// onHide and onShow are skipped for fragments that have no Activity yet.
		if (newTab.fragment == null) {
			newTab.fragment = Fragment.instantiate(mContext,
					newTab.clss.getName(), newTab.args);
			ft.add(mContainerId, newTab.fragment, newTab.tag);
		} else {
			ft.show(newTab.fragment);
			if (newTab.fragment.getActivity() != null && newTab.fragment instanceof SNTabFragment) {
				((SNTabFragment)newTab.fragment).onShow();
			}
		}
			mLastTab = newTab;
		}
		return ft;
	}

    /**
     * setOnPreTabChangedListener The listener is called after a tab is
     * selected but before the current tab changes. When the callback
     * returns true, the current tab will not be changed, otherwise the
     * current tab will really be changed.
     * @param l
     */
    public void setOnPreTabChangedListener(OnPreTabChangeListener l) {
        mOnPreTabChangeListener = l;
    }

    /**
     * Forwards the result to every tab fragment that exists, hidden or shown; tabs never selected
     * have no fragment and are skipped.
     */
    public void performActivityResult(int requestCode, int resultCode, Intent data) {
	    if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 23957, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
		    return;
	    }
	    for (int i = 0; i < mTabs.size(); i++) {
		    TabInfo tab = mTabs.get(i);
		    if (tab.fragment != null) {
			    tab.fragment.onActivityResult(requestCode, resultCode, data);
		    }
	    }
	}

    /**
     * Carries the current tab tag along with TabHost's own saved state.
     */
    static class SavedState extends BaseSavedState {
		public static ChangeQuickRedirect changeQuickRedirect;
		String curTab;
		
		SavedState(Parcelable superState) {
			super(superState);
		}
		
		/**
		 * Reads fields in the same order writeToParcel writes them: first the parent state, then
		 * curTab.
		 */
		private SavedState(Parcel in) {
			super(in);
			curTab = in.readString();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			if (PatchProxy.proxy(new Object[]{out, new Integer(flags)}, this, changeQuickRedirect, false, 23959, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
				return;
			}
			super.writeToParcel(out, flags);
			out.writeString(curTab);
		}
		
		@Override
		public String toString() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23960, new Class[0], String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
			return "FragmentTabHost.SavedState{"
				+ Integer.toHexString(System.identityHashCode(this))
				+ " curTab=" + curTab + "}";
		}

	/**
	 * Android uses this to rebuild SavedState from a Parcel when state is restored.
	 */
	public static final Parcelable.Creator<SavedState> CREATOR
			= new Parcelable.Creator<SavedState>() {
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public SavedState createFromParcel(Parcel in) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 23961, new Class[]{Parcel.class}, SavedState.class);
			if (result.isSupported) {
				return (SavedState) result.result;
			}
			return new SavedState(in);
		}
					
		@Override
		public SavedState[] newArray(int size) {
			return new SavedState[size];
		}
	};
	}
    
}
