/*
 * Sets up mutual TLS for HttpsURLConnection. It loads a client PKCS12 certificate from the app
 * assets, picking the production file and password when the environment is "PRD". It then builds a
 * TLSv1.2 SSLContext whose key managers present that certificate and installs the context's socket
 * factory as the process default. Failures go to the network callback and are logged, and none is
 * thrown to the caller.
 */
package com.mivaro.mobile.epa.NetworkKits.net.bidirectionauth;

import android.content.res.Resources;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;
import com.mivaro.mobile.epa.NetworkKits.net.other.NetkitConfig;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * 双向认证HttpClient版本
 */
public class HttpClientSslHelper {

    /**
     * Holds the store loaded by the latest init call; each call replaces it.
     */
    private static KeyStore keyStore;
    private static final String SSL_PRD = "PRD";
    private static final String KEY_STORE_TYPE_P12 = "PKCS12";
    private static final String KEY_STORE_CLIENT_PATH = "epaclient.p12";// p12证书文件名称
    private static final String KEY_STORE_CLIENT_PATH_PRD = "epaclientprd.p12";// p12证书文件名称
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init(Resources resources) {
        if (PatchProxy.proxy(new Object[]{resources}, null, changeQuickRedirect, true, 10490, new Class[]{Resources.class}, Void.TYPE).isSupported) {
            return;
        }
        final NetKitApplication.INetKitCallback basicCallBack = NetkitConfig.getConfigNetwork().getNetKitCallback();
        final char[] key;
        try {
            keyStore = KeyStore.getInstance(KEY_STORE_TYPE_P12);
            InputStream ksIn;
            // "PRD" selects the production asset and password. Any other environment value,
            // including null, selects the default pair.
            if (SSL_PRD.equals(NetKitApplication.getInstance().getEnv())) {
                key = NetkitConfig.getConfigNetwork().getKeyStorePwdPrd().toCharArray();
                ksIn = resources.getAssets().open(KEY_STORE_CLIENT_PATH_PRD);
            } else {
                key = NetkitConfig.getConfigNetwork().getKeyStorePwd().toCharArray();
                ksIn = resources.getAssets().open(KEY_STORE_CLIENT_PATH);
            }

            // An empty password is only reported through the callback, and loading still goes
            // ahead with it.
            if (key == null || key.length == 0) {
                if (basicCallBack != null) {
                    basicCallBack.onMsgUpdate("NET_LOG_MODE", "HKS key is null");
                }
            }

            // Load errors are caught, reported and logged here rather than reaching the outer
            // handlers. The finally block closes the asset stream whether or not loading
            // succeeded.
            try {
                keyStore.load(ksIn, key);
            } catch (Exception e) {
                LogUtils.logException(e);
                if (basicCallBack != null) {
                    basicCallBack.onMsgUpdate("NET_LOG_MODE", "HKS load: " + e.getMessage());
                }
            } finally {
                try {
                    ksIn.close();
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
            }

            KeyManagerFactory kmf = KeyManagerFactory.getInstance("X509");
            kmf.init(keyStore, key);

            // Null trust managers make SSLContext.init fall back to the platform's default trust
            // managers for checking the server.
            SSLContext sslCtx = SSLContext.getInstance("TLSv1.2");
            KeyManager[] km = kmf.getKeyManagers();

            sslCtx.init(km, null, new SecureRandom());
            // create socket factory
            SSLSocketFactory factory = sslCtx.getSocketFactory();

            // New HttpsURLConnection instances use this factory by default, so the client
            // certificate applies process-wide rather than per connection.
            HttpsURLConnection.setDefaultSSLSocketFactory(factory);
        } catch (KeyStoreException kse) {
            if (basicCallBack != null) {
                basicCallBack.onMsgUpdate("NET_LOG_MODE", "HKS KSE" + kse.getMessage());
            }
            LogUtils.logException(kse);
        } catch (UnrecoverableKeyException uke) {
            if (basicCallBack != null) {
                basicCallBack.onMsgUpdate("NET_LOG_MODE", "HKS UKE" + uke.getMessage());
            }
            LogUtils.logException(uke);
        } catch (NoSuchAlgorithmException nsae) {
            if (basicCallBack != null) {
                basicCallBack.onMsgUpdate("NET_LOG_MODE", "HKS NSAE" + nsae.getMessage());
            }
            LogUtils.logException(nsae);
        } catch (IOException ioe) {
            if (basicCallBack != null) {
                basicCallBack.onMsgUpdate("NET_LOG_MODE", "HKS IOE" + ioe.getMessage());
            }
            LogUtils.logException(ioe);
        } catch (KeyManagementException kme) {
            if (basicCallBack != null) {
                basicCallBack.onMsgUpdate("NET_LOG_MODE", "HKS KME" + kme.getMessage());
            }
            LogUtils.logException(kme);
        }
    }
}
