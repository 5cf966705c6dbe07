/*
 * Marker view contract that adds no methods to PSCIMvpView.
 */
package com.mivaro.mobile.supperguide.oldfornew.view;

import com.mivaro.mobile.supperguide.common.mvp.view.PSCIMvpView;

public interface IOldForNewFmView extends PSCIMvpView {
}
