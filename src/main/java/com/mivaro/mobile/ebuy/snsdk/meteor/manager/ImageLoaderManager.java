/*
 * Hands out Booster instances tied to the lifecycle of the Context, Activity or Fragment that asks
 * for image loading. On the main thread an Activity gets an ImageLoaderBooster stored in a
 * headless BoosterFragment added under FRAGMENT_TAG, so each FragmentManager reuses one booster. A
 * pending map covers the gap until the committed fragment can be found by tag, and a main-looper
 * message clears that entry afterwards. Null, destroyed or finishing hosts get a shared
 * ErrorBooster, while background threads and plain contexts share a lazily created
 * application-wide booster.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.manager;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bumptech.glide.util.Util;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Booster;
import com.mivaro.mobile.ebuy.snsdk.meteor.booster.BoosterFragment;
import com.mivaro.mobile.ebuy.snsdk.meteor.booster.ErrorBooster;
import com.mivaro.mobile.ebuy.snsdk.meteor.booster.ImageLoaderBooster;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 生命周期管理-ImageLoader
 *
 */

public class ImageLoaderManager implements Handler.Callback, BoosterManager {

    /**
     * Passed to every PatchProxy.proxy call with a per-method numeric id; when the returned result
     * reports isSupported, the method returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ImageLoaderManager";
    /**
     * Message.what value that handleMessage treats as a request to drop a FragmentManager, carried
     * in message.obj, from the pending map.
     */
    private static final int ID_REMOVE_FRAGMENT_MANAGER = 1;
    /**
     * Used both to add the BoosterFragment and to find it again with findFragmentByTag, so the two
     * uses must stay the same string.
     */
    private static final String FRAGMENT_TAG = "meteor.manager.ImageLoaderManager";
    /**
     * Bound to the main looper so handleMessage runs on the same thread that fills
     * pendingBoosterFragments; the removal message is queued after the asynchronous fragment
     * commit, so the fragment is usually findable by tag by the time its entry goes.
     */
    private final Handler handler;
    // fragment pending
    final Map<FragmentManager, BoosterFragment> pendingBoosterFragments = new HashMap<FragmentManager, BoosterFragment>();

    /**
     * Volatile so the double-checked locking in getApplicationBooster never exposes a booster
     * before its construction is visible to other threads.
     */
    private volatile Booster applicationBooster;
    /**
     * Given to each ImageLoaderBooster at construction; -1 only until the constructor replaces it.
     */
    private int defaultPlaceHolderResId = -1;
    private Booster errorBooster;

    public ImageLoaderManager(int defaultPlaceHolderResId) {
        this.defaultPlaceHolderResId = defaultPlaceHolderResId;
        handler = new Handler(Looper.getMainLooper(), this);
    }

    /**
     * Only boosters created after this call see the new id; an existing application or fragment
     * booster keeps the id it was built with.
     */
    public void setDefaultPlaceHolderResId(int defaultPlaceHolderResId) {
        this.defaultPlaceHolderResId = defaultPlaceHolderResId;
    }

    /**
     * 获取 booster
     */
    @Override
    public Booster getBooster(Context context) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5327, new Class[]{Context.class}, Booster.class);
        if (!result.isSupported) {
            if (context == null) {
                return getErrorBooster();
            }
            // Application is itself a ContextWrapper, so it is excluded first. Other wrappers are
            // unwrapped one level per recursive call, e.g. a theme wrapper around an Activity
            // resolves to that Activity's fragment booster; any other context, or any call off the
            // main thread, ends at the application booster.
            if (Util.isOnMainThread() && !(context instanceof Application)) {
                if (context instanceof Activity) {
                    return getBooster((Activity) context);
                } else if (context instanceof ContextWrapper) {
                    return getBooster(((ContextWrapper) context).getBaseContext());
                }
            }
            return getApplicationBooster(context);
        }
        return (Booster) result.result;
    }

    @Override
    public Booster getBooster(Activity activity) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 5328, new Class[]{Activity.class}, Booster.class);
        if (!result.isSupported) {
            // null activity
            if (activity == null) {
                return getErrorBooster();
            }
            // Activity.isDestroyed exists only from API 17, so older releases fall back to
            // isFinishing.
            if (Build.VERSION.SDK_INT >= 17) {
                // destroyed
                if (activity.isDestroyed()) {
                    return getErrorBooster();
                }
            } else {
                // is finishing
                if (activity.isFinishing()) {
                    return getErrorBooster();
                }
            }
            // Fragment transactions are only done on the main thread; a background call goes
            // through getBooster(Context), which sees the background thread and returns the
            // application booster.
            if (Util.isOnBackgroundThread()) {
                return getBooster(activity.getApplicationContext());
            } else {
                FragmentManager fm = activity.getFragmentManager();
                Booster current = null;
                // Lookup order: a committed fragment found by tag, then one still pending for this
                // FragmentManager, and only then a new fragment with a new booster.
                BoosterFragment fragment = (BoosterFragment) fm.findFragmentByTag(FRAGMENT_TAG);
                if (fragment == null) {
                    // pending
                    if ((fragment = pendingBoosterFragments.get(fm)) == null) {
                        fragment = new BoosterFragment();
                        current = new ImageLoaderBooster(activity, defaultPlaceHolderResId);
                        fragment.setBooster(current);
                        // Recorded before the commit because commitAllowingStateLoss does not make
                        // the fragment visible to findFragmentByTag at once; a second call in
                        // between finds it here instead of adding a duplicate.
                        pendingBoosterFragments.put(fm, fragment);
                        // If the commit throws IllegalStateException, the pending entry is dropped
                        // and the ErrorBooster is returned before any removal message is sent.
                        try {
                            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
                        } catch (IllegalStateException e) {
                            // bad state exception
                            pendingBoosterFragments.remove(fm);
                            return getErrorBooster();
                        }
                        // After this message runs, later calls for this FragmentManager rely on
                        // findFragmentByTag alone.
                        handler.obtainMessage(ID_REMOVE_FRAGMENT_MANAGER, fm).sendToTarget();
                        if (SuningLog.logEnabled) {
                            SuningLog.d(TAG, "create booster " + activity.toString());
                        }
                    } else {
                        current = fragment.getBooster();
                    }
                } else {
                    current = fragment.getBooster();
                }
                // Reached when the fragment found by tag or in the pending map holds no booster;
                // the caller then gets the application booster rather than null.
                if (current == null) {
                    if (SuningLog.logEnabled) {
                        SuningLog.w(TAG, "No Booster found in " + activity + ", use application's.");
                    }
                    return getApplicationBooster(activity.getApplicationContext());
                }
                return current;
            }
        }
        return (Booster) result.result;
    }

    @Override
    public Booster getBooster(Fragment fragment) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 5329, new Class[]{Fragment.class}, Booster.class);
        if (!result.isSupported) {
            if (fragment == null) {
                return getErrorBooster();
            }
            // Delegates to the hosting Activity; a fragment not attached to an activity yields
            // null there, which maps to the ErrorBooster.
            return getBooster(fragment.getActivity());
        }
        return (Booster) result.result;
    }

    @Override
    public Booster getApplicationBooster(Context context) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5330, new Class[]{Context.class}, Booster.class);
        if (!result.isSupported) {
            // Builds the single application booster once from context.getApplicationContext(), so
            // it holds no Activity; context must be non-null even when the booster already exists,
            // because it is logged below.
            if (this.applicationBooster == null) {
                synchronized (this) {
                    if (this.applicationBooster == null) {
                        this.applicationBooster = new ImageLoaderBooster(context.getApplicationContext(), defaultPlaceHolderResId);
                    }
                }
            }
            if (SuningLog.logEnabled) {
                SuningLog.w(TAG, "Get application booster " + context.toString());
            }
            return applicationBooster;
        }
        return (Booster) result.result;
    }

    /**
     * 创建ErrorBooster
     */
    private Booster getErrorBooster() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5331, new Class[0], Booster.class);
        if (!result.isSupported) {
            // Created on first use and reused for every null, destroyed or failed case; unlike the
            // application booster, this creation takes no lock.
            if (errorBooster == null) {
                this.errorBooster = new ErrorBooster();
            }
            return errorBooster;
        }
        return (Booster) result.result;
    }

    /**
     * 消息处理
     */
    @Override
    public boolean handleMessage(Message message) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 5332, new Class[]{Message.class}, boolean.class);
        if (!result.isSupported) {
            // Only ID_REMOVE_FRAGMENT_MANAGER counts as handled; any other what returns false, so
            // the Handler falls back to its own handleMessage.
            boolean handle = true;
            Object removed = null;
            Object key = null;
            switch (message.what) {
                case ID_REMOVE_FRAGMENT_MANAGER:
                    FragmentManager fm = (FragmentManager) message.obj;
                    key = fm;
                    removed = pendingBoosterFragments.remove(fm);
                    break;
                default:
                    handle = false;
                    break;
            }
            // Warns when the FragmentManager in the message had no pending entry left to remove.
            if (handle && removed == null && SuningLog.logEnabled) {
                SuningLog.w(TAG, "Failed to remove expected request manager fragment, manager: " + key);
            }
            return handle;
        }
        return (Boolean) result.result;
    }
}
