package com.valrafen.hc.android.http.ssl;

/**
 * TLS protocol versions. ident is the name that SSLSocket.setEnabledProtocols takes.
 */
public enum TLS {

    V_1_0("TLSv1"),
    V_1_1("TLSv1.1"),
    V_1_2("TLSv1.2"),
    V_1_3("TLSv1.3");

    public final String ident;

    TLS(final String ident) {
        this.ident = ident;
    }
}
