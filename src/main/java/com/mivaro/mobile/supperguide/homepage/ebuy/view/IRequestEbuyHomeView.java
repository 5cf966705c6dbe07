package com.mivaro.mobile.supperguide.homepage.ebuy.view;

import com.mivaro.mobile.supperguide.common.mvp.view.PSCIMvpView;
import com.mivaro.mobile.supperguide.homepage.ebuy.bean.EbuyCategoryVo;

/**
 * @description 首页数据接口
 */
public interface IRequestEbuyHomeView extends PSCIMvpView {

    /**
     * @param data
     * @description 获取首页数据成功
     */
    void getEbuyHomeDataSuccess(EbuyCategoryVo data);

    /**
     * @description 获取首页数据失败
     */
    void getEbuyHomeDataFail();
}
