/*
 * View callback that receives only the hot search word list.
 */
package com.mivaro.mobile.supperguide.search.view;

import com.mivaro.mobile.supperguide.common.mvp.view.PSCIMvpView;

import java.util.List;

public interface SearchEBuyView extends PSCIMvpView {

    // 获取热搜词
    void getHotWordSuccess(List<String> HotWord);

}
