package com.ishumei.smantifraud;

import android.content.Context;

/**
 * A stand-in for the Shumei device fingerprint SDK (a native SDK and server that are not in the
 * tree): it keeps the options and gives no device id ("").
 */
public final class SmAntiFraud {

    private static SmOption option;

    private SmAntiFraud() {
    }

    public static void create(Context context, SmOption smOption) {
        option = smOption;
    }

    public static String getDeviceId() {
        return "";
    }

    /**
     * The SDK's settings.
     */
    public static class SmOption {
        private boolean checkCrt;
        private String organization;
        private String channel;
        private String url;
        private String contactUrl;
        private String confUrl;
        private String traceUrl;
        private String ainfoKey;
        private String publicKey;

        public void setCheckCrt(boolean checkCrt) {
            this.checkCrt = checkCrt;
        }

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setContactUrl(String contactUrl) {
            this.contactUrl = contactUrl;
        }

        public void setConfUrl(String confUrl) {
            this.confUrl = confUrl;
        }

        public void setTraceUrl(String traceUrl) {
            this.traceUrl = traceUrl;
        }

        public void setAinfoKey(String ainfoKey) {
            this.ainfoKey = ainfoKey;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }
    }
}
