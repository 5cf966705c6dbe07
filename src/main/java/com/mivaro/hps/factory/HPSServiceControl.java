/*
 * Lazily creates and caches one implementation for each service interface it knows, and hands out
 * the same cached object on later requests. The interface is picked by the simple name of the
 * requested class, not by the class object itself. getInstance() is a double-checked locking
 * singleton on a volatile field.
 */
package com.mivaro.hps.factory;

import com.mivaro.hps.decode.CameraScanService;
import com.mivaro.hps.decode.LocalDecoder;
import com.mivaro.hps.decode.QrCodeEncodeService;
import com.mivaro.hps.decode.YuvDecoder;
import com.mivaro.hps.interfaces.DecodeService;
import com.mivaro.hps.interfaces.HPSCameraScanService;
import com.mivaro.hps.interfaces.HPSEncodeService;
import com.mivaro.hps.interfaces.HPSLocalDecodeService;
import com.mivaro.hps.interfaces.HPSYUVDecodeService;

public class HPSServiceControl {
    private HPSCameraScanService mCameraScanService;
    private HPSEncodeService mEncodeService;
    private HPSLocalDecodeService mLocalDecodeService;
    private HPSYUVDecodeService mYUVDecodeService;

    /**
     * Volatile so that a thread passing the unlocked null check sees a fully constructed object,
     * which double-checked locking depends on.
     */
    private volatile static HPSServiceControl instance;

    public static HPSServiceControl getInstance() {
        if (instance == null) {
            synchronized (HPSServiceControl.class) {
                if (instance == null) {
                    instance = new HPSServiceControl();
                }
            }
        }
        return instance;
    }

    public <T extends DecodeService> T getService(Class<T> cls) {

        // Matching is done on the simple class name only. For example,
        // getService(HPSLocalDecodeService.class) yields "HPSLocalDecodeService", which creates a
        // LocalDecoder on the first call and returns that same object afterwards.
        switch (cls.getSimpleName()) {
            case "HPSCameraScanService":
                if (mCameraScanService == null) {
                    mCameraScanService = new CameraScanService();
                }
                // Unchecked cast; the caller's T has to be the interface named in the case, or the
                // mismatch shows up only where the result is used.
                return (T) mCameraScanService;
            case "HPSLocalDecodeService":
                if (mLocalDecodeService == null) {
                    mLocalDecodeService = new LocalDecoder();
                }
                return (T) mLocalDecodeService;
            case "HPSYUVDecodeService":
                if (mYUVDecodeService == null) {
                    mYUVDecodeService = new YuvDecoder();
                }
                return (T) mYUVDecodeService;
            case "HPSEncodeService":
                if (mEncodeService == null) {
                    mEncodeService = new QrCodeEncodeService();
                }
                return (T) mEncodeService;
            default:
                // Any DecodeService subtype other than the four listed ends up here.
                throw new IllegalArgumentException("Decode type is error.");
        }
    }
}
