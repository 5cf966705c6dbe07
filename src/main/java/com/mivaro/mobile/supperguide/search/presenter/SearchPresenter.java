/*
 * Presenter for the search screen that sends four word lookups through a repository and routes
 * their network results back to the attached search view. Each public request method only
 * delegates to the repository, which is built with the fragment and this presenter. Results arrive
 * in onNetResult, which picks a handler by task id: ids 1 and 3 carry associated words, id 2 the
 * hot-word list plus a default word, and id 4 hot words. When a request fails, the view is told to
 * show an error or empty state, and the task is passed to statistics.
 */
package com.mivaro.mobile.supperguide.search.presenter;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.supperguide.SuningFragment;
import com.mivaro.mobile.supperguide.common.mvp.presenter.PSCBaseFragmentPresenter;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;
import com.mivaro.mobile.supperguide.search.bean.ChoiceHotWordBean;
import com.mivaro.mobile.supperguide.search.bean.SearchWordBean;
import com.mivaro.mobile.supperguide.search.model.SearchFragmentRepository;
import com.mivaro.mobile.supperguide.search.view.SearchView;

import java.util.List;

public class SearchPresenter extends PSCBaseFragmentPresenter<SearchView>{

    /**
     * Created once in the constructor and never replaced; all four lookups go through this one
     * instance.
     */
    private final SearchFragmentRepository mSearchRepository;

    public SearchPresenter(SuningFragment fragment){
        mSearchRepository = new SearchFragmentRepository(fragment, this);
    }

    /**
     * function:  获取选品联想词列表
     */
    public void getChoicenessAssoWrod(String searchContent) {
        // Only starts the request and returns nothing; the words come back later through
        // onNetResult.
        mSearchRepository.getChoicenessAssoWrod(searchContent);
    }

    /**
     * function:  获取Ebuy联想词列表
     */
    public void getEBuyAssoWrod(String searchContent) {
        mSearchRepository.getEBuyAssoWrod(searchContent);
    }

    /**
     * function:  获取cps热词
     */
    public void getEBuyHotWord() {
        mSearchRepository.getEBuyHotWord();
    }

    /**
     * function:  获取默认搜索词和热词
     */
    public void getChoicenessHotWrod() {
        mSearchRepository.getChoicenessHotWrod();
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result){
        // The base handling runs before the early return below, so it also sees results this
        // presenter then drops.
        super.onNetResult(task, result);
        // A null result or a detached view ends here silently: no error state is shown and nothing
        // is reported to statistics.
        if(result==null||mvpView==null){
            return;
        }
        switch (task.getId()) {
            case 1:
            case 3://联想词
                // Success needs the success flag, non-null data and the SearchWordBean type
                // together; a failed response or data of another type takes the else branch
                // instead.
                if(result.isSuccess()&&(result.getData()!=null)&&(result.getData() instanceof SearchWordBean)) {
                    SearchWordBean searchWordBean = (SearchWordBean) result.getData();
                    if (searchWordBean != null) {
                        List<String> mDataList = searchWordBean.getData();
                        // The list goes to the view unchanged, so an empty list is still delivered
                        // as a success.
                        mvpView.getAssoWordSuccess(mDataList);
                    } else {
                        mvpView.loadError();
                        StatisticsToolsUtil.bizCustomData(task);
                    }
                }else{
                    StatisticsToolsUtil.bizCustomData(task);
                    // Associated-word failures call loadError, while the hot-word cases below call
                    // noData instead.
                    mvpView.loadError();
                }
                break;
            case 2://默认词和热词
                if(result.isSuccess()&&(result.getData()!=null)&&(result.getData() instanceof ChoiceHotWordBean)) {
                    ChoiceHotWordBean searchWordBean = (ChoiceHotWordBean) result.getData();
                    if (searchWordBean != null) {
                        // The hot-word list and the default word both come from the same nested
                        // data object of the response bean.
                        List<String> mDataList = searchWordBean.getData().hotWordList;
                        mvpView.getChoiceHotAndDefWordSuccess(mDataList,searchWordBean.getData().defaultWord);
                    } else {
                        mvpView.noData();
                        StatisticsToolsUtil.bizCustomData(task);
                    }
                }else{
                    // A failed default and hot-word request shows the empty state and is reported,
                    // in that order.
                    mvpView.noData();
                    StatisticsToolsUtil.bizCustomData(task);
                }
                break;
            case 4://cps 热词
                if(result.isSuccess()&&(result.getData()!=null)&&(result.getData() instanceof SearchWordBean)) {
                    SearchWordBean searchWordBean = (SearchWordBean) result.getData();
                    if (searchWordBean != null) {
                        List<String> mDataList = searchWordBean.getData();
                        // Ids 4 and 1/3 share SearchWordBean, so only the task id decides whether
                        // words are shown as hot words or as suggestions.
                        mvpView.getHotWordSuccess(mDataList);
                    } else {
                        mvpView.noData();
                        StatisticsToolsUtil.bizCustomData(task);
                    }
                }else{
                    mvpView.noData();
                    StatisticsToolsUtil.bizCustomData(task);
                }
                break;
            // Any other task id, including one this presenter does not expect, is ignored without
            // touching the view.
            default:
                break;
        }
    }

}
