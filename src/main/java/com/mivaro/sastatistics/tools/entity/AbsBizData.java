/*
 * Buffers the analytics records of one business type in memory and decides when they are written
 * to the local database and when they are uploaded. The tick counter advanced by timingIncrease
 * drives both decisions: isInsertDisk fires every INSERT_DISK_PERIOD ticks while memory holds
 * records, and isUpload fires when the period elapses, the buffered count reaches maxSize, or a
 * realtime record has set the online flag. insertDisk stores rows with status 0 and adds them to
 * the disk list. insertUploadFailBizToDisk stores rows with status 1, and
 * selectUploadFailDataGroupBySysData later reads those rows back grouped by their system data.
 * Each record carries its database row id in logId, which deleteAll and the status-change methods
 * use to address rows. The nested subclasses bind each type code to its upload period and batch
 * size from server config, and to the Info class its stored JSON is parsed into.
 */
package com.mivaro.sastatistics.tools.entity;

import com.google.gson.annotations.SerializedName;
import com.mivaro.sastatistics.tools.JSONUtil;
import com.mivaro.sastatistics.tools.Logger;
import com.mivaro.sastatistics.tools.db.BizDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base for one buffer per business type; the type code passed to the constructor selects config
 * fields and the JSON class in the subclasses.
 */
public abstract class AbsBizData {

    /**
     * pv数据
     */
    public static final int PAGE_BIZ = 1;
    /**
     * 买点埋点
     */
    public static final int COMCLICK_BIZ = 2;
    /**
     * 搜索
     */
    public static final int SEARCH_BIZ = 3;
    /**
     * 注册
     */
    public static final int REGISTER_BIZ = 4;

    /**
     * 库存内容埋点
     */
    public static final int STOCK_BIZ = 8;
    /**
     * 曝光内容埋点
     */
    public static final int EXPOSURE_BIZ = 9;
    /**
     * 订单
     */
    public static final int ORDER_BIZ = 11;
    /**
     * 自定义事件
     */
    public static final int CUSTOM_BIZ = 13;

    /**
     * 视频播放
     */
    public static final int PLAY_BIZ = 14;

    /**
     * 视频播放中心跳
     */
    public static final int PLAYING_BIZ = 15;

    /**
     * app启动开始上报
     */
    public static final int LAUNCHSTART_BIZ = 17;

    /**
     * app启动上报
     */
    public static final int LAUNCH_BIZ = 18;
    /**
     * pageIn
     */
    public static final int PAGEIN_BIZ = 19;

    /**
     * 登录
     */
    public static final int LOGIN_BIZ = 20;

    /**
     * 推送
     */
    public static final int PUSH_BIZ = 21;

    /**
     * 播放心跳
     */
    public static final int PLAY_HEARTBEAT = 22;

    /**
     * Log tag for the insert messages; the query, delete and status messages log under "BizDao"
     * instead.
     */
    private static final String TAG = "AbsBizData";

    /**
     * Business type code fixed at construction; it filters database queries and picks the config
     * branch in the subclasses that serve several types.
     */
    private int type;

    /**
     * Starting value of maxSize, the buffered-record count that forces an upload.
     */
    @SuppressWarnings("WeakerAccess")
    public static final int DEFAULT_MAXSIZE = 20;

    /**
     * Starting value of period, counted in timingIncrease ticks; isLegalPeriod also uses it as the
     * upper bound for any configured period.
     */
    @SuppressWarnings("WeakerAccess")
    public static final int DEFAULT_PERIOD = 120;

    /**
     * Ticks since the last cleanTiming; isUpload resets it to 0 whenever an upload condition is
     * met.
     */
    private int timing = 0;
    private int maxSize = DEFAULT_MAXSIZE;
    private int period = DEFAULT_PERIOD;

    /**
     * Disk insertion happens when timing is a multiple of this value, so at ticks 0, 8, 16 and so
     * on.
     */
    public static final int INSERT_DISK_PERIOD = 8;

    /**
     * Records added by addBiz that have not yet been handed to insertDisk.
     */
    private List<Info> memoryBizInfoList;
    /**
     * Records already written to the database with status 0; they still count toward size() and
     * block isEmpty().
     */
    private List<Info> diskBizInfoList;
    /**
     * Realtime flag that makes the next isUpload fire regardless of timing or size; isUpload
     * clears it again.
     */
    private boolean isOnline;
    /**
     * When set, isUpload still resets timing and the online flag but never reports that an upload
     * is due.
     */
    private boolean isLogClose;

    public AbsBizData(int type) {
        this.type = type;
        memoryBizInfoList = new ArrayList<>();
        diskBizInfoList = new ArrayList<>();
    }

    /**
     * Subclasses return the demotion config value for this type when isLegalPeriod accepts it, and
     * otherwise the value from the default config.
     */
    public abstract int getUploadPeriod(ServerConfigEntity.AppConfig defaultConfig, ServerConfigEntity.UploadConfig demotionConfig);

    /**
     * Batch size for this type, read only from the default config.
     */
    public abstract int getUploadSize(ServerConfigEntity.AppConfig defaultConfig);

    /**
     * Parses one stored business JSON string into this type's Info subclass;
     * selectUploadFailDataGroupBySysData skips rows for which this returns null.
     */
    public abstract Info transferBizObjFromJson(String jsonData);

    /**
     * Does nothing here, and no subclass in this file overrides the list form.
     */
    public void setRealtimeUpload(ServerConfigEntity.RealtimeUploadEventNameInfo realtimeUploadList, List<? extends Info> bizInfoList) {
    }

    /**
     * Does nothing here; CustomBiz and PageInBiz override it to set the online flag for realtime
     * records.
     */
    public void setRealtimeUpload(ServerConfigEntity.RealtimeUploadEventNameInfo realtimeUploadList, Info bizInfo) {
    }

    /**
     * Non-positive values are ignored and the previous limit stays, so setMaxSize(0) leaves 20 in
     * place on a fresh instance.
     */
    public void setMaxSize(int maxSize) {
        if (maxSize <= 0) {
            return;
        }
        this.maxSize = maxSize;
    }

    public int getMaxSize() {
        return maxSize;
    }

    /**
     * Unlike setMaxSize, an out-of-range value does not keep the old period but falls back to 120;
     * for example both 0 and 300 give 120.
     */
    public void setPeriod(int period) {
        this.period = isLegalPeriod(period) ? period : DEFAULT_PERIOD;
    }

    /**
     * 上传周期须大于0且不超过DEFAULT_PERIOD
     *
     * @param period 上传周期
     * @return 是否合格周期
     */
    public boolean isLegalPeriod(int period) {
        return period > 0 && period <= DEFAULT_PERIOD;
    }

    /**
     * Returns the live internal list, so callers that change it also change size() and isEmpty().
     */
    public List<Info> getMemoryBizInfoList() {
        return memoryBizInfoList;
    }

    /**
     * Returns the live internal list of records already inserted with status 0.
     */
    public List<Info> getDiskBizInfoList() {
        return diskBizInfoList;
    }

    @SuppressWarnings("WeakerAccess")
    public boolean isLogClose() {
        return isLogClose;
    }

    public void setLogClose(boolean logClose) {
        isLogClose = logClose;
    }

    @SuppressWarnings("WeakerAccess")
    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void cleanTiming() {
        timing = 0;
    }

    public void timingIncrease() {
        timing += 1;
    }

    /**
     * Example with period 120 and maxSize 20: at timing 119 with 5 records it returns false; at
     * timing 120 it resets timing to 0, clears the online flag, and returns true only if some
     * record is buffered and logging is not closed.
     */
    public boolean isUpload() {
        if (timing >= period || size() >= maxSize || isOnline()) {
            // The reset runs even when the method then returns false because the buffers are empty
            // or logging is closed, so the next window always starts from zero.
            cleanTiming();
            setOnline(false);
            return !isEmpty() && !isLogClose();
        }

        return false;
    }

    public boolean isInsertDisk() {
        // Because timing 0 is a multiple of 8, this is true right after isUpload or cleanTiming
        // resets the counter, as long as memory holds records.
        return !memoryBizInfoList.isEmpty() && timing % INSERT_DISK_PERIOD == 0;
    }

    public boolean isEmpty() {
        return memoryBizInfoList.isEmpty() && diskBizInfoList.isEmpty();
    }

    /**
     * Counts both lists, so records already written to disk still count toward reaching maxSize.
     */
    public int size() {
        return memoryBizInfoList.size() + diskBizInfoList.size();
    }

    /**
     * Empties only the two in-memory lists; this method makes no database call.
     */
    public void clear() {
        memoryBizInfoList.clear();
        diskBizInfoList.clear();
    }

    public int getType() {
        return type;
    }

    /**
     * New records always enter the memory list; only insertDisk adds to the disk list.
     */
    public void addBiz(Info bizInfo) {
        memoryBizInfoList.add(bizInfo);
    }

    public void addBiz(List<? extends Info> bizInfoList) {
        memoryBizInfoList.addAll(bizInfoList);
    }

    @SuppressWarnings("WeakerAccess")
    public UploadData selectUploadFailDataGroupBySysData(int maxSize) {
        List<BizDbDataEntity> uploadDbList = BizDao.getInstance().selectUploadedByType(getType(), maxSize);
        // With no matching rows there is nothing to resend, so the caller receives null rather
        // than an empty batch.
        if (uploadDbList.isEmpty()) {
            return null;
        }
        Map<String, List<Info>> dataSortMap = new HashMap<>();
        for (BizDbDataEntity entity : uploadDbList) {
            int type = entity.getLogType();
            int uploadStatus = entity.getLogUploadStatus();
            Info bizInfo = transferBizObjFromJson(entity.getLogBizContent());
            // Keeps a row only if its JSON parses, its type equals this buffer's type and its
            // status is exactly 1; other rows are left out of the batch but stay in the database.
            if (bizInfo != null && getType() == type && uploadStatus == 1) {
                String sysDataStr = entity.getLogSysContent();
                // Groups by the exact system-data string, so two rows whose system JSON differs in
                // any character end up in separate groups.
                List<Info> bizInfoList = dataSortMap.get(sysDataStr);
                if (bizInfoList == null) {
                    bizInfoList = new ArrayList<>();
                }
                // Copies the database id onto the parsed record, because logId is transient and so
                // is not part of the stored JSON; deleteAll and the mark methods need it to
                // address the row.
                bizInfo.logId = entity.getLogId();
                bizInfoList.add(bizInfo);
                dataSortMap.put(sysDataStr, bizInfoList);
            }
        }
        // 只取第一组系统数据对应的业务数据
        for (Map.Entry<String, List<Info>> entry : dataSortMap.entrySet()) {
            // If the key does not parse, sysData is null; the group is still returned with a null
            // SysData.
            SysData sysData = JSONUtil.fromJson(entry.getKey(), SysData.class);
            if (sysData != null) {
                Logger.logDebug("BizDao", "selectUploadFail SysData sessionId:" + sysData.sessionId);
            }
            return new UploadData(getType(), sysData, null, entry.getValue());
        }
        return null;
    }

    @SuppressWarnings({"WeakerAccess", "BooleanMethodIsAlwaysInverted"})
    public boolean insertDisk(int type, SysData sysData, List<? extends Info> bizList) {
        Logger.logDebug(TAG, "insert new biz before upload ");
        boolean isSuccess = insertDisk(0, type, sysData, bizList);
        if (isSuccess) {
            diskBizInfoList.addAll(bizList);
        }
        return isSuccess;
    }

    @SuppressWarnings({"WeakerAccess", "BooleanMethodIsAlwaysInverted"})
    public static boolean insertUploadFailBizToDisk(int type, SysData sysData, List<? extends Info> bizList) {
        Logger.logDebug(TAG, "insert new biz after upload ");
        return insertDisk(1, type, sysData, bizList);
    }

    private static boolean insertDisk(int uploadStatus, int type, SysData sysData, List<? extends Info> bizList) {
        // Null or empty input returns false without a database call, so callers treat it like a
        // failed insert.
        if (bizList == null || bizList.isEmpty()) {
            return false;
        }
        List<BizDbDataEntity> datas = new ArrayList<>();
        // System data is serialized once and the same string goes into every row of the batch,
        // which is what later lets the rows be grouped together again.
        String sysDataString = JSONUtil.toJson(sysData);
        for (Info biz : bizList) {
            BizDbDataEntity dataEntity = new BizDbDataEntity(type, JSONUtil.toJson(biz), sysDataString);
            dataEntity.setLogUploadStatus(uploadStatus);
            datas.add(dataEntity);
        }

        boolean isSuccess = BizDao.getInstance().insertLogs(datas);
        if (isSuccess) {
            // Pairs each record with its entity by position, since datas was built in bizList
            // order, and copies the entity's logId onto the record.
            for (int i = 0; i < bizList.size(); i++) {
                Info info = bizList.get(i);
                info.logId = datas.get(i).getLogId();
            }
        }

        return isSuccess;
    }

    @SuppressWarnings({"WeakerAccess", "BooleanMethodIsAlwaysInverted"})
    public static void deleteAll(List<? extends Info> memoryBizInfoList) {
        if (memoryBizInfoList == null || memoryBizInfoList.isEmpty()) {
            return;
        }
        long[] ids = new long[memoryBizInfoList.size()];
        for (int i = 0; i < memoryBizInfoList.size(); i++) {
            ids[i] = memoryBizInfoList.get(i).logId;
        }
        boolean result = BizDao.getInstance().deleteByIds(ids);
        Logger.logDebug("BizDao", "batchDelete idsLength:" + ids.length + ",result:" + result);
    }

    public static void changeCurrentTypeDataToUploadFailStatus(int type) {
        // Passes only the type to BizDao.markUploadedByType, so the choice of rows is left to the
        // DAO.
        BizDao.getInstance().markUploadedByType(type);
    }

    /**
     * Builds the id array the same way deleteAll does and hands it to markUploadedByIds; an empty
     * or null list returns before any database call.
     */
    public static void changeTargetDataToUploadFailStatus(int type, List<? extends Info> memoryBizInfoList) {
        if (memoryBizInfoList == null || memoryBizInfoList.isEmpty()) {
            return;
        }
        long[] ids = new long[memoryBizInfoList.size()];
        for (int i = 0; i < memoryBizInfoList.size(); i++) {
            ids[i] = memoryBizInfoList.get(i).logId;
        }
        boolean result = BizDao.getInstance().markUploadedByIds(ids);
        Logger.logDebug("BizDao", " uploadstatus to fail,type:" + type + ",idsLength:" + ids.length + ",result: " + result);
    }

    @SuppressWarnings("WeakerAccess")
    public static class Info implements Cloneable {
        public transient long logId;

        @Override
        public Object clone() {
            try {
                return super.clone();
            } catch (CloneNotSupportedException e) {
                Logger.logError("UploadData", "clone biz info error!");
                return null;
            }
        }

    }

    /**
     * pv数据
     */
    @SuppressWarnings("WeakerAccess")
    public static class PageInfo extends Info {
        /**
         * 新页面名称
         */
        @SerializedName("new_pg_nm")
        public String newPageName;

        @SerializedName("url")
        public String url;
        /**
         * 页面名称
         */
        @SerializedName("pg_nm")
        public String pageName;

        @SerializedName("safp")
        public String safp;

        @SerializedName("safc")
        public Map<String, String> safc;
        /**
         * ab测试版本号
         */
        @SerializedName("ab_test")
        public String abTest;
        /**
         * 序列号
         */
        @SerializedName("sec")
        public String sequenceNum;

        /**
         * 客户端时间戳
         */
        @SerializedName("ct")
        public String clientTime;

        /**
         * 延展字段
         */
        @SerializedName("ext")
        public Map<String, String> extendPv;

        /**
         * 页面进入时间
         */
        @SerializedName("it")
        public String pageInTime;

        /**
         * 页面离开时间
         */
        @SerializedName("ot")
        public String pageOutTime;
        /**
         * 新源页面名称
         */
        @SerializedName("new_fpg_nm")
        public String newFromPageName;
        /**
         * 源页面名称
         */
        @SerializedName("fpg_nm")
        public String fromPageName;

        @SerializedName("viewtp")
        public String viewtp;

        /**
         * Transient, so it is neither written to the database JSON nor uploaded.
         */
        public transient boolean isNet;
    }

    /**
     * Page records: the period uses the demotion pagePeriod when it is legal, otherwise the
     * default pagePeriod, which is returned without a range check.
     */
    public static class PageBiz extends AbsBizData {

        public PageBiz(int type) {
            super(type);
        }

        @Override
        public int getUploadPeriod(ServerConfigEntity.AppConfig defaultConfig, ServerConfigEntity.UploadConfig demotionConfig) {
            if (demotionConfig != null && isLegalPeriod(demotionConfig.pagePeriod)) {
                return demotionConfig.pagePeriod;
            }

            return defaultConfig.pagePeriod;
        }

        @Override
        public int getUploadSize(ServerConfigEntity.AppConfig defaultConfig) {
            return defaultConfig.pageSize;
        }

        @Override
        public Info transferBizObjFromJson(String jsonData) {
            return JSONUtil.fromJson(jsonData, PageInfo.class);
        }
    }

    /**
     * Not an Info subclass, so no buffer here stores it; it wraps a list of CustomEventInfo items
     * under page names.
     */
    public static class ExposureData {
        /**
         * 新页面名称
         */
        @SerializedName("new_pg_nm")
        public String newPageName;

        /**
         * 新源页面名称
         */
        @SerializedName("new_fpg_nm")
        public String newFromPageName;

        /**
         * 曝光数据集合
         */
        @SerializedName("data")
        public List<CustomEventInfo> exposureList;
    }

    /**
     * 自定义事件
     */
    @SuppressWarnings("WeakerAccess")
    public static class CustomEventInfo extends Info {
        /**
         * 新页面名称
         */
        @SerializedName("new_pg_nm")
        public String newPageName;
        /**
         * 新源页面名称
         */
        @SerializedName("new_fpg_nm")
        public String newFromPageName;

        /**
         * 触发事件名称
         */
        @SerializedName("event_name")
        public String eventName;
        /**
         * 客户端时间戳
         */
        @SerializedName("ct")
        public String time;

        /**
         * 延展字段
         */
        @SerializedName("event_detail")
        public Map<String, String> eventDetail;
        @SerializedName("viewtp")
        public String viewtp;

        /**
         * 库存埋点类型
         */
        private static final String EVENT_TYPE_STOCK = "stock";

        /**
         * 曝光埋点类型
         */
        private static final String EVENT_TYPE_EXPOSURE = "exposure";

        /**
         * 买点埋点类型
         */
        private static final String EVENT_TYPE_COMCLICK = "comclick";

        /**
         * 返回事件名称对应的bizType
         *
         * @param eventName 事件名称
         * @return bizType
         */
        public static int getBizType(String eventName) {
            // The event name is passed to equals on a constant, so a null name is safe and falls
            // through to CUSTOM_BIZ; for example "exposure" gives 9 and "login" gives 13.
            if (EVENT_TYPE_COMCLICK.equals(eventName)) {
                return COMCLICK_BIZ;
            }
            if (EVENT_TYPE_EXPOSURE.equals(eventName)) {
                return EXPOSURE_BIZ;
            }
            if (EVENT_TYPE_STOCK.equals(eventName)) {
                return STOCK_BIZ;
            }
            return CUSTOM_BIZ;
        }

        public boolean isExposure() {
            return EVENT_TYPE_EXPOSURE.equals(eventName);
        }

        public boolean isComClick() {
            return EVENT_TYPE_COMCLICK.equals(eventName);
        }

        public boolean isStock() {
            return EVENT_TYPE_STOCK.equals(eventName);
        }


    }

    /**
     * A single class serves the stock, exposure, comclick and custom types and switches on
     * getType() to pick its config fields.
     */
    public static class CustomBiz extends AbsBizData {

        public CustomBiz(int type) {
            super(type);
            // Raises the forced-upload count from 20 to 50 for every type this class serves.
            setMaxSize(50);
        }

        @Override
        public int getUploadPeriod(ServerConfigEntity.AppConfig defaultConfig, ServerConfigEntity.UploadConfig demotionConfig) {
            // The demotion value is used only when it is legal. For example, with type
            // EXPOSURE_BIZ and demotion exposurePeriod 0, the check fails and the default
            // exposurePeriod is returned; any type not listed uses the custom fields.
            if (demotionConfig != null) {
                int period = 0;
                switch (getType()) {
                    case STOCK_BIZ:
                        period = demotionConfig.stockPeriod;
                        break;
                    case EXPOSURE_BIZ:
                        period = demotionConfig.exposurePeriod;
                        break;
                    case COMCLICK_BIZ:
                        period = demotionConfig.comclickPeriod;
                        break;
                    default:
                        period = demotionConfig.customPeriod;
                        break;
                }
                if (isLegalPeriod(period)) {
                    return period;
                }
            }

            switch (getType()) {
                case STOCK_BIZ:
                    return defaultConfig.stockPeriod;
                case EXPOSURE_BIZ:
                    return defaultConfig.exposurePeriod;
                case COMCLICK_BIZ:
                    return defaultConfig.comclickPeriod;
                default:
                    return defaultConfig.customPeriod;
            }

        }

        @Override
        public int getUploadSize(ServerConfigEntity.AppConfig defaultConfig) {
            switch (getType()) {
                case STOCK_BIZ:
                    return defaultConfig.stockSize;
                case EXPOSURE_BIZ:
                    return defaultConfig.exposureSize;
                case COMCLICK_BIZ:
                    return defaultConfig.comclickSize;
                default:
                    return defaultConfig.customSize;
            }
        }

        @Override
        public Info transferBizObjFromJson(String jsonData) {
            return JSONUtil.fromJson(jsonData, CustomEventInfo.class);
        }

        @Override
        public void setRealtimeUpload(ServerConfigEntity.RealtimeUploadEventNameInfo realtimeUploadList, Info bizInfo) {
            // Once online is set, later records cannot clear it before isUpload does; only the
            // COMCLICK and CUSTOM types are checked against the realtime lists.
            if (realtimeUploadList == null || isOnline()) {
                return;
            }

            switch (getType()) {
                case COMCLICK_BIZ:
                    setOnline(isRealtimeUpload(realtimeUploadList.comclick, bizInfo));
                    break;
                case CUSTOM_BIZ:
                    setOnline(isRealtimeUpload(realtimeUploadList.custom, bizInfo));
                    break;
                default:
                    break;
            }
        }

        /**
         * @param realtimeUploadList 需要实时上传的列表
         * @param biz                一条埋点数据
         */
        @SuppressWarnings("unchecked")
        private boolean isRealtimeUpload(List<String> realtimeUploadList, Info biz) {
            // An empty or missing list means no realtime upload. The cast requires a
            // CustomEventInfo and throws ClassCastException for any other Info type.
            if (realtimeUploadList == null || realtimeUploadList.isEmpty()) {
                return false;
            }
            CustomEventInfo customEventInfo = (CustomEventInfo) biz;

            // A record qualifies only if event_detail holds "sarealtime" with the exact string
            // "1"; for example "true" or the number-like "01" does not match.
            if (customEventInfo == null || customEventInfo.eventDetail == null
                    || !"1".equals(customEventInfo.eventDetail.get("sarealtime"))) {
                return false;
            }
            // For example, a custom event named "pay" with sarealtime "1" goes realtime when "pay"
            // is in the custom list, while a comclick event is matched by its event_detail pageid.
            if (CUSTOM_BIZ == getType()) {
                //自定义事件按事件名称判断
                return realtimeUploadList.contains(customEventInfo.eventName);
            } else if (COMCLICK_BIZ == getType()) {
                //买点事件按pageid判断
                return realtimeUploadList.contains(customEventInfo.eventDetail.get("pageid"));
            }
            return false;
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static class SearchInfo extends Info {
        /**
         * 搜索关键词
         */
        @SerializedName("keyword")
        public String searchWord;
        /**
         * 返回结果
         */
        @SerializedName("resultnum")
        public String searchResultNum;
        /**
         * ab测试标识
         */
        @SerializedName("ab_test")
        public String abTest;
        /**
         * 序列号
         */
        @SerializedName("sec")
        public String sequenceNum;
        /**
         * 客户端时间戳
         */
        @SerializedName("ct")
        public String clientTime;
        /**
         * 延展字段
         */
        @SerializedName("ext")
        public Map<String, String> ext;
        /**
         * zs搜索关键字
         */
        @SerializedName("zskeyWord")
        public String zsKeyWord;

        /**
         * zs搜索类型
         */
        @SerializedName("zssearchType")
        public String zsSearchType;

        /**
         * tg搜索关键字
         */
        @SerializedName("tgkeyword")
        public String tgKeyWord;

        /**
         * tg搜索类型
         */
        @SerializedName("tgsearchType")
        public String tgSearchType;

        /**
         * 搜索类型
         */
        @SerializedName("searchType")
        public String searchType;

        @SerializedName("viewtp")
        public String viewtp;
    }

    /**
     * 搜索
     */
    public static class SearchBiz extends AbsBizData {

        /**
         * Search records: the demotion searchPeriod when legal, otherwise the default
         * searchPeriod; the size comes from the default config only.
         */
        public SearchBiz(int type) {
            super(type);
        }

        @Override
        public int getUploadPeriod(ServerConfigEntity.AppConfig defaultConfig, ServerConfigEntity.UploadConfig demotionConfig) {
            if (demotionConfig != null && isLegalPeriod(demotionConfig.searchPeriod)) {
                return demotionConfig.searchPeriod;
            }
            return defaultConfig.searchPeriod;
        }

        @Override
        public int getUploadSize(ServerConfigEntity.AppConfig defaultConfig) {
            return defaultConfig.searchSize;
        }

        @Override
        public Info transferBizObjFromJson(String jsonData) {
            return JSONUtil.fromJson(jsonData, SearchInfo.class);
        }
    }

    /**
     * class:注册数据
     */
    @SuppressWarnings("WeakerAccess")
    public static class RegisterInfo extends Info {
        /**
         * 注册类型
         */
        @SerializedName("reg")
        public String registration;
        /**
         * 序列号
         */
        @SerializedName("sec")
        public String sequenceNum;
        /**
         * 客户端时间戳
         */
        @SerializedName("ct")
        public String clientTime;
        /**
         * 延展字段
         */
        public Map<String, String> ext;
        @SerializedName("viewtp")
        public String viewtp;
    }

    /**
     * 注册
     */
    public static class RegisterBiz extends AbsBizData {

        /**
         * Register records: the demotion registerPeriod when legal, otherwise the default
         * registerPeriod, with the size from the default config.
         */
        public RegisterBiz(int type) {
            super(type);
        }

        @Override
        public int getUploadPeriod(ServerConfigEntity.AppConfig defaultConfig, ServerConfigEntity.UploadConfig demotionConfig) {
            if (demotionConfig != null && isLegalPeriod(demotionConfig.registerPeriod)) {
                return demotionConfig.registerPeriod;
            }
            return defaultConfig.registerPeriod;
        }

        @Override
        public int getUploadSize(ServerConfigEntity.AppConfig defaultConfig) {
            return defaultConfig.registerSize;
        }

        @Override
        public Info transferBizObjFromJson(String jsonData) {
            return JSONUtil.fromJson(jsonData, RegisterInfo.class);
        }
    }

    /**
     * class:订单数据
     */
    @SuppressWarnings("WeakerAccess")
    public static class OrderInfo extends Info {
        /**
         * 订单编号
         */
        @SerializedName("order_id")
        public String orderId;
        /**
         * 商品编号
         */
        @SerializedName("item_id")
        public String itemId;
        /**
         * 序列号
         */
        @SerializedName("sec")
        public String sequenceNum;
        /**
         * 客户端时间戳
         */
        @SerializedName("ct")
        public String clientTime;
        /**
         * 延展字段
         */
        public Map<String, String> ext;
        @SerializedName("viewtp")
        public String viewtp;
    }

    /**
     * 订单
     */
    public static class OrderBiz extends AbsBizData {

        /**
         * Order records: the demotion orderPeriod when legal, otherwise the default orderPeriod,
         * with the size from the default config.
         */
        public OrderBiz(int type) {
            super(type);
        }

        @Override
        public int getUploadPeriod(ServerConfigEntity.AppConfig defaultConfig, ServerConfigEntity.UploadConfig demotionConfig) {
            if (demotionConfig != null && isLegalPeriod(demotionConfig.orderPeriod)) {
                return demotionConfig.orderPeriod;
            }
            return defaultConfig.orderPeriod;
        }

        @Override
        public int getUploadSize(ServerConfigEntity.AppConfig defaultConfig) {
            return defaultConfig.orderSize;
        }

        @Override
        public Info transferBizObjFromJson(String jsonData) {
            return JSONUtil.fromJson(jsonData, OrderInfo.class);
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static class LoginInfo extends Info {
        /**
         * 用户id
         */
        @SerializedName("loginuid")
        public String loginUid;
        /**
         * 序列号
         */
        @SerializedName("sec")
        public String sequenceNum;
        /**
         * 客户端时间戳
         */
        @SerializedName("ct")
        public String clientTime;

    }


    /**
     * pv启动
     */
    @SuppressWarnings("WeakerAccess")
    public static class LaunchInfo extends Info {
        /**
         * 启动时间
         */
        @SerializedName("apst")
        public String appStartTime;

        /**
         * 结束时间
         */
        @SerializedName("apet")
        public String appEndTime;
        /**
         * 客户端时间戳
         */
        @SerializedName("ct")
        public String clientTime;
    }

    /**
     * pv启动开始记录时间
     */
    public static class LaunchStartInfo extends Info {
        /**
         * 启动时间
         */
        @SerializedName("apst")
        public String appStartTime;

        /**
         * 启动类型
         */
        @SerializedName("apstp")
        public String appStartType;
    }

    /**
     * 启动记录
     */
    public static class LaunchBiz extends AbsBizData {

        /**
         * Launch records: both the period and the size are fixed at 0 whatever the configs hold,
         * and stored rows are parsed as LaunchInfo.
         */
        public LaunchBiz(int type) {
            super(type);
        }

        @Override
        public int getUploadPeriod(ServerConfigEntity.AppConfig defaultConfig, ServerConfigEntity.UploadConfig demotionConfig) {
            // Ignores both configs and always reports a period of 0.
            return 0;
        }

        @Override
        public int getUploadSize(ServerConfigEntity.AppConfig defaultConfig) {
            return 0;
        }

        @Override
        public Info transferBizObjFromJson(String jsonData) {
            return JSONUtil.fromJson(jsonData, LaunchInfo.class);
        }
    }

    /**
     * 启动开始记录时间
     */
    public static class LaunchStartBiz extends AbsBizData {

        /**
         * Launch-start records: the demotion launchStartPeriod when legal, otherwise the default,
         * with the size from the default config.
         */
        public LaunchStartBiz(int type) {
            super(type);
        }

        @Override
        public int getUploadPeriod(ServerConfigEntity.AppConfig defaultConfig, ServerConfigEntity.UploadConfig demotionConfig) {
            if (demotionConfig != null && isLegalPeriod(demotionConfig.launchStartPeriod)) {
                return demotionConfig.launchStartPeriod;
            }
            return defaultConfig.launchStartPeriod;
        }

        @Override
        public int getUploadSize(ServerConfigEntity.AppConfig defaultConfig) {
            return defaultConfig.launchStartSize;
        }

        @Override
        public Info transferBizObjFromJson(String jsonData) {
            return JSONUtil.fromJson(jsonData, LaunchStartInfo.class);
        }
    }

    /**
     * class:pageIn数据
     */
    public static class PageInInfo extends Info {
        /**
         * 新页面名称
         */
        @SerializedName("new_pg_nm")
        public String newPageName;
        /**
         * 页面进入时间
         */
        @SerializedName("it")
        public String pageInTime;
        /**
         * 新源页面名称
         */
        @SerializedName("new_fpg_nm")
        public String newFromPageName;
        /**
         * 序列号
         */
        @SerializedName("sec")
        public String sequenceNum;
        /**
         * 延展字段
         */
        @SerializedName("ext")
        public Map<String, String> extendPv;

        @SerializedName("viewtp")
        public String viewtp;
    }

    /**
     * pageIn
     */
    public static class PageInBiz extends AbsBizData {

        /**
         * PageIn records, which can also go realtime based on their pageid.
         */
        public PageInBiz(int type) {
            super(type);
        }

        @Override
        public void setRealtimeUpload(ServerConfigEntity.RealtimeUploadEventNameInfo realtimeUploadList, Info bizInfo) {
            // Skips the check while already online, so an earlier realtime record keeps the flag
            // until isUpload clears it.
            if (realtimeUploadList == null || isOnline()) {
                return;
            }
            setOnline(isRealtimeUpload(realtimeUploadList.pageIn, bizInfo));
        }

        /**
         * 延展字段里sarealtime为1时，判断pageid是否在实时上传列表中
         *
         * @param realtimeUploadList 该类型的实时上传列表
         * @param biz                该类型的一个埋点
         * @return 返回是否为实时
         */
        private boolean isRealtimeUpload(List<String> realtimeUploadList, Info biz) {
            if (realtimeUploadList == null || realtimeUploadList.isEmpty()) {
                return false;
            }
            // The cast requires a PageInInfo; for example, ext with sarealtime "1" and pageid
            // "home" goes realtime only if "home" is in the pageIn list.
            PageInInfo pageInInfo = (PageInInfo) biz;
            if (pageInInfo == null || pageInInfo.extendPv == null || !"1".equals(pageInInfo.extendPv.get("sarealtime"))) {
                return false;
            }
            return realtimeUploadList.contains(pageInInfo.extendPv.get("pageid"));
        }

        @Override
        public int getUploadPeriod(ServerConfigEntity.AppConfig defaultConfig, ServerConfigEntity.UploadConfig demotionConfig) {
            // Uses the demotion pageInPeriod only when it lies in the range 1 to 120, otherwise
            // the default pageInPeriod.
            if (demotionConfig != null && isLegalPeriod(demotionConfig.pageInPeriod)) {
                return demotionConfig.pageInPeriod;
            }
            return defaultConfig.pageInPeriod;
        }

        @Override
        public int getUploadSize(ServerConfigEntity.AppConfig defaultConfig) {
            return defaultConfig.pageInSize;
        }

        @Override
        public Info transferBizObjFromJson(String jsonData) {
            return JSONUtil.fromJson(jsonData, PageInInfo.class);
        }
    }


    /**
     * class:播放
     */
    @SuppressWarnings("WeakerAccess")
    public static class PlayInfo extends Info {

        /**
         * These fields have no SerializedName, so Gson uses the field names themselves as JSON
         * keys.
         */
        public String id;
        public Map<String, String> ext;
        public Map<String, String> info;
        public String viewtp;
        public String clientTime;
    }

    /**
     * 视频播放
     */
    public static class PlayBiz extends AbsBizData {

        /**
         * One class serves the PLAY, PLAYING, PLAY_HEARTBEAT and PUSH types and switches on
         * getType() for its config fields.
         */
        public PlayBiz(int type) {
            super(type);
        }

        @Override
        public int getUploadPeriod(ServerConfigEntity.AppConfig defaultConfig, ServerConfigEntity.UploadConfig demotionConfig) {
            return getPeriod(defaultConfig, demotionConfig);
        }

        @Override
        public int getUploadSize(ServerConfigEntity.AppConfig defaultConfig) {
            return getSize(defaultConfig);
        }

        @Override
        public Info transferBizObjFromJson(String jsonData) {
            return JSONUtil.fromJson(jsonData, PlayInfo.class);
        }

        /**
         * First tries the demotion field for the type and returns it if legal; otherwise it
         * returns the matching default field. For a type outside the four listed cases, the value
         * left in period is returned.
         */
        private int getPeriod(ServerConfigEntity.AppConfig defaultConfig, ServerConfigEntity.UploadConfig demotionConfig) {
            int period = 0;
            // Example: with type PLAYING_BIZ and demotion playingPeriod 30, the value 30 passes
            // isLegalPeriod and is returned; with 200 it fails and the default playingPeriod is
            // used.
            if (demotionConfig != null) {
                switch (getType()) {
                    case PLAY_BIZ:
                        period = demotionConfig.playPeriod;
                        break;
                    case PLAYING_BIZ:
                        period = demotionConfig.playingPeriod;
                        break;
                    case PLAY_HEARTBEAT:
                        period = demotionConfig.playHeartBeatPeriod;
                        break;
                    case PUSH_BIZ:
                        period = demotionConfig.pushPeriod;
                        break;
                }
                if (isLegalPeriod(period)) {
                    return period;
                }
            }
            switch (getType()) {
                case PLAY_BIZ:
                    return defaultConfig.playPeriod;
                case PLAYING_BIZ:
                    return defaultConfig.playingPeriod;
                case PLAY_HEARTBEAT:
                    return defaultConfig.playHeartBeatPeriod;
                case PUSH_BIZ:
                    return defaultConfig.pushPeriod;
            }
            return period;
        }

        /**
         * Types outside the four listed cases get a size of 0.
         */
        private int getSize(ServerConfigEntity.AppConfig defaultConfig) {
            int size = 0;
            switch (getType()) {
                case PLAY_BIZ:
                    return defaultConfig.playSize;
                case PLAYING_BIZ:
                    return defaultConfig.playingSize;
                case PLAY_HEARTBEAT:
                    return defaultConfig.playHeartBeatSize;
                case PUSH_BIZ:
                    return defaultConfig.pushSize;
            }
            return size;
        }
    }


    /**
     * class:登陆bizInfo
     */
    public static class LoginBiz extends AbsBizData {

        /**
         * Login records: the demotion loginPeriod when legal, otherwise the default loginPeriod,
         * with the size from the default config.
         */
        public LoginBiz(int type) {
            super(type);
        }

        @Override
        public int getUploadPeriod(ServerConfigEntity.AppConfig defaultConfig, ServerConfigEntity.UploadConfig demotionConfig) {
            if (demotionConfig != null && isLegalPeriod(demotionConfig.loginPeriod)) {
                return demotionConfig.loginPeriod;
            }
            return defaultConfig.loginPeriod;
        }

        @Override
        public int getUploadSize(ServerConfigEntity.AppConfig defaultConfig) {
            return defaultConfig.loginSize;
        }

        @Override
        public Info transferBizObjFromJson(String jsonData) {
            return JSONUtil.fromJson(jsonData, LoginInfo.class);
        }
    }


}
