/*
 * Holds a parsed response for on-demand play addresses: a content id, a status code and message,
 * and a list of entries, each with an expiry, a format code and a play URL. The two static helpers
 * pick one entry from such a list by format code. They compare codes after ParseUtil.parseInt
 * converts the string ft to an int. The first helper falls back to the head of the list, while the
 * second skips entries that have no URL.
 */
package com.mivaro.oneplayer.commonutils.control.model;

import android.text.TextUtils;

import com.mivaro.oneplayer.utils.ParseUtil;

import java.util.List;

/**
 * 获取点播文件的url地址
 *
 */
public class VodInfoBean {

    /**
     * 降级点播所有地址中第一个播放源,提供给逻辑的标志
     */
    public static int DOWNGRADE_PLAN_FIRST = 1;

    private String cid;
    private int statCd;
    private String statMsg;
    private List<ListBean> list;

    /**
     * 获取cid
     *
     * @return cid
     */
    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    /**
     * 获取statCd
     *
     * @return statCd
     */
    public int getStatCd() {
        return statCd;
    }

    public void setStatCd(int statCd) {
        this.statCd = statCd;
    }

    /**
     * 获取statMsg
     *
     * @return statMsg
     */
    public String getStatMsg() {
        return statMsg;
    }

    public void setStatMsg(String statMsg) {
        this.statMsg = statMsg;
    }

    /**
     * 获取list
     *
     * @return list
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private int expireTm;
        private String ft;
        private String playUrl;

        /**
         * 获取到期时间
         *
         * @return expireTm
         */
        public int getExpireTm() {
            return expireTm;
        }

        public void setExpireTm(int expireTm) {
            this.expireTm = expireTm;
        }

        /**
         * 获取视频格式
         *
         * @return ft
         */
        public String getFt() {
            return ft;
        }

        public void setFt(String ft) {
            this.ft = ft;
        }

        /**
         * 获取视频Url
         *
         * @return playUrl
         */
        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }
    }

    /**
     * 获取List中当前清晰度对应的ListBean的信息
     *
     * @param ftInfos 清晰度列表
     * @param ft      想要获取的清晰度
     * @return 该ft对应的数据，没有则返回列表第一项。
     */
    public static ListBean getVodInfoByFt(List<ListBean> ftInfos, int ft) {
        // Example: with entries whose ft values are "1", "2" and "3", asking for ft 4 finds no
        // match, so the first entry is returned without its play URL being checked. Without a
        // match, a null list, an empty list or a null first entry yields null.
        if (null != ftInfos && ftInfos.size() > 0) {
            for (ListBean ftInfo : ftInfos) {
                if (null != ftInfo && ParseUtil.parseInt(ftInfo.getFt()) == ft) {
                    return ftInfo;
                }
            }
            ListBean ftInfo = ftInfos.get(0);
            if (null != ftInfo) {
                return ftInfo;
            }
        }
        return null;
    }

    /**
     * 获取List中当前清晰度对应的ListBean的信息,如果没有则获取第一个有播放地址的项作为返回值，如果与指定清晰度相同则没有降级
     *
     * @param ftInfos       清晰度列表
     * @param ft            所播的清晰度
     * @param downgradePlan 降级方案
     * @return 该ft对应的数据。
     */
    public static ListBean getVodInfoByFtWithDowngrade(List<ListBean> ftInfos, int ft, int downgradePlan) {
        if (null != ftInfos && ftInfos.size() > 0) {
            // Any downgradePlan other than DOWNGRADE_PLAN_FIRST returns null, even when a matching
            // entry exists.
            if (downgradePlan == DOWNGRADE_PLAN_FIRST) {
                ListBean firstVod = null;
                for (ListBean ftInfo : ftInfos) {
                    // Entries with a null or empty URL are skipped, both as a match and as the
                    // fallback. Example: for entries (ft 1, no URL), (ft 2, URL A), (ft 3, URL B),
                    // asking for 3 gives the third entry, and asking for 5 gives the second, which
                    // is the first entry with a URL.
                    if (null != ftInfo && !TextUtils.isEmpty(ftInfo.getPlayUrl())) {
                        if (null == firstVod) {
                            firstVod = ftInfo;
                        }
                        if (ParseUtil.parseInt(ftInfo.getFt()) == ft) {
                            return ftInfo;
                        }
                    }
                }
                return firstVod;
            }

        }
        return null;
    }
}
