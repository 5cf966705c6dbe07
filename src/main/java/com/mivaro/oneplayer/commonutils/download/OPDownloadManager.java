/*
 * Collects download requests through a nested builder and hands them, as a list of DownloadParams,
 * to a ListDownload that does the transfer work. The builder takes either ready-made params or
 * parallel URL and file-name lists with one save directory, and build copies every builder field
 * into the manager. startDownloadFile turns the URL form into params that carry the speed-limit
 * settings. stop and restart act only on the ListDownload created by a start, so before the first
 * startDownloadFile call they do nothing.
 */
package com.mivaro.oneplayer.commonutils.download;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <p>
 * Package:com.mivaro.oneplayer.commonutils.download
 * </p>
 * <p>
 * Description: 下载类
 * </p>
 */
public class OPDownloadManager {
    private Context context;
    /**
     * When non-empty, these params win over the URL lists in startDownloadFile and are passed on
     * as given, so the builder's speed-limit values are not written into them.
     */
    private List<DownloadParams> downloadParams;
    private List<String> downloadUrls;
    private List<String> fileNames;
    private String savePath;
    /**
     * True only after setLimitSpeed has been called; limitSize then holds the value given there.
     */
    private boolean isLimitSpeed;
    private int limitSize;
    private OnDownloadListener onDownloadListener;
    /**
     * Passed straight to ListDownload.downloadFiles; stays 0 unless setWorkThread is called.
     */
    private int workThread;


    public static class Builder {
        private boolean isLimitSpeed = false;

        private Context context;
        private List<DownloadParams> downloadParams;
        private List<String> downloadUrls;
        private List<String> fileNames;

        private String savePath;

        private int limitSize;
        private OnDownloadListener onDownloadListener;
        private int workThread;

        /**
         * Wraps the single URL and name in mutable one-element lists so startDownloadFile handles
         * this form exactly like the list form.
         */
        public Builder(Context context, String downloadUrl, String fileName, String savePath) {
            this.context = context;
            downloadUrls = new ArrayList<>(Collections.singletonList(downloadUrl));
            fileNames = new ArrayList<>(Collections.singletonList(fileName));
            this.savePath = savePath;
        }

        public Builder(Context context, List<DownloadParams> downloadParams) {
            this.context = context;
            this.downloadParams = downloadParams;
        }

        /**
         * The lists are kept by reference and paired by index: the URL at position i is saved
         * under the file name at position i.
         */
        public Builder(Context context, List<String> downloadUrls, List<String> fileNames, String savePath) {
            this.context = context;
            this.downloadUrls = downloadUrls;
            this.fileNames = fileNames;
            this.savePath = savePath;
        }

        public Builder setDownloadListener(OnDownloadListener onDownloadListener) {
            this.onDownloadListener = onDownloadListener;
            return this;
        }

        /**
         * Calling this with any value, 0 included, switches limiting on.
         */
        public Builder setLimitSpeed(int limitSpeed) {
            this.limitSize = limitSpeed;
            isLimitSpeed = true;
            return this;
        }

        /**
         * 设置工作线程
         */
        public Builder setWorkThread(int workThread) {
            this.workThread = workThread;
            return this;
        }

        public OPDownloadManager build() {
            return new OPDownloadManager(this);
        }
    }

    /**
     * Package-private, so code outside this package gets instances only through Builder.build.
     */
    OPDownloadManager(Builder builder) {
        this.context = builder.context;
        this.downloadParams = builder.downloadParams;
        this.downloadUrls = builder.downloadUrls;
        this.savePath = builder.savePath;
        this.fileNames = builder.fileNames;
        this.isLimitSpeed = builder.isLimitSpeed;
        this.limitSize = builder.limitSize;
        this.onDownloadListener = builder.onDownloadListener;
        this.workThread = builder.workThread;
    }

    /**
     * Created on the first downloadFiles call and reused by every later start; null until then.
     */
    private ListDownload listDownload;

    public void startDownloadFile() {
        if (downloadParams != null && downloadParams.size() > 0) {
            downloadFiles(downloadParams);
        } else if (downloadUrls != null && downloadUrls.size() > 0) {
            // Example: URLs [a, b, c] with names [x] give params (a, x), (b, null), (c, null),
            // each with savePath and the speed settings; names beyond the URL count are ignored.
            int uSize = downloadUrls.size();
            List<DownloadParams> downloadParams = new ArrayList<>();
            int fSize = 0;
            if (fileNames != null) {
                fSize = fileNames.size();
            }
            for (int i = 0; i < uSize; i++) {
                String url = downloadUrls.get(i);
                String fName = null;
                if (i < fSize) {
                    fName = fileNames.get(i);
                }
                DownloadParams params = new DownloadParams(url, savePath, fName);
                params.isLimitSpeed = isLimitSpeed;
                params.limitSize = limitSize;
                downloadParams.add(params);
            }
            downloadFiles(downloadParams);
        } else {
            // Reached when neither params nor URLs have entries; the listener, if set, gets an
            // empty first argument and code 5.
            if(onDownloadListener != null) {
                onDownloadListener.onError("","链接为空", 5);
            }
        }
    }

    /**
     * 开始下载
     */
    private void downloadFiles(List<DownloadParams> downloadParams) {
        // Reusing one ListDownload lets stop and restart reach the downloads started here.
        if (listDownload == null) {
            listDownload = new ListDownload();
        }
        listDownload.downloadFiles(context, downloadParams, workThread, onDownloadListener);
    }

    /**
     * 关闭下载
     */
    public void stop() {
        // Before any start there is nothing to stop, so the call is silently ignored.
        if (listDownload != null) {
            listDownload.onStop();
        }
    }

    /**
     * 重新开始下载
     */
    public void restart() {
        if (listDownload != null) {
            listDownload.onStart();
        }
    }
}
