/*
 * Base presenter for activities: it keeps the attached view and adds it to the activity network
 * task's request handling.
 */
package com.mivaro.mobile.supperguide.common.mvp.presenter;

import com.mivaro.mobile.supperguide.common.mvp.view.PSCIMvpView;
import com.mivaro.mobile.supperguide.common.network.PSCActivityNetTask;

/**
 * 所有Activity层的业务处理类基类
 * 
 */
public abstract class PSCBaseActivityPresenter<V extends PSCIMvpView> extends PSCActivityNetTask implements PSCPresenter<V> {

	protected V mvpView;

	@Override
	public void attachView(V mvpView) {
		this.mvpView = mvpView;
	}

	@Override
	public void detachView(V mvpView) {
		this.mvpView = null;
		// This also clears the task's activity, so later results and dialog calls are skipped.
		onDestory();
	}

	@Override
	public String getName() {
		// This needs an attached view, because it reads the view's class name.
		return mvpView.getClass().getSimpleName();
	}
}
