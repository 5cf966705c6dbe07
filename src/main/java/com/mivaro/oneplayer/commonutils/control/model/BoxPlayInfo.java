/*
 * Holds a parsed play-info response and answers playback questions about it: status code and
 * message, plus a nested tree of program, media, per-quality items, pull URLs, play-URL lists and
 * VOD items. Each helper walks that tree with null checks at every level and returns a fixed
 * default (null, 0, -1, "" or false) when a level is missing. The field data.respType picks the
 * source of bit streams, quality ids and URLs: 3 uses the play-URL list, 2 the pull URLs, 1 the
 * VOD item list, and any other value the resourceInfo items. filterRtmp edits the resourceInfo
 * item list in place, so every later lookup over those items sees the filtered list.
 */
package com.mivaro.oneplayer.commonutils.control.model;

import android.text.TextUtils;

import com.mivaro.oneplayer.utils.ParseUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 点播媒资播放地址
 *
 */
public class BoxPlayInfo {
    /**
     * Top-level status code and message of the response, kept apart from the nested data tree.
     */
    private int code;
    private String message;
    private ServiceInfoBean serviceInfo;
    private UserInfoBean userInfo;
    /**
     * Root of the nested tree that every instance helper below walks; when it is null each of them
     * returns its default value.
     */
    private DataBean data;
    /**
     * Base device type string that getType extends with the suffixes below.
     */
    public static final String TYPE_DEVICE_PHONE = "phone.android";
    public static final String TYPE_VIP = ".vip";
    public static final String TYPE_DOWNLOAD = ".download";
    public static final int START_TYPE = 1; //正向时移
    public static final int END_TYPE = 2;  //逆向时移
    public String resourceJsonStr;
    private static final int ERROR_USER_NUM_NULL = 301;
    private static final int ERROR_USER_NOT_BUY = 302;
    private static final int ERROR_USER_OUT_OF_TIME = 303;
    private static final int ERROR_VIP_EXCEPTION = 304;
    private static final int ERROR_TOKEN_ERROR = 305;
    private static final int ERROR_LIVE_ERROR = 306;
    private static final int ERROR_VIP_ERROR = 399;
    /**
     * Collects the seven error codes declared above into one array.
     */
    private static int[] payErrorCode = new int[]{ERROR_USER_NUM_NULL, ERROR_USER_NOT_BUY, ERROR_USER_OUT_OF_TIME, ERROR_VIP_EXCEPTION, ERROR_TOKEN_ERROR,
    ERROR_LIVE_ERROR,ERROR_VIP_ERROR};

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ServiceInfoBean getServiceInfo() {
        return serviceInfo;
    }

    public void setServiceInfo(ServiceInfoBean serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    /**
     * Scans the resourceInfo items in list order and returns the first whose ft equals the
     * argument. With duplicate ft values the earlier item wins, and null comes back when any level
     * from data down to the item list is missing or nothing matches. Results after filterRtmp
     * reflect the shortened list.
     */
    public DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean getResourceItem(int ft) {
        if (data != null && data.program != null && data.program.media != null && data.program.media.resourceInfo != null &&
                data.program.media.resourceInfo.item != null) {
            for (DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean item  : data.program.media.resourceInfo.item) {
                if (ft == item.ft) {
                    return item;
                }
            }
        }
        return null;
    }



    /**
     * Appends the download suffix first and the VIP suffix second, so the order of the flags in
     * the result is fixed. Example: getType(TYPE_DEVICE_PHONE, true, true) gives
     * "phone.android.download.vip", and with both flags false the input comes back unchanged.
     */
    public  static String getType(String deviceType,boolean isDownload,boolean isVip){
        if (isDownload){
            deviceType = deviceType+TYPE_DOWNLOAD;
        }
        if (isVip){
            deviceType = deviceType+TYPE_VIP;
        }
        return deviceType;
    }

    /**
     * Wraps a single server timestamp value from the response.
     */
    public static class ServiceInfoBean {
        /**
         * ts : 1.5714305087920071E12
         */

        private long ts;

        public long getTs() {
            return ts;
        }

        public void setTs(long ts) {
            this.ts = ts;
        }
    }

    /**
     * Wraps the client IP string reported in the response.
     */
    public static class UserInfoBean {
        /**
         * ip : 203.0.113.10
         */

        private String ip;

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }
    }

    /**
     * Carries the program tree, the VOD item list and respType. respType decides which of the
     * other two the helpers of the outer class read.
     */
    public static class DataBean {
        public int getRespType() {
            return respType;
        }

        public void setRespType(int respType) {
            this.respType = respType;
        }

        private ProgramBean program;
        //回看点播独有
        private List<VodItem> vodItemList;
        /**
         * Read only through isChannelWebId (1), isPullUrl (2) and isPlayUrlList (3). Any other
         * value, 0 included, sends bit-stream and ft lookups to the resourceInfo items.
         */
        private int respType;

        public ProgramBean getProgram() {
            return program;
        }

        public void setProgram(ProgramBean program) {
            this.program = program;
        }

        public List<VodItem> getVodItemList() {
            return vodItemList;
        }

        public void setVodItemList(List<VodItem> vodItemList) {
            this.vodItemList = vodItemList;
        }

        /**
         * Program-level metadata. id, tbcId, hjId, vt, start and end are exposed through the outer
         * class getters with their own defaults, and pay, logo and media hang further subtrees off
         * it.
         */
        public static class ProgramBean {
            /**
             * id : 3
             * nm : 新闻联播
             * vt : 0
             * tbcId : 40
             * cataId : 1
             * pn : 名栏目，名主播，名角度；有思想，有温度，有力度；时代的“传声筒”，亿级的“大嘴巴”！《新闻联播》覆盖全国，辐射全球。
             * hjId : 3
             * start : 1563107400000
             * end : 1563108000000
             * hasDrm : 0
             * pay : {"pt":1,"fd":5}
             * media : {"duration":649,"resourceInfo":{"item":[{"rid":"tfzdrm","ft":1,"ftn":"标清","mt":"11.0","bitrate":600,"format":"hls/h264","fileSize":2432170,"protocol":"rtmp","vip":0,"watch":1},{"rid":"jhzdrm","ft":2,"ftn":"高清","mt":"22.0","bitrate":1000,"format":"hls/h264","fileSize":2728668,"protocol":"rtmp","vip":0,"watch":1},{"rid":"qzrm","ft":7,"ftn":"正式清","mt":"1.0","bitrate":500,"format":"hls/h264","fileSize":2293640,"protocol":"rtmp","vip":0,"watch":1}]},"point":[{"time":149,"type":1,"title":"精彩点"},{"time":379,"type":2,"title":"精彩点"},{"time":530,"type":2,"title":"精彩点"}]}
             */
            private String pn;
            public String getPn() {
                return pn;
            }
            public void setPn(String pn) {
                this.pn = pn;
            }

            /**
             * Returned by getChannelID and compared with media.id in getSectionID.
             */
            private long id;
            private String nm;
            private int vt;
            /**
             * Returned by getTopID; isSportsPlay compares it with 38.
             */
            private long tbcId;
            private long cataId;
            private String coverPic;
            private long hjId;
            /**
             * Returned by getProgramStart and getProgramEnd, which report -1 instead when there is
             * no program.
             */
            private long start;
            private long end;
            /**
             * hasDrm() treats exactly 1 as true; every other value, 0 included, means false.
             */
            private int hasDrm;
            /**
             * pt : 1
             * fd : 5
             */

            private PayBean pay;
            /**
             * ax : 0
             * ay : 0
             * align : left
             * width : 20%
             */

            private LogoBean logo;
            /**
             * duration : 649
             * resourceInfo : {"item":[{"rid":"tfzdrm","ft":1,"ftn":"标清","mt":"11.0","bitrate":600,"format":"hls/h264","fileSize":2432170,"protocol":"rtmp","vip":0,"watch":1},{"rid":"jhzdrm","ft":2,"ftn":"高清","mt":"22.0","bitrate":1000,"format":"hls/h264","fileSize":2728668,"protocol":"rtmp","vip":0,"watch":1},{"rid":"qzrm","ft":7,"ftn":"正式清","mt":"1.0","bitrate":500,"format":"hls/h264","fileSize":2293640,"protocol":"rtmp","vip":0,"watch":1}]}
             * point : [{"time":149,"type":1,"title":"精彩点"},{"time":379,"type":2,"title":"精彩点"},{"time":530,"type":2,"title":"精彩点"}]
             */

            private MediaBean media;


            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getNm() {
                return nm;
            }

            public void setNm(String nm) {
                this.nm = nm;
            }

            public int getVt() {
                return vt;
            }

            public void setVt(int vt) {
                this.vt = vt;
            }

            public long getTbcId() {
                return tbcId;
            }

            public void setTbcId(long tbcId) {
                this.tbcId = tbcId;
            }


            public long getCataId() {
                return cataId;
            }

            public void setCataId(long cataId) {
                this.cataId = cataId;
            }

            public String getCoverPic() {
                return coverPic;
            }

            public void setCoverPic(String coverPic) {
                this.coverPic = coverPic;
            }


            public long getHjId() {
                return hjId;
            }

            public void setHjId(long hjId) {
                this.hjId = hjId;
            }

            public long getStart() {
                return start;
            }

            public void setStart(long start) {
                this.start = start;
            }

            public long getEnd() {
                return end;
            }

            public void setEnd(long end) {
                this.end = end;
            }

            public int getHasDrm() {
                return hasDrm;
            }

            public void setHasDrm(int hasDrm) {
                this.hasDrm = hasDrm;
            }

            public PayBean getPay() {
                return pay;
            }

            public void setPay(PayBean pay) {
                this.pay = pay;
            }

            public LogoBean getLogo() {
                return logo;
            }

            public void setLogo(LogoBean logo) {
                this.logo = logo;
            }

            public MediaBean getMedia() {
                return media;
            }

            public void setMedia(MediaBean media) {
                this.media = media;
            }


            /**
             * pt drives isNeedToPay and getPt, and fd is returned by getTrialWatchDuration.
             */
            public static class PayBean {
                private int pt;
                private int fd;

                public int getPt() {
                    return pt;
                }

                public void setPt(int pt) {
                    this.pt = pt;
                }

                public int getFd() {
                    return fd;
                }

                public void setFd(int fd) {
                    this.fd = fd;
                }
            }

            /**
             * Logo placement data; getLogoUrl uses only the url of the first entry in item.
             */
            public static class LogoBean {
                private String ax;
                private String ay;
                private String align;
                public static final String ALIGN_LEFTTOP = "lefttop";
                public static final String ALIGN_RIGHTTOP = "righttop";
                public static final String ALIGN_RIGHTBOTTOM = "rightbottom";
                public static final String ALIGN_LEFTBOTTOM = "left_bottom";
                private String width;
                /**
                 * ext : png
                 */

                private List<ItemBean> item;

                public String getAx() {
                    return ax;
                }

                public void setAx(String ax) {
                    this.ax = ax;
                }

                public String getAy() {
                    return ay;
                }

                public void setAy(String ay) {
                    this.ay = ay;
                }

                public String getAlign() {
                    return align;
                }

                public void setAlign(String align) {
                    this.align = align;
                }

                public String getWidth() {
                    return width;
                }

                public void setWidth(String width) {
                    this.width = width;
                }

                public List<ItemBean> getItem() {
                    return item;
                }

                public void setItem(List<ItemBean> item) {
                    this.item = item;
                }

                /**
                 * One logo image entry with its url and extension.
                 */
                public static class ItemBean {
                    private String url;
                    private String ext;

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public String getExt() {
                        return ext;
                    }

                    public void setExt(String ext) {
                        this.ext = ext;
                    }
                }
            }

            /**
             * Media-level data. mediaType is checked by isLive, duration is returned by
             * getDuration, resourceInfo feeds the per-quality lookups, and resourceBean feeds the
             * respType 2 and 3 paths.
             */
            public static class MediaBean {
                /**
                 * Compared with the program id in getSectionID; equal ids make that method return
                 * null.
                 */
                private long id;
                private int duration;
                /**
                 * isLive returns true only when this equals 4.
                 */
                private int mediaType;
                private InnerLogoBean innerLogo;
                /**
                 * item : [{"rid":"tfzdrm","ft":1,"ftn":"标清","mt":"11.0","bitrate":600,"format":"hls/h264","fileSize":2432170,"protocol":"rtmp","vip":0,"watch":1},{"rid":"jhzdrm","ft":2,"ftn":"高清","mt":"22.0","bitrate":1000,"format":"hls/h264","fileSize":2728668,"protocol":"rtmp","vip":0,"watch":1},{"rid":"qzrm","ft":7,"ftn":"正式清","mt":"1.0","bitrate":500,"format":"hls/h264","fileSize":2293640,"protocol":"rtmp","vip":0,"watch":1}]
                 */

                private ResourceInfoBean resourceInfo;
                /**
                 * time : 149
                 * type : 1
                 * title : 精彩点
                 */

                private List<PointBean> point;

                /**
                 * bwt : 0
                 * sh :
                 * mt : 2
                 * protocol : rtmp
                 */

                private List<DtBean> dtList;

                public long getId() {
                    return id;
                }

                public void setId(long id) {
                    this.id = id;
                }

                public int getDuration() {
                    return duration;
                }

                public void setDuration(int duration) {
                    this.duration = duration;
                }

                public int getMediaType() {
                    return mediaType;
                }

                public void setMediaType(int mediaType) {
                    this.mediaType = mediaType;
                }

                public InnerLogoBean getInnerLogo() {
                    return innerLogo;
                }

                public void setInnerLogo(InnerLogoBean innerLogo) {
                    this.innerLogo = innerLogo;
                }

                public ResourceInfoBean getResourceInfo() {
                    return resourceInfo;
                }

                public void setResourceInfo(ResourceInfoBean resourceInfo) {
                    this.resourceInfo = resourceInfo;
                }

                public List<PointBean> getPoint() {
                    return point;
                }

                public void setPoint(List<PointBean> point) {
                    this.point = point;
                }

                public List<DtBean> getDtList() {
                    return dtList;
                }

                public void setDtList(List<DtBean> dtList) {
                    this.dtList = dtList;
                }

                /**
                 * Plain holder of four values for each dtList entry.
                 */
                public static class DtBean {
                    private int bwt;
                    private String sh;
                    private String mt;
                    private String protocol;

                    public int getBwt() {
                        return bwt;
                    }

                    public void setBwt(int bwt) {
                        this.bwt = bwt;
                    }

                    public String getSh() {
                        return sh;
                    }

                    public void setSh(String sh) {
                        this.sh = sh;
                    }

                    public String getMt() {
                        return mt;
                    }

                    public void setMt(String mt) {
                        this.mt = mt;
                    }

                    public String getProtocol() {
                        return protocol;
                    }

                    public void setProtocol(String protocol) {
                        this.protocol = protocol;
                    }
                }

                /**
                 * Wraps the list of per-quality items that the ft-keyed lookups,
                 * getCanPlayVipQuality and filterRtmp iterate over.
                 */
                public static class ResourceInfoBean {
                    /**
                     * rid : tfzdrm
                     * ft : 1
                     * ftn : 标清
                     * mt : 11.0
                     * bitrate : 600
                     * format : hls/h264
                     * fileSize : 2432170
                     * protocol : rtmp
                     * vip : 0
                     * watch : 1
                     */

                    private List<ItemBean> item;

                    public List<ItemBean> getItem() {
                        return item;
                    }

                    public void setItem(List<ItemBean> item) {
                        this.item = item;
                    }

                    /**
                     * One quality variant of the media. ft is the key for the lookups, mt is
                     * parsed to int by getFtbyMt, protocol is tested by filterRtmp, and most
                     * fields are copied into a BitStream by getBitStreamList.
                     */
                    public static class ItemBean {
                        private int bitrate;
                        private String rid;

                        public int getBitrate() {
                            return bitrate;
                        }

                        public void setBitrate(int bitrate) {
                            this.bitrate = bitrate;
                        }

                        public String getRid() {
                            return rid;
                        }

                        public void setRid(String rid) {
                            this.rid = rid;
                        }
                        /**
                         * Lookup key for getResourceItem, getDrmItem, getMtbyFt and getProtocol.
                         * Nothing enforces uniqueness, so the first matching item in the list
                         * wins.
                         */
                        private int ft;
                        private String ftn;
                        /**
                         * Kept as a string. getMtbyFt returns it as-is, while getFtbyMt runs it
                         * through ParseUtil.parseInt before comparing.
                         */
                        private String mt;
                        private int width;
                        private int height;
                        private long fileSize;
                        private String format;
                        private String protocol;
                        private int vip;
                        /**
                         * getBitStreamList maps only the value 1 to watchable = true.
                         * getCanPlayVipQuality requires it to be 1 together with vip == 1.
                         */
                        private int watch;
                        private int drm;
                        private String token;

                        public String getToken() {
                            return token;
                        }

                        public void setToken(String token) {
                            this.token = token;
                        }

                        public int getFt() {
                            return ft;
                        }

                        public void setFt(int ft) {
                            this.ft = ft;
                        }

                        public String getFtn() {
                            return ftn;
                        }

                        public void setFtn(String ftn) {
                            this.ftn = ftn;
                        }

                        public String getMt() {
                            return mt;
                        }

                        public void setMt(String mt) {
                            this.mt = mt;
                        }

                        public int getWidth() {
                            return width;
                        }

                        public void setWidth(int width) {
                            this.width = width;
                        }

                        public int getHeight() {
                            return height;
                        }

                        public void setHeight(int height) {
                            this.height = height;
                        }

                        public long getFileSize() {
                            return fileSize;
                        }

                        public void setFileSize(long fileSize) {
                            this.fileSize = fileSize;
                        }

                        public String getFormat() {
                            return format;
                        }

                        public void setFormat(String format) {
                            this.format = format;
                        }

                        public String getProtocol() {
                            return protocol;
                        }

                        public void setProtocol(String protocol) {
                            this.protocol = protocol;
                        }

                        public int getVip() {
                            return vip;
                        }

                        public void setVip(int vip) {
                            this.vip = vip;
                        }

                        public int getWatch() {
                            return watch;
                        }

                        public void setWatch(int watch) {
                            this.watch = watch;
                        }

                        public int getDrm() {
                            return drm;
                        }

                        public void setDrm(int drm) {
                            this.drm = drm;
                        }


                    }
                }

                /**
                 * Position and size of the inner logo, all kept as strings.
                 */
                public static class InnerLogoBean {
                    private String ax;
                    private String ay;
                    private String align;
                    private String width;
                    private String height;

                    public String getAx() {
                        return ax;
                    }

                    public void setAx(String ax) {
                        this.ax = ax;
                    }

                    public String getAy() {
                        return ay;
                    }

                    public void setAy(String ay) {
                        this.ay = ay;
                    }

                    public String getAlign() {
                        return align;
                    }

                    public void setAlign(String align) {
                        this.align = align;
                    }

                    public String getWidth() {
                        return width;
                    }

                    public void setWidth(String width) {
                        this.width = width;
                    }

                    public String getHeight() {
                        return height;
                    }

                    public void setHeight(String height) {
                        this.height = height;
                    }
                }

                /**
                 * One marked point on the media timeline; the whole list is handed out by
                 * getPointList.
                 */
                public static class PointBean {
                    private int type;
                    private long time;
                    private String title;

                    public int getType() {
                        return type;
                    }

                    public void setType(int type) {
                        this.type = type;
                    }

                    public long getTime() {
                        return time;
                    }

                    public void setTime(long time) {
                        this.time = time;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }
                }

                public ResourceBean getResourceBean() {
                    return resourceBean;
                }

                public void setResourceBean(ResourceBean resourceBean) {
                    this.resourceBean = resourceBean;
                }

                /**
                 * Source of pull URLs (respType 2) and play-URL lists (respType 3); the
                 * resourceInfo-based lookups never read it.
                 */
                private ResourceBean resourceBean;

                public static class ResourceBean {
                    private Data data ;

                    public Data getData() {
                        return data;
                    }

                    public void setData(Data data) {
                        this.data = data;
                    }

                    /**
                     * Holds pullUrlsBeanList, read when respType is 2, and playUrlListBeanList,
                     * read when respType is 3, along with stream, room, channel and video ids.
                     */
                    public static class Data{
                        private String streamId;
                        private int isPayRoom;
                        private String videoId;

                        public int getRoomId() {
                            return this.roomId;
                        }

                        public void setRoomId(int roomId) {
                            this.roomId = roomId;
                        }

                        private int roomId;

                        public String getChannelId() {
                            return channelId;
                        }

                        public void setChannelId(String channelId) {
                            this.channelId = channelId;
                        }

                        private String channelId;

                        public String getStreamId() {
                            return streamId;
                        }

                        public void setStreamId(String streamId) {
                            this.streamId = streamId;
                        }

                        public int getIsPayRoom() {
                            return isPayRoom;
                        }

                        public void setIsPayRoom(int isPayRoom) {
                            this.isPayRoom = isPayRoom;
                        }

                        public String getVideoId() {
                            return videoId;
                        }

                        public void setVideoId(String videoId) {
                            this.videoId = videoId;
                        }

                        public List<PullUrlsBean> getPullUrlsBeanList() {
                            return pullUrlsBeanList;
                        }

                        public void setPullUrlsBeanList(List<PullUrlsBean> pullUrlsBeanList) {
                            this.pullUrlsBeanList = pullUrlsBeanList;
                        }

                        private List<PullUrlsBean> pullUrlsBeanList;

                        public List<PlayUrlListBean> getPlayUrlListBeanList() {
                            return playUrlListBeanList;
                        }

                        public void setPlayUrlListBeanList(List<PlayUrlListBean> playUrlListBeanList) {
                            this.playUrlListBeanList = playUrlListBeanList;
                        }

                        private List<PlayUrlListBean> playUrlListBeanList;

                        /**
                         * order does double duty. getBitStreamList and getFts use it as the ft
                         * value, and getPullUrlByOrder matches on it and appends it after "$$".
                         */
                        public static class PullUrlsBean
                        {
                           private String pullUrl;
                           private String format;

                            public String getPullUrl() {
                                return pullUrl;
                            }

                            public void setPullUrl(String pullUrl) {
                                this.pullUrl = pullUrl;
                            }

                            public String getFormat() {
                                return format;
                            }

                            public void setFormat(String format) {
                                this.format = format;
                            }

                            public int getOrder() {
                                return order;
                            }

                            public void setOrder(int order) {
                                this.order = order;
                            }

                            public String getName() {
                                return name;
                            }

                            public void setName(String name) {
                                this.name = name;
                            }

                            private int order;
                           private String name;
                            private int bitrate;

                            public int getBitrate() {
                                return bitrate;
                            }

                            public void setBitrate(int bitrate) {
                                this.bitrate = bitrate;
                            }
                        }

                        /**
                         * Groups MtListBean entries under a channel id; getPlayUrlFromPlayUrlList
                         * scans these groups in list order.
                         */
                        public static class PlayUrlListBean {
                            private String channelId;

                            public String getChannelId() {
                                return channelId;
                            }

                            public void setChannelId(String channelId) {
                                this.channelId = channelId;
                            }

                            public List<MtListBean> getMtListBeanList() {
                                return mtListBeanList;
                            }

                            public void setMtListBeanList(List<MtListBean> mtListBeanList) {
                                this.mtListBeanList = mtListBeanList;
                            }

                            private List<MtListBean> mtListBeanList;

                            /**
                             * Holds one playUrl; getPlayUrlFromPlayUrlList returns the first
                             * non-empty one.
                             */
                            public  static class MtListBean{
                                private String playUrl;

                                public  String getPlayUrl() {
                                    return playUrl;
                                }

                                public void setPlayUrl(String playUrl) {
                                    this.playUrl = playUrl;
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * fileSize : 480963873
         * ft : 1
         * mt : 11.0
         * wh : 720x400
         */

        public static class VodItem {
            /**
             * Returned by getWebIdPlayUrl for the exact or nearest ft.
             */
            private String playUrl;
            /**
             * Kept as a string here. getBitStreamList converts it with ParseUtil.parseLong into
             * the BitStream's fileSize.
             */
            private String fileSize;
            /**
             * Compared with the requested ft in getWebIdPlayUrl and copied as-is by
             * getBitStreamList and getFts.
             */
            private int ft;
            private String mt;
            private String wh;

            public String getPlayUrl() {
                return playUrl;
            }

            public void setPlayUrl(String playUrl) {
                this.playUrl = playUrl;
            }

            public int getFt() {
                return ft;
            }

            public void setFt(int ft) {
                this.ft = ft;
            }

            public String getMt() {
                return mt;
            }

            public void setMt(String mt) {
                this.mt = mt;
            }

            public String getFileSize() {
                return fileSize;
            }

            public void setFileSize(String fileSize) {
                this.fileSize = fileSize;
            }

            public String getWh() {
                return wh;
            }

            public void setWh(String wh) {
                this.wh = wh;
            }
        }
    }

    /**
     * Returns the public rawPlayString field, which has no setter here and is assigned directly by
     * callers.
     */
    public String getRawPlayString() {
        return rawPlayString;
    }


    public String rawPlayString;


    /**
     * 直播获取内部，当前节目名称
     */
    public String getProgramName() {
        // Signals a missing program with null, while the start and end getters below use -1.
        return data != null && data.program != null ? data.program.nm : null;
    }

    /**
     * 直播获取内部，当前节目开始时间
     */
    public long getProgramStart() {
        // -1 marks an absent program, so callers can tell it apart from a real start value of 0.
        return data != null && data.program != null ? data.program.getStart() : -1;
    }

    /**
     * 直播获取内部，当前节目结束时间
     */
    public long getProgramEnd() {
        return data != null && data.program != null ? data.program.getEnd() : -1;
    }

    /**
     * 直播专用
     */
    public long getChannelID() {
        // Returns the program id, not the media id; 0 when data or program is missing.
        return data != null && data.program != null ? data.program.id : 0;
    }
    /**
     * 点播专用
     */
    public long getCollectionID() {
        // Returns hjId, with 0 when data or program is missing.
        return data != null && data.program != null ? data.program.hjId : 0;
    }

    /**
     *  获取TOPID
     */
    public long getTopID() {
        // Returns tbcId, which isSportsPlay builds on; 0 when there is no program.
        return data != null && data.program != null ? data.program.tbcId : 0;
    }

    /**
     * 点播专用
     */
    public String getSectionID() {
        // A section id is reported only when media exists and its id differs from the program id.
        // Example: program.id 3 with media.id 7 gives "3", and program.id 3 with media.id 3 gives
        // null. A missing media or program also gives null.
        if (data != null && data.program != null) {
            long id = data.program.id;
            if (data.program.media != null) {
                long mediaId = data.program.media.id;
                if (mediaId == id) {
                    return null;
                } else {
                    return String.valueOf(id);
                }
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * 视频的类型
     */
    public int getVideoType() {
        // Returns vt as-is, with 0 when data or program is missing.
        return data != null && data.program != null ? data.program.vt : 0;
    }

    /**
     * Only pt == 1 counts as paid. pt 0, any other value, or a missing pay block all return false.
     */
    public boolean isNeedToPay() {
        if (data == null || data.program == null || data.program.getPay() == null) {
            return false;
        }
        int type = data.program.getPay().getPt();
        if (type == 0) {  //免费
            return false;
        } else if (type == 1) {  //付费
            return true;
        }
        return false;
    }

    /**
     * Raw pt value. A missing pay block also yields 0, so callers cannot tell "no pay data" apart
     * from pt 0.
     */
    public int getPt() {
        return data != null && data.program != null && data.program.getPay() != null ? data.program.getPay().getPt() : 0;
    }

    //试看时长
    public int getTrialWatchDuration() {
        // Returns the fd value from the pay block, with 0 when any level is missing.
        return data != null && data.program != null && data.program.getPay() != null
                ? data.program.getPay().getFd() : 0;
    }


    public int getDuration() {
        // Returns media.duration, with 0 when data, program or media is missing.
        return data != null && data.program != null && data.program.media != null ? data.program.media.duration : 0;
    }

    public boolean isLive() {
        // False whenever data, program or media is missing; otherwise true only for mediaType 4.
        return data != null && data.program != null && data.program.media != null && data.program.media.mediaType == 4;
    }


    /**
     * Builds one BitStream per available quality, taking them from whichever source respType
     * selects. Branches are tried in order: respType 3 returns null at once; respType 2 reads the
     * pull URLs when the whole path to them exists; respType 1 reads the VOD items; everything
     * else reads the resourceInfo items. A new list is built on every call.
     */
    public ArrayList<BitStream> getBitStreamList() {
        // Play-URL-list responses carry no per-quality data, so no list is built for them.
        if (isPlayUrlList()) {
            return null;
        }

        // If respType is 2 but some level of the pull-URL path is null, control falls past the
        // next check (respType is not 1) into the resourceInfo branch.
        if (isPullUrl() && getData() != null && getData().getProgram() != null && getData().getProgram().getMedia() != null
                && getData().getProgram().getMedia().getResourceBean() != null
                && getData().getProgram().getMedia().getResourceBean().getData() != null
                && getData().getProgram().getMedia().getResourceBean().getData().getPullUrlsBeanList() != null) {
            ArrayList<BitStream> list = new ArrayList<>();
            List<BoxPlayInfo.DataBean.ProgramBean.MediaBean.ResourceBean.Data.PullUrlsBean> pullUrlsList = getData().getProgram().getMedia().getResourceBean().getData().getPullUrlsBeanList();
            for (BoxPlayInfo.DataBean.ProgramBean.MediaBean.ResourceBean.Data.PullUrlsBean url : pullUrlsList) {
                // The BitStream is created before the null check, so a null entry just leaves an
                // unused object behind and adds nothing. The list can then be shorter than the
                // pull-URL list.
                BitStream bitStream = new BitStream();
                if (url != null) {
                    // order stands in for ft here, so the ft values of pull-URL bit streams are
                    // whatever the server put in order.
                    bitStream.ft = url.getOrder();
                    bitStream.ftName = url.getName();
                    bitStream.bitrate = url.getBitrate();
                    bitStream.format  =url.getFormat();
                    list.add(bitStream);
                }
            }
            return list;
        }

        // isChannelWebId already requires data to be non-null, so only the VOD item list itself is
        // checked below.
        if (isChannelWebId()){
            ArrayList<BitStream> list = new ArrayList<>();
            List<BoxPlayInfo.DataBean.VodItem> items = getData().getVodItemList();
            if (items == null) {
                return null;
            }
            // Only ft and fileSize are filled for VOD items; every other BitStream field keeps its
            // default.
            for (BoxPlayInfo.DataBean.VodItem item : items) {
                BitStream bitStream = new BitStream();
                bitStream.ft = item.ft;
                bitStream.fileSize = ParseUtil.parseLong(item.fileSize);
                list.add(bitStream);
            }
            return list;
        } else {
            // Fallback for respType 0 and unknown values, and for respType 2 with an incomplete
            // pull-URL path.
            if (data == null || data.program == null || data.program.media == null || data.program.media.resourceInfo == null
                    || data.program.media.resourceInfo.item == null) {
                return null;
            }
            ArrayList<BitStream> list = new ArrayList<>();
            for (DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean info : data.program.media.resourceInfo.item) {
                BitStream bitStream = new BitStream();
                bitStream.ft = info.ft;
                bitStream.ftName = info.ftn;
                bitStream.fileSize = info.fileSize;
                bitStream.bitrate = info.bitrate;
                bitStream.rid = info.rid;
                bitStream.vip = info.vip;
                // Turns the integer watch flag into a boolean: 1 gives true, anything else false.
                bitStream.watchable = info.watch == 1;
                bitStream.format = info.format;
                bitStream.protocol = info.protocol;
                bitStream.width = info.width;
                bitStream.height = info.height;
                list.add(bitStream);
            }

            return list;
        }

    }

    /**
     * May return null either because a level is missing or because media holds no point list.
     */
    public List<DataBean.ProgramBean.MediaBean.PointBean> getPointList() {
        return data != null && data.program != null && data.program.media != null ? data.program.media.getPoint() : null;
    }

    public DataBean.ProgramBean.LogoBean getLogo() {
        // The trailing null test adds nothing: logo itself is returned when present, and null
        // otherwise.
        return data != null && data.program != null && data.program.logo != null ? data.program.logo : null;
    }

    /**
     * Uses only the first logo item. An empty or missing item list, or a missing logo, gives null.
     */
    public String getLogoUrl() {
        DataBean.ProgramBean.LogoBean logoBean = getLogo();
        if (logoBean != null && logoBean.getItem() != null && !logoBean.getItem().isEmpty()) {
            return logoBean.getItem().get(0).getUrl();
        }
        return null;
    }

    /**
     * Produces the ft values of the available qualities, following the same branch order and the
     * same fall-through as getBitStreamList. A new array is built on every call.
     */
    public int[] getFts() {
        if (isPlayUrlList()) return null;
        if (isPullUrl() && getData() != null && getData().getProgram() != null && getData().getProgram().getMedia() != null
                && getData().getProgram().getMedia().getResourceBean() != null
                && getData().getProgram().getMedia().getResourceBean().getData() != null
                && getData().getProgram().getMedia().getResourceBean().getData().getPullUrlsBeanList() != null) {
            List<DataBean.ProgramBean.MediaBean.ResourceBean.Data.PullUrlsBean> pullUrlsList = getData().getProgram().getMedia().getResourceBean().getData().getPullUrlsBeanList();
            int[] fts = new int[pullUrlsList.size()];
            for(int i = 0; i < pullUrlsList.size(); i++) {
                // Null pull entries yield 0 instead of being skipped, so the array keeps the
                // list's length. Example: orders [1, null, 3] give fts [1, 0, 3], while
                // getBitStreamList would return two streams.
                fts[i] = pullUrlsList.get(i) != null ? pullUrlsList.get(i).getOrder():0;
            }
            return fts;
        }

        if (isChannelWebId()){
            List<DataBean.VodItem> items = getData().getVodItemList();
            if (items == null) {
                return null;
            }
            int[] fts = new int[items.size()];
            for(int i = 0; i < items.size(); i++) {
                // Null VOD items likewise become 0 so that array positions match list positions.
                fts[i] = items.get(i) != null ? items.get(i).getFt():0;
            }
           return fts;
        } else if (getData() != null && getData().getProgram() != null && getData().getProgram().getMedia() != null
                && getData().getProgram().getMedia().getResourceInfo() != null && getData().getProgram().getMedia().getResourceInfo().getItem() != null) {
            // Reads the same item list that filterRtmp may have shortened earlier.
            List<DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean> items = getData().getProgram().getMedia().getResourceInfo().getItem();
            int[] fts = new int[items.size()];
            for (int i = 0; i < items.size(); i++) {
                fts[i] = items.get(i).getFt();
            }
            return fts;
        }
        return null;
    }



    /**
     * Depends on getTopID, so a missing program gives 0 and false; true only when tbcId is 38.
     */
    public boolean isSportsPlay() {
        return getTopID() == 38;
    }


    /**
     * Same first-match search by ft as getResourceItem, written with getters; returns null when
     * nothing matches or a level is missing.
     */
    public DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean getDrmItem(final int ft) {
        if (getData() != null && getData().getProgram() != null && getData().getProgram().getMedia() != null
                && getData().getProgram().getMedia().getResourceInfo() != null && getData().getProgram().getMedia().getResourceInfo().getItem() != null) {
            List<DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean> items = getData().getProgram().getMedia().getResourceInfo().getItem();
            if (items.size() > 0) {
                for (DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean item : items) {
                    if (item.getFt() == ft) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * True as soon as one item has both vip == 1 and watch == 1. Null items are skipped, and an
     * empty or missing list gives false.
     */
    public boolean getCanPlayVipQuality() {
        if (getData() != null && getData().getProgram() != null && getData().getProgram().getMedia() != null
                && getData().getProgram().getMedia().getResourceInfo() != null
                && getData().getProgram().getMedia().getResourceInfo().getItem() != null) {
            List<DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean> item = getData().getProgram().getMedia().getResourceInfo().getItem();
            for (DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean itemBean : item) {
                if (itemBean != null && itemBean.vip == 1 && itemBean.watch == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns cataId, with 0 when data or program is missing.
     */
    public long getCataId() {
        if (getData() != null && getData().getProgram() != null) {
            return getData().getProgram().getCataId();
        }
        return 0;
    }

    /**
     * Returns the mt of the first item with the given ft. A missing level or no match gives "",
     * and a matching item whose mt is null gives null.
     */
    public String getMtbyFt(final int ft) {
        if (getData() != null && getData().getProgram() != null && getData().getProgram().getMedia() != null
                && getData().getProgram().getMedia().getResourceInfo() != null && getData().getProgram().getMedia().getResourceInfo().getItem() != null) {
            List<DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean> items = getData().getProgram().getMedia().getResourceInfo().getItem();
            if (items.size() > 0) {
                for (DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean item : items) {
                    if (item.getFt() == ft) {
                        return item.getMt();
                    }
                }
            }
        }
        return "";
    }

    /**
     * @param mt 分辨率标识
     */
    public int getFtbyMt(final int mt) {
        // Inverse of getMtbyFt: each item's mt string is parsed by ParseUtil.parseInt and compared
        // with the argument. The first match returns that item's ft, and -1 means no match or no
        // data.
        if (getData() != null && getData().getProgram() != null && getData().getProgram().getMedia() != null
                && getData().getProgram().getMedia().getResourceInfo() != null && getData().getProgram().getMedia().getResourceInfo().getItem() != null) {
            List<DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean> items = getData().getProgram().getMedia().getResourceInfo().getItem();
            if (items.size() > 0) {
                for (DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean item : items) {
                    int singleMt = ParseUtil.parseInt(item.getMt());
                    if (singleMt == mt) {
                        return item.getFt();
                    }
                }
            }
        }
        return -1;
    }

    /**
     * respType 1 marks a response whose qualities live in vodItemList, not in the program media
     * tree.
     */
    public boolean isChannelWebId() {
        return getData() != null && getData().getRespType() == 1;
    }


    /**
     * An exact ft match returns at once. Otherwise the URL of the item with the smallest |ft -
     * item.ft| wins, and the <= comparison hands ties to the later item. Example: ft 3 over items
     * with ft 1, 2, 5, 4 keeps ft 2 (difference 1) until ft 4 ties it and replaces it, so ft 4's
     * URL is returned.
     */
    public String getWebIdPlayUrl(int ft) {
        String url = null;
        // -1 is a sentinel meaning no candidate yet, which works because real differences from
        // Math.abs are never negative for ordinary ft values.
        int differ = -1;
        if (getData() != null && getData().getVodItemList() != null && getData().getVodItemList().size() > 0) {
            for (DataBean.VodItem vodItem : getData().getVodItemList()) {
                if (vodItem.ft == ft) {//如果清晰度一致，就返回
                    return vodItem.playUrl;
                }
                int tempDiffer = Math.abs(ft - vodItem.ft);
                if (differ == -1) {
                    differ = tempDiffer;
                    url = vodItem.playUrl;
                } else {
                    if (tempDiffer <= differ) {
                        differ = tempDiffer;
                        url = vodItem.playUrl;
                    }
                }
            }
        }

        // null when the VOD list is missing or empty.
        return url;
    }

    /**
     * Returns the protocol of the first item with the given ft, or null when nothing matches or a
     * level is missing.
     */
    public String getProtocol(int ft) {
        if (getData() != null && getData().getProgram() != null && getData().getProgram().getMedia() != null
                && getData().getProgram().getMedia().getResourceInfo() != null && getData().getProgram().getMedia().getResourceInfo().getItem() != null) {
            List<DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean> items = getData().getProgram().getMedia().getResourceInfo().getItem();
            if (items.size() > 0) {
                for (DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean item : items) {
                    if (item.getFt() == ft) {
                        return item.protocol;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 过滤rtmp流
     */
    public void filterRtmp() {
        // Removes every resourceInfo item whose protocol equals "rtmp", ignoring case, straight
        // from the stored list. Items with a null protocol stay, because equalsIgnoreCase(null) is
        // false. The list must support removal, and the change is permanent for this object:
        // getBitStreamList, getFts and the ft lookups all see the shorter list afterwards.
        if (getData() != null && getData().getProgram() != null && getData().getProgram().getMedia() != null
                && getData().getProgram().getMedia().getResourceInfo() != null && getData().getProgram().getMedia().getResourceInfo().getItem() != null) {
            List<DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean> items = getData().getProgram().getMedia().getResourceInfo().getItem();
            if (items.size() > 0) {
                // Removal goes through the iterator, because removing through the list inside a
                // for-each loop would throw ConcurrentModificationException.
                for (Iterator<DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean> it = items.iterator(); it.hasNext();) {
                    DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean item = it.next();
                    if ("rtmp".equalsIgnoreCase(item.getProtocol())) {
                        it.remove();
                    }
                }
            }
        }
    }


    /**
     * Returns false when data or program is missing; otherwise true only when hasDrm is 1.
     */
    public boolean hasDrm() {
        if (getData()!=null && getData().getProgram()!=null){
            return getData().getProgram().getHasDrm() == 1;
        }
        return false;
    }

    /**
     * respType 2: qualities and URLs come from the pull-URL list under media.resourceBean.
     */
    public boolean isPullUrl() {
        return getData() != null && getData().getRespType() == 2;
    }

    /**
     * respType 3: getBitStreamList and getFts return null, and the URL comes from
     * getPlayUrlFromPlayUrlList.
     */
    public boolean isPlayUrlList() {
        return getData() != null && getData().getRespType() == 3;
    }

    /**
     * Scans play-URL groups in list order and, inside each group, its entries in order. It returns
     * the first playUrl that TextUtils.isEmpty rejects neither as null nor as empty. Null groups,
     * groups with empty lists and empty URLs are skipped, and null comes back when nothing
     * qualifies.
     */
    public String getPlayUrlFromPlayUrlList() {
        String playUrl = null;
        if (getData() == null || getData().getProgram() == null || getData().getProgram().getMedia() == null
                || getData().getProgram().getMedia().getResourceBean() == null
                || getData().getProgram().getMedia().getResourceBean().getData() == null
                || getData().getProgram().getMedia().getResourceBean().getData().getPlayUrlListBeanList() == null) {
            return playUrl;
        }


        List<BoxPlayInfo.DataBean.ProgramBean.MediaBean.ResourceBean.Data.PlayUrlListBean> playUrlListBeanList =
                getData().getProgram().getMedia().getResourceBean().getData().getPlayUrlListBeanList();
        if (playUrlListBeanList.size() > 0) {
            for (BoxPlayInfo.DataBean.ProgramBean.MediaBean.ResourceBean.Data.PlayUrlListBean playUrlBean: playUrlListBeanList) {
               if (playUrlBean == null || playUrlBean.getMtListBeanList() == null || playUrlBean.getMtListBeanList().size() <= 0) {
                   continue;
               }
                List<BoxPlayInfo.DataBean.ProgramBean.MediaBean.ResourceBean.Data.PlayUrlListBean.MtListBean> mtListBeanList = playUrlBean.getMtListBeanList();
                for (BoxPlayInfo.DataBean.ProgramBean.MediaBean.ResourceBean.Data.PlayUrlListBean.MtListBean mtListBean : mtListBeanList) {
                    if (mtListBean != null && !TextUtils.isEmpty(mtListBean.getPlayUrl())) {
                        return mtListBean.getPlayUrl();
                    }
                }
            }
        }
        return playUrl;
    }

    // 获取Order对应的playUrl
    public String getPullUrlByOrder(int order) {
        // Returns a pull URL joined to its order as "url$$order". Priority: the entry matching
        // order, else the first entry, else the last non-empty URL. Example: entries (a, 1) and
        // (b, 2) with order 2 give "b$$2"; with order 5 they give "a$$1".
        if (getData() == null || getData().getProgram() == null || getData().getProgram().getMedia() == null
                || getData().getProgram().getMedia().getResourceBean() == null
                || getData().getProgram().getMedia().getResourceBean().getData() == null
        || getData().getProgram().getMedia().getResourceBean().getData().getPullUrlsBeanList() == null) {
            return null;
        }

        String  current= "";
        String first = "";
        String lastNotNullPlayUrl = "";

        List<DataBean.ProgramBean.MediaBean.ResourceBean.Data.PullUrlsBean> pullUrlsBeanList =
                getData().getProgram().getMedia().getResourceBean().getData().getPullUrlsBeanList();
        if (pullUrlsBeanList.size() == 1) {
            // A single entry is returned without checking its order or its URL.
            return pullUrlsBeanList.get(0).getPullUrl() + "$$" + pullUrlsBeanList.get(0).getOrder();
        }

        for (int i = 0; i < pullUrlsBeanList.size(); i++) {
            if (i == 0) {
                first = pullUrlsBeanList.get(i).getPullUrl() + "$$" + pullUrlsBeanList.get(i).getOrder();
            }

            // Later entries with the same order overwrite earlier matches, so the last matching
            // entry wins.
            if (pullUrlsBeanList.get(i).getOrder() == order) {
                current = pullUrlsBeanList.get(i).getPullUrl() + "$$" + pullUrlsBeanList.get(i).getOrder();
            }

            // Tracked in case neither a matching entry nor a first entry produced a value.
            if (!TextUtils.isEmpty(pullUrlsBeanList.get(i).getPullUrl())) {
                lastNotNullPlayUrl = pullUrlsBeanList.get(i).getPullUrl() + "$$" + pullUrlsBeanList.get(i).getOrder();
            }
        }


        // current is non-empty only when some entry's order matched; even a null URL gives a
        // non-empty "null$$order" string here.
        if (!TextUtils.isEmpty(current)) {
            return current;
        } else if (!TextUtils.isEmpty(first)) {
            return first;
        }
        // Reached only for an empty pull list, because first is always non-empty once the loop has
        // run. The method then returns "".
        return  lastNotNullPlayUrl;
    }
}
