/*
 * Checks a server certificate chain for a host through X509TrustManagerExtensions and returns the
 * chain the platform accepts. Equality and hashing look only at the identity of the wrapped
 * X509TrustManager, so two wrappers around the same instance are equal whatever their extensions
 * object.
 */
package unnamed;

import android.net.http.X509TrustManagerExtensions;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

public final class CertTrustWrapper extends CompatUtils {
    public final X509TrustManager trustManager;
    public final X509TrustManagerExtensions extensions;

    public CertTrustWrapper(X509TrustManager trustManager, X509TrustManagerExtensions extensions) {
        this.trustManager = trustManager;
        this.extensions = extensions;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof CertTrustWrapper) && ((CertTrustWrapper) obj).trustManager == this.trustManager;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(this.trustManager);
    }


    /**
     * The certificate list is copied to an array and checked with auth type RSA against host str.
     * A CertificateException is turned into an SSLPeerUnverifiedException, with the original as
     * its cause, and thrown without a throws clause.
     */
    @Override
    public final List filterList(String str, List list) {
        // getClass forces an early NullPointerException on a null list or host.
        list.getClass();
        str.getClass();
        X509Certificate[] certificates = (X509Certificate[]) list.toArray(new X509Certificate[0]);
        try {
            List<X509Certificate> trustedChain = this.extensions.checkServerTrusted(certificates, "RSA", str);
            trustedChain.getClass();
            return trustedChain;
        } catch (CertificateException e) {
            SSLPeerUnverifiedException exception = new SSLPeerUnverifiedException(e.getMessage());
            exception.initCause(e);
            throw sneakyThrow(exception);
        }
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
