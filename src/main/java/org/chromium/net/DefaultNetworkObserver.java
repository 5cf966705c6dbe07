package org.chromium.net;

/**
 * 父类初始化完成后立即执行 register()
 */
public final class DefaultNetworkObserver
        extends NetworkChangeNotifierAutoDetect.RegistrationPolicy {

    @Override
    protected final void destroy() {
    }

    @Override
    protected final void init(
            final NetworkChangeNotifierAutoDetect autoDetector) {

        // The parent must take autoDetector before register() runs.
        super.init(autoDetector);

        register();
    }
}
