/*
 * Static TLS helpers used by SslConfigurator.trustAll: one returns the platform's default
 * X509TrustManager, one wraps a socket factory in TlsSocketFactory below API 21, and one returns a
 * shared hostname verifier.
 */
package com.fast.library.http;

import android.os.Build;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslUtils
{

	/**
	 * 请自行创建验证
	 */
	private static final HostnameVerifier allowAllHostnames = new HostnameVerifier()
	{
		@Override
		public boolean verify(String hostname, SSLSession session)
		{
			// Each check goes to HttpsURLConnection's default verifier, which is looked up at call
			// time.
			return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
		}
	};

	public static X509TrustManager createTrustAllManager()
	{
		try
		{
			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null key store selects the platform roots. The first X509 manager found is
			// returned; finding none, or a security failure, raises IllegalStateException.
			trustManagerFactory.init((KeyStore) null);
			for (TrustManager trustManager : trustManagerFactory.getTrustManagers())
			{
				if (trustManager instanceof X509TrustManager)
				{
					return (X509TrustManager) trustManager;
				}
			}
		} catch (GeneralSecurityException e)
		{
			throw new IllegalStateException(e);
		}
		throw new IllegalStateException("No X509TrustManager available");
	}

	public static SSLSocketFactory wrapSocketFactory(SSLSocketFactory delegate)
	{
		// The instanceof check stops an already wrapped factory from being wrapped a second time.
		if (Build.VERSION.SDK_INT < 21 && !(delegate instanceof TlsSocketFactory))
		{
			delegate = new TlsSocketFactory(delegate);
		}
		return delegate;
	}

	public static HostnameVerifier getHostnameVerifier()
	{
		return allowAllHostnames;
	}
}
