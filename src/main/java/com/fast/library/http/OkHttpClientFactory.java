/*
 * Builds an OkHttpClient from an HttpConfig and a timeout in seconds. With no config it returns a
 * default client. Otherwise it copies each non-null or non-empty setting onto the builder, applies
 * extra certificates through SslConfigurator, and limits the client to one TLS connection spec
 * with three AES-128-GCM cipher suites.
 */
package com.fast.library.http;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

public class OkHttpClientFactory {

    public static OkHttpClient createClient(HttpConfig config, int timeout) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (config == null) {
            return builder.build();
        }
        // The timeout is given in seconds and used for connect, write and read alike; for example,
        // 30 becomes 30000 ms for each of them.
        long timeoutValue = timeout * 1000;
        builder.connectTimeout(timeoutValue, TimeUnit.MILLISECONDS);
        builder.writeTimeout(timeoutValue, TimeUnit.MILLISECONDS);
        builder.readTimeout(timeoutValue, TimeUnit.MILLISECONDS);

        builder.followRedirects(config.isFollowRedirects());
        builder.followSslRedirects(config.isFollowSslRedirects());

        if (config.getApplicationInterceptors() != null
                && !config.getApplicationInterceptors().isEmpty()) {
            builder.interceptors().addAll(config.getApplicationInterceptors());
        }
        if (config.getNetworkInterceptors() != null
                && !config.getNetworkInterceptors().isEmpty()) {
            builder.networkInterceptors().addAll(config.getNetworkInterceptors());
        }
        if (config.getHostnameVerifier() != null) {
            builder.hostnameVerifier(config.getHostnameVerifier());
        }
        
        if (config.getCertificateStreams() != null && !config.getCertificateStreams().isEmpty()) {
            // SslConfigurator sets the socket factory on this same builder, so it has to run
            // before build.
            SslConfigurator sslConfigurator = new SslConfigurator(builder);
            sslConfigurator.setCertificates(config.getCertificateStreams());
        }
        if (config.getCookieJar() != null) {
            builder.cookieJar(config.getCookieJar());
        }
        if (config.getCache() != null) {
            builder.cache(config.getCache());
        }
        if (config.getAuthenticator() != null) {
            builder.authenticator(config.getAuthenticator());
        }
        if (config.getDispatcher() != null) {
        	// The cap of 100 concurrent requests is written onto the config's own Dispatcher
        	// object, so it also applies anywhere else that dispatcher is used.
        	config.getDispatcher().setMaxRequests(100);
            builder.dispatcher(config.getDispatcher());
        }
        if (config.getProxy() != null) {
            builder.proxy(config.getProxy());
        }
        // The spec starts from MODERN_TLS but sets its own TLS versions and cipher suites; a
        // server that supports none of the three listed suites fails the handshake.
        ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(TlsVersion.TLS_1_1)
                .tlsVersions(TlsVersion.TLS_1_2)
                .cipherSuites(CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                              CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                              CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256)
                .build();
        List<ConnectionSpec> specs = new ArrayList<>();
        specs.add(spec);
        // Only this one spec is installed, with no CLEARTEXT spec, so OkHttp will not make plain
        // http connections with this client.
        builder.connectionSpecs(specs);
        builder.retryOnConnectionFailure(config.isRetryEnabled());
        return builder.build();
    }
}
