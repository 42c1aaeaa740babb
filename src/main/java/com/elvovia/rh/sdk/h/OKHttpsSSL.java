/*
 * Sets up HTTPS checks that delegate to the platform defaults. trustAllHosts builds an SSLContext
 * whose only trust manager wraps the system X509TrustManager, logs each call, passes it on, and
 * installs the context's socket factory as the process-wide default for HttpsURLConnection.
 * DO_NOT_VERIFY likewise forwards every hostname check to the verifier that was the default when
 * the class loaded. SCTrustHttp.httpPost calls trustAllHosts before each HTTPS request and sets
 * DO_NOT_VERIFY on that connection.
 */
package com.elvovia.rh.sdk.h;

import com.elvovia.rh.sdk.u.LogUtils;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class OKHttpsSSL {
    /**
     * 使用系统默认的https证书验证
     */
    public static void trustAllHosts() {
        // A failure while finding the default manager or building the context is logged and
        // swallowed, which leaves the previous default socket factory in place.
        try {
            final X509TrustManager defaultTrustManager = getDefaultTrustManager();
            // Create a trust manager that validates certificate chains with the platform defaults
            final TrustManager[] trustAllCerts = new TrustManager[] { new X509TrustManager() {
                public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                    LogUtils.getInstance().setTestString(1,"X509Certificate getAcceptedIssuers");
                    return defaultTrustManager.getAcceptedIssuers();
                }
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    LogUtils.getInstance().setTestString(1,"checkClientTrusted");
                    defaultTrustManager.checkClientTrusted(chain, authType);
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    LogUtils.getInstance().setTestString(1,"checkServerTrusted");
                    defaultTrustManager.checkServerTrusted(chain, authType);
                }

            } };

            // Install the trust manager
            SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(null, trustAllCerts, new SecureRandom());
            // Every call builds a new context and replaces the global default factory, so
            // HttpsURLConnections opened afterwards anywhere in the process use it.
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            LogUtils.getInstance().e("---SSL验证失败---The message exception: "+e.getMessage());
        }
    }

    /**
     * Initializing the factory with a null KeyStore makes it use the system's default trust
     * anchors. The first X509TrustManager found is returned; if there is none, a KeyStoreException
     * is thrown, which trustAllHosts catches.
     */
    private static X509TrustManager getDefaultTrustManager() throws GeneralSecurityException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new KeyStoreException("No X509TrustManager available");
    }

    /**
     * Captured once at class load, so the verifier below keeps delegating to this saved instance
     * even if the global default is replaced later.
     */
    private static final HostnameVerifier PLATFORM_HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    public final static HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return PLATFORM_HOSTNAME_VERIFIER.verify(hostname, session);
        }
    };
}
