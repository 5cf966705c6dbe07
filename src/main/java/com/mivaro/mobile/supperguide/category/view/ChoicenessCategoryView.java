/*
 * Callbacks a category screen implements to receive results: a ChoicenessCategoryBean on success,
 * a status code and message on failure, and a separate CategoryInfo result.
 */
package com.mivaro.mobile.supperguide.category.view;

import com.mivaro.mobile.supperguide.category.bean.ChoicenessCategoryBean;
import com.mivaro.mobile.supperguide.common.mvp.view.PSCIMvpView;
import com.mivaro.mobile.supperguide.homepage.choiceness.bean.CategoryInfo;

public interface ChoicenessCategoryView extends PSCIMvpView {

    void getChoicenessCategoryInfoSuccess(ChoicenessCategoryBean data);

    void getChoicenessCategoryInfoError(int status, String msg);

    void getCategoryInfoSuccess(CategoryInfo data);

}
