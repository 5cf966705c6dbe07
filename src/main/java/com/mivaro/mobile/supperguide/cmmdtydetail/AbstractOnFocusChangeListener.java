/*
 * Focus-change listener that can be built from either the detail activity or a detail fragment.
 * Each constructor sets only its own field and leaves the other null. onFocusChange has an empty
 * body, so focus changes have no effect unless a subclass overrides it.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.supperguide.cmmdtydetail.ui.CmmdtyDetailActivity;
import com.mivaro.mobile.supperguide.cmmdtydetail.ui.CmmdtyDetailBaseFragment;

/**
 * AbstractOnFocusChangeListener
 */
public class AbstractOnFocusChangeListener implements View.OnFocusChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private CmmdtyDetailActivity mActivity;

    private CmmdtyDetailBaseFragment mFragment;

    public AbstractOnFocusChangeListener(CmmdtyDetailActivity activity) {
        this.mActivity = activity;
    }

    public AbstractOnFocusChangeListener(CmmdtyDetailBaseFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }
}
