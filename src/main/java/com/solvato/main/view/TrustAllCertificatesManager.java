package com.solvato.main.view;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Class to realize a trust manager checking certificates with the platform's default trust manager
 */
final class TrustAllCertificatesManager implements X509TrustManager
{
	/** the platform's default trust manager the checks are handed to */
	private final X509TrustManager defaultManager = createDefaultManager();

	/** Returns the accepted issuers of the platform's default trust manager */
	public final X509Certificate[] getAcceptedIssuers()
	{
		// Same issuers the platform's default trust manager accepts.
		return defaultManager.getAcceptedIssuers();
	}

	/** checks the client certificate with the platform's default trust manager */ 
	public final void checkClientTrusted(X509Certificate[] certs, String authType)
	{
		try
		{
			defaultManager.checkClientTrusted(certs, authType);
		}
		catch (CertificateException exception)
		{
			// A rejected chain leaves as an unchecked IllegalStateException, not a
			// CertificateException.
			throw new IllegalStateException(exception);
		}
	}

	/** checks the server certificate with the platform's default trust manager */
	public final void checkServerTrusted(X509Certificate[] certs, String authType)
	{
		try
		{
			// A rejected server chain also becomes an IllegalStateException.
			defaultManager.checkServerTrusted(certs, authType);
		}
		catch (CertificateException exception)
		{
			throw new IllegalStateException(exception);
		}
	}

	/** Returns the X509 trust manager of the platform's default trust manager factory */
	private static X509TrustManager createDefaultManager()
	{
		try
		{
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the platform's default trust store.
			factory.init((KeyStore) null);
			// The first X509TrustManager returned is used; if there is none, the exception at the
			// end is thrown.
			for (TrustManager manager : factory.getTrustManagers())
			{
				if (manager instanceof X509TrustManager)
					return (X509TrustManager) manager;
			}
		}
		catch (GeneralSecurityException exception)
		{
			throw new IllegalStateException(exception);
		}
		throw new IllegalStateException("No X509TrustManager available");
	}
}
