/*
 * Builds each search-screen network task, tags most with a numeric id and a loading type, and
 * hands it to the shared PSCActivityNetTask to execute. Nothing is returned here; replies reach
 * the net task's owner. Presenters pass themselves as that net task, and SearchActivityPresenter2
 * switches on the ids set here, so any id change must be mirrored there.
 */
package com.mivaro.mobile.supperguide.search.model;

import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.common.network.PSCActivityNetTask;
import com.mivaro.mobile.supperguide.homepage.choiceness.task.QueryExhibitionRuleByTypeTask;
import com.mivaro.mobile.supperguide.search.task.GetChoicenessAssoWord;
import com.mivaro.mobile.supperguide.search.task.GetChoicenessHotWord;
import com.mivaro.mobile.supperguide.search.task.GetCustomLogoTask;
import com.mivaro.mobile.supperguide.search.task.GetEBuyHotWord;
import com.mivaro.mobile.supperguide.search.task.GetEbuyAssoWord;
import com.mivaro.mobile.supperguide.search.task.GetSearchConfigureTask;
import com.mivaro.mobile.supperguide.search.task.GetStoreSpotHotWord;

public class SearchActivityRepository {
    private PSCActivityNetTask netTask;

    /**
     * Binds the activity to the net task in the constructor, so every later executeNetTask call
     * runs with it already set.
     */
    public SearchActivityRepository(SuningActivity activity, PSCActivityNetTask nwtAspectj) {
        this.netTask = nwtAspectj;
        nwtAspectj.setActivity(activity);
    }

    /**
     * 获取精选热词（和默认词）
     */
    public void getChoicenessHotWrod(){
        GetChoicenessHotWord getChoicenessHotWord = new GetChoicenessHotWord();
        // Id 2 is the case SearchActivityPresenter2 reads as choice hot words plus a default word.
        getChoicenessHotWord.setId(2);
        getChoicenessHotWord.setLoadingType(0);
        netTask.executeNetTask(getChoicenessHotWord);
    }

    /**
     * 获取商区热词
     */
    public void getStoreSpotHotWord(){
        GetStoreSpotHotWord getStoreSpotHotWord = new GetStoreSpotHotWord();
        // Id 5 shares its case with replies that may carry either a plain word list or a hot-word
        // list with a default word.
        getStoreSpotHotWord.setId(5);
        getStoreSpotHotWord.setLoadingType(0);
        netTask.executeNetTask(getStoreSpotHotWord);
    }

    /**
     * 获取logo图
     */
    public void getCustomLogo(){
        GetCustomLogoTask getCustomLogoTask = new GetCustomLogoTask();
        // No id is set here; SearchActivityPresenter recognises this reply by its task type rather
        // than by id.
        getCustomLogoTask.setLoadingType(0);
        netTask.executeNetTask(getCustomLogoTask);
    }
    /**
     * 获取EBuy热词
     */
    public void getEBuyHotWord() {
        GetEBuyHotWord getEBuyHotWord = new GetEBuyHotWord();
        getEBuyHotWord.setId(4);
        getEBuyHotWord.setLoadingType(0);
        netTask.executeNetTask(getEBuyHotWord);
    }

    /**
     * 查询展示规则，获取配置url
     */
    public void queryExhibitionRuleByType() {
        QueryExhibitionRuleByTypeTask  queryExhibitionRuleByType = new QueryExhibitionRuleByTypeTask("03","3");
        // Id 19's reply supplies, through its first rule's url, the address that getConfigureTask
        // expects.
        queryExhibitionRuleByType.setId(19);
        netTask.executeNetTask(queryExhibitionRuleByType);
    }

    public void getConfigureTask(String url) {
        GetSearchConfigureTask getSearchConfigureTask = new GetSearchConfigureTask(url);
        getSearchConfigureTask.setId(20);
        netTask.executeNetTask(getSearchConfigureTask);
    }

    /**
     * 获取精选联想词
     *
     * @param word
     */
    public void getChoicenessAssoWrod(String word) {
        GetChoicenessAssoWord getChoicenessAssoWord = new GetChoicenessAssoWord(word);
        getChoicenessAssoWord.setId(1);
        getChoicenessAssoWord.setLoadingType(0);
        netTask.executeNetTask(getChoicenessAssoWord);
    }
    /**
     * 获取EBuy联想词
     */
    public void getEBuyAssoWrod(String word) {
        GetEbuyAssoWord getEbuyAssoWord = new GetEbuyAssoWord(word);
        getEbuyAssoWord.setId(3);
        getEbuyAssoWord.setLoadingType(0);
        netTask.executeNetTask(getEbuyAssoWord);
    }
}
