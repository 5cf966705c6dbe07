/*
 * Starts map-based address picking on an activity. It attaches a ResultFragment with no view under
 * a fixed tag, or reuses one already there, and uses it to start the map screen for a result. The
 * fragment's callback then relays the returned address, or null, to the caller's listener.
 */
package com.mivaro.mobile.ebuy.poiaddress.helper;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.service.location.model.SNAddress;

/**
 * 地址主入口
 */

public class SNPoiHelper {
    public static ChangeQuickRedirect changeQuickRedirect; //patch
    /**
     * Tag used to find and reuse the result fragment, so repeated calls on the same activity share
     * one instance.
     */
    public static final String FRAGMENT_TAG = "poi_result_fragment";

    public static SNPoiHelper newInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8073, new Class[0], SNPoiHelper.class);
        if (patchProxyResult.isSupported) {
            return (SNPoiHelper) patchProxyResult.result;
        }
        return new SNPoiHelper();
    }

    /**
     * 搜索地址
     *
     * @param activity                       当前activity
     * @param onPoiAddressSelectedListener  地址选择后 - 用于poi页面
     */
    public void selectMapPoiAddress(Activity activity, OnPoiAddressSelectedListener onPoiAddressSelectedListener) {
        if (PatchProxy.proxy(new Object[]{activity, onPoiAddressSelectedListener}, this, changeQuickRedirect, false, 8074, new Class[]{Activity.class, OnPoiAddressSelectedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or finishing activity is ignored, and the listener is never called.
        if (activity != null && !activity.isFinishing()) {
            FragmentManager fragmentManager = activity.getFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG);
            ResultFragment resultFragment;
            // If some other kind of fragment holds this tag, it is left in place and a new
            // ResultFragment is added under the same tag.
            if (fragment != null && fragment instanceof ResultFragment) {
                resultFragment = (ResultFragment) fragment;
            } else {
                resultFragment = ResultFragment.newInstance();
                // The fragment must be attached before startActivityForResult runs.
                // commitNowAllowingStateLoss exists from API 24; older versions commit and then
                // flush pending transactions to attach it at once. The state-loss variants avoid
                // an exception when the activity state has already been saved.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    fragmentManager.beginTransaction().add(resultFragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
                } else {
                    fragmentManager.beginTransaction().add(resultFragment, FRAGMENT_TAG).commitAllowingStateLoss();
                    fragmentManager.executePendingTransactions();
                }
            }
            // Each call installs a fresh callback wrapping this listener, replacing the one from
            // any earlier call on the reused fragment.
            resultFragment.startMapPoiActivityForResult(activity, new ResultFragment.OnGetMapPoiAddressCallBack() {
                @Override
                public void onGetMapPoiAddressResult(SNAddress snAddress) {
                    if (PatchProxy.proxy(new Object[]{snAddress}, this, changeQuickRedirect, false, 8075, new Class[]{SNAddress.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (onPoiAddressSelectedListener != null) {
                        onPoiAddressSelectedListener.onSelectedPoiAddress(snAddress);
                    }
                }
            });
        }
    }

    /**
     * Receives the selected address, or null when the map screen returns no data.
     */
    public interface OnPoiAddressSelectedListener {

        void onSelectedPoiAddress(SNAddress result);
    }
}
