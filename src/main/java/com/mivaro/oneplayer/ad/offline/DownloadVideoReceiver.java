/*
 * Fetches and stores offline ad materials for a downloaded video when a start broadcast arrives.
 * onReceive checks the extras and the file name, then loadAd increments the static adImpId and
 * queues a task. Under a static lock, the task either posts already cached ad info straight to
 * AdProcessHandler, or clears stale info and asks CommonAdHttpHelper to load new info.
 * AdProcessHandler accepts only messages tagged with the current adImpId and passes a non-empty ad
 * list to downloadAdMaterials, which fetches main and backup materials that are not yet stored
 * locally.
 */
package com.mivaro.oneplayer.ad.offline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.oneplayer.ad.common.AdParam;
import com.mivaro.oneplayer.ad.common.AdUtils;
import com.mivaro.oneplayer.ad.common.CommonAdHttpHelper;
import com.mivaro.oneplayer.ad.common.vast.VastAdInfoHelper;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo;
import com.mivaro.oneplayer.utils.executor.ThreadPool;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.network.NetworkUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Handles DL_START_ACTION broadcasts. On Wi-Fi only, it loads offline ad info for the named file
 * and downloads any missing ad materials. The last request's vid, fileName and duration live in
 * fields. Each queued load copies them when it is queued, so a later broadcast does not change it.
 */
public class DownloadVideoReceiver extends BroadcastReceiver {
    public static final String DL_START_ACTION = "action.com.suning.oneplayer.dlvideo.start";
    public static final String FILENAME = "filename";
    public static final String VID = "vid";
    public static final String VDURATION = "duration";
    /**
     * Static, so every receiver instance shares one impression counter. loadAd increments it, and
     * the handler drops any message whose arg1 differs from it.
     */
    public static int adImpId = 0;
    /**
     * Replaced by each load task; downloadAdMaterials uses whichever helper the latest task
     * created.
     */
    private CommonAdHttpHelper vastAdHttpHelper;
    private Context mContext;
    private VastAdInfoHelper adInfoManager;
    private boolean isRegisted;
    /**
     * Static, so load tasks from all instances run one at a time.
     */
    private static final Object mLock = new Object();
    private long vid;
    private String fileName;
    private int duration;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the
     * receiver, so that thread must have one.
     */
    private AdProcessHandler handler = new AdProcessHandler(this);

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        // Kept as the application context because it is used later by pool tasks and handler
        // callbacks, after onReceive returns.
        mContext = context.getApplicationContext();
        String action = intent.getAction();
        if (action == null) {
            return;
        }

        if (DL_START_ACTION.equals(action)) {
            // A missing vid extra defaults to 0 and passes the check below; a missing duration
            // defaults to 0 and fails it.
            vid = intent.getLongExtra(VID, 0);
            fileName = intent.getStringExtra(FILENAME);
            duration = intent.getIntExtra(VDURATION, 0);

            // Requires vid of 0 or more, duration of at least 2 and a non-empty file name, so a
            // duration of 1 is rejected.
            if (vid < 0 || duration <= 1 || TextUtils.isEmpty(fileName)) {
                LogUtils.info("adlog: DownloadVideoReceiver :vid || duration empty "
                        + "not dl offline ad");
                return;
            }

            if (!isPlainFileName(fileName)) {
                LogUtils.info("adlog: DownloadVideoReceiver :invalid filename "
                        + "not dl offline ad");
                return;
            }

            LogUtils.info("adlog: DownloadVideoReceiver :vid " + vid + " duration: " + duration
                    + " filename: " + fileName);

            if (!NetworkUtils.isWifiNetwork(context)) {
                LogUtils.info("adlog: DownloadVideoReceiver :network is mobile "
                        + "no load offline ad");
                return;
            }

            loadAd();
        }
    }

    /**
     * Accepts only a single path component: a slash, backslash or NUL character fails, as do the
     * names . and .., and the name must equal File(name).getName(). Example: "ad.mp4" passes and
     * "dir/ad.mp4" fails at the first check. The caller has already ruled out a null or empty
     * name.
     */
    private static boolean isPlainFileName(String name) {
        if (name.indexOf('/') >= 0 || name.indexOf('\\') >= 0 || name.indexOf('\0') >= 0) {
            return false;
        }
        return !".".equals(name) && !"..".equals(name)
                && name.equals(new File(name).getName());
    }

    /**
     * Holds the receiver weakly so queued messages do not keep it alive; once the receiver is
     * collected, every message is dropped.
     */
    private static class AdProcessHandler extends Handler {
        /**
         * 处理各种callback请求
         */
        private WeakReference<DownloadVideoReceiver> videoReceiverWeakReference = null;

        public AdProcessHandler(DownloadVideoReceiver downloadVideoReceiver) {
            videoReceiverWeakReference = new WeakReference<DownloadVideoReceiver>(downloadVideoReceiver);
        }

        @Override
        public void handleMessage(Message msg) {
            if (videoReceiverWeakReference.get() == null) {
                return;
            }

            if (msg == null) {
                return;
            }

            // Stale messages are ignored: after two broadcasts adImpId is 2, so a message still
            // tagged 1 is logged and dropped.
            if (msg.arg1 != adImpId) {
                LogUtils.error("adlog: vast process handler get a callback is not current " +
                        "ad impression, current impId is "
                        + adImpId + ", callback id is " + msg.arg1);
                return;
            }
            try {
                // Only code 0 with a non-empty list starts downloads; code -1 is only logged and
                // any other code is ignored. A payload that is not an ArrayList throws in the cast
                // and is caught below.
                switch (msg.what) {
                    case 0:
                        // 广告下载成功
                        ArrayList<VastAdInfo> adInfos = (ArrayList<VastAdInfo>) msg.obj;
                        if (adInfos == null || adInfos.size() == 0) {
                            LogUtils.info("adlog offline: DownloadVideoReceiver empty ads");
                            return;
                        }

                        LogUtils.info("adlog offline: DownloadVideoReceiver LOAD_SUCCESS: adImpId: "
                                + adImpId + " size: " + adInfos.size());

                        videoReceiverWeakReference.get().downloadAdMaterials(adInfos);

                        break;
                    case -1:
                        LogUtils.info("adlog: DownloadVideoReceiver adinfo load fail");
                        break;
                }
            } catch (Exception e) {
                LogUtils.error("AdProcessHandler: " + e.getMessage());
            }
        }
    }

    /**
     * Rebuilds adInfoManager from the new list. For each ad that is non-null and has no local
     * material yet, it requests the main ad and its backup separately, each only when isValidAd
     * accepts it. Requests are tagged with the current adImpId.
     */
    private void downloadAdMaterials(ArrayList<VastAdInfo> adInfos) {
        if (adInfos == null) {
            return;
        }

        adInfoManager = new VastAdInfoHelper(adInfos, mContext);

        for (int i = 0; i < adInfos.size(); ++i) {
            VastAdInfo adInfo = adInfos.get(i);
            if (adInfo == null || AdUtils.hadLocalAdMaterial(mContext, adInfo)) {
                continue;
            }

            LogUtils.info("adlog offline: download material start id " + adInfo.getId());

            // While no load task has created a helper, the remaining ads are skipped.
            if (adInfoManager == null || vastAdHttpHelper == null) {
                return;
            }

            if (adInfoManager.isValidAd(adInfo)) {
                vastAdHttpHelper.downloadAdMaterial(adImpId, adInfo, false, false);
            }
            if (adInfoManager.isValidAd(adInfo.getBackupAd())) {
                vastAdHttpHelper.downloadAdMaterial(adImpId, adInfo.getBackupAd(),
                        false, false);
            }
        }
    }

    /**
     * adImpId is incremented on the calling thread before the task is queued, so messages from any
     * earlier load are already stale when this one runs.
     */
    private void loadAd() {
        ++adImpId;
        final long reqVid = vid;
        final String reqFileName = fileName;
        final int reqDuration = duration;

        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                synchronized (mLock) {
                    // The vid becomes the channel id string and the duration becomes the video
                    // length; vvid and clid stay empty.
                    String chid = reqVid + "";
                    String vvid = "";
                    String clid = "";
                    long videoLength = reqDuration;
                    AdParam adParam = new AdParam("300001",
                            vvid, chid, clid, videoLength);

                    adParam.controlMode = 0;

                    adParam.setCtype("105");

                    adParam.fileName = reqFileName;

                    vastAdHttpHelper = new CommonAdHttpHelper(mContext, adParam, handler);

                    // 先检查是否有可用广告
                    LogUtils.info("adlog offline: loadAd");
                    // Ad info already usable for this file is posted to the handler as a code-0
                    // message, skipping the network load. Its arg1 takes adImpId as read inside
                    // the task.
                    XmlInfoManager xmlInfoManager = new XmlInfoManager();
                    ArrayList<VastAdInfo> infos = xmlInfoManager.getUsefullAdInfo(mContext,
                            reqFileName, false);
                    if (infos != null && infos.size() > 0) {
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = infos;
                        msg.arg1 = adImpId;

                        handler.sendMessage(msg);
                    } else {
                        // 删除无用的广告materials
                        xmlInfoManager.delete(mContext, reqFileName, true);

                        // With nothing usable stored, leftovers for this file are deleted first,
                        // and then the helper built above with this handler is asked to load
                        // offline ad info.
                        LogUtils.info("adlog offline: loadAd adParam.fileName " + adParam.fileName);
                        vastAdHttpHelper.loadOfflineAdInfos(adImpId);
                    }
                }
            }
        });
    }

    /**
     * isRegisted prevents a second registration of the same instance; a failure is logged and
     * leaves the flag false.
     */
    public void regist(Context context) {
        try {
            if (!isRegisted) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(DL_START_ACTION);
                context.registerReceiver(this, filter);
                isRegisted = true;
            }
        } catch (Exception e) {
            LogUtils.error("DownloadVideoReceiver registerReceiver " + e);
        }
    }

    /**
     * isRegisted is cleared even when unregistering throws, so a later regist call will register
     * again.
     */
    public void unRegist(Context context) {
        try {
            if (isRegisted) {
                context.unregisterReceiver(this);
                isRegisted = false;
            }
        } catch (Exception e) {
            LogUtils.error("DownloadVideoReceiver unregisterReceiver " + e);
            isRegisted = false;
        }
    }
}
