package com.valrafen.hc.android.http.ssl;

import javax.net.ssl.HostnameVerifier;

import org.apache.http.conn.ssl.SSLConnectionSocketFactory;

/**
 * Holds the hostname verifier that AndroidSSLConnectionSocketFactoryBuilder falls back to.
 */
public class AndroidSSLConnectionSocketFactory {

    /**
     * HttpClient's own verifier, which matches the host against the names in the server's
     * certificate. Android's HttpsURLConnection default is left out: off a device it rejects
     * every host.
     */
    public static HostnameVerifier getDefaultHostnameVerifier() {
        return SSLConnectionSocketFactory.getDefaultHostnameVerifier();
    }
}
