/*
 * Double-checked locking singleton that lazily creates one ImageDecodeService and returns that
 * same IDecodeService on every later call.
 */
package com.mivaro.hps.factory;

import com.mivaro.hps.decode.ImageDecodeService;
import com.mivaro.hps.interfaces.IDecodeService;

public class HPSServiceFactory {
    private IDecodeService decodeService;
    private volatile static HPSServiceFactory factory;

    public static HPSServiceFactory getInstance() {
        if (factory == null) {
            synchronized (HPSServiceFactory.class) {
                if (factory == null) {
                    factory = new HPSServiceFactory();
                }
            }
        }
        return factory;
    }

    public IDecodeService getDecodeService() {
        if (decodeService == null) {
            decodeService = new ImageDecodeService();
        }
        return decodeService;
    }
}
