/*
 * SSLSocketFactory wrapper that delegates every socket creation to another factory and then limits
 * the socket's enabled protocols to TLSv1.2 and TLSv1.3 where the socket supports them. The
 * delegate is either supplied by the caller or built from a default TLS SSLContext. Cipher suite
 * queries pass straight through to it.
 */
package com.fast.library.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory {

    private static final String[] TLS_PROTOCOLS = {"TLSv1.2", "TLSv1.3"};

    /**
     * Only protocols in TLS_PROTOCOLS that the socket reports as supported are enabled, in that
     * list's order; e.g. a socket supporting TLSv1, TLSv1.1 and TLSv1.2 ends up with just TLSv1.2.
     * Non-SSL sockets are left unchanged.
     */
    private static void enableProtocols(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            List<String> supported = Arrays.asList(sslSocket.getSupportedProtocols());
            List<String> enabled = new ArrayList<String>();
            for (String protocol : TLS_PROTOCOLS) {
                if (supported.contains(protocol)) {
                    enabled.add(protocol);
                }
            }
            sslSocket.setEnabledProtocols(enabled.toArray(new String[enabled.size()]));
        }
    }

    private SSLSocketFactory delegate;

    /**
     * By default create a TlsSocketFactory backed by the system's trusted certificates.
     */
    public TlsSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key and trust managers make the context use the platform defaults, so server
            // certificates are checked against the system trust store.
            sslContext.init(null, null, new SecureRandom());
            this.delegate = sslContext.getSocketFactory();
        } catch (GeneralSecurityException ignored) {
            // A failure here is treated as impossible and surfaces as an AssertionError rather
            // than a checked exception.
            throw new AssertionError();
        }
    }

    /**
     * Otherwise you must provide the delegate SSLSocketFactory.
     */
    public TlsSocketFactory(SSLSocketFactory delegate) {
        // The delegate is stored as given; a null one throws on the first method call.
        this.delegate = delegate;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(
            Socket socket, String host, int port, boolean autoClose) throws IOException {
        // This form layers TLS over an existing socket; autoClose decides whether closing the SSL
        // socket also closes the underlying one.
        Socket ssl = delegate.createSocket(socket, host, port, autoClose);
        enableProtocols(ssl);
        return ssl;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        Socket ssl = delegate.createSocket(host, port);
        enableProtocols(ssl);
        return ssl;
    }

    @Override
    public Socket createSocket(
            String host, int port, InetAddress localHost, int localPort)
            throws IOException {
        Socket ssl = delegate.createSocket(host, port, localHost, localPort);
        enableProtocols(ssl);
        return ssl;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket ssl = delegate.createSocket(host, port);
        enableProtocols(ssl);
        return ssl;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress,
                               int localPort) throws IOException {
        Socket ssl = delegate.createSocket(address, port, localAddress, localPort);
        enableProtocols(ssl);
        return ssl;
    }

    @Override
    public Socket createSocket() throws IOException {
        // An unconnected socket is restricted too, so the protocol limits are already in place
        // when it is connected later.
        Socket ssl = delegate.createSocket();
        enableProtocols(ssl);
        return ssl;
    }
}
