/*
 * Writes one category's goods data to disk on a background thread via AsyncTask, so the caller's
 * thread is not blocked. The category name and data are captured at construction and used once
 * when the task executes.
 */
package com.mivaro.mobile.supperguide.homepage.choiceness.task;

import android.os.AsyncTask;

import com.mivaro.mobile.supperguide.homepage.choiceness.GoodsDiskCache;
import com.mivaro.mobile.supperguide.homepage.choiceness.bean.FeatureWrapperBean;

/**
 * 保存精选商品数据到磁盘缓存
 */

public class SaveChoicenessCacheTask extends AsyncTask<Object,Object,Boolean>{

    private String categoryName;
    private FeatureWrapperBean featureWrapperBean;

    public SaveChoicenessCacheTask(String categoryName,FeatureWrapperBean featureWrapperBean) {
        this.categoryName = categoryName;
        this.featureWrapperBean = featureWrapperBean;
    }

    @Override
    public Boolean doInBackground(Object... params) {
        // Runs off the main thread; true is returned once the save call returns, with no check of
        // the outcome.
        GoodsDiskCache.saveFeatureGoodsToDisk(categoryName, featureWrapperBean);
        return true;
    }

    @Override
    public void onPostExecute(Boolean aBoolean) {
    }
}
