/*
 * Builds a TLSv1.2 SSLSocketFactory that presents a client certificate from a PKCS12 asset. It
 * uses the same "PRD"-or-default choice of file and password as the global helper. The factory is
 * returned to the caller rather than installed process-wide. Failures are reported through the
 * network callback and logged, and the method then returns null.
 */
package com.mivaro.mobile.epa.NetworkKits.net.bidirectionauth;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;
import com.mivaro.mobile.epa.NetworkKits.net.other.NetkitConfig;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class OkHttpSSLFactory {
    private static final String SSL_PRD = "PRD";
    private static final String KEY_STORE_TYPE_P12 = "pkcs12";
    private static final String KEY_STORE_CLIENT_PATH = "epaclient.p12";// p12证书文件名称
    private static final String KEY_STORE_CLIENT_PATH_PRD = "epaclientprd.p12";// p12证书文件名称
    public static ChangeQuickRedirect changeQuickRedirect;

    //获取SSLSocketFactory
    public static SSLSocketFactory getSocketFactory(Context ctx) {
        // A supported patch result is returned as the factory without reading any asset.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 10560, new Class[]{Context.class}, SSLSocketFactory.class);
        if (result.isSupported) {
            return (SSLSocketFactory) result.result;
        }
        final NetKitApplication.INetKitCallback basicCallBack = NetkitConfig.getConfigNetwork().getNetKitCallback();
        InputStream client_input = null;
        char[] key = null;
        try {
            if (SSL_PRD.equals(NetKitApplication.getInstance().getEnv())) {
                key = NetkitConfig.getConfigNetwork().getKeyStorePwdPrd().toCharArray();
                client_input = ctx.getAssets().open(KEY_STORE_CLIENT_PATH_PRD);
            } else {
                key = NetkitConfig.getConfigNetwork().getKeyStorePwd().toCharArray();
                client_input = ctx.getAssets().open(KEY_STORE_CLIENT_PATH);
            }
        } catch (IOException e) {
            LogUtils.logException(e);
        }
        if (key == null || key.length == 0) {
            if (basicCallBack != null) {
                basicCallBack.onMsgUpdate("NET_LOG_MODE", "OKS key is null");
            }
        }
        try {
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            KeyStore clientKeyStore = KeyStore.getInstance(KEY_STORE_TYPE_P12);
            clientKeyStore.load(client_input, key);
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance("X509");
            keyManagerFactory.init(clientKeyStore, key);

            // Null trust managers fall back to the platform defaults for checking the server.
            sslContext.init(keyManagerFactory.getKeyManagers(), null, new SecureRandom());
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            return sslSocketFactory;
        } catch (Exception e) {
            if (basicCallBack != null) {
                basicCallBack.onMsgUpdate("NET_LOG_MODE", "OKS Exception" + e.getMessage());
            }
            LogUtils.logException(e);
        } finally {
            // The stream is closed on both the success and failure paths. It is null-checked
            // because opening it may have failed.
            try {
                if (client_input != null) {
                    client_input.close();
                }
            } catch (IOException e) {
                LogUtils.logException(e);
            }
        }
        return null;
    }

}
