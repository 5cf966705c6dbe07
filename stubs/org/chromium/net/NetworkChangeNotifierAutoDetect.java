/*
 * Stand-in for Cronet (Chromium network engine, native library not available here): API used by
 * the project only.
 */
package org.chromium.net;

/**
 * Watches network changes while registered.
 */
public class NetworkChangeNotifierAutoDetect {

    private boolean registered;

    public void register() {
        registered = true;
    }

    public void unregister() {
        registered = false;
    }

    public boolean isRegistered() {
        return registered;
    }

    /**
     * When to watch: a subclass registers and unregisters the detector it is given.
     */
    public abstract static class RegistrationPolicy {

        private NetworkChangeNotifierAutoDetect detector;

        /**
         * Takes the detector (before any registration).
         */
        protected void init(NetworkChangeNotifierAutoDetect autoDetector) {
            detector = autoDetector;
        }

        /**
         * Starts watching.
         */
        protected final void register() {
            if (detector != null) {
                detector.register();
            }
        }

        /**
         * Stops watching.
         */
        protected final void unregister() {
            if (detector != null) {
                detector.unregister();
            }
        }

        /**
         * Releases the policy.
         */
        protected abstract void destroy();
    }
}
