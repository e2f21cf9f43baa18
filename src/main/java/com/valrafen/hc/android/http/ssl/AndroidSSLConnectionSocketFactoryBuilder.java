/*
 * Collects optional TLS settings through chained setters and turns them into an HttpClient
 * SSLConnectionSocketFactory in build(). A null context falls back to the platform's default
 * SSLSocketFactory, and a null verifier falls back to AndroidSSLConnectionSocketFactory's default.
 * The protocol and cipher arrays go to the factory unchanged, null included.
 */
package com.valrafen.hc.android.http.ssl;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.conn.ssl.SSLConnectionSocketFactory;

public class AndroidSSLConnectionSocketFactoryBuilder {

    private SSLContext sslContext;
    private String[] tlsVersions;
    private String[] ciphers;
    private HostnameVerifier hostnameVerifier;

    public static AndroidSSLConnectionSocketFactoryBuilder create() {
        return new AndroidSSLConnectionSocketFactoryBuilder();
    }

    public AndroidSSLConnectionSocketFactoryBuilder setSslContext(final SSLContext sslContext) {
        this.sslContext = sslContext;
        return this;
    }

    /**
     * The varargs array is stored without copying, so a caller that passes its own array and
     * changes it before build() gets the changed values. This overload and the TLS overload
     * replace each other's setting; the last call wins.
     */
    public final AndroidSSLConnectionSocketFactoryBuilder setTlsVersions(final String... tlsVersions) {
        this.tlsVersions = tlsVersions;
        return this;
    }

    /**
     * Maps each TLS constant to its ident string in the same order. Calling it with no arguments
     * gives an empty array rather than null.
     */
    public final AndroidSSLConnectionSocketFactoryBuilder setTlsVersions(final TLS... tlsVersions) {
        this.tlsVersions = new String[tlsVersions.length];
        for (int i = 0; i < tlsVersions.length; i++) {
            this.tlsVersions[i] = tlsVersions[i].ident;
        }
        return this;
    }

    public final AndroidSSLConnectionSocketFactoryBuilder setCiphers(final String... ciphers) {
        this.ciphers = ciphers;
        return this;
    }

    public AndroidSSLConnectionSocketFactoryBuilder setHostnameVerifier(final HostnameVerifier hostnameVerifier) {
        this.hostnameVerifier = hostnameVerifier;
        return this;
    }

    /**
     * Reads the fields at call time, so calling it again after more setter calls builds a
     * differently configured factory.
     */
    public SSLConnectionSocketFactory build() {
        final SSLSocketFactory socketFactory;
        if (sslContext != null) {
            socketFactory = sslContext.getSocketFactory();
        } else {
            socketFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();
        }
        return new SSLConnectionSocketFactory(
                socketFactory,
                tlsVersions,
                ciphers,
                hostnameVerifier != null ? hostnameVerifier : AndroidSSLConnectionSocketFactory.getDefaultHostnameVerifier());
    }

}
