/*
 * Builds the goods-detail data source for the page. A single factory instance is reached through
 * getFactory. createDataSource returns a CPS repository or an LSY repository depending on the type
 * code, and passes the same activity and network task to either one.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.cmmdtydetail.model.CmmdtyDetailDataSource;
import com.mivaro.mobile.supperguide.cmmdtydetail.model.CpsCmmdtyDetailRepository;
import com.mivaro.mobile.supperguide.cmmdtydetail.model.LsyCmmdtyDetailRepository;
import com.mivaro.mobile.supperguide.common.network.PSCActivityNetTask;

/**
 * 商品详情数据仓库工厂
 */

public class CmmdtyDetailRepositoryFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    // lsy
    public static final int TYPE_LSY = 0;
    // cps
    public static final int TYPE_CPS = 1;

    private CmmdtyDetailRepositoryFactory() {
        
    }

    /**
     * Holder class: the JVM initializes it, and so creates INSTANCE, once, on the first getFactory
     * call. The private constructor prevents any other instance.
     */
    private static class Singleton {
        static final CmmdtyDetailRepositoryFactory INSTANCE = new CmmdtyDetailRepositoryFactory();
    }

    public static CmmdtyDetailRepositoryFactory getFactory() {
        return CmmdtyDetailRepositoryFactory.Singleton.INSTANCE;
    }

    public CmmdtyDetailDataSource createDataSource(int type, SuningActivity suningActivity, PSCActivityNetTask task) {
        // Robust patch hook: when a patch is loaded for this method, isSupported is true and the
        // patched result is returned in place of the code below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type), suningActivity, task}, this, changeQuickRedirect, false, 25976, new Class[]{Integer.TYPE, SuningActivity.class, PSCActivityNetTask.class}, CmmdtyDetailDataSource.class);
        if (result.isSupported) {
            return (CmmdtyDetailDataSource) result.result;
        }
        // Only TYPE_CPS selects the CPS repository. Every other value, including unknown ones such
        // as 5, falls back to the LSY repository.
        if (type == TYPE_CPS) {
            return new CpsCmmdtyDetailRepository(suningActivity, task);
        }
        return new LsyCmmdtyDetailRepository(suningActivity, task);
    }

}
