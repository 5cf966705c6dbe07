/*
 * Callbacks a presenter uses to hand hot and default search words and a store logo URL to its
 * view.
 */
package com.mivaro.mobile.supperguide.search.view;

import com.mivaro.mobile.supperguide.common.mvp.view.PSCIMvpView;

import java.util.List;

public interface SearchChoicenessView extends PSCIMvpView {

    /**
     * 获取热搜词和默认词成功
     */
    void getHotWordSuccess(List<String> searchWord, String defWord);

    /**
     * 展示店铺logo
     * @param logoUrl
     */
    void showCustomLogo(String logoUrl);
}
