/*
 * Implements X509TrustManager with a mode switch. Each check first runs a per-mode step. Server
 * chains then go to the platform's default trust manager, and its CertificateException propagates
 * to the TLS handshake.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * mode selects between two check variants and decides whether getAcceptedIssuers returns null (0)
 * or an empty array.
 */
public final class SystemTrustManager implements X509TrustManager {

	public final int mode;

	public SystemTrustManager(int mode) {
		this.mode = mode;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) {
		// Mode 0 takes the legacy step. Every other value, negative ones included, takes the
		// fallback step, and checkServerTrusted below follows the same rule.
		switch (mode) {
			case 0:
				checkTrustedLegacy(chain, authType);
				break;
			default:
				checkTrustedFallback(chain, authType);
		}
	}

	private void checkTrustedLegacy(X509Certificate[] chain, String authType) {
	}

	private void checkTrustedFallback(X509Certificate[] chain, String authType) {
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		switch (mode) {
			case 0:
				checkServerChainLegacy(chain, authType);
				break;
			default:
				checkServerChainFallback(chain, authType);
		}
		// An absent or empty chain fails with the unchecked IllegalArgumentException, not
		// CertificateException. This check runs after the mode step, so that step receives the
		// chain before it is checked.
		if (chain == null || chain.length == 0) {
			throw new IllegalArgumentException("null or zero-length certificate chain");
		}
		// Validate the server chain against the platform's trusted roots
		defaultTrustManager().checkServerTrusted(chain, authType);
	}

	private void checkServerChainLegacy(X509Certificate[] chain, String authType) {
	}

	private void checkServerChainFallback(X509Certificate[] chain, String authType) {
	}

	/**
	 * Builds the platform default trust manager on every call; a null KeyStore selects the system
	 * roots. Any setup failure surfaces as CertificateException, so the handshake fails rather
	 * than proceeding.
	 */
	private static X509TrustManager defaultTrustManager() throws CertificateException {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			// The first X509TrustManager the factory returns is used. The throw after the loop is
			// reached only when the factory offers none.
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			throw new CertificateException(e);
		}
		throw new CertificateException("No default X509TrustManager");
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		// Callers that iterate the result must handle both null and an empty array.
		switch (mode) {
			case 0:
				return null;
			default:
				return new X509Certificate[0];
		}
	}

}
