/*
 * Checks that SystemTrustManager.checkServerTrusted throws IllegalArgumentException both for a
 * null chain and for an empty one.
 */
package unnamed;

import static org.junit.Assert.assertThrows;

import java.security.cert.X509Certificate;

import org.junit.Test;

public class SystemTrustManagerTest {

    @Test
    public void aMissingServerChainIsNotTrusted() {
        SystemTrustManager manager = new SystemTrustManager(0);
        assertThrows(IllegalArgumentException.class, () -> manager.checkServerTrusted(null, "RSA"));
        assertThrows(IllegalArgumentException.class, () -> manager.checkServerTrusted(new X509Certificate[0], "RSA"));
    }
}
