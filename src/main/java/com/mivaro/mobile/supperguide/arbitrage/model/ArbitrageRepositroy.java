/*
 * Turns each data-source request into a network task tagged with a numeric id and hands it to the
 * shared PSCActivityNetTask, which the constructor binds to the activity. None of these methods
 * returns a result. ArbitragePresenter passes itself in as that task runner and reads each reply
 * in onNetResult, choosing the handler by the id, so the ids 4 to 7 set here must stay in step
 * with its switch.
 */
package com.mivaro.mobile.supperguide.arbitrage.model;

import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.arbitrage.task.GetArbitrageCategoryTask;
import com.mivaro.mobile.supperguide.arbitrage.task.GetArbitrageGoodsListTask;
import com.mivaro.mobile.supperguide.arbitrage.task.GetCalArbitrageGoodsPriceTask;
import com.mivaro.mobile.supperguide.arbitrage.task.GetSearchCmmdtytTask;
import com.mivaro.mobile.supperguide.common.network.PSCActivityNetTask;

public class ArbitrageRepositroy implements ArbitrageListDataSource {
    private PSCActivityNetTask activityNetTask;

    /**
     * The activity must be set on the runner here, before any request method runs, because every
     * request executes through it.
     */
    public ArbitrageRepositroy(SuningActivity suningActivity, PSCActivityNetTask networkTask) {
        this.activityNetTask = networkTask;
        activityNetTask.setActivity(suningActivity);
    }

    @Override
    public void getCategory() {
        GetArbitrageCategoryTask getArbitrageCategoryTask = new GetArbitrageCategoryTask();
        // Id 4 sends the reply to the category callbacks in ArbitragePresenter.onNetResult.
        getArbitrageCategoryTask.setId(4);
        activityNetTask.executeNetTask(getArbitrageCategoryTask);
    }

    @Override
    public void getArbitrageList(String catalog, String page) {
        GetArbitrageGoodsListTask getArbitrageGoodsListTask = new GetArbitrageGoodsListTask(catalog, page);
        // Id 5 sends the reply to the list-success or list-fail callbacks.
        getArbitrageGoodsListTask.setId(5);
        activityNetTask.executeNetTask(getArbitrageGoodsListTask);
    }

    @Override
    public void getNewArbitrageList(String catalog, String page) {
        GetSearchCmmdtytTask getSearchCmmdtytTask = new GetSearchCmmdtytTask(catalog, page);
        // Id 7 replies count as success only when their data list is non-empty.
        getSearchCmmdtytTask.setId(7);
        activityNetTask.executeNetTask(getSearchCmmdtytTask);
    }

    @Override
    public void calcPackageBuyPrice(String goodsCode) {
        GetCalArbitrageGoodsPriceTask getCalArbitrageGoodsPriceTask = new GetCalArbitrageGoodsPriceTask(goodsCode);
        // Id 6 sends the reply to the package-price callbacks.
        getCalArbitrageGoodsPriceTask.setId(6);
        activityNetTask.executeNetTask(getCalArbitrageGoodsPriceTask);
    }



}
