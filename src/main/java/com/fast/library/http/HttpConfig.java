/*
 * Read-only HTTP client settings built through a nested Builder and optionally installed as the
 * process-wide default. build copies each Builder field into a new HttpConfig, install stores it
 * in the static instance, and getInstance returns that instance or, when none is installed, a
 * fresh default that is not stored. createClient hands the resolved configuration and a timeout to
 * OkHttpClientFactory to produce an OkHttpClient. List fields are the Builder's own list objects,
 * not copies.
 */
package com.fast.library.http;

import java.io.InputStream;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Authenticator;
import okhttp3.Cache;
import okhttp3.CertificatePinner;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import com.fast.library.AppHolder;

public class HttpConfig {

    /**
     * Set only by install and read by getInstance.
     */
    private static HttpConfig instance;//默认的

    private List<InputStream> certificateStreams; //https证书

    private HostnameVerifier hostnameVerifier;

    private boolean retryOnConnectionFailure;

    private boolean followRedirects;

    private boolean followSslRedirects;

    private Headers headers; //默认头部信息

    private List<FormParam> interceptorList;

    private List<Interceptor> applicationInterceptors;

    private List<Interceptor> networkInterceptors;

    private boolean verbose;

    private boolean gzipEnabled;

    private boolean retryEnabled;

    private CookieJar cookieJar;

    private Cache cache;

    private Dispatcher dispatcher;

    private Authenticator authenticator;

    private CertificatePinner certificatePinner;

    private Proxy proxy;

    /**
     * Only Builder.build calls this private constructor; values are taken at that moment, so later
     * Builder setter calls do not affect this object.
     */
    private HttpConfig(Builder config) {
        headers = config.headers;
        interceptorList = config.interceptorList;
        certificateStreams = config.certificateStreams;
        hostnameVerifier = config.hostnameVerifier;
        retryOnConnectionFailure = config.followRedirects;
        followRedirects = config.followRedirects;
        followSslRedirects = config.followSslRedirects;
        applicationInterceptors = config.applicationInterceptors;
        networkInterceptors = config.networkInterceptors;
        verbose = config.verbose;
        gzipEnabled = config.retryEnabled;
        retryEnabled = config.retryEnabled;
        cookieJar = config.cookieJar;
        dispatcher = config.dispatcher;
        cache = config.cache;
        authenticator = config.authenticator;
        certificatePinner = config.certificatePinner;
        proxy = config.proxy;
    }

    public void install() {
        // Not synchronized; the last install wins, and a config that is built but never installed
        // is not seen by getInstance.
        HttpConfig.instance = this;
    }

    public static HttpConfig getInstance() {
        // Without an installed config, each call builds a new default, so two calls may return
        // different objects.
        if (instance != null) return instance;
        Builder builder = new Builder();
        return builder.build();
    }

    public OkHttpClient createClient(int timeout) {
        // getInstance() is passed rather than this, so the client follows the installed
        // configuration (or a new default) whichever HttpConfig this is called on.
        return OkHttpClientFactory.createClient(getInstance(),timeout);
    }

    public List<InputStream> getCertificateStreams() {
        return certificateStreams;
    }

    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public boolean isRetryOnConnectionFailure() {
        return retryOnConnectionFailure;
    }

    public boolean isFollowRedirects() {
        return followRedirects;
    }

    public boolean isFollowSslRedirects() {
        return followSslRedirects;
    }

    public Headers getHeaders() {
        return headers;
    }


    public List<Interceptor> getApplicationInterceptors() {
        return applicationInterceptors;
    }

    public List<Interceptor> getNetworkInterceptors() {
        return networkInterceptors;
    }

    public boolean isVerbose() {
        return verbose;
    }

    public boolean isGzipEnabled() {
        return gzipEnabled;
    }

    public boolean isRetryEnabled() {
        return retryEnabled;
    }

    public CookieJar getCookieJar() {
        return cookieJar;
    }

    public Cache getCache() {
        return cache;
    }


    public Authenticator getAuthenticator() {
        return authenticator;
    }

    public Proxy getProxy() {
        return proxy;
    }

    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    /**
     * Only followRedirects and followSslRedirects have setters here; every other field keeps its
     * initial value.
     */
    public static class Builder {

        private List<FormParam> interceptorList;

        private Headers headers;

        /**
         * These start as empty lists, so a default build has non-null certificate and interceptor
         * lists, while headers and the OkHttp objects stay null.
         */
        private List<InputStream> certificateStreams = new ArrayList<InputStream>();

        private HostnameVerifier hostnameVerifier;

        /**
         * Defaults to AppHolder.debug, so redirects are followed by default only when that flag is
         * true.
         */
        private boolean followRedirects = AppHolder.debug;

        private boolean followSslRedirects = true;

        private List<Interceptor> applicationInterceptors = new ArrayList<Interceptor>();

        private List<Interceptor> networkInterceptors = new ArrayList<Interceptor>();

        private boolean verbose = false;

        private boolean retryEnabled;

        private CookieJar cookieJar;

        private Cache cache;

        private Dispatcher dispatcher;

        private Authenticator authenticator;

        private CertificatePinner certificatePinner;

        private Proxy proxy;

        public Builder setFollowRedirects(boolean followRedirects) {
            this.followRedirects = followRedirects;
            return this;
        }

        public Builder setFollowSslRedirects(boolean followSslRedirects) {
            this.followSslRedirects = followSslRedirects;
            return this;
        }

        public HttpConfig build() {
            // Each call creates a new HttpConfig from the current Builder values.
            return new HttpConfig(this);
        }

    }
}
