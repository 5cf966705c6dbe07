/*
 * Stand-in for the obfuscated WeChat OpenSDK name com.tencent.mm.opensdk.d.a_2 (the auth message
 * holder); its nested a_3 is the auth request, a served SendAuth.Req whose obfuscated fields
 * c (scope) and d (state) are copied onto the served fields before sending.
 */
package com.tencent.mm.opensdk.d;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

public final class a_2 {

    private a_2() {
    }

    public static class a_3 extends SendAuth.Req {
        /** scope */
        public String c;
        /** state */
        public String d;

        /** Copies the obfuscated fields onto the served request. */
        public void sync() {
            if (c != null) {
                scope = c;
            }
            if (d != null) {
                state = d;
            }
        }
    }
}
