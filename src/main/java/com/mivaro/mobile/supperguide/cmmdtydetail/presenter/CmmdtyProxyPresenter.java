/*
 * Common contract for presenters whose view reference can be released through detachView.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.presenter;

public interface CmmdtyProxyPresenter {
    void detachView();
}
