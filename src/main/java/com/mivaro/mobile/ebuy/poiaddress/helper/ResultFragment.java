/*
 * Launches the map POI activity from a fragment and passes the address it returns to a callback
 * the caller supplies. startMapPoiActivityForResult stores the callback and starts the activity
 * with a request code. onActivityResult then hands that stored callback the parcelable address
 * extra, or null when no intent comes back. The fragment must already be attached before the start
 * call, and SNPoiHelper attaches it before calling.
 */
package com.mivaro.mobile.ebuy.poiaddress.helper;

import android.app.Activity;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseFragment;
import com.mivaro.mobile.ebuy.poiaddress.ui.AddrMapPoiActivity;
import com.mivaro.service.ebuy.service.location.model.SNAddress;

/**
 * ResultFragment
 */

public class ResultFragment extends SuningBaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect; //patch

    /**
     * Request code that onActivityResult checks for; results arriving under any other code are
     * ignored.
     */
    private static final int REQUEST_CODE_MAP_POI = 1001;
    /**
     * Each start call sets this again and replaces any earlier callback, so only the latest caller
     * is notified.
     */
    private OnGetMapPoiAddressCallBack mOnGetMapPoiAddressCallBack;

    public static ResultFragment newInstance() {
        // When the patch proxy reports the call as supported, its result is returned and the body
        // below is skipped; every method here opens with the same check.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8066, new Class[0], ResultFragment.class);
        if (patchProxyResult.isSupported) {
            return (ResultFragment) patchProxyResult.result;
        }
        return new ResultFragment();
    }

    public void startMapPoiActivityForResult(Activity activity, OnGetMapPoiAddressCallBack onGetMapPoiAddressCallBack) {
        if (PatchProxy.proxy(new Object[]{activity, onGetMapPoiAddressCallBack}, this, changeQuickRedirect, false, 8067, new Class[]{Activity.class, OnGetMapPoiAddressCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        mOnGetMapPoiAddressCallBack = onGetMapPoiAddressCallBack;
        Intent intent = new Intent(activity, AddrMapPoiActivity.class);
        intent.putExtra("poi_to_address", true);
        // Started through the fragment rather than the activity, so the result arrives in this
        // fragment's onActivityResult.
        startActivityForResult(intent, REQUEST_CODE_MAP_POI);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 8068, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // resultCode is not examined; any intent returned under this request code is read.
        if (requestCode == REQUEST_CODE_MAP_POI) {
            if (intent != null) {
                // Null if the intent lacks this extra, and that null reaches the callback
                // unchanged.
                SNAddress snAddress = intent.getParcelableExtra("snaddres_poi");
                if (mOnGetMapPoiAddressCallBack != null) {
                    mOnGetMapPoiAddressCallBack.onGetMapPoiAddressResult(snAddress);
                }
            } else {
                // With no intent, as when the screen closes without setting a result, the callback
                // still fires, with null.
                if (mOnGetMapPoiAddressCallBack != null) {
                    mOnGetMapPoiAddressCallBack.onGetMapPoiAddressResult(null);
                }
            }
        }
    }

    /**
     * SNPoiHelper implements this to forward the address to its own listener.
     */
    public interface OnGetMapPoiAddressCallBack {

        void onGetMapPoiAddressResult(SNAddress snAddress);
    }
}
