/*
 * Hands out Booster objects bound to a Context, Activity or Fragment through one lazily created
 * process-wide instance, and reports or clears the Glide disk cache. Each static with() goes
 * through get() and then getBoosterManager(), so a manager exists even if init() was never called.
 * init() swaps in a fresh GlideManager carrying the placeholder resource id, so it should run
 * before the first with() if that placeholder is to apply.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.mivaro.mobile.ebuy.snsdk.meteor.manager.BoosterManager;
import com.mivaro.mobile.ebuy.snsdk.meteor.manager.GlideManager;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.MeteorFitCenter;
import com.mivaro.mobile.ebuy.snsdk.meteor.utils.FileUtil;
import com.mivaro.mobile.sdk.R;

/**
 * <p>
 * 导流类, 由内部使用者进行逻辑层面使用的设计，关联一个BoosterManager
 * 统一实例管理，图片获取，磁盘缓存管理等功能
 * <p>
 */
public class Meteor {
    private static final String TAG = "Meteor";
    /**
     * Volatile so the double-checked locking in get() never hands another thread a partly built
     * instance.
     */
    private static volatile Meteor meteor;
    private volatile BoosterManager boosterManager;
    /**
     * Stays -1 until an init overload runs; getBoosterManager() passes it to its fallback
     * GlideManager, so calling with() before init() builds a manager with -1.
     */
    private int defaultPlaceHolderResId = -1;

    /**
     * 懒惰单例模式, 返回Meteor的单例实例
     *
     * @return Meteor 对象
     */
    public static Meteor get() {
        if (meteor == null) {
            synchronized (Meteor.class) {
                if (meteor == null) {
                    // Reached only at first creation, so the Glide view tag id is set once, before
                    // any Booster obtained through with() can start a request.
                    meteor = new Meteor();
                    /**使用RequestManager时，这里需要提前设置tagId，否则会tag会为null*/
                    ViewTarget.setTagId(R.id.glide_view_tag_id);
                }
            }
        }
        return meteor;
    }


    /**
     * 初始化BoosterManager，初始化meteor,加载默认的占位图
     *
     * @param debug                   未使用
     * @param defaultPlaceHolderResId 默认的占位图
     */
    public void init(boolean debug, int defaultPlaceHolderResId) {
        // Each call replaces any existing manager; the debug flag is not read.
        boosterManager = new GlideManager(defaultPlaceHolderResId);
        this.defaultPlaceHolderResId = defaultPlaceHolderResId;
    }

    /**
     * 初始化BoosterManager，初始化meteor, 加载默认占位图,
     * 同时初始化MeteorFitCenter
     *
     * @param defaultPlaceHolderResId 默认占位图
     */
    public void init(Application application, int defaultPlaceHolderResId) {
        boosterManager = new GlideManager(defaultPlaceHolderResId);
        this.defaultPlaceHolderResId = defaultPlaceHolderResId;
        // Unlike the other overload, this one also hands the Application to MeteorFitCenter.
        MeteorFitCenter.init(application);
    }

    /**
     * 获取Booster对象
     *
     * @param context 绑定Context
     * @return Booster对象
     */
    public static Booster with(Context context) {
        return get().getBoosterManager().getBooster(context);
    }

    /**
     * 获取Booster对象
     *
     * @param activity 绑定Activity
     * @return Booster对象
     */
    public static Booster with(Activity activity) {
        return get().getBoosterManager().getBooster(activity);
    }

    /**
     * 获取Booster对象
     *
     * @param fragment 绑定Fragment
     * @return Booster对象
     */
    public static Booster with(Fragment fragment) {
        return get().getBoosterManager().getBooster(fragment);
    }

    /**
     * 获取Booster对象
     *
     * @param fragment 绑定V4 包下的Fragment
     * @return Booster对象
     */
    public static Booster with(android.support.v4.app.Fragment fragment) {
        return get().getBoosterManager().getBooster(fragment);
    }


    private BoosterManager getBoosterManager() {
        if (boosterManager == null) {
            // Locks on this instance rather than the class because only this instance's field is
            // set; the field is volatile for the same double check as in get().
            synchronized (this) {
                if (boosterManager == null) {
                    boosterManager = new GlideManager(defaultPlaceHolderResId);
                }
            }
        }
        return boosterManager;
    }


    /**
     * 清理磁盘缓存
     *
     * @param context ContxtParam
     */
    public void clearDiskCache(Context context) {
        // A null manager means neither init() nor with() has run yet, so there is nothing to
        // clear.
        if (boosterManager == null || context == null) {
            return;
        }
        if (boosterManager instanceof GlideManager) {
            // Glide requires disk cache clearing off the main thread, so callers should invoke
            // this from a background thread.
            Glide.get(context).clearDiskCache();
        }
    }


    /**
     * 获取磁盘缓存的大小
     *
     * @param context ContxtParam
     * @return 缓存大小
     */
    public long getDiskCacheSize(Context context) {
        if (boosterManager == null || context == null) {
            return 0;
        }
        if (boosterManager instanceof GlideManager) {
            // Sums the files under Glide's photo cache directory via FileUtil; a null manager,
            // null context or non-Glide manager yields 0 instead.
            return FileUtil.getCacheSize(Glide.getPhotoCacheDir(context));
        }

        return 0;
    }

}
