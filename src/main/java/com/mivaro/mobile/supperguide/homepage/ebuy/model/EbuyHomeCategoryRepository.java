/*
 * Turns a category version into an EbuyHomeCategoryTask and hands it to the supplied net task
 * runner. The constructor binds that runner to a fragment. Every request goes out with task id 1,
 * which EbuyHomeCategoryPresenter checks when results come back.
 */
package com.mivaro.mobile.supperguide.homepage.ebuy.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.supperguide.SuningFragment;
import com.mivaro.mobile.supperguide.common.network.PSCFragmentNetTask;
import com.mivaro.mobile.supperguide.homepage.ebuy.task.EbuyHomeCategoryTask;

public class EbuyHomeCategoryRepository implements EbuyHomeCategoryDataSource {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PSCFragmentNetTask pscNetTask;


    public EbuyHomeCategoryRepository(PSCFragmentNetTask pscNetTask, SuningFragment suningFragment) {
        this.pscNetTask = pscNetTask;
        this.pscNetTask.setFragment(suningFragment);
    }

    @Override
    public void getEbuyHomeData(String categoryVersion) {
        if (PatchProxy.proxy(new Object[]{categoryVersion}, this, changeQuickRedirect, false, 30297, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        EbuyHomeCategoryTask ebuyHomeTask = new EbuyHomeCategoryTask(categoryVersion);
        // The result callback uses this id to recognise the request, and the presenter only
        // handles results whose id is 1.
        ebuyHomeTask.setId(1);
        pscNetTask.executeNetTask(ebuyHomeTask);
    }
}
