/*
 * Apache BasicHttpResponse subtype built from a status line, which SuningOkHttpStack returns for
 * OkHttp responses.
 */
package com.mivaro.mobile.ebuy.snsdk.net.message;

import org.apache.http.StatusLine;
import org.apache.http.message.BasicHttpResponse;

public class SuningHttpResponse extends BasicHttpResponse {

    public SuningHttpResponse(StatusLine statusline) {
        super(statusline);
    }

}
