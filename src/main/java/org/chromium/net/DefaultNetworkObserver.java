package org.chromium.net;

/**
 * 父类初始化完成后立即执行 a()
 */
public final class DefaultNetworkObserver
        extends NetworkChangeNotifierAutoDetect.maa0005 {

    @Override
    protected final void b() {
    }

    @Override
    protected final void a(
            final NetworkChangeNotifierAutoDetect autoDetector) {

        // The parent must take autoDetector before a() runs.
        super.a(autoDetector);

        a();
    }
}
