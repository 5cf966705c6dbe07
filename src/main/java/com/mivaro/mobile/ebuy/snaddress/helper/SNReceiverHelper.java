/*
 * Refreshes a receiver's address by starting store search, then running two asynchronous
 * corrections in parallel. One correction fixes the province, city and district codes through the
 * location service; the other refreshes the jurst code through the user service. Two instance
 * fields record each side's outcome, and the listener gets the receiver only after both have
 * finished and the address correction succeeded. A failed address correction reports null at once.
 * The flags are never reset, so the pairing assumes one query per instance, which newInstance
 * provides.
 */
package com.mivaro.mobile.ebuy.snaddress.helper;

import android.text.TextUtils;

import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.shop.ShopPointHelper;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

public class SNReceiverHelper {
    private static final String TAG = "SNReceiverHelper";
    private static final String STATUS_START = "0";
    private static final String STATUS_SUCCESS = "1";
    private static final String STATUS_FAIL = "-1";
    /**
     * This field records the location-service outcome, and it stays at STATUS_START until
     * correctAddress's callback runs.
     */
    private String mCorrectAddressStatus = STATUS_START;
    /**
     * This field becomes true once correctReceiver's callback has run, whatever that callback's
     * result was.
     */
    private boolean mCorrectReceiverEnd = false;
    private SNReceiverHelper() {
    }

    public static SNReceiverHelper newInstance() {
        return new SNReceiverHelper();
    }

    public interface OnQueryReceiverListener {
        void onQueryReceiverResult(SNReceiver receiver);
    }

    /**
     * A null receiver or address reports null at once and starts no requests.
     */
    public void queryAndUpdateReceiver(SNReceiver receiver, OnQueryReceiverListener listener) {
        if(receiver != null && receiver.getAddress() != null) {
            startSearchStores(receiver);
            correctAddress(receiver, listener);
            correctReceiver(receiver, listener);
        } else {
            if(listener != null) {
                listener.onQueryReceiverResult(null);
            }
        }
    }

    private void correctAddress(final SNReceiver receiver, final OnQueryReceiverListener queryReceiverListener) {
        final SNAddress receiverAddress = receiver.getAddress();
        Module.getLocationService().correctAddress(receiverAddress,
                new LocationService.QueryAddressCallback() {
                    @Override
                    public void onQueryResult(SNAddress address) {
                        if (address != null) {
                            // The receiver is saved through updateSNReceiver only after its
                            // address codes have been corrected, and the store-search mode is set
                            // to "no".
                            receiverAddress.correctPCDCode(address);
                            receiverAddress.setSearchStoreMode("no");
                            ShopPointHelper.onCitySelectBeforeSuccess(true);
                            Module.getUserService().updateSNReceiver(receiver);
                            mCorrectAddressStatus = STATUS_SUCCESS;
                            // If the receiver correction has not finished yet, nothing is reported
                            // here; that later callback reports once it sees the success status.
                            if (mCorrectReceiverEnd) {
                                if (queryReceiverListener != null) {
                                    queryReceiverListener.onQueryReceiverResult(receiver);
                                }
                            }
                        } else {
                            mCorrectAddressStatus = STATUS_FAIL;
                            ShopPointHelper.onCitySelectBeforeSuccess(false);
                            // This reports null while the receiver correction may still be
                            // running. That callback stays silent, because the status is no longer
                            // success.
                            if (queryReceiverListener != null) {
                                queryReceiverListener.onQueryReceiverResult(null);
                            }
                        }
                    }
                });
    }

    private void correctReceiver(final SNReceiver receiver, final OnQueryReceiverListener queryReceiverListener) {
        Module.getUserService().correctReceiver(receiver, new UserService.QueryReceiverCallback() {
            @Override
            public void onQueryResult(SNReceiver snReceiver) {
                // The jurst code is replaced only when the service returns a non-empty one;
                // otherwise the receiver keeps its current code.
                if(receiver != null && snReceiver != null && !TextUtils.isEmpty(snReceiver.getJurstCode())) {
                    receiver.updateJurstCode(snReceiver.getJurstCode());
                }
                mCorrectReceiverEnd = true;
                // Whichever callback finishes second sends the single success report. If the
                // address side is still pending, it does the reporting instead.
                if(isCorrectAddressSuccess()) {
                    if (queryReceiverListener != null) {
                        queryReceiverListener.onQueryReceiverResult(receiver);
                    }
                }
            }
        });
    }

    private void startSearchStores(SNReceiver receiver) {
        ShopPointHelper.onCitySelectBefore(receiver, receiver.getAddress());
    }

    private boolean isCorrectAddressSuccess() {
        return STATUS_SUCCESS.equals(mCorrectAddressStatus);
    }
}
