/*
 * Describes how to reach one origin server. Host and port become a HostUrl whose scheme depends on
 * whether an SSL socket factory is given, and it is stored with socket factories, TLS checks,
 * proxy settings and protocol and connection-spec lists. isEquivalent compares every setting but
 * only the port of the URL, equals adds a full URL match, and hashCode folds the same fields
 * together with multiplier 31.
 */
package unnamed;

import java.net.ProxySelector;
import java.util.List;
import java.util.Objects;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import kotlin.jvm.internal.Intrinsics;

/**
 * A specification for a connection to an origin server: the server's hostname and port, plus the
 * socket factories, hostname verifier, certificate pinner, proxy authenticator, protocols,
 * connection specs and proxy selector used to reach it.
 */
public final class ConnectionAddress {
    public final PinningPolicy certificatePinner;
    public final HostUrl url;
    public final List protocols;
    public final List connectionSpecs;
    public final HostnameVerifier hostnameVerifier;
    public final JobKey urlComponents;
    public final SocketFactory socketFactory;
    public final SSLSocketFactory sslSocketFactory;
    public final AuthProvider proxyAuthenticator;
    public final ProxySelector proxySelector;

    public ConnectionAddress(
            String uriHost,
            int uriPort,
            JobKey urlComponents,
            SocketFactory socketFactory,
            SSLSocketFactory sslSocketFactory,
            HostnameVerifier hostnameVerifier,
            PinningPolicy certificatePinner,
            BasicAuthProvider proxyAuthenticator,
            List protocols,
            List connectionSpecs,
            ProxySelector proxySelector) {
        // Each getClass() call throws NullPointerException on a null argument before any field is
        // set; sslSocketFactory, hostnameVerifier and certificatePinner are not checked and may be
        // null.
        uriHost.getClass();
        urlComponents.getClass();
        socketFactory.getClass();
        proxyAuthenticator.getClass();
        protocols.getClass();
        connectionSpecs.getClass();
        proxySelector.getClass();
        this.urlComponents = urlComponents;
        this.socketFactory = socketFactory;
        this.sslSocketFactory = sslSocketFactory;
        this.hostnameVerifier = hostnameVerifier;
        this.certificatePinner = certificatePinner;
        this.proxyAuthenticator = proxyAuthenticator;
        this.proxySelector = proxySelector;
        HostUrlBuilder builder = new HostUrlBuilder();
        // A non-null sslSocketFactory is what selects https; for example a null factory, host
        // "example.com" and port 8080 give an http URL for example.com on port 8080.
        builder.scheme(sslSocketFactory != null ? "https" : "http");
        builder.host(uriHost);
        builder.port(uriPort);
        url = builder.build();
        // The stored lists are whatever CollectionUtil.immutableList returns for the caller's
        // lists, and those are what isEquivalent and hashCode compare.
        this.protocols = CollectionUtil.immutableList(protocols);
        this.connectionSpecs = CollectionUtil.immutableList(connectionSpecs);
    }

    /**
     * Host and scheme are left out, so two addresses that differ only in host are equivalent;
     * Intrinsics.areEqual treats two nulls as equal, so unset TLS fields match each other.
     */
    public final boolean isEquivalent(ConnectionAddress that) {
        that.getClass();
        return Intrinsics.areEqual(urlComponents, that.urlComponents)
                && Intrinsics.areEqual(proxyAuthenticator, that.proxyAuthenticator)
                && Intrinsics.areEqual(protocols, that.protocols)
                && Intrinsics.areEqual(connectionSpecs, that.connectionSpecs)
                && Intrinsics.areEqual(proxySelector, that.proxySelector)
                && Intrinsics.areEqual(sslSocketFactory, that.sslSocketFactory)
                && Intrinsics.areEqual(hostnameVerifier, that.hostnameVerifier)
                && Intrinsics.areEqual(certificatePinner, that.certificatePinner)
                && url.port == that.url.port;
    }

    @Override
    public final boolean equals(Object other) {
        // A host mismatch alone makes two addresses unequal even when isEquivalent holds.
        return other instanceof ConnectionAddress && Intrinsics.areEqual(url, ((ConnectionAddress) other).url) &&
                isEquivalent((ConnectionAddress) other);
    }

    @Override
    public final int hashCode() {
        // Fields checked non-null in the constructor use hashCode directly; each step adds one
        // field's hash to the running result and multiplies by 31.
        int result = HashUtil.combine(url.urlString, 527, 31);
        result = (urlComponents.hashCode() + result) * 31;
        result = (proxyAuthenticator.hashCode() + result) * 31;
        result = (protocols.hashCode() + result) * 31;
        result = (connectionSpecs.hashCode() + result) * 31;
        // 961 == 31 * 31
        result = (proxySelector.hashCode() + result) * 961;
        // These three fields may be null, so Objects.hashCode is used, giving 0 for null instead
        // of throwing.
        result = (Objects.hashCode(sslSocketFactory) + result) * 31;
        result = (Objects.hashCode(hostnameVerifier) + result) * 31;
        return Objects.hashCode(certificatePinner) + result;
    }

    @Override
    public final String toString() {
        // Only host, port and proxy selector are shown, e.g. host example.com and port 8080 print
        // as Address{example.com:8080, proxySelector=...}.
        return "Address{"
                + url.host + ":" + url.port
                + ", "
                + "proxySelector=" + proxySelector
                + "}";
    }
}
