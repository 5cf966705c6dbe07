/*
 * Backs the main search screen: each public method forwards to a SearchActivityRepository that
 * runs requests through this presenter, and onNetResult switches on the task id to hand the parsed
 * data to the SearchView. Ids 1, 3 and 6 deliver association words, 2, 4 and 5 deliver hot words,
 * and 19 then 20 form a two-step fetch of the search configuration. Association failures call
 * loadError, hot-word failures call noData, and word-request failures are also reported to
 * StatisticsToolsUtil.
 */
package com.mivaro.mobile.supperguide.search.presenter;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.common.mvp.presenter.PSCBaseActivityPresenter;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;
import com.mivaro.mobile.supperguide.homepage.main.bean.ExhibitionRuleBean;
import com.mivaro.mobile.supperguide.search.bean.ChoiceHotWordBean;
import com.mivaro.mobile.supperguide.search.bean.ConfigureSearchBean;
import com.mivaro.mobile.supperguide.search.bean.SearchWordBean;
import com.mivaro.mobile.supperguide.search.model.SearchActivityRepository;
import com.mivaro.mobile.supperguide.search.view.SearchView;

import java.util.List;

public class SearchActivityPresenter2 extends PSCBaseActivityPresenter<SearchView> {

    private final SearchActivityRepository mSearchRepository;

    public SearchActivityPresenter2(SuningActivity activity) {
        // The repository takes this presenter as its net task, so the ids it assigns are the ones
        // switched on below.
        mSearchRepository = new SearchActivityRepository(activity, this);
    }

    public void getChoicenessAssoWrod(String word) {
        mSearchRepository.getChoicenessAssoWrod(word);
    }

    public void getEBuyAssoWrod(String word) {
        mSearchRepository.getEBuyAssoWrod(word);
    }

    public void getEBuyHotWord() {
        mSearchRepository.getEBuyHotWord();
    }


    /**
     * Sends the exhibition-rule query (id 19); its reply, not a word list, is what reaches the
     * view, as a configuration url.
     */
    public void getPlatformHotWord() {
        mSearchRepository.queryExhibitionRuleByType();
    }

    /**
     * Expects the url that case 19 passes to the view through requestConfigure; its reply arrives
     * as id 20.
     */
    public void getConfigureTask(String url) {
        mSearchRepository.getConfigureTask(url);
    }

    //取精选热词
    public void getChoicenessHotWrod() {
        mSearchRepository.getChoicenessHotWrod();
    }


    //商区热词
    public void getStoreSpotHotWord() {
        mSearchRepository.getStoreSpotHotWord();
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        super.onNetResult(task, result);
        // Null results and a null mvpView are dropped after the base class has handled them.
        if (result == null || mvpView == null) {
            return;
        }
        // Ids without a case fall through the switch and produce no callback.
        switch (task.getId()) {
            case 1://精选联想词
            // Id 6 shares the id 1 handler and is treated as a plain association-word list too.
            case 6:
                // Only a successful SearchWordBean reaches getAssoWordSuccess; a wrong payload
                // type counts as an error, same as a failed request.
                if (result.isSuccess() && result.getData() != null && result.getData() instanceof SearchWordBean) {
                    SearchWordBean searchWordBean = (SearchWordBean) result.getData();
                    if (searchWordBean != null) {
                        List<String> wordList = searchWordBean.getData();
                        mvpView.getAssoWordSuccess(wordList);
                    } else {
                        mvpView.loadError();
                        StatisticsToolsUtil.bizCustomData(task);
                    }
                } else {
                    StatisticsToolsUtil.bizCustomData(task);
                    mvpView.loadError();
                }
                break;
            case 2://精选热词和默认词
                if (result.isSuccess() && result.getData() != null && result.getData() instanceof ChoiceHotWordBean) {
                    ChoiceHotWordBean searchWordBean = (ChoiceHotWordBean) result.getData();
                    if (searchWordBean != null) {
                        List<String> wordList = searchWordBean.getData().hotWordList;
                        // Unlike the ChoiceHotWordBean branch of case 5, this reports through
                        // getChoiceHotAndDefWordSuccess rather than the two-argument
                        // getHotWordSuccess.
                        mvpView.getChoiceHotAndDefWordSuccess(wordList, searchWordBean.getData().defaultWord);
                    } else {
                        mvpView.noData();
                        StatisticsToolsUtil.bizCustomData(task);
                    }
                } else {
                    mvpView.noData();
                    StatisticsToolsUtil.bizCustomData(task);
                }
                break;
            // EBuy association words reuse the same SearchWordBean handling and the same view
            // callback as case 1.
            case 3://EBuy联想词
                if (result.isSuccess() && result.getData() != null && result.getData() instanceof SearchWordBean) {
                    SearchWordBean searchWordBean = (SearchWordBean) result.getData();
                    if (searchWordBean != null) {
                        List<String> wordList = searchWordBean.getData();
                        mvpView.getAssoWordSuccess(wordList);
                    } else {
                        mvpView.loadError();
                        StatisticsToolsUtil.bizCustomData(task);
                    }
                } else {
                    StatisticsToolsUtil.bizCustomData(task);
                    mvpView.loadError();
                }
                break;
            case 4://EBuy热词
                if (result.isSuccess() && result.getData() != null && result.getData() instanceof SearchWordBean) {
                    SearchWordBean searchWordBean = (SearchWordBean) result.getData();
                    if (searchWordBean != null) {
                        List<String> wordList = searchWordBean.getData();
                        // EBuy hot words come as a plain list with no default word, so the
                        // one-argument callback is used.
                        mvpView.getHotWordSuccess(wordList);
                    } else {
                        mvpView.noData();
                        StatisticsToolsUtil.bizCustomData(task);
                    }
                } else {
                    mvpView.noData();
                    StatisticsToolsUtil.bizCustomData(task);
                }
                break;
            case 5://商区热词或精选热词
                // The payload type picks the callback: a SearchWordBean gives a bare list, a
                // ChoiceHotWordBean gives the list plus its default word, and anything else or a
                // failed request means noData.
                if (result.isSuccess() && result.getData() != null && result.getData() instanceof SearchWordBean) {
                    SearchWordBean searchWordBean = (SearchWordBean) result.getData();
                    if (searchWordBean != null) {
                        List<String> wordList = searchWordBean.getData();
                        mvpView.getHotWordSuccess(wordList);
                    } else {
                        mvpView.noData();
                        StatisticsToolsUtil.bizCustomData(task);
                    }
                } else if (result.isSuccess() && result.getData() != null && result.getData() instanceof ChoiceHotWordBean) {
                    ChoiceHotWordBean choiceHotWordBean = (ChoiceHotWordBean) result.getData();
                    if (choiceHotWordBean != null) {
                        List<String> wordBeanList = choiceHotWordBean.getData().hotWordList;
                        String defaultWord = choiceHotWordBean.getData().defaultWord;
                        mvpView.getHotWordSuccess(wordBeanList, defaultWord);
                    } else {
                        mvpView.noData();
                        StatisticsToolsUtil.bizCustomData(task);
                    }
                } else {
                    mvpView.noData();
                    StatisticsToolsUtil.bizCustomData(task);
                }
                break;
            case 19:
                // An unsuccessful reply here reaches neither requestConfigure nor
                // requestConfigureError, and no statistics are recorded.
                if (result.isSuccess() && result.getData() != null) {
                    ExhibitionRuleBean exhibitionRuleBean = (ExhibitionRuleBean) result.getData();
                    // Only the first rule's url is used; a null bean or an empty rule list calls
                    // requestConfigureError.
                    if (exhibitionRuleBean != null && !GeneralUtils.isNullOrZeroSize(exhibitionRuleBean.getData())) {
                        mvpView.requestConfigure(exhibitionRuleBean.getData().get(0).getUrl());
                    } else {
                        /************************** Begin ************************
                         * 配置项获取失败的逻辑
                         * ********************************************************/
                        mvpView.requestConfigureError();
                        /************************** End ************************
                         * 配置项获取失败的逻辑
                         * ********************************************************/
                    }
                }
                break;
            case 20:
                // The configuration bean is handed over as is; an unsuccessful or empty reply
                // gives the view no callback.
                if (result.isSuccess() && result.getData() != null) {
                    ConfigureSearchBean configureSearchBean = (ConfigureSearchBean) result.getData();
                    mvpView.getCmsSearchSucess(configureSearchBean);
                }
                break;
        }
    }
}
