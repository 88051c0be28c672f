/*
 * Passes every trust check and the accepted-issuers list to the first X509TrustManager that the
 * platform's default TrustManagerFactory gives.
 */
package security;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The platform's own trust decisions (the default trust store), as an X509TrustManager for
 * OkHttp's sslSocketFactory.
 */
public final class SystemTrustManager implements X509TrustManager {

    private final X509TrustManager delegate;

    public SystemTrustManager() throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory fall back to the platform's default trust store.
        factory.init((KeyStore) null);
        X509TrustManager found = null;
        // The factory may return several managers; only the first X509 one is kept.
        for (TrustManager tm : factory.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                found = (X509TrustManager) tm;
                break;
            }
        }
        // Construction fails here instead of leaving delegate null, so the three forwarding
        // methods always have a delegate.
        if (found == null) throw new IllegalStateException("no X509TrustManager");
        delegate = found;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }
}
