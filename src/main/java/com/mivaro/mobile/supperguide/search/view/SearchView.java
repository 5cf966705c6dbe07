/*
 * Callbacks for the search screen that deliver hot, default and associated words, the
 * configuration URL or its failure, and the parsed ConfigureSearchBean.
 */
package com.mivaro.mobile.supperguide.search.view;

import com.mivaro.mobile.supperguide.common.mvp.view.PSCIMvpView;
import com.mivaro.mobile.supperguide.search.bean.ConfigureSearchBean;

import java.util.List;

public interface SearchView extends PSCIMvpView {

    /**
     * 获取热搜词和默认词成功
     */
    void getHotWordSuccess(List<String> searchWord, String defWord);

    /**
     * Overload of the two-argument callback, taking no default word.
     */
    void getHotWordSuccess(List<String> searchWord);

    void getChoiceHotAndDefWordSuccess(List<String> searchWords, String defWord);

    /**
     * 获取联想词结果
     */
    void getAssoWordSuccess(List<String> searchWord);


    /**
     * 获取下发的配置文件地址
     */
    void requestConfigure(String configureUrl);

    /**
     * 获取下发的配置文件出错
     */
    void requestConfigureError();

    /**
     * 请求搜索页面配置成功
     * */
    void getCmsSearchSucess(ConfigureSearchBean configureSearchBean);
}
