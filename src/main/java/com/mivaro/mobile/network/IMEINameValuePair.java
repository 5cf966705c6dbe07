/*
 * Marks a name/value pair as the IMEI so SuningHttpModifier can find and encrypt it.
 */
package com.mivaro.mobile.network;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;

public class IMEINameValuePair extends BasicNameValuePair {

    public IMEINameValuePair(String name, String value) {
        super(name, value);
    }
}
