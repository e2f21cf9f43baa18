/*
 * Checks the factories built by AndroidSSLConnectionSocketFactoryBuilder by handshaking with a
 * real TLS server on the loopback address. makeKeys runs once and makes a self-signed key with
 * keytool, a server context from it and a client context that trusts it. connect opens a fresh
 * server for each call, and closeServer shuts it after each test. One test sets every builder
 * option; the other leaves the context and verifier unset and swaps the process default SSLContext
 * so the fallback still trusts the server.
 */
package com.valrafen.hc.android.http.ssl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import in.zalralio.budget2023.AppTestRunner;

import org.apache.http.HttpHost;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.protocol.BasicHttpContext;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;

/** The builder's factories against a TLS server on 127.0.0.1 whose key keytool makes for "localhost". */
@RunWith(AppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AndroidSSLConnectionSocketFactoryBuilderTest {

    static SSLContext serverContext;
    static SSLContext clientContext;
    SSLServerSocket server;

    @BeforeClass
    public static void makeKeys() throws Exception {
        File store = new File(Files.createTempDirectory("tls").toFile(), "server.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "server", "-keyalg", "EC", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost",
                "-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "secret")
                .inheritIO().start();
        // keytool exits with 0 on success; any other code stops the setup here rather than failing
        // later at load.
        assertEquals(0, keytool.waitFor());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keys.load(in, "secret".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "secret".toCharArray());
        serverContext = SSLContext.getInstance("TLS");
        serverContext.init(keyManagers.getKeyManagers(), null, null);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The client trusts the certificates in this same store, which lets it accept the
        // self-signed server key.
        trust.init(keys);
        clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, trust.getTrustManagers(), null);
    }

    /** Connects to a server that takes TLS 1.2 and 1.3 and returns the handshaken socket. */
    private SSLSocket connect(SSLConnectionSocketFactory factory, String host) throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 1 is enough for the single
        // client; the bind address matches the one connectSocket dials.
        server = (SSLServerSocket) serverContext.getServerSocketFactory().createServerSocket(0, 1,
                java.net.InetAddress.getByName("127.0.0.1"));
        server.setEnabledProtocols(new String[] {"TLSv1.2", "TLSv1.3"});
        // The server accepts on its own thread because connectSocket blocks in the handshake until
        // the peer answers; the read holds the connection open until the client closes its socket.
        new Thread(() -> {
            try (SSLSocket accepted = (SSLSocket) server.accept()) {
                accepted.startHandshake();
                accepted.getInputStream().read();
            } catch (Exception ignored) {
                // the client side reports the failure
            }
        }).start();
        // The HttpHost name is what the hostname verifier checks, while the InetSocketAddress is
        // where the socket really goes, so any name can be tried against the same local server.
        Socket socket = factory.connectSocket(5000, factory.createSocket(null), new HttpHost(host, server.getLocalPort()),
                new InetSocketAddress("127.0.0.1", server.getLocalPort()), null, new BasicHttpContext());
        return (SSLSocket) socket;
    }

    @After
    public void closeServer() throws Exception {
        server.close();
    }

    @Test
    public void builtFactoryUsesTheGivenContextVersionsCiphersAndVerifier() throws Exception {
        String cipher = "TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256";
        SSLConnectionSocketFactory factory = AndroidSSLConnectionSocketFactoryBuilder.create()
                .setSslContext(clientContext)
                .setTlsVersions(TLS.V_1_2)
                .setCiphers(cipher)
                .setHostnameVerifier((host, session) -> host.equals("budget.example"))
                .build();

        try (SSLSocket socket = connect(factory, "budget.example")) {
            // The server offers both 1.2 and 1.3, so getting TLSv1.2 shows the builder's version
            // limit took effect; the negotiated suite likewise shows setCiphers did.
            assertEquals("TLSv1.2", socket.getSession().getProtocol());
            assertEquals(cipher, socket.getSession().getCipherSuite());
        }
    }

    @Test
    public void unsetContextAndVerifierFallBackToTheDefaults() throws Exception {
        SSLContext platform = SSLContext.getDefault();
        // SSLContext.setDefault is process-wide: the unset context then falls back to one that
        // trusts the server, and the finally block puts the platform default back for other tests.
        SSLContext.setDefault(clientContext);
        try {
            SSLConnectionSocketFactory factory = AndroidSSLConnectionSocketFactoryBuilder.create()
                    .setTlsVersions("TLSv1.3").build();
            try (SSLSocket socket = connect(factory, "localhost")) {
                assertEquals("TLSv1.3", socket.getSession().getProtocol());
            }
            // connect reassigns the server field that closeServer shuts, so the first server is
            // closed here before a second is opened.
            server.close();
            // The certificate names only localhost, so the default verifier rejects other.example
            // after the handshake.
            assertThrows(SSLPeerUnverifiedException.class, () -> connect(factory, "other.example"));
        } finally {
            SSLContext.setDefault(platform);
        }
    }
}
