/*
 * Keeps a local cache of downloadable resource packages in step with a server list.
 * startNatResDownload requests the list through GetLatestCacheListTask, and onResult routes each
 * finished task by its id. A list reply removes local resources the server no longer lists, then
 * asks GetCacheAddressTask for each resource that is new or has a higher server version. Each
 * address reply is saved to the database with the old version kept, and its file is handed to the
 * download manager. dealDownloadNativeResSuccess later checks the file's MD5, unzips it under the
 * home directory and only then stores the new version; the listener fires once downloadResIDList,
 * the set of pending ids, is empty.
 */
package com.mivaro.mobile.vfast;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.mivaro.mobile.download.DownloadManager;
import com.mivaro.mobile.download.bean.ComDownloadInfo;
import com.mivaro.mobile.download.core.DownloadInfo;
import com.mivaro.mobile.download.utils.DownloadUtil;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.vfast.dao.NativeResDao;
import com.mivaro.mobile.vfast.model.NativeResource;
import com.mivaro.mobile.vfast.util.FileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 1.向服务端获取最新的cache列表
 * 2.向服务端获取下载最新cache的地址
 * 3.app内缓存cache的最新信息,根据信息 ，判断是否需要下载
 * 4.cache下载完成
 */
public class CacheDownloadManager implements SuningNetTask.OnResultListener {
    //缓存资源文件存放的home目录
    private static String vfastNativeResHome = "";
    /**
     * Default home directory, used when no override is set; each resource unpacks into a subfolder
     * named by its source id.
     */
    public static final String WV_NATIVE_RES_HOME = "/data/data/com.mivaro.mobile.ebuy/nativeWebCache/";
    //缓存资源文件存放的 公用目录
    private static String vfastNativeResPublic = "";
    /**
     * Default public directory, returned by getVfastNativeResPublic when no override is set.
     */
    public static final String WV_NATIVE_RES_PUBLIC = "/data/data/com.mivaro.mobile.ebuy/nativeWebCache/1/";

    //获取最新缓存列表的action值
    public static final String ACTION_FROM_NATIVE_RESOURCE = "com.mivaro.mobile.ebuy.nativeres.download";
    /**
     * Passed to the download manager instead of the normal action when the resource's preview type
     * is 1; see go2downloadRes.
     */
    public static final String ACTION_PREVIEW_NATIVE_RESOURCE = "com.mivaro.mobile.ebuy.nativeres.preview";

    //获取最新缓存列表的taskId
    private static final int TASK_LATEST_CACHE_LIST = 2001;
    //获取最新缓存下载地址的taskId
    private static final int TASK_CACHE_ADDRESS = 2002;

    private Context mContext;
    /**
     * Created on first use and then shared, so it keeps the context from the first call.
     */
    private static CacheDownloadManager manager;

    /**
     * Created lazily by getResDao; the completion thread in dealDownloadNativeResSuccess uses its
     * own DAO instead.
     */
    private NativeResDao resDao;

    //需要下载的本地资源的id
    private Set<Integer> downloadResIDList = new HashSet<Integer>();

    /**
     * Told when the pending id set becomes empty after a resource is installed.
     */
    private OnDownloadOverListener mOnDownloadOverListener;

    /**
     * 单例
     *
     * @param context
     * @return
     */
    public static CacheDownloadManager getInstance(Context context) {
        // Only the first call builds the instance; the context passed in later calls is ignored.
        if (manager == null) {
            manager = new CacheDownloadManager(context);
        }
        return manager;
    }

    private CacheDownloadManager(Context context) {
        this.mContext = context;
    }

    /**
     * 开始下载
     */
    public boolean startNatResDownload(String maxVersion) {
        getLatestVersionList(maxVersion);
        // Returns true whatever happens, because the request is only started here and its outcome
        // arrives later in onResult.
        return true;
    }

    /**
     * 获取最新版本的native资源列表
     */
    private void getLatestVersionList(String maxVersion) {
        GetLatestCacheListTask cacheTask = new GetLatestCacheListTask(maxVersion);
        cacheTask.setLoadingType(0);
        cacheTask.setId(TASK_LATEST_CACHE_LIST);
        // Sends the reply back to onResult, which tells it apart from address replies by the task
        // id set above.
        cacheTask.setOnResultListener(this);
        cacheTask.execute();
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        int taskId = task.getId();
        switch (taskId) {
            case TASK_LATEST_CACHE_LIST:
                // Failed replies are ignored, so the local cache is left unchanged.
                if (result.isSuccess()) {
                    dealGetCacheListSuccess(result);
                }
                break;
            case TASK_CACHE_ADDRESS:
                if (result.isSuccess()) {
                    if (SuningLog.logEnabled) {
                        SuningLog.e("****", "cache address success");
                    }
                    dealGetCacheAddressSuccess(result);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取最新缓存列表成功
     */
    private synchronized void dealGetCacheListSuccess(SuningNetResult result) {
        // The data is the server's "data" array, or null when the reply code was not "0"; in that
        // case nothing local is touched.
        JSONArray list = (JSONArray) result.getData();
        if (list == null) {//返回内容为空
            return;
        }

        HashMap<Integer, JSONObject> newResourceList = new HashMap<Integer, JSONObject>();
        int listSize = list.length();
        for (int i = 0; i < listSize; i++) {
            JSONObject obj = list.optJSONObject(i);
            if (obj != null) {
                // An entry without the flag counts as enabled. Any other value drops the entry, so
                // its local copy is deleted in the next step.
                String stopUseingFlag = obj.optString("enableRce", "1");
                if ("1".equals(stopUseingFlag)) {//不为停用状态
                    int srcId = obj.optInt("sourceId");
                    // Keyed by source id, so when an id appears twice only the last entry is kept.
                    newResourceList.put(srcId, obj);
                }
            }
        }
        List<NativeResource> localResList = getResDao().queryAllNativeRes();
        if (localResList != null && localResList.size() > 0) {
            Set<Integer> keySet = newResourceList.keySet();
            int size = localResList.size();
            for (int i = 0; i < size; i++) {
                NativeResource ntRes = localResList.get(i);
                // Example: the local ids are 3 and 5 and the server enables 5 and 7, so resource 3
                // loses both its folder and its database record.
                if (!keySet.contains(ntRes.getSourceId())) {
                    deleteLocalRes(ntRes.getSourceId());
                }
            }
        }

        // Reset on every list reply so the set only tracks downloads from this round.
        downloadResIDList.clear();
        for (Integer key : newResourceList.keySet()) {
            JSONObject obj = newResourceList.get(key);
            int srcId = obj.optInt("sourceId");
            int nVersion = obj.optInt("version", 0);
            NativeResource localRes = getResDao().getNativeResource(srcId);
            if (localRes != null) {
                final int localVersion = localRes.getVersion();
                // Example: local version 2 and server version 4 sends an address request with
                // version 2. An equal or lower server version sends nothing.
                if (localVersion < nVersion) {//需下载最新版本
                    getLatestNativeResTask(srcId, localVersion, GetCacheAddressTask.FLAG_NOT_PREVIEW);
                    downloadResIDList.add(localRes.getSourceId());
                }
            } else {//不存在 本地资源，需要新下载
                // Version 0 is sent because no local copy exists to update from.
                getLatestNativeResTask(srcId, 0, GetCacheAddressTask.FLAG_NOT_PREVIEW);
                downloadResIDList.add(srcId);
            }
        }
    }

    /**
     * 删除本地资源文件及数据库记录
     * 根据resId删除
     */
    private void deleteLocalRes(int resId) {
        // The id is appended with no separator, so the home path must end with a slash, as the
        // default does.
        String resDirPath = getVfastNativeResHome() + resId;
        FileUtil.deleteDirOrFile(new File(resDirPath));
        // Both the files and the record are removed, so a later list that includes this id treats
        // it as new.
        getResDao().deleteByResId(resId);
        if (SuningLog.logEnabled) {
            SuningLog.d("---nat res---", resId + " has been deleted");
        }
    }

    /**
     * 获取native资源的最新下载地址
     * 预览时先将本地版本号置为0
     *
     * @param previewType 是否是预览  0不是 1 是
     */
    public void getLatestNativeResTask(int sourceId, int localVersion, int previewType) {
        // For a preview, the stored version is reset to 0 so that any positive server version
        // passes the check in writeIntoDatabase and the package is downloaded again.
        if (previewType == GetCacheAddressTask.FLAG_PREVIEW) {
            NativeResource item = getResDao().getNativeResource(sourceId);
            if (item != null) {
                item.setVersion(0);
                getResDao().addNativeResource(item);
            }
        }
        GetCacheAddressTask cacheAddressTask = new GetCacheAddressTask(sourceId, localVersion, previewType);
        cacheAddressTask.setLoadingType(0);
        cacheAddressTask.setId(TASK_CACHE_ADDRESS);
        cacheAddressTask.setOnResultListener(this);
        cacheAddressTask.execute();
    }

    /**
     * 获取最新缓存下载地址成功
     *
     * @param result
     */
    private void dealGetCacheAddressSuccess(SuningNetResult result) {
        // This is the NativeResource built by GetCacheAddressTask.onNetResponse.
        NativeResource nativeRes = (NativeResource) result.getData();
        if (nativeRes != null) {
            writeIntoDatabase(nativeRes);
        }
    }

    /**
     * 加入数据库
     * 先以下载前的版本号写入数据库，等下载成功再更新版本号
     */
    private void writeIntoDatabase(NativeResource nativeRes) {
        NativeResource localNativeRes = getResDao().getNativeResource(nativeRes.getSourceId());
        if (localNativeRes != null) {
            int nowVersion = localNativeRes.getVersion();
            // If the server version is equal or lower, nothing is downloaded and the record stays
            // as it is.
            if (nowVersion < nativeRes.getVersion()) {
                // The download starts before setVersion below, so the download info carries the
                // new server version, which the completion handler writes back later.
                go2downloadRes(nativeRes);
                //保留本地版本号，下载成功后再更新
                nativeRes.setVersion(nowVersion);
                getResDao().updateNativeResource(nativeRes);
            }
        } else {//直接添加
            go2downloadRes(nativeRes);
            // A new record starts at 0, so an unfinished first download is retried on the next
            // round.
            nativeRes.setVersion(0);
            getResDao().addNativeResource(nativeRes);
        }
    }

    /**
     * 开始下载资源文件
     */
    private void go2downloadRes(NativeResource nativeRes) {
        String packageType = nativeRes.getPackageType();
        // Package type "0" is a full package, so the old folder is cleared first and no stale
        // files remain. Other types unzip over the existing files.
        if (!TextUtils.isEmpty(packageType) && "0".equals(packageType)) {//若type为全包，开始下载前，清空原文件夹
            String filePath = getVfastNativeResHome() + nativeRes.getSourceId();
            FileUtil.deleteDirOrFile(new File(filePath));
        }
        ComDownloadInfo downInfo = new ComDownloadInfo();
        downInfo.setMd5(nativeRes.getMd5());
        // The channel name holds the resourceAddress from the address reply and serves as the
        // download URL.
        downInfo.setDownloadURL(nativeRes.getChannelName());
        // The source id is encoded with 2000; dealDownloadNativeResSuccess decodes it with
        // getFileId and the same 2000, so both values must match.
        int privateFileId = DownloadUtil.computePrivateFileId(nativeRes.getSourceId(), 2000);
        downInfo.setPrivateFileId(privateFileId);
        // Stored as text and parsed back to an int after a successful unzip.
        downInfo.setVersion(nativeRes.getVersion() + "");
        downInfo.setMobileDownloadType(nativeRes.getDownLimit());
        if (nativeRes.getTypePreview() == 1) {
            DownloadManager.startDownloadComFile(mContext, downInfo, ACTION_PREVIEW_NATIVE_RESOURCE);
        } else {
            DownloadManager.startDownloadComFile(mContext, downInfo, ACTION_FROM_NATIVE_RESOURCE);
        }
        if (SuningLog.logEnabled) {
            SuningLog.i("---nat res---", "start download,resId=" + nativeRes.getSourceId() + "url= " + nativeRes.getChannelName());
        }
    }

    /**
     * 资源文件下载完成
     * 1.判断md5值
     * 2.解压文件 至com.suning.mobile.ebuy/nativeWebCache/resourceId文件夹
     */
    public void dealDownloadNativeResSuccess(final DownloadInfo downloadInfo, final Context context, final Handler sHandler) {
        // A separate DAO is created for the worker thread rather than using the shared lazily
        // created one.
        final NativeResDao sNatVisitDao = new NativeResDao();
        // Hashing and unzipping run on a new thread, away from the caller's thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                int resId = DownloadUtil.getFileId(downloadInfo.getPrivateFileId(), 2000);
                String version = downloadInfo.getVerison();
                String fileName = downloadInfo.getFileName();
                String filedir = downloadInfo.getFiledir();
                if (SuningLog.logEnabled) {
                    SuningLog.d("---nat res---", "file download finished,resId:" + resId);
                }
                // If the name, directory or version is missing, the event is only logged and the
                // handler gets no message.
                if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(filedir) && !TextUtils.isEmpty(version)) {
                    String localFileMd5 = FileUtil.getFileMD5(new File(filedir, fileName));//本地文件md5
                    NativeResource natRes = sNatVisitDao.getNativeResource(resId);
                    if (natRes == null) {
                        if (SuningLog.logEnabled) {
                            SuningLog.i("---nat res---", "local resource is null,sourceId=" + resId);
                        }
                        return;
                    }
                    String resourceMd5 = natRes.getMd5();//表中取出经服务器计算得到的正确的md5
                    if (SuningLog.logEnabled) {
                        SuningLog.i("---nat res---", "MD5,local file:" + localFileMd5 + " resMd5:" + resourceMd5);
                    }
                    // The file's MD5 must match the one stored from the address reply. On a
                    // mismatch or an empty value, the method returns without unzipping or
                    // messaging, and the old version stays so the file is fetched again next
                    // round.
                    if (TextUtils.isEmpty(resourceMd5) || TextUtils.isEmpty(localFileMd5) || !resourceMd5.equals(localFileMd5)) {//md5不正确
                        return;
                    }
                    // Unzips into the home directory under the resource's source id.
                    boolean isSuc = FileUtil.unZipFolder(filedir + fileName, getVfastNativeResHome() + resId);
                    if (SuningLog.logEnabled) {
                        SuningLog.i("---nat res---", "unzip result:" + isSuc);
                    }
                    //更新数据库的版本号
                    if (isSuc && natRes != null) {
                        try {
                            // A version that is not a number throws here and is caught below, so
                            // the record is not updated and the id stays pending.
                            natRes.setVersion(Integer.parseInt(version));
                            // The force flag is cleared once this version is installed.
                            natRes.setForceFlag("0");
                            sNatVisitDao.updateNativeResource(natRes);
                            downloadOneResSuccess(natRes);
                        } catch (Exception e) {
                            if (SuningLog.logEnabled) {
                                SuningLog.e(this, e);
                            }
                        }
                    }
                    // Message 100 is sent whenever the MD5 matched, whether or not the unzip
                    // succeeded.
                    if (sHandler != null) {
                        sHandler.sendEmptyMessage(100);
                    }
                } else {
                    if (SuningLog.logEnabled) {
                        SuningLog.d("---nat res---", "file download finish,but filename or path is null");
                    }
                }
            }
        }).start();
    }

    /**
     * 下载完成一个资源
     */
    public synchronized void downloadOneResSuccess(NativeResource natRes) {
        // An id that is not in the set, such as one from a preview started on its own, leaves the
        // set unchanged.
        if (downloadResIDList.contains(natRes.getSourceId())) {
            downloadResIDList.remove(natRes.getSourceId());
        }
        // Fires each time the set is empty after a completion, including when the finished id was
        // not pending and the set was already empty.
        if (downloadResIDList.size() == 0 && mOnDownloadOverListener != null) {
            mOnDownloadOverListener.onDownloadOver(true);
        }
    }

    /**
     * 设置下载监听
     */
    public void setOnDownloadOverListener(OnDownloadOverListener downloadOverListener) {
        this.mOnDownloadOverListener = downloadOverListener;
    }

    /**
     * 下载完成
     */
    public static interface OnDownloadOverListener {
        /**
         * This class only ever calls it with true.
         */
        void onDownloadOver(boolean isAllOver);
    }

    private NativeResDao getResDao() {
        if (null == resDao) {
            resDao = new NativeResDao();
        }
        return resDao;
    }

    /**
     * 获取缓存资源文件存放的home目录
     *
     * @return
     * @note 请注意变量含义，如果你要获取资源文件存放的home目录，请多输入3个字符 ，以区分
     * "public"与"home"
     */
    public static String getVfastNativeResHome() {
        // A null or blank override falls back to the default path.
        return (vfastNativeResHome == null || TextUtils.isEmpty(vfastNativeResHome.trim())) ? WV_NATIVE_RES_HOME : vfastNativeResHome;
    }

    /**
     * The path is read each time one is built, so a change affects only later deletes and unzips.
     */
    public static void setVfastNativeResHome(String vfastNativeResHome) {
        CacheDownloadManager.vfastNativeResHome = vfastNativeResHome;
    }

    /**
     * A null or blank override falls back to the default public path.
     */
    public static String getVfastNativeResPublic() {
        return (vfastNativeResPublic == null || TextUtils.isEmpty(vfastNativeResPublic.trim()))
                ? WV_NATIVE_RES_PUBLIC
                : vfastNativeResPublic;
    }

    public static void setVfastNativeResPublic(String vfastNativeResPublic) {
        CacheDownloadManager.vfastNativeResPublic = vfastNativeResPublic;
    }
}
