/*
 * Maps integer codes to the two service modes that PermissionGate uses to choose how flag updates
 * are applied.
 */
package com.mivaro.fpcom.config;

/**
 * Service mode constants used by the permission gate.
 */
public class ModeHolder {

    enum ServiceMode {
        CLIENT_SERVER(0),
        SERVER_ONLY(1);

        private int code;

        ServiceMode(int code) {
            this.code = code;
        }

        public static ServiceMode fromCode(int code) {
            switch (code) {
                case 0:
                    return CLIENT_SERVER;
                case 1:
                    return SERVER_ONLY;
                // Unknown codes, negatives included, fall back to CLIENT_SERVER.
                default:
                    return CLIENT_SERVER;
            }
        }
    }
}
