/*
 * Loads cached feature goods for one category off the main thread and hands them back through a
 * callback. doInBackground reads from GoodsDiskCache by the stored category name, and AsyncTask
 * delivers that value to onPostExecute on the main thread, which passes it to the callback.
 */
package com.mivaro.mobile.supperguide.homepage.choiceness.task;

import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.homepage.choiceness.GoodsDiskCache;
import com.mivaro.mobile.supperguide.homepage.choiceness.bean.FeatureWrapperBean;

/**
 * 功能：加载精选缓存的AsyncTask
 */
public class GetChoicenessCacheTask extends AsyncTask<Object, Object, FeatureWrapperBean> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 类目名称
     */
    private String categoryName;

    /**
     * 回调
     */
    private CallBack callBack;

    public GetChoicenessCacheTask(String categoryName, CallBack callBack) {
        this.categoryName = categoryName;
        this.callBack = callBack;
    }

    @Override
    public FeatureWrapperBean doInBackground(Object... params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 30183, new Class[]{Object[].class}, FeatureWrapperBean.class);
        if (proxyResult.isSupported) {
            return (FeatureWrapperBean) proxyResult.result;
        }
        // The execute arguments are ignored; only the constructor's category name selects the
        // cache entry.
        return GoodsDiskCache.getFeatureGoodsFromDisk(categoryName);
    }

    @Override
    public void onPostExecute(FeatureWrapperBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 30184, new Class[]{FeatureWrapperBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Whatever the cache read returned is forwarded unchanged, and a null callback silently
        // drops it.
        if (callBack != null) {
            callBack.getFeatureGoodsCache(bean);
        }
    }

    public interface CallBack {
        void getFeatureGoodsCache(FeatureWrapperBean bean);
    }

}
