/*
 * Opens PickUpPointListActivity for a result and hands the chosen pickup point back to the
 * listener that was stored when the screen was launched. Request code 1001 ties the returned
 * intent to this launch.
 */
package com.mivaro.mobile.ebuy.pickuppoint.helper;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import com.mivaro.mobile.ebuy.pickuppoint.model.PickupModel;
import com.mivaro.mobile.ebuy.pickuppoint.ui.PickUpPointListActivity;

public class PickUpResultFragment extends Fragment {
    public interface OnSelectPickUpPointListener {
        void onPickUpPointSelected(PickupModel pickupPoint);
    }

    private final static int REQUEST_SELECT_PICKUP_POINT = 1001;

    private OnSelectPickUpPointListener mSelectPickUpPointListener;

    /**
     * The fragment must be attached to an activity, or startActivityForResult throws
     * IllegalStateException.
     */
    public void startPickUpSelectActivity(Context context, OnSelectPickUpPointListener listener) {
        mSelectPickUpPointListener = listener;
        Intent intent = new Intent(context, PickUpPointListActivity.class);
        startActivityForResult(intent, REQUEST_SELECT_PICKUP_POINT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, and a missing extra gives the listener a null pickup point.
        if (requestCode == REQUEST_SELECT_PICKUP_POINT && data != null) {
            PickupModel pickupPoint = data.getParcelableExtra("key_select_pickup_point");
            if (mSelectPickUpPointListener != null) {
                    mSelectPickUpPointListener.onPickUpPointSelected(pickupPoint);
            }
        }
    }
}
