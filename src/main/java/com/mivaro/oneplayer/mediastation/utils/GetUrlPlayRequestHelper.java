/*
 * Asks the streaming SDK for play information on one cid and reduces the reply to a single
 * playable URL for the caller. requestPlayInterface builds the request and passes it to the SDK
 * along with a VodInfoCallback that keeps the requested cid and ft. When the SDK answers, the
 * callback checks the reply step by step. It ends either in onResponse with the URL or in onError.
 */
package com.mivaro.oneplayer.mediastation.utils;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.oneplayer.commonutils.control.model.ErrMsg;
import com.mivaro.oneplayer.commonutils.control.model.VodInfoBean;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.ppstreaming.StreamSdkManager;
import com.mivaro.oneplayer.ppstreaming.model.BuildPlayLinkItem;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 自定义URL请求，请求Play接口，获取url播放地址
 */

public class GetUrlPlayRequestHelper {

    /**
     * ft is not sent in the request. The request carries allowFt read from settings, while ft
     * travels in the callback and is used only to pick a stream from the reply.
     */
    public static void requestPlayInterface(Context ctx, String cid, String ppiParams,int ft, Callback callback) {
        BuildPlayLinkItem.BuildPlayLinkBuilder builder = new BuildPlayLinkItem.BuildPlayLinkBuilder();
        builder.setCid(cid);
        builder.setAllowFt(SettingConfig.PlayInfo.getAllowFt(ctx));
        builder.setPpiParam(ppiParams);
        // Each call gets a fresh random vvid in lower case, which also appears in the debug log
        // below.
        builder.setVvid(UUID.randomUUID().toString().toLowerCase());
        builder.setCtx(ctx);
        BuildPlayLinkItem linkItem = builder.build();
        LogUtils.debug("mediastation "+GetUrlPlayRequestHelper.class.getSimpleName() + " 开始请求play接口，参数#" + "  cid:" + linkItem.cid
                + ",alowFt:" + linkItem.allowFt + ",ppi:" + linkItem.ppiParam + ",vvid:" + linkItem.vvid);
        StreamSdkManager.getInstance().requestForVodInfo(linkItem, new VodInfoCallback(cid, ft, callback));
    }

    /**
     * Keeps the requested cid and ft so the reply can be checked against them. Only the first
     * VodInfoBean of a reply is ever examined.
     */
    static class VodInfoCallback implements StreamSdkManager.IOnVodInfoCallback {
        private String cid;
        private int ft;
        private final Callback callback;

        public VodInfoCallback(String cid, int ft, Callback callback) {
            this.cid = cid;
            this.ft = ft;
            this.callback = callback;
        }

        @Override
        public void onError(ErrMsg errMsg) {
            LogUtils.error("mediastation "+GetUrlPlayRequestHelper.class.getSimpleName() + " " + VodInfoCallback.class.getSimpleName() + " play接口请求失败：" + errMsg);
            // Only this path forwards the SDK's message text. Every rejection in onSuccess reports
            // an empty string instead.
            callback.onError(errMsg.getErrMsg());
        }

        @Override
        public void onSuccess(ArrayList<VodInfoBean> fileInfos) {
            if (callback == null) {
                LogUtils.error("mediastation "+GetUrlPlayRequestHelper.class.getSimpleName() + " callback == null");
                return;
            }
            if (fileInfos == null || fileInfos.size() <= 0) {
                LogUtils.error("mediastation "+GetUrlPlayRequestHelper.class.getSimpleName() + " " + VodInfoCallback.class.getSimpleName() + " play接口获取的视频信息列表为空");
                callback.onError("");
                return;
            }
            VodInfoBean info = fileInfos.get(0);
            if (info == null || info.getList() == null) {
                LogUtils.error("mediastation "+GetUrlPlayRequestHelper.class.getSimpleName() + " " + VodInfoCallback.class.getSimpleName() + " play接口获取数据错误");
                callback.onError("");
                return;
            }
            // A reply whose first item belongs to another cid is rejected, so it can never yield a
            // URL for this request.
            if (!TextUtils.equals(cid, info.getCid())) {
                LogUtils.error("mediastation "+GetUrlPlayRequestHelper.class.getSimpleName() + " " + VodInfoCallback.class.getSimpleName() + " cid获取数据不匹配");
                callback.onError("");
                return;
            }
            List<VodInfoBean.ListBean> vodInfos = info.getList();
            // Chooses the entry for ft from the first item's list, using the first downgrade plan.
            // A null result means nothing usable was found and is reported as an error.
            VodInfoBean.ListBean vodInfo = VodInfoBean.getVodInfoByFtWithDowngrade(vodInfos, ft, VodInfoBean.DOWNGRADE_PLAN_FIRST);
            if (vodInfo == null) {
                callback.onError("");
                return;
            }
            //判断过期时间
            long currentTm = System.currentTimeMillis()/1000;
            // expireTm is compared in whole seconds, and equality already counts as expired. With
            // the current time at 500 s, an entry expiring at 500 is rejected and one at 501 is
            // accepted.
            if (currentTm >= vodInfo.getExpireTm()) {
                LogUtils.error("mediastation "+GetUrlPlayRequestHelper.class.getSimpleName() + " " + VodInfoCallback.class.getSimpleName() + " url已过期");
                callback.onError("");
                return;
            }
            //拿到播放地址
            String playUrl = vodInfo.getPlayUrl();
            if (!TextUtils.isEmpty(playUrl)) {
                callback.onResponse(playUrl);
            } else {
                LogUtils.error("mediastation "+GetUrlPlayRequestHelper.class.getSimpleName() + " " + VodInfoCallback.class.getSimpleName() + " url为空");
                callback.onError("");
            }
        }
    }

    /**
     * Result of one play request. msg may be empty, since only SDK failures carry text.
     */
    public interface Callback {
        void onResponse(String url);

        void onError(String msg);
    }
}
