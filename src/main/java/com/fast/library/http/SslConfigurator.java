/*
 * Installs TLS settings on the OkHttpClient.Builder given to the constructor. setCertificates
 * loads extra X.509 root certificates into a trust store and wraps them in a
 * DelegatingTrustManager, which tries the platform trust manager first and falls back to the
 * loaded certificates. It then sets an SSLContext socket factory on the builder. trustAll instead
 * uses SslUtils' manager, socket factory wrapper and hostname verifier. Any failure is printed,
 * and the builder's earlier settings stay in place.
 */
package com.fast.library.http;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class SslConfigurator
{
	/**
	 * Each method writes its result onto this builder, so the methods must be called before the
	 * builder is built.
	 */
	private OkHttpClient.Builder builder;

	public void trustAll()
	{
		try
		{
			// The same manager instance goes to both the SSLContext and sslSocketFactory, so both
			// use one manager.
			X509TrustManager trustManager = SslUtils.createTrustAllManager();
			SSLContext sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, new TrustManager[]{ trustManager }, new SecureRandom());
			builder.sslSocketFactory(SslUtils.wrapSocketFactory(sslContext.getSocketFactory()), trustManager);
			builder.hostnameVerifier(SslUtils.getHostnameVerifier());
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public SslConfigurator(OkHttpClient.Builder builder)
	{
		this.builder = builder;
	}

	/**
	 * 除去server根证书之外还需要添加额外的根证书列表
	 */
	public void setCertificates(List<InputStream> certificates)
	{
		// No key store and no password are passed, so createKeyManagers returns null. An empty
		// list still reaches applyCertificates and ends with a null custom manager.
		applyCertificates(certificates.toArray(new InputStream[0]), null, null);
	}


	/**
	 * 此方法的目的是为了通过配置流的方法再次添加有效的证书
	 */
	private TrustManager[] createTrustManagers(InputStream... certificates)
	{
		if (certificates != null && certificates.length > 0)
		{
			try
			{
				CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
				KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
				trustStore.load(null);
				// Each certificate is stored under its position as the alias (0, 1, 2 and so on),
				// so aliases never collide.
				int index = 0;
				for (InputStream certificate : certificates)
				{
					String certificateAlias = Integer.toString(index++);
					trustStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));
					// Each stream is closed right after it is read and again in finally, which
					// also covers streams left unread when an earlier certificate fails to parse.
					if (certificate != null)
					{
						try
						{
							certificate.close();
						} catch (IOException e)
						{
						}
					}
				}
				TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				trustManagerFactory.init(trustStore);
				// Any exception is printed and the method falls through to return null, the same
				// result as for a null or empty array.
				return trustManagerFactory.getTrustManagers();
			} catch (NoSuchAlgorithmException e)
			{
				e.printStackTrace();
			} catch (CertificateException e)
			{
				e.printStackTrace();
			} catch (KeyStoreException e)
			{
				e.printStackTrace();
			} catch (Exception e)
			{
				e.printStackTrace();
			} finally
			{
				for (InputStream certificate : certificates)
				{
					if (certificate != null)
					{
						try
						{
							certificate.close();
						} catch (IOException e)
						{
						}
					}
				}
			}
		}

		return null;
	}

	/**
	 * 通过此方法在SSL证书交互过程中引入本地的证书包编码和私密编码字符
	 */
	private KeyManager[] createKeyManagers(InputStream bksFile, String password)
	{
		// Both a key store stream and a password are required; otherwise, or on any load failure,
		// the method returns null. The store type is fixed to BKS.
		if (bksFile != null && password != null)
		{
			try
			{
				KeyStore clientKeyStore = KeyStore.getInstance("BKS");
				clientKeyStore.load(bksFile, password.toCharArray());
				KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				keyManagerFactory.init(clientKeyStore, password.toCharArray());
				return keyManagerFactory.getKeyManagers();
			} catch (KeyStoreException e)
			{
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e)
			{
				e.printStackTrace();
			} catch (UnrecoverableKeyException e)
			{
				e.printStackTrace();
			} catch (CertificateException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * 通过配置本地证书流信息来读取证书列表
	 */
	private void applyCertificates(final InputStream[] certificates, final InputStream bksFile, final String password)
	{
		try
		{
			TrustManager[] trustManagers = createTrustManagers(certificates);
			KeyManager[] keyManagers = createKeyManagers(bksFile, password);
			SSLContext sslContext = SSLContext.getInstance("TLS");
			// The custom manager is null when no certificate loaded, and DelegatingTrustManager
			// then relies on the platform manager alone.
			sslContext.init(keyManagers, new TrustManager[]{ new DelegatingTrustManager(findX509TrustManager(trustManagers)) }, new SecureRandom());
			builder.sslSocketFactory(sslContext.getSocketFactory());
		} catch (NoSuchAlgorithmException e)
		{
			// Exceptions from building the DelegatingTrustManager or the SSLContext are printed,
			// and the builder keeps its previous socket factory.
			e.printStackTrace();
		} catch (KeyManagementException e)
		{
			e.printStackTrace();
		} catch (KeyStoreException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Finds the first X509TrustManager in the supplied array, or null.
	 */
	private X509TrustManager findX509TrustManager(final TrustManager[] trustManagers)
	{
		// Returns the first X509 entry; any later ones are ignored. A null array has none.
		if (trustManagers == null) return null;
		for (final TrustManager trustManager : trustManagers)
		{
			if (trustManager instanceof X509TrustManager)
			{
				return (X509TrustManager) trustManager;
			}
		}
		return null;
	}

	/**
	 * A TrustManager that delegates to both the system TrustManager and a custom
	 * TrustManager to verify certificate chains.
	 */
	private class DelegatingTrustManager implements X509TrustManager
	{

		private X509TrustManager systemTrustManager;
		private X509TrustManager customTrustManager;

		public DelegatingTrustManager(final X509TrustManager customTrustManager) throws KeyStoreException,
				NoSuchAlgorithmException
		{
			// A null key store makes the factory use the platform's installed roots; the lookup is
			// done once for each instance.
			final TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory
					.getDefaultAlgorithm());
			tmf.init((KeyStore) null);
			this.systemTrustManager = findX509TrustManager(tmf.getTrustManagers());
			this.customTrustManager = customTrustManager;
		}

		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType)
		{
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType)
				throws CertificateException
		{
			try
			{
				// The platform manager checks first. Only a chain it rejects is passed to the
				// custom manager, whose exception then propagates; for example, a server signed by
				// a bundled private root fails here and passes the custom check.
				this.systemTrustManager.checkServerTrusted(chain, authType);
			} catch (final CertificateException e)
			{
				// Without custom certificates the system manager's rejection is final.
				if (this.customTrustManager == null) throw e;
				this.customTrustManager.checkServerTrusted(chain, authType);
			}
		}

		@Override
		public X509Certificate[] getAcceptedIssuers()
		{
			return new X509Certificate[0];
		}
	}
}
