/*
 * Blank fragment that relays its own start, stop and destroy callbacks to an attached Booster,
 * letting the Booster follow the host screen's lifecycle; nothing is forwarded until setBooster()
 * has been called.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.booster;

import android.app.Fragment;

import com.mivaro.mobile.ebuy.snsdk.meteor.Booster;

/**
 * 专门为Booster控制生命周期使用的空白Fragment, 根据如下的生命周期方法来触发
 * 关联Booster的相关方法:
 * <ul>
 * <li>{@link #onStart()} {@link Booster#onStart()} </li>
 * <li>{@link #onStop()} {@link Booster#onStop()} </li>
 * <li>{@link #onDestroy()} {@link Booster#onDestroy()}</li>
 * </ul>
 */
public class BoosterFragment extends Fragment {

    private static final int DEFAULT_REQUEST_CODE = 1;
    private Booster mBooster;

    /**
     * Public no-arg constructor lets the framework recreate the fragment; a recreated one has no
     * Booster until setBooster() runs again, which is why each callback checks for null.
     */
    public BoosterFragment() {
    }

    public void setBooster(Booster booster) {
        mBooster = booster;
    }

    public Booster getBooster() {
        return mBooster;
    }


    @Override
    public String toString() {
        // Appends the target fragment's description, or "none", to the default text for log
        // output.
        return super.toString() + "{target =" + getTargetFragmentInfo() + "}";
    }

    private String getTargetFragmentInfo() {
        Fragment parent = getTargetFragment();
        if (parent == null) {
            return "none";
        }
        return parent.toString();
    }

    @Override
    public void onStart() {
        // The fragment's own callback runs first and the Booster is notified after it; onStop and
        // onDestroy keep the same order.
        super.onStart();
        if (mBooster != null) {
            mBooster.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mBooster != null) {
            mBooster.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBooster != null) {
            mBooster.onDestroy();
        }
    }
}
