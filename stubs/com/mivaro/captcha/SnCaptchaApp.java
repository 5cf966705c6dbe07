/*
 * Stand-in for the slider/picture captcha SDK (com.mivaro.captcha). The real SDK shows a
 * verification dialog served by the risk-control backend, which this host cannot reach. This
 * stand-in keeps the ticket, texts and listener the callers hand in, and reports the dialog as
 * ready once both an init and a listener are present; it never produces a verify code.
 */
package com.mivaro.captcha;

import android.content.Context;

public class SnCaptchaApp {

    /** Callbacks of the captcha dialog, in the order the SDK reports them. */
    public interface SnListener {
        void snDialogReady();

        void snGetDialogResult(String result);

        void snDialogSuccess();

        void snCancelDialog();

        void snDialogClose();

        void snDialogOnError();
    }

    private static SnCaptchaApp instance;

    private Context context;
    private String ticket;
    private String environment;
    private String loadingText;
    private String readyText;
    private SnListener listener;
    private boolean initialized;

    public static synchronized SnCaptchaApp getInstance() {
        if (instance == null) {
            instance = new SnCaptchaApp();
        }
        return instance;
    }

    /**
     * Starts a captcha for the given ticket. The two ints are the dialog offsets the SDK takes;
     * env names the backend environment ("prd", "sit", "pre").
     */
    public void init(Context context, String ticket, int x, int y, String env) {
        this.context = context;
        this.ticket = ticket;
        this.environment = env;
        this.initialized = true;
        notifyReady();
    }

    public void setDialogTextView(String loadingText, String readyText) {
        this.loadingText = loadingText;
        this.readyText = readyText;
    }

    public void setSnListener(SnListener listener) {
        this.listener = listener;
        notifyReady();
    }

    public String getTicket() {
        return ticket;
    }

    public String getEnvironment() {
        return environment;
    }

    private void notifyReady() {
        if (initialized && listener != null) {
            initialized = false;
            listener.snDialogReady();
        }
    }
}
