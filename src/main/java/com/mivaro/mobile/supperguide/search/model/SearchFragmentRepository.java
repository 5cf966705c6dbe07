/*
 * Fragment-side counterpart of SearchActivityRepository: it creates the choice and EBuy hot-word
 * and association-word tasks with the same ids (1 to 4) and runs them through a PSCFragmentNetTask
 * bound to the fragment in the constructor. It offers no store-area, logo, exhibition-rule or
 * configuration request.
 */
package com.mivaro.mobile.supperguide.search.model;

import com.mivaro.mobile.supperguide.SuningFragment;
import com.mivaro.mobile.supperguide.common.network.PSCFragmentNetTask;
import com.mivaro.mobile.supperguide.search.task.GetChoicenessAssoWord;
import com.mivaro.mobile.supperguide.search.task.GetChoicenessHotWord;
import com.mivaro.mobile.supperguide.search.task.GetEBuyHotWord;
import com.mivaro.mobile.supperguide.search.task.GetEbuyAssoWord;

public class SearchFragmentRepository {
    private PSCFragmentNetTask netTask;

    public SearchFragmentRepository(SuningFragment fragment, PSCFragmentNetTask nwtAspectj) {
        this.netTask = nwtAspectj;
        // The fragment must be set before any request method runs, which the constructor
        // guarantees.
        nwtAspectj.setFragment(fragment);
    }

    /**
     * 获取精选热词（和默认词）
     */
    public void getChoicenessHotWrod(){
        GetChoicenessHotWord getChoicenessHotWord = new GetChoicenessHotWord();
        getChoicenessHotWord.setId(2);
        getChoicenessHotWord.setLoadingType(0);
        netTask.executeNetTask(getChoicenessHotWord);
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
     * 获取精选联想词
     *
     * @param word
     */
    public void getChoicenessAssoWrod(String word) {
        GetChoicenessAssoWord getChoicenessAssoWord = new GetChoicenessAssoWord(word);
        // Id 1 marks choice association words; the EBuy variant below uses 3, so replies of the
        // two searches can be told apart.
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
