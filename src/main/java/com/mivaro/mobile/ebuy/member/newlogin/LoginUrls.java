/*
 * Builds the protocol and privacy page addresses by appending a page name to
 * SuningUrl.QSS_SUNING_COM.
 */
package com.mivaro.mobile.ebuy.member.newlogin;

import com.mivaro.service.ebuy.config.SuningUrl;

public interface LoginUrls {
    String protocolUrl = SuningUrl.QSS_SUNING_COM + "98e72.htm";
    String privacyUrl = SuningUrl.QSS_SUNING_COM + "a00b5.htm";

}
