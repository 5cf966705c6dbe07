/*
 * Relays Fragment start, stop and destroy callbacks to the Booster set through setBooster, after
 * the Fragment's own handling. For a GlideBooster, onDestroy makes later loads start nothing, and
 * onStart enables them again. A null booster simply receives nothing.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.booster;

import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Booster;

/**
 * 用于添加一些生命周期的通知 / Use to add some notice of lifecycle change
 * android.support.v4.app.Fragment
 *
 */
public class SupportBoosterFragment extends Fragment {
    private static final int DEFAULT_REQUEST_CODE = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set from outside and possibly null, so each lifecycle callback checks it before forwarding.
     */
    private Booster mBooster;

    public void setBooster(Booster booster) {
        this.mBooster = booster;
    }

    public Booster getBooster() {
        return mBooster;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8772, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Appends the target fragment's string, or "none" when no target is set.
        return super.toString() + "{target =" + getTargetFragmentInfo() + "}";
    }

    private String getTargetFragmentInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8773, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Fragment target = getTargetFragment();
        if (target == null) {
            return "none";
        }
        return target.toString();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8774, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super.onStart runs before the booster is told, keeping the Fragment's lifecycle ahead of
        // any load the booster enables.
        super.onStart();
        if (mBooster != null) {
            mBooster.onStart();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8775, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        if (mBooster != null) {
            mBooster.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8776, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The Fragment finishes its own destroy first. Afterwards the booster is marked destroyed,
        // so load calls on it start nothing.
        super.onDestroy();
        if (mBooster != null) {
            mBooster.onDestroy();
        }
    }
}
