/*
 * Base presenter for fragments: it keeps the attached view on top of the fragment network task.
 */
package com.mivaro.mobile.supperguide.common.mvp.presenter;

import com.mivaro.mobile.supperguide.common.mvp.view.PSCIMvpView;
import com.mivaro.mobile.supperguide.common.network.PSCFragmentNetTask;

/**
 * Fragment层的业务处理基类
 * 
 */
public abstract class PSCBaseFragmentPresenter<V extends PSCIMvpView> extends PSCFragmentNetTask implements PSCPresenter<V> {

	protected V mvpView;

	@Override
	public void attachView(V mvpView) {
		this.mvpView = mvpView;
	}

	@Override
	public void detachView(V mvpView) {
		this.mvpView = null;
		// The view is cleared before the task's own onDestory runs.
		onDestory();
	}

	@Override
	public String getName() {
		// This needs an attached view, because it reads the view's class name.
		return mvpView.getClass().getSimpleName();
	}
}
