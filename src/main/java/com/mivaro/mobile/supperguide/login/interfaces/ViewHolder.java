/*
 * Per-page contract: createView builds the View for a position, and onBind fills it with goods
 * data, the position and the item count.
 */
package com.mivaro.mobile.supperguide.login.interfaces;

import android.content.Context;
import android.view.View;

import com.mivaro.mobile.supperguide.login.bean.TvMaterialPageGoodsInfoBean;

/**
 * viewpage单个item对应的view和数据绑定
 */

public interface ViewHolder {

    View createView(Context context, int position);

    void onBind(Context context, TvMaterialPageGoodsInfoBean data, int position, int size);
}
