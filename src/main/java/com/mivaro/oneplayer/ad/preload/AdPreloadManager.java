/*
 * Keeps a capped cache of preloaded ad video files on disk: it fetches the current material list
 * from the ad server, merges it with the list persisted by an earlier run, and downloads missing
 * files while video is not playing and the network is not mobile. Both lists are maps keyed by a
 * cache file name derived from each material URL, so the download callbacks, the size check and
 * the merge must all compute that key the same way. init runs the whole flow on a pool thread:
 * fetch, read the saved list, wait the configured delay, merge, then download. Download callbacks
 * update each entry's size and state and the running byte total, and deletions start once the
 * total reaches the cap. The list is saved encrypted and URL-encoded through savePreloadAdList,
 * and read back by reversing those steps.
 */
package com.mivaro.oneplayer.ad.preload;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.oneplayer.ad.common.AdUtils;
import com.mivaro.oneplayer.ad.common.vast.model.PreloadAdInfo;
import com.mivaro.oneplayer.commonutils.download.DownloadParams;
import com.mivaro.oneplayer.commonutils.download.OPDownloadManager;
import com.mivaro.oneplayer.commonutils.download.OnDownloadListener;
import com.mivaro.oneplayer.commonutils.file.DirectoryManager;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.utils.basemode.BaseLocalModel;
import com.mivaro.oneplayer.utils.encryptutils.ThreeDESUtil;
import com.mivaro.oneplayer.utils.executor.ThreadPool;
import com.mivaro.oneplayer.utils.http.HttpUtils;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.network.NetworkUtils;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Process-wide singleton; the first context passed to getInstance decides the settings read in the
 * constructor.
 */
public class AdPreloadManager {
    private static final String AD_PRELOAD = "http://ads.example/delivery/preload/getMaterialUrl?";
    private static final int LIMIT_SPEED = 200;
    private static final int DES_KEY = 5;
    private static AdPreloadManager mInstance = null;
    private Context mContext;
    /**
     * Current list, keyed by cache file name; insertion order decides both download order and
     * which entries checkSize deletes first.
     */
    private LinkedHashMap<String, PreloadAdInfo> preloadAdList;
    /**
     * List restored from disk; after updatePreloadAdList it holds only the entries that could not
     * be merged into the current list.
     */
    private LinkedHashMap<String, PreloadAdInfo> lastPreloadAdList;
    /**
     * Keys of preloadAdList in reverse insertion order, rebuilt before each download pass and
     * walked by checkSize.
     */
    private ArrayList<String> reversePreloadAdList;
    /**
     * Running total in bytes of files counted as on disk; raised by filterPreloadAdList, onSuccess
     * and onError, lowered by checkSize.
     */
    private long currentSize; //当前缓存大小
    private long currentDownloadSize; //当前视频下载大小
    /**
     * Gates savePreloadAdList; set by each event that changes the list and cleared after each save
     * attempt.
     */
    private boolean needUpdate = true; // 是否需要保存文件
    private int timeIntervalAfterLaunch; // 启动多久开始下载缓存，单位：毫秒
    private int maxCacheSize; // 最大缓存量，单位：b
    private boolean isPlaying = false; //是否正在播放视频
    private boolean isMobileNet = false; //是否是移动网络
    private OPDownloadManager downloadManager;


    private AdPreloadManager(Context context) {
        mContext = context.getApplicationContext();
        // The setting is in megabytes and is converted to bytes, e.g. 100 gives 104857600; it must
        // stay below 2048 for the product to fit in an int.
        maxCacheSize = SettingConfig.AdInfo.getAdPreloadMaxCacheSize(context) * 1024 * 1024;
        timeIntervalAfterLaunch = SettingConfig.AdInfo.getAdPreloadTimeIntervalAfterLaunch(context);
    }

    /**
     * Later calls ignore their context argument and return the instance built by the first call.
     */
    public static AdPreloadManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (AdPreloadManager.class) {
                if (mInstance == null) {
                    mInstance = new AdPreloadManager(context);
                }
            }

        }
        return mInstance;
    }

    /**
     * The sleep holds a pool thread for the whole launch delay; the fetched and saved lists are
     * loaded before it so the merge can start as soon as the delay ends.
     */
    public void init(final String pos, final String platform) {
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                try {
                    preloadAdList = getNewPreloadAdList(pos, platform);//获取新数据列表
                    LogUtils.info(" adlog preload newPreloadAdList size:" + (preloadAdList == null ? 0 : preloadAdList.size()));
                    lastPreloadAdList = getLastPreloadAdList();//获取缓存的列表和已缓存文件和大小
                    LogUtils.info(" adlog preload lastPreloadAdList size:" + (lastPreloadAdList == null ? 0 : lastPreloadAdList.size()));
                    Thread.sleep(timeIntervalAfterLaunch);
                    updatePreloadAdList();
                } catch (Exception e) {
                    LogUtils.error(" adlog preload init exception:" + e.getMessage());
                }
            }
        });
    }

    /**
     * Reverses savePreloadAdList: read file, URL-decode, 3DES-decode, parse. A missing or
     * unreadable file, any empty stage or any exception gives null, which updatePreloadAdList
     * treats as no saved list.
     */
    public LinkedHashMap<String, PreloadAdInfo> getLastPreloadAdList() {//获取缓存的列表和大小
        try {
            String filePathString = getFilePath();
            LogUtils.info("adlog preload getLastPreloadAdList filePathString " + filePathString);
            if (TextUtils.isEmpty(filePathString)) {
                return null;
            }
            File readFile = new File(filePathString);
            if (!readFile.exists() || !readFile.canRead()) {
                LogUtils.error("adlog preload getLastPreloadAdList readFile.exists(): " +
                        readFile.exists() + " readFile.canRead(): " + readFile.canRead());
                return null;
            }
            String decodeContent = AdUtils.getFileContent(readFile);//读文件
            if (TextUtils.isEmpty(decodeContent)) {
                return null;
            }
            decodeContent = URLDecoder.decode(decodeContent, "utf-8");//解码
            if (TextUtils.isEmpty(decodeContent)) {
                return null;
            }
            String jsonString = ThreeDESUtil.Decode(decodeContent, DES_KEY);//解密
            LogUtils.info("adlog preload getLastPreloadAdList jsonString: " + jsonString);
            if (TextUtils.isEmpty(jsonString)) {
                return null;
            }
            return parsePreloadAdList(jsonString);
        } catch (Exception e) {
            LogUtils.error("adlog preload ad: getLastPreloadAdList " + e);
            return null;
        }
    }

    /**
     * The response body goes through parsePreloadAdList, so a JSONP-style wrapper is stripped
     * there; any request failure returns null rather than an empty map.
     */
    public LinkedHashMap<String, PreloadAdInfo> getNewPreloadAdList(String pos, String platform) {
        try {
            Bundle params = new Bundle();
            params.putString("pos", pos);
            params.putString("platform", platform);
            params.putString("callback", "");
            BaseLocalModel model = HttpUtils.httpGets(AD_PRELOAD, params);
            return parsePreloadAdList(model.getData());
        } catch (Exception e) {
            LogUtils.error("adlog preload ad: getNewPreloadAdList " + e);
        }
        return null;
    }
    /**
     * Returns an empty map for empty input and, when an exception occurs, whatever entries were
     * added before it; a missing data array or a non-numeric priority both throw and end the
     * parse.
     */
    private LinkedHashMap<String, PreloadAdInfo> parsePreloadAdList(String result) {
        LinkedHashMap<String, PreloadAdInfo> list = new LinkedHashMap<>();
        try {
            if (TextUtils.isEmpty(result)) {
                return list;
            }
            // Strips a JSONP wrapper: for callback({...}) the substring starts after callback plus
            // one character and drops the last character, leaving {...}.
            if (result.startsWith("callback")) {
                result = result.substring("callback".length() + 1, result.length() - 1);
            }

            JSONObject root = new JSONObject(result); //整个返回串
            JSONArray datas = root.optJSONArray("data");
            // At most 50 entries are read, matching the cap of 50 used when merging saved entries
            // in updatePreloadAdList.
            int length = datas.length() < 50 ? datas.length() : 50;
            for (int i = 0; i < length; i++) {
                JSONObject obj = datas.optJSONObject(i);
                if (null == obj)
                    continue;
                PreloadAdInfo bean = new PreloadAdInfo();
                bean.setMaterialUrl(obj.optString("materialUrl"));
                bean.setPriority(Integer.valueOf(obj.optString("priority")));
                // The key is always recomputed from the URL, even when a stored file name is used,
                // so callbacks that rebuild the key from the URL find the same entry.
                String fileName = AdUtils.getMtrFileCacheNameForVastAd(bean.getMaterialUrl(), getType(bean.getMaterialUrl()));
                String storedFileName = obj.optString("fileName");
                // A stored name is reused only if it cannot leave the cache directory; otherwise
                // the name derived from the URL is used.
                bean.setFileName(isPlainFileName(storedFileName) ? storedFileName : fileName);
                bean.setFileSize(obj.optLong("fileSize"));
                // A missing or zero date is replaced by the current time.
                bean.setDate(obj.optLong("date") == 0 ? System.currentTimeMillis() : obj.optLong("date"));
                bean.setDownloadState(obj.optInt("downloadState"));
                list.put(fileName, bean);
            }
        } catch (Exception e) {
            LogUtils.error("adlog preload ad: preloadAdList parse: " + e.getMessage());
        }

        return list;
    }

    /**
     * Accepts a name only if it is non-empty, is not . or .., and has no slash, backslash or NUL
     * character, so it names a single entry inside one directory.
     */
    private static boolean isPlainFileName(String name) {
        return !TextUtils.isEmpty(name) && !".".equals(name) && !"..".equals(name)
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf('\0') < 0;
    }

    /**
     * Merges the saved list into the fetched one. For a key present in both, the fetched entry
     * keeps its new URL and priority but takes the saved size and download state; saved keys
     * missing from the new list are appended while it holds fewer than 50 entries. Merged keys are
     * removed from lastPreloadAdList, and an empty fetched list stops the merge, leaving it
     * unchanged.
     */
    private void updatePreloadAdList() {
        if (lastPreloadAdList == null || lastPreloadAdList.isEmpty()) {
            downloadPreloadAdList();
            return;
        }
        Iterator<String> it = lastPreloadAdList.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            PreloadAdInfo lastAdInfo = lastPreloadAdList.get(key);
            if (lastAdInfo == null) {
                continue;
            }
            if (preloadAdList == null || preloadAdList.isEmpty()){
                break;
            }

            if (preloadAdList.containsKey(key)) { //当前列表有此资源
                PreloadAdInfo newAdInfo = preloadAdList.get(key);
                newAdInfo.setFileSize(lastAdInfo.getFileSize());
                newAdInfo.setDownloadState(lastAdInfo.getDownloadState());
                it.remove();
            } else { //当前列表无此资源
                if (preloadAdList.size() < 50) {//当前列表未满，则将资源放入当前列表
                    preloadAdList.put(key, lastAdInfo);
                    it.remove();
                }
            }
        }

        downloadPreloadAdList();
    }

    /**
     * Builds one download manager per call from the entries whose files are not on disk; callbacks
     * run through the listener below and update shared state without locking.
     */
    private void downloadPreloadAdList() { //开始下载和未下载完成的素材
        if (disableDownload()) {
            return;
        }
        // Must run before filtering so checkSize sees keys for this pass.
        reversePreloadAdList();//将加载素材与优先级一致
        ArrayList<DownloadParams> downloadList = filterPreloadAdList(preloadAdList);//过滤下载列表，并相加已下载文件的大小
        if (downloadList == null || downloadList.isEmpty()) {
            return;
        }
        LogUtils.info(" adlog preload download preloadAdList size:" + downloadList.size());
        OPDownloadManager.Builder builder = new OPDownloadManager.Builder(mContext, downloadList);
        builder.setLimitSpeed(LIMIT_SPEED);
        builder.setDownloadListener(new OnDownloadListener() {
            @Override
            public void onPrepared(String url, long fileSize, String contentType) {//开始准备下载
                LogUtils.info("adlog preload download prepared: fileSize: " + fileSize);
                currentDownloadSize = 0;
                // 更新当前列表 文件大小
                String key = AdUtils.getMtrFileCacheNameForVastAd(url, getType(url)); //由url得到文件名
                if (TextUtils.isEmpty(key)) {
                    return;
                }

                if (null != preloadAdList && null != preloadAdList.get(key)) {
                    preloadAdList.get(key).setFileSize(fileSize);
                    preloadAdList.get(key).setDownloadState(1); //下载中
                }

                if (NetworkUtils.isMobileNetwork(mContext)){ //切移动网络后，停止厂商预缓存下载，切回wifi时继续下载
                    isMobileNet = true;
                    stopDownload();
                }
            }

            @Override
            public void onUpdate(String url, long downloadSize, int downloadPercent) {
                LogUtils.info("adlog download onUpdate: downloadSize: "+ downloadSize + " percent: " + downloadPercent);
                // Holds the latest byte count for the file in progress so onError can add it to
                // the total.
                currentDownloadSize = downloadSize;
            }

            @Override
            public void onError(String url, String error, int statusCode) {
                LogUtils.error("adlog preload download error: ");
                String key = AdUtils.getMtrFileCacheNameForVastAd(url, getType(url));
                if (TextUtils.isEmpty(key)) {
                    return;
                }
                // State codes used here: 0 not downloaded, 1 downloading, 2 done, 3 failed.
                if (null != preloadAdList && null != preloadAdList.get(key)) {
                    preloadAdList.get(key).setDownloadState(3);//设置为下载失败
                    // Adds the last progress value from onUpdate, since the partial file stays on
                    // disk. The value is reset as each file is prepared or finishes.
                    currentSize += currentDownloadSize; //计算下载中的文件大小
                    currentDownloadSize = 0;
                }
            }

            @Override
            public void onSuccess(String url, String filepath) {
                LogUtils.info("adlog preload download success filePath: " + filepath);
                currentDownloadSize = 0;
                // A success with no file on disk leaves the entry's state and the total as they
                // were.
                if (TextUtils.isEmpty(filepath) || !new File(filepath).exists()) {
                    return;
                }
                needUpdate = true;
                String key = AdUtils.getMtrFileCacheNameForVastAd(url, getType(url)); //文件名
                if (null != preloadAdList && null != preloadAdList.get(key)) {
                    preloadAdList.get(key).setDownloadState(2);//设置为下载完成
                    // Adds the size reported in onPrepared, e.g. 8 MB, to the total before
                    // checkSize compares it with the cap.
                    currentSize += preloadAdList.get(key).getFileSize();//累加已下载文件大小
                }
                checkSize(key);//检查是否超出最大缓存量

            }

            @Override
            public void onComplete(int successCount, int failCount) {
                LogUtils.error("adlog preload download onComplete successNum: "+ successCount + " failNum: " + failCount);
                // Saves the list once the manager reports the end of the batch.
                needUpdate = true;
                savePreloadAdList();
            }
        });
        downloadManager = builder.build();
        downloadManager.startDownloadFile();

    }

    /**
     * Entries whose file is already on disk are not queued; their recorded size is added to
     * currentSize instead, so the total starts with what earlier runs kept. An exception drops the
     * whole list and returns null.
     */
    private ArrayList<DownloadParams> filterPreloadAdList(LinkedHashMap<String, PreloadAdInfo> preloadAdList) {
        if(preloadAdList == null || preloadAdList.isEmpty()){
            return null;
        }
        try {
            ArrayList<DownloadParams> list = new ArrayList<>();
            Iterator<String> it = preloadAdList.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                PreloadAdInfo bean = preloadAdList.get(key);
                if (needDownload(key)) {
                    DownloadParams params = new DownloadParams(bean.getMaterialUrl(), DirectoryManager.AD_DIR, bean
                            .getFileName());
                    list.add(params);
                } else { //无需下载的文件
                    currentSize += bean.getFileSize(); //累加已下载文件大小
                }
            }
            return list;
        } catch (Exception e){
            LogUtils.error("adlog preload filterPreloadAdList " + e);
        }
        return null;
    }

    /**
     * Walks keys from the most recently inserted entry, deleting files until the total falls below
     * the cap. E.g. cap 100 MB, total 110 MB, first walked entry a 15 MB file on disk: it is
     * deleted and the total becomes 95 MB, so the walk ends. Reaching the just-finished key stops
     * all downloads instead, so entries inserted before it are kept.
     */
    public void checkSize(String key) { //当前缓存超出厂商预缓存最大值时，清理优先级低的文件
        try {
            if (currentSize >= maxCacheSize) {
                for (String keyString : reversePreloadAdList) {
                    if (TextUtils.isEmpty(key)){
                        return;
                    }
                    if (key.equals(keyString)) { //刚下载完成的文件
                        stopDownload();
                        return;
                    }
                    if (preloadAdList == null || preloadAdList.isEmpty()){
                        return;
                    }
                    PreloadAdInfo bean = preloadAdList.get(keyString);
                    // Entries with no recorded size free nothing, and failed entries were counted
                    // by their partial size, so both are skipped.
                    if (bean == null || bean.getFileSize() == 0 || bean.getDownloadState() == 3) {
                        continue;
                    }
                    // 删除文件
                    File file = new File(AdUtils.getAdLocalPath(keyString));
                    // Entries with no file on disk are still queued and were never counted.
                    if (!file.exists()) {
                        continue;
                    }
                    file.delete();
                    currentSize -= bean.getFileSize();//减去已下载文件大小
                    // The entry is reset to not downloaded with no size, so a later pass downloads
                    // it again and the size is not subtracted twice.
                    bean.setDownloadState(0);
                    bean.setFileSize(0);
                    if (currentSize < maxCacheSize) {
                        return;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error("adlog preload ad: checkSize " + e);
        }
    }

    /**
     * Reverses insertion order: keys A, B, C become C, B, A. Any exception leaves a partly built
     * list.
     */
    private void reversePreloadAdList() {
        try {
            reversePreloadAdList = new ArrayList<>();
            if (preloadAdList == null || preloadAdList.isEmpty()) {
                return;
            }
            Iterator<String> it = preloadAdList.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                reversePreloadAdList.add(0, key);
            }

        } catch (Exception e) {
            LogUtils.error("adlog preload ad: reversePreloadAdList " + e);
        }
    }

    /**
     * Runs on a pool thread; needUpdate is cleared after every attempt, including failed or
     * skipped ones, so a later change must set it again before the next save writes.
     */
    public void savePreloadAdList() {
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                try {
                    if (needUpdate) {
                        String jsonString = formatPreloadAdList();//格式化列表和已下载文件和大小
                        String filePathString = getFilePath();//获取文件路径
                        if (TextUtils.isEmpty(filePathString)) {
                            return;
                        }
                        File writenFile = new File(filePathString);
                        // The file is replaced rather than appended to, so each save holds only
                        // the latest list.
                        if (writenFile.exists()) {
                            writenFile.delete();
                        }
                        writenFile.createNewFile();
                        if (!writenFile.exists() || !writenFile.canWrite()) {
                            LogUtils.error("adlog preload savePreloadAdList writenFile.exists(): " +
                                    writenFile.exists() + " writenFile.canWrite(): " + writenFile.canWrite());
                            return;
                        }
                        LogUtils.info("adlog preload savePreloadAdList jsonString: " + jsonString);
                        String encodeContent = ThreeDESUtil.Encode(jsonString, DES_KEY);//3DES加密
                        if (TextUtils.isEmpty(encodeContent)) {
                            return;
                        }
                        encodeContent = Uri.encode(encodeContent, "utf-8");//URL编码
                        if (TextUtils.isEmpty(encodeContent)) {
                            return;
                        }
                        AdUtils.saveFile(encodeContent, writenFile, false); //保存文件
                    }
                } catch (Exception e) {
                    LogUtils.error("adlog preload ad: savePreloadAdList " + e);
                }
                needUpdate = false;
            }
        });
    }

    /**
     * Joins each entry's string form into {"data":[...]}; parsePreloadAdList reads this back, so
     * each entry must render as a JSON object with the fields it reads. An empty or null list
     * gives an empty string.
     */
    private String formatPreloadAdList() {
        if (null == preloadAdList || preloadAdList.isEmpty()) {
            return "";
        }
        String data = "";
        String jsonString = "{\"data\":[";
        int i = 0;
        Iterator<String> it = preloadAdList.keySet().iterator();
        while (it.hasNext()) {
            if (0 != i) {
                jsonString += ",";
            }
            i++;
            String key = it.next();
            PreloadAdInfo bean = preloadAdList.get(key);
            data = bean.toString();
            jsonString += data;
        }
        jsonString += "]}";
        return jsonString;
    }

    /**
     * Playing stops downloads and saves the list; stopping playback resumes them only if the
     * network is not mobile.
     */
    public void updatePlayState(boolean isPlaying){ //更新视频播放状态
        this.isPlaying = isPlaying;
        if (isPlaying){
            stopDownload();
        } else {
            startDownload();
        }
    }

    /**
     * Mobile stops downloads and saves the list; leaving mobile resumes them only if no video is
     * playing.
     */
    public void updateNetState(boolean isMobileNet){ //更新网络状态
        this.isMobileNet = isMobileNet;
        if (isMobileNet){
            stopDownload();
        } else {
            startDownload();
        }
    }

    private void stopDownload(){
        if (null != downloadManager) {
            downloadManager.stop();
        }
        needUpdate = true;
        savePreloadAdList();
    }

    /**
     * Only an existing manager is restarted; if no pass has started, nothing is downloaded until
     * init runs again.
     */
    private void startDownload(){
        if (disableDownload()) {
            return;
        }
        if (null != downloadManager) {
            downloadManager.restart();
        }
        needUpdate = false;
    }


    /**
     * Builds the MIME type passed into the cache-name helper from the URL's last extension:
     * clip.mp4 gives video/mp4 and clip.flv gives video/x-flv. A URL with no dot yields video/
     * followed by the whole URL.
     */
    private String getType(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int location = url.lastIndexOf(".");
        String format = url.substring(location + 1);
        if ("flv".equals(format)) {
            format = "x-" + format;
        }
        return "video/" + format;
    }

    /**
     * The file name is the hash code of the endpoint constant, so it stays the same across
     * launches while that constant stays the same; it can start with a minus sign.
     */
    private String getFilePath(){
        String fileNameString = "" + AD_PRELOAD.hashCode();
        String filePathString = DirectoryManager.getPreloadAdPath() + "/" + fileNameString;
        return filePathString;
    }

    /**
     * An unreadable file counts as missing, so it is queued again.
     */
    private boolean needDownload(String key) { //判断视频文件是否下载过，过滤下载列表
        File file = new File(AdUtils.getAdLocalPath(key));
        if (!file.exists() || !file.canRead()) {
            return true;
        }
        return false;
    }

    private boolean disableDownload(){ //移动网络和正在播放视频时 停止下载
        if (isPlaying || isMobileNet){
            return true;
        }
        return false;
    }
}
