/*
 * Base class for the pages hosted by CmmdtyDetailActivity. It sets up an MVP pair when the
 * fragment attaches and forwards focus, paging and focus-border requests to the host activity.
 * Subclasses supply the view and the presenter by overriding getMVPView and onCreatePresenter,
 * which onAttach calls in that order; onDetach tears the pair down again. Every host call first
 * checks with instanceof that the fragment sits in a CmmdtyDetailActivity, so in any other
 * activity these methods do nothing or return null or 0. Each method first calls PatchProxy.proxy,
 * and when that reports isSupported its result is returned and the body below is skipped.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.base.entrance.ui.SuningTVTabFrament;
import com.mivaro.mobile.supperguide.base.focus.FocusBorder;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.ProductSet;
import com.mivaro.mobile.supperguide.cmmdtydetail.presenter.CmmdtyProxyPresenter;
import com.mivaro.mobile.supperguide.cmmdtydetail.view.CmmdtyProxyView;

public class CmmdtyDetailBaseFragment<P extends CmmdtyProxyPresenter, V extends CmmdtyProxyView> extends
        SuningTVTabFrament {

    /**
     * Shared static hook passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both fields stay null unless a subclass overrides the matching factory method.
     */
    protected P mPresenter;
    protected V mMVPView;

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false,
                26606, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(context);
        // mMVPView is set before onCreatePresenter runs, so an override may hand the view to the
        // presenter it builds.
        mMVPView = getMVPView();
        mPresenter = onCreatePresenter();
    }

    /**
     * Returns null by default; with no override mPresenter stays null, and onDetach then skips
     * detachView.
     */
    public P onCreatePresenter() {
        return null;
    }

    /**
     * Returns null by default, which leaves mMVPView null.
     */
    public V getMVPView() {
        return null;
    }

    @Override
    public void onDetach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                26607, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetach();
        // The null check covers subclasses that never create a presenter. Clearing both fields
        // after detachView drops this fragment's references to them once it leaves its activity.
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        mMVPView = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                26608, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }


    /**
     * Reads the product set from the host activity; returns null when the fragment is detached or
     * hosted by another activity.
     */
    public ProductSet getActivityProductSet() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                26609, new Class[0], ProductSet.class);
        if (result.isSupported) {
            return (ProductSet) result.result;
        }
        if (getActivity() != null && getActivity() instanceof CmmdtyDetailActivity) {
            CmmdtyDetailActivity activity = (CmmdtyDetailActivity) getActivity();
            return activity.getProductSet();
        } else {
            return null;
        }
    }

    /**
     * Does nothing in this class; any behaviour comes from overrides.
     */
    public void requestDownFocus() {
    }

    /**
     * Hands upward focus movement to the host's childRequestUpFocus; does nothing outside
     * CmmdtyDetailActivity.
     */
    public void requestUpParentFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                26610, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getActivity() != null && getActivity() instanceof CmmdtyDetailActivity) {
            CmmdtyDetailActivity activity = (CmmdtyDetailActivity) getActivity();
            activity.childRequestUpFocus();
        }

    }

    public void requestDefaultParentFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                26611, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getActivity() != null && getActivity() instanceof CmmdtyDetailActivity) {
            CmmdtyDetailActivity activity = (CmmdtyDetailActivity) getActivity();
            activity.requestDefaultFocus();
        }
    }

    /**
     * When no view in the fragment reports focus, any of the four D-pad keys sends focus back to
     * the host's default and is consumed. For example, KEYCODE_DPAD_DOWN with getCurrentFocus()
     * returning null calls requestDefaultParentFocus and returns true. Other keys, or any key
     * while a view is focused, return false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this,
                changeQuickRedirect, false, 26612, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // With the base getCurrentFocus, current is always null, so every D-pad key is consumed
        // here unless a subclass overrides that method.
        View current = getCurrentFocus();
        if (current == null) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                    || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                    || keyCode == KeyEvent.KEYCODE_DPAD_UP
                    || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                requestDefaultParentFocus();
                return true;
            }
        }
        return false;
    }

    /**
     * Passes position and type unchanged to the host's gotoNextPage.
     */
    public void gotPage(int position, int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Integer(type)}, this, changeQuickRedirect, false,
                26613, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (getActivity() != null && getActivity() instanceof CmmdtyDetailActivity) {
            CmmdtyDetailActivity activity = (CmmdtyDetailActivity) getActivity();
            activity.gotoNextPage(position, type);
        }
    }

    /**
     * 获取lastView
     */
    public View getCurrentFocus() {
        // The base version reports no focused view. An override that returns a view lets onKeyDown
        // leave D-pad keys unhandled.
        return null;
    }


    /**
     * Returns the host's getType value, or 0 when the fragment is detached or hosted elsewhere.
     */
    public int getActivityType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                26617, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (getActivity() != null && getActivity() instanceof CmmdtyDetailActivity) {
            CmmdtyDetailActivity activity = (CmmdtyDetailActivity) getActivity();
            return activity.getType();
        }
        return 0;
    }

    /**
     * Draws the host's shared FocusBorder around focusView, scaled equally on both axes; if the
     * host has no border, nothing is drawn.
     */
    @Override
    public void onMoveFocusBorder(View focusView, float scale) {
        if (PatchProxy.proxy(new Object[]{focusView, new Float(scale)}, this, changeQuickRedirect, false,
                26614, new Class[]{View.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (getActivity() != null && getActivity() instanceof CmmdtyDetailActivity) {
            CmmdtyDetailActivity activity = (CmmdtyDetailActivity) getActivity();
            FocusBorder focusBorder = activity.getFocusBorder();
            if (focusBorder != null) {
                focusBorder.onFocus(focusView, FocusBorder.OptionsFactory.get(scale, scale));
            }
        }
    }

    /**
     * Same as the two-argument version, but it also passes a corner radius to the border options.
     */
    @Override
    public void onMoveFocusBorder(View focusView, float scale, float roundRadius) {
        if (PatchProxy.proxy(new Object[]{focusView, new Float(scale), new Float(roundRadius)}, this, changeQuickRedirect, false, 26615, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (getActivity() != null && getActivity() instanceof CmmdtyDetailActivity) {
            CmmdtyDetailActivity activity = (CmmdtyDetailActivity) getActivity();
            FocusBorder focusBorder = activity.getFocusBorder();
            if (focusBorder != null) {
                focusBorder.onFocus(focusView, FocusBorder.OptionsFactory.get(scale, scale, roundRadius));
            }
        }
    }

    /**
     * Only hides the host's border; the border object itself is kept on the activity.
     */
    @Override
    public void onDeleteFocusBorder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                26616, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getActivity() != null && getActivity() instanceof CmmdtyDetailActivity) {
            CmmdtyDetailActivity activity = (CmmdtyDetailActivity) getActivity();
            FocusBorder focusBorder = activity.getFocusBorder();
            if (focusBorder != null) {
                focusBorder.setVisible(false);
            }
        }
    }
}
