/*
 * Sets up the SmAntiFraud device-fingerprint SDK and reads its device token. initFingerprint has
 * to run first with a context and an organization, and it points every SDK endpoint at one host
 * built from Environment_Config. getFingerprintToken returns the SDK device id only when
 * DeviceInfo2's data mode is 1, and an empty string otherwise. When it does fetch the token, it
 * logs and records it.
 */
package com.mivaro.mobile.epa.riskinfomodule.util;

import android.content.Context;

import com.ishumei.smantifraud.SmAntiFraud;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.statistic.CustomStatisticsProxy;

public class FingerprintManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void initFingerprint(Context context, String organization) {
        if (PatchProxy.proxy(new Object[]{context, organization}, null, changeQuickRedirect, true, 16963, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Every URL below shares this prefix, the configured host with "csidiss" appended
        // directly, so changing the host moves all of them together.
        String host = Environment_Config.getInstance().getFtpgsHost() + "csidiss";
        SmAntiFraud.SmOption option = new SmAntiFraud.SmOption();
        option.setCheckCrt(true);
        option.setOrganization(organization);
        // The channel is set to whatever InputMethodUtils.getInputMethodPackages returns for this
        // context.
        option.setChannel(InputMethodUtils.getInputMethodPackages(context));
        option.setUrl(host + "/v3/profile/android");
        option.setContactUrl(host + "/v3/profile/android");
        option.setConfUrl(host + "/v3/cloudconf");
        option.setTraceUrl(host + "/v3/tracker?os=android");
        option.setAinfoKey("YOUR_AINFO_KEY");
        option.setPublicKey("MIIDLzCCAhegAwIBAgIBMDANBgkqhkiG9w0BAQUFADAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wHhcNMTkwNTEwMDY1ODE5WhcNMzkwNTA1MDY1ODIwWjAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQCX5Rp2lht5YL/xuAkpFchJm9icsW3ahU5Q7X5C8b7HqtwU1eBFPKWPMc6wdyCZV0BjeUJ5re6HRCzFREayl/hsJiVYa+WBBnUFDu+QpDPx3P4Kqrr6Mvv3cwCKJKCvi9r3HP09NxlUqgdbDD7xUASv/beIpICGZwyt+qddXimSm0hMte5BtO+04llH3hBSLOUyPSb26kSKlYWf+Uxbnzd87YY+kNmHDLL25l+vVLOHrSIouYXC0Gg/7OLShOr5XD2+VS5szZoB3w1RyNjMIMRA7Fc4k/M82TDM4/kfIgedE+xYPYnlp0LSITNci7QfL04JXRG8F+DVBK7k/z0nh39bAgMBAAGjUDBOMB0GA1UdDgQWBBQt/xrKp/yD1A+yOPdCJDeVgyfWLDAfBgNVHSMEGDAWgBQt/xrKp/yD1A+yOPdCJDeVgyfWLDAMBgNVHRMEBTADAQH/MA0GCSqGSIb3DQEBBQUAA4IBAQALWeAULjPgX3Bdd9ZSTQDcpL0slVJIhuqribCmpSSuiOpJPnVcj2PB31BUeCJ0P0j4g+fWYzJnJl6MKMzuHmDs49Xb9sGgGLQctmRap1madHJACowPkoSFsDY7OvMGvbmQ/iModrEQPs7PUKxy0GThKpJu9OdEYYyrPQJ5+Ilxld0J+jIWghNhzeqbGRd9iDelcGqCo/tQ3qkJWjSVPJWKtdUBTaO1f/opiCq0bfIutKPXmzdGKjemJLIJE4r9ukqw6k23sx+JyRMAwU/iyJrub500gkktNhbcwZdEkRFmSD8ZppJjKycG05Bggf1q55B7ytYgE6O+ztcbXeZQEsoi");
        SmAntiFraud.create(context, option);
        LogUtils.d("数美设备指纹", "初始化: " + host + ", " + organization);
    }

    public static String getFingerprintToken() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16964, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String token;
        // Any data mode other than 1, including the default 0, returns "" without calling the SDK,
        // and nothing is logged or recorded in that case.
        if (DeviceInfo2.getDataMode() == 1) {
            token = SmAntiFraud.getDeviceId();
            // The same token goes both to the debug log and to
            // CustomStatisticsProxy.recordLogStatus under the same tag.
            LogUtils.d("数美设备指纹", "getSmSdkToken: " + token);
            CustomStatisticsProxy.recordLogStatus("数美设备指纹", "getSmSdkToken: " + token);
            return token;
        } else {
            return "";
        }
    }
}
