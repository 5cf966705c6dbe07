/*
 * Preloads play information for a batch of cids and remembers which cids are already done. addCids
 * stores the comma-separated cids and request parameters, cidsRequest reports whether any are
 * pending, and request drops the recorded cids before asking the SDK. Each request stamps a new
 * uuid, and the response callback compares it with the helper's current one. After a reset or a
 * newer request, an older reply is therefore dropped. A handled reply becomes a list of CidInfo
 * for the caller, and the pending state is then cleared.
 */
package com.mivaro.oneplayer.mediastation.utils;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.oneplayer.commonutils.control.model.ErrMsg;
import com.mivaro.oneplayer.commonutils.control.model.VodInfoBean;
import com.mivaro.oneplayer.commonutils.mediastation.model.CidInfo;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.ppstreaming.StreamSdkManager;
import com.mivaro.oneplayer.ppstreaming.model.BuildPlayLinkItem;
import com.mivaro.oneplayer.utils.ParseUtil;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class PlayReuqetsHelper {
    private String cids;
    private Context context;
    private int ft;
    private String ppi;
    private String uuid;
    /**
     * Cids whose preload is recorded as done. The constructor and recordCidPreloadComplete fill
     * it, and only the clear methods empty it; reset leaves it alone.
     */
    private Set<String> downloadedCids = new HashSet<>();

    public PlayReuqetsHelper(List<String> cids) {
        if (cids != null && cids.size() > 0) {
            downloadedCids.addAll(cids);
        }
    }

    public void addCids(String cids, Context ctx, String ppi, int ft) {
        this.cids = cids;
        this.context = ctx;
        this.ppi = ppi;
        this.ft = ft;
    }

    public boolean cidsRequest() {
        boolean has = !TextUtils.isEmpty(cids);
        LogUtils.debug("mediastation " + "是否有cid预加载请求：" + has);
        return has;
    }

    /**
     * addCids must come first, because getFilterCids splits cids directly. When every cid is
     * filtered out, the callback receives null at once and no SDK call is made.
     */
    public void request(Callback callback) {
        String filterCids = getFilterCids(cids);
        if (TextUtils.isEmpty(filterCids)) {
            LogUtils.error("mediastation " + "cid预加载，过滤之后没有要预加载的cid");
            callback.onResponse(null);
            return;
        }
        BuildPlayLinkItem.BuildPlayLinkBuilder builder = new BuildPlayLinkItem.BuildPlayLinkBuilder();
        builder.setCid(filterCids);
        builder.setAllowFt(SettingConfig.PlayInfo.getAllowFt(context));
        builder.setPpiParam(ppi);
        builder.setVvid(UUID.randomUUID().toString().toLowerCase());
        builder.setCtx(context);
        // This uuid is a local token, separate from the vvid sent to the SDK. It only lets the
        // callback tell whether its reply still belongs to the helper's current request.
        uuid = UUID.randomUUID().toString();
        BuildPlayLinkItem linkItem = builder.build();
        LogUtils.error("mediastation " + "开始请求play接口，参数#" + "  cid:" + linkItem.cid
                + ",alowFt:" + linkItem.allowFt + ",ppi:" + linkItem.ppiParam + ",vvid:" + linkItem.vvid);
        StreamSdkManager.getInstance().requestForVodInfo(linkItem, new OnVodInfoCallback(uuid, callback, PlayReuqetsHelper.this));
    }

    public void recordCidPreloadComplete(String cid) {
        if (downloadedCids != null)
            downloadedCids.add(cid);
    }

    public void clearAllPreloadRecord() {
        if (downloadedCids != null) {
            downloadedCids.clear();
        }
    }

    public void clearPreloadRecord(String cid) {
        if (downloadedCids != null)
            downloadedCids.remove(cid);
    }

    /**
     * Keeps the original order and skips recorded cids. With "a" recorded, "a,b,c" becomes "b,c",
     * and "a" alone gives an empty string.
     */
    private String getFilterCids(String cids) {
        String[] split = cids.split(",");

        StringBuilder sb = new StringBuilder();
        for (String cid : split) {
            String des = "mediastation " + "添加cid下载任务：" + cid;
            if (downloadedCids.contains(cid)) {
                des += "(已存在)";
            } else {
                if (sb.length() > 0)
                    sb.append(",");
                sb.append(cid);
            }
            LogUtils.debug(des);
        }
        return sb.toString();
    }

    /**
     * Clearing uuid and cids means a reply still in flight fails the checks in onSuccess and is
     * ignored.
     */
    public void cancel() {
        reset();
    }

    /**
     * Holds the uuid of the request it belongs to and a reference to the helper. It reads the
     * helper's current fields when the reply arrives.
     */
    static class OnVodInfoCallback implements StreamSdkManager.IOnVodInfoCallback {
        private String uuid;
        private final Callback callback;
        private final PlayReuqetsHelper helper;

        public OnVodInfoCallback(String uuid, Callback callback, PlayReuqetsHelper helper) {
            this.uuid = uuid;
            this.callback = callback;
            this.helper = helper;
        }

        @Override
        public void onError(ErrMsg errMsg) {
            LogUtils.error("mediastation " + "play接口请求失败：" + errMsg);
        }

        @Override
        public void onSuccess(ArrayList<VodInfoBean> fileInfos) {
            if (helper == null || callback == null) {
                return;
            }
            // A mismatch means the helper was reset, or started another request, after this one
            // was sent.
            if (!TextUtils.equals(helper.uuid, uuid)) {
                LogUtils.error("mediastation " + OnVodInfoCallback.class.getSimpleName() + " uuid不相同");
                return;
            }
            // Reached when the uuid still matches but addCids has since stored an empty cids
            // value. The reply is then treated as a cancelled preload.
            if (TextUtils.isEmpty(helper.cids)) {
                LogUtils.error("mediastation " + OnVodInfoCallback.class.getSimpleName() + " 取消cid预加载play请求：");
                return;
            }
            if (fileInfos == null || fileInfos.size() <= 0) {
                LogUtils.error("mediastation " + OnVodInfoCallback.class.getSimpleName() + " play接口获取的视频信息列表为空");
                return;
            }

            //拿到播放地址，预缓存
            List<CidInfo> cids = new ArrayList<>();
            for (VodInfoBean fileInfo : fileInfos) {
                if (fileInfo == null)
                    continue;
                List<VodInfoBean.ListBean> vodInfos = fileInfo.getList();
                // Uses the helper's current ft. An item with no entry for it is skipped instead of
                // failing the whole batch.
                VodInfoBean.ListBean vodInfo = VodInfoBean.getVodInfoByFt(vodInfos, helper.ft);
                if (vodInfo == null) {
                    continue;
                }
                // The entry's ft is a string and is parsed to an int. expireTm is copied as it is;
                // no expiry check happens here.
                CidInfo obtain = CidInfo.obtain(fileInfo.getCid(), vodInfo.getPlayUrl(), ParseUtil.parseInt(vodInfo.getFt()), vodInfo.getExpireTm());
                cids.add(obtain);
            }
            // The caller hears nothing when no item produced an entry. reset still runs, so the
            // pending request is cleared either way.
            if (cids.size() > 0)
                callback.onResponse(cids);
            helper.reset();
        }
    }

    public interface Callback {
        void onResponse(List<CidInfo> cids);
    }

    /**
     * downloadedCids is left untouched, so recorded preloads survive a cancel.
     */
    private void reset() {
        this.cids = null;
        this.context = null;
        this.ppi = null;
        this.ft = 0;
        this.uuid = null;
    }
}
