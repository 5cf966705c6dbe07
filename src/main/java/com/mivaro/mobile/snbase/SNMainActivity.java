/*
 * Abstract main tab activity that declares identifiers for five bottom tabs, records a start
 * timestamp on creation, and leaves most behavior to abstract hooks a subclass implements. Each
 * tab-setting override calls its matching *Pre hook before the superclass implementation, so the
 * subclass sees every change first. changeDefaultTab follows the same pre-then-super order and
 * then either rebuilds the state tab or clears tab statuses, depending on which tag id it
 * receives. Each method first asks PatchProxy.proxy whether a replacement handles it and skips its
 * body when one does.
 */
package com.mivaro.mobile.snbase;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.R;

import java.util.List;
import java.util.Map;

public abstract class SNMainActivity extends SNTabActivity {
    public static final String MAIN_TAB_INDEX = "main_tab_index";
    public static final String HOME_TAB_ID = "Home";
    public static final String CATEGORY_TAB_ID = "Category";
    public static final String SHOW_TAB_ID = "Show";
    public static final String CART_TAB_ID = "Shopcart";
    public static final String MYEBUY_TAB_ID = "MyEbuy";
    /**
     * Indexes run from 0 (home) to 4; getViewTag uses TAB_INDEX_HOME to find the first status tab.
     */
    public static final int TAB_INDEX_HOME = 0;
    public static final int TAB_INDEX_CATEGORY = 1;
    public static final int TAB_INDEX_SHOW = 2;
    public static final int TAB_INDEX_SHOPCART = 3;
    public static final int TAB_INDEX_MYEBUY = 4;
    public boolean isFirst;

    /**
     * Static fields are shared by every instance in the process; mIsHome starts true until
     * something assigns it.
     */
    public static int mRealScreenHeight;
    public View mHomeBottomTab;
    public boolean isExit;
    public static boolean mIsHome = true;
    /**
     * Zero until onCreate stamps it with wall-clock milliseconds.
     */
    public long mBPSStartTime = 0;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 23770, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Taken after super.onCreate returns, so work done in the superclass's onCreate happens
        // before this timestamp.
        mBPSStartTime = System.currentTimeMillis();
    }

    public void buildStateTab() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23771, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only delegates to the subclass hook; changeDefaultTab also reaches it through its lottie
        // branch.
        buildStateTabPre();
    }


    @Override
    public void changeDefaultTab(final int tabIndex) {
        if (PatchProxy.proxy(new Object[]{tabIndex}, this, changeQuickRedirect, false, 23772, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The subclass hook sees the index before the superclass applies it, and the status
        // rebuild or clear below runs afterwards.
        changeDefaultTabPre(tabIndex);
        super.changeDefaultTab(tabIndex);
        // tabIndex is compared with resource id constants, not the TAB_INDEX values. The lottie
        // branch needs isSupportSDK() as well, the normal branch clears statuses unconditionally,
        // and any other value leaves tab status untouched.
        if (isSupportSDK() && R.id.main_tab_lottie_tag == tabIndex) {
            buildStateTab();
        } else if (R.id.main_tab_normal_tag == tabIndex) {
            clearAllTabStatus();
        }
    }

    @Override
    public void setTab(final int index, final Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{index, drawable}, this, changeQuickRedirect, false, 23773, new Class[]{Integer.TYPE, Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        // As in the other two overloads, the subclass hook runs before the superclass sets the
        // tab.
        setTabPre(index, drawable);
        super.setTab(index, drawable);
    }

    @Override
    public void setTab(final int index, final Bitmap iconNormal, final Bitmap iconSelected) {
        if (PatchProxy.proxy(new Object[]{index, iconNormal, iconSelected}, this, changeQuickRedirect, false, 23774, new Class[]{Integer.TYPE, Bitmap.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        setTabPre(index, iconNormal, iconSelected);
        super.setTab(index, iconNormal, iconSelected);
    }

    @Override
    public void setTab(final int index, final int pageResId) {
        if (PatchProxy.proxy(new Object[]{index, pageResId}, this, changeQuickRedirect, false, 23775, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setTabPre(index, pageResId);
        super.setTab(index, pageResId);
    }


    public abstract void setTabPre(final int index, final Bitmap iconNormal, final Bitmap iconSelected);

    public abstract void setTabPre(final int index, final Drawable drawable);

    public abstract void setTabPre(final int index, final int pageResId);

    public void deleteStatusTab(int index, int tabPage) {
        if (PatchProxy.proxy(new Object[]{index, tabPage}, this, changeQuickRedirect, false, 23776, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Deletes only when tabPage matches the inherited current tab mode; for example, tabPage 1
        // while the mode is 0 returns without change.
        if (tabPage != mCurrentTabMode) {
            return;
        }
        deleteStatusTab(index);
    }

    public abstract void changeDefaultTabPre(final int tabIndex);

    public abstract void hideHomeH5PopView();

    public abstract void preloadPlugins();

    public abstract boolean getAppStartStatus();

    public abstract void onHomePullRefresh();

    public abstract void onHomeLoadCompleted();

    public abstract void showHomeH5PopView(String message, String type);

    public abstract void clearList();

    public abstract void onHomePopLoadCompleted();

    public abstract void buildStateTabPre();

    public abstract void setDataList(Map<String, List<Bitmap>> bitmaps, Map<String, Drawable> drawables);

    public abstract void setStatusTabMap(Map<String, String> statusTabMap);

    public abstract void setSmallTabMap(Map<String, String> smallTabMap);

    public abstract void setBuryMap(Map<String, Object> buryMap);

    public abstract void sendActivityIntent();

    public abstract void resetLauncherIcon(boolean isFirst);

    public abstract void startShakeFlipListen();

    public abstract void stopShakeFlipListen();

    public abstract void showShakeFloor(Object object);

    public abstract void showFindTabPop(boolean isAddTemplate, String key);

    public abstract void showLeftDragBg(String key);

    public abstract void showPopH5View33217(Object object);

    public abstract void statisticLauncherTime();

    /**
     * Default does nothing; subclasses override it to fill the given TextView.
     */
    public void requestDefHintWord(TextView tv) {

    }

    /**
     * Returns 0, the home index, unless a subclass overrides it.
     */
    public int getCurrentBottomTabPos() {
        return 0;
    }


    /**
     * Returns the tag of the first status tab's content view, or an empty string if none is set.
     */
    public String getViewTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23777, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Looks up the home tab's status content view; a missing view or tag yields the empty
        // string below.
        View view = getStatusTabContentView(TAB_INDEX_HOME);
        if (view != null && view.getTag() != null) {
            // The tag must be a String when set, otherwise this cast throws ClassCastException.
            String fragmentTag = (String) view.getTag();
            // An empty tag string is treated the same as no tag.
            if (!TextUtils.isEmpty(fragmentTag)) {
                return fragmentTag;
            }
        }
        return "";
    }

    /**
     * The flag is only read and written through these accessors; nothing shown here acts on it.
     */
    public boolean isExit() {
        return isExit;
    }

    public void setExit(final boolean isExit) {
        this.isExit = isExit;
    }
}
