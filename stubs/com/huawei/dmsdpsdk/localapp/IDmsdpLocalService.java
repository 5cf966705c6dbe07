// A stand-in for the Huawei DMSDP SDK's AIDL interface to the DMSDP local service (a device
// service of Huawei phones). No such service runs here: a binder that is not the service's own
// gives a proxy whose every call fails with RemoteException.
package com.huawei.dmsdpsdk.localapp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IDmsdpLocalService extends IInterface {

    void addSurfaceCallback(String packageName, String appId, String version, SurfaceCallbackManager callback) throws RemoteException;

    void clearSurfaceCallback() throws RemoteException;

    void notifyDeviceStatusChange(String deviceId, int deviceStatus) throws RemoteException;

    void notifyDevicesParamChange(String deviceId, String paramKey, int paramValue) throws RemoteException;

    abstract class Stub extends Binder implements IDmsdpLocalService {
        static final String DESCRIPTOR = "com.huawei.dmsdpsdk.localapp.IDmsdpLocalService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDmsdpLocalService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDmsdpLocalService) {
                return (IDmsdpLocalService) local;
            }
            return new Unavailable(binder);
        }

        public IBinder asBinder() {
            return this;
        }
    }

    /** The remote side: the DMSDP service is not on this device. */
    final class Unavailable implements IDmsdpLocalService {
        private final IBinder remote;

        Unavailable(IBinder remote) {
            this.remote = remote;
        }

        public IBinder asBinder() {
            return remote;
        }

        public void addSurfaceCallback(String packageName, String appId, String version, SurfaceCallbackManager callback) throws RemoteException {
            throw new RemoteException("DMSDP service not available");
        }

        public void clearSurfaceCallback() throws RemoteException {
            throw new RemoteException("DMSDP service not available");
        }

        public void notifyDeviceStatusChange(String deviceId, int deviceStatus) throws RemoteException {
            throw new RemoteException("DMSDP service not available");
        }

        public void notifyDevicesParamChange(String deviceId, String paramKey, int paramValue) throws RemoteException {
            throw new RemoteException("DMSDP service not available");
        }
    }
}
