/*
 * Starts the two category network requests by building a task, tagging it with a fixed id and
 * handing it to the shared net task. The constructor binds that net task to the fragment, so both
 * requests run against it. The ids 1001 and 1002 are what the receiving side switches on to tell
 * the responses apart.
 */
package com.mivaro.mobile.supperguide.category.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.supperguide.SuningFragment;
import com.mivaro.mobile.supperguide.category.task.GetChoicenessCategoryTask;
import com.mivaro.mobile.supperguide.common.network.PSCFragmentNetTask;
import com.mivaro.mobile.supperguide.homepage.choiceness.task.QueryExhibitionCatalogListTask;

/**
 * 精选分类 网络存储
 */

public class ChoicenessCategoryRepositroy implements ChoicenessCategoryDataSource {
    /**
     * Patch hook read by each PatchProxy check; when a check reports the call as supported, the
     * method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private PSCFragmentNetTask mNetTask;

    public ChoicenessCategoryRepositroy(SuningFragment suningFragment, PSCFragmentNetTask netTask) {
        mNetTask = netTask;
        mNetTask.setFragment(suningFragment);
    }


    @Override
    public void getChoicenessCatagory(String storeCode) {
        if (PatchProxy.proxy(new Object[]{storeCode}, this, changeQuickRedirect, false, 25969, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        GetChoicenessCategoryTask getCategoryTask = new GetChoicenessCategoryTask(storeCode, "-1");
        // Must stay 1001, because the presenter's result switch maps this id to the product
        // category callbacks.
        getCategoryTask.setId(1001);
        mNetTask.executeNetTask(getCategoryTask);
    }

    @Override
    public void getExhibitionRuleCatagory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25970, new Class[0], void.class).isSupported) {
            return;
        }
        QueryExhibitionCatalogListTask queryExhibitionCatalogListTask = new QueryExhibitionCatalogListTask("03");
        // Must stay 1002, the id the presenter maps to the exhibition catalog callbacks.
        queryExhibitionCatalogListTask.setId(1002);
        mNetTask.executeNetTask(queryExhibitionCatalogListTask);
    }
}
