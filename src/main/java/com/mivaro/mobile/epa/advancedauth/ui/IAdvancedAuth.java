/*
 * Public callback type for the flow, together with the AuthResult values passed to update.
 */
package com.mivaro.mobile.epa.advancedauth.ui;

import com.meituan.robust.ChangeQuickRedirect;

public interface IAdvancedAuth extends AdvancedAuthHelper.INewAdvancedAuth {

    public enum AuthResult {
        SUCCESS,
        FAILURE,
        ABORT,
        NEEDLOGON,
        PREVIOUS_AUTH,
        PENGDING_REVIEW;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
