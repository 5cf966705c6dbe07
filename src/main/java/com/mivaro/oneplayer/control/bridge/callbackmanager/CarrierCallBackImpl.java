/*
 * Forwards carrier status changes from ICarrierCallBack to a list of ICarrierSdkCallBack listeners
 * in registration order. Listeners join through the constructor or setOutCarrierCallBack and leave
 * through clearCarrierCallBack, which removes every entry identical to its argument.
 */
package com.mivaro.oneplayer.control.bridge.callbackmanager;

import com.zalnera.sdk.carrieroperator.status.ConfirmStatus;
import com.mivaro.oneplayer.carrier.ICarrierCallBack;
import com.mivaro.oneplayer.control.bridge.ICarrierSdkCallBack;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 提供给外界的CarrierCallBack代理类
 */

public class CarrierCallBackImpl implements ICarrierCallBack {
    private List<ICarrierSdkCallBack> absCarrierSdkCallBack;

    public CarrierCallBackImpl(ICarrierSdkCallBack call) {
        absCarrierSdkCallBack = new ArrayList<>();
        toAbsCallBack(call);
    }

    /**
     * The check is on the list, not the argument, so a null listener is stored; onStatusChanged
     * skips such entries, and clearCarrierCallBack(null) removes them.
     */
    private void toAbsCallBack(ICarrierSdkCallBack outCarrierCallBack) {
        if (absCarrierSdkCallBack != null) {
            absCarrierSdkCallBack.add(outCarrierCallBack);
        }
        LogUtils.info("toAbsCallBack size: " + absCarrierSdkCallBack.size());
    }

    public void setOutCarrierCallBack(ICarrierSdkCallBack outCarrierCallBack) {

        toAbsCallBack(outCarrierCallBack);

    }

    public void clearCarrierCallBack(ICarrierSdkCallBack clearCallBack) {
        if (absCarrierSdkCallBack != null) {
            for (int i = 0; i < absCarrierSdkCallBack.size(); i++) {
                if (absCarrierSdkCallBack.get(i) == clearCallBack) {
                    // Stepping i back re-examines the element shifted into this index, so
                    // consecutive copies are all removed.
                    absCarrierSdkCallBack.remove(i--);
                }
            }
        }
        LogUtils.info("clearCarrierCallBack size: " + absCarrierSdkCallBack.size());
    }

    /**
     * Each non-null listener receives the same ConfirmStatus object.
     */
    @Override
    public void onStatusChanged(ConfirmStatus status) {
        LogUtils.info("CarrierCallBackImpl onStatusChanged");
        if (absCarrierSdkCallBack != null) {
            for (int i = 0; i < absCarrierSdkCallBack.size(); i++) {
                if (absCarrierSdkCallBack.get(i) != null) {
                    absCarrierSdkCallBack.get(i).onStatusChanged(status);
                }
            }
        }
    }
}
