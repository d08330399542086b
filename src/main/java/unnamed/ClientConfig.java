/*
 * Holds a fixed set of HTTP client defaults: a connection pool, a dispatcher, two empty
 * interceptor lists, retry and redirect flags all set to true, the platform default socket
 * factory, shared hostname-verifier and certificate-pinner instances, and equal 10-second
 * timeouts. Every field is final and is set once in the no-argument constructor, so all instances
 * start identical. The getters only return fields, so callers that add to the returned interceptor
 * lists change this configuration for every later reader.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;

public final class ClientConfig {
    /**
     * Holds MediaAppHelper.fallbackHelper, while cookieJar holds MediaAppHelper.defaultHelper.
     */
    public final MediaAppHelper defaultCookieJar;
    public final StatsRepository authenticator;
    public final boolean followRedirects;
    public final boolean followSslRedirects;
    public final MediaAppHelper cookieJar;
    public final StatsRepository proxyAuthenticator;
    public final ArrayList interceptors;
    public final ArrayList networkInterceptors;
    public final ErrorReporter routeDatabase;
    public final boolean retryOnConnectionFailure;
    public final SocketFactory socketFactory;
    public final List connectionSpecs;
    public final List protocols;
    public final HostnameChecker hostnameVerifier;
    public final CertificatePinner certificatePinner;
    public final int connectTimeoutMillis;
    public final int readTimeoutMillis;
    public final int writeTimeoutMillis;
    public final ConnectionPool connectionPool;
    public final MultiWrapper dispatcher;

    public ClientConfig() {
        this.connectionPool = new ConnectionPool(5);
        this.dispatcher = new MultiWrapper(20);
        this.interceptors = new ArrayList();
        this.networkInterceptors = new ArrayList();
        this.routeDatabase = new ErrorReporter(26);
        // One NO_AUTH value is assigned to both authenticator and proxyAuthenticator.
        StatsRepository authenticator = StatsRepository.NO_AUTH;
        MediaAppHelper mediaAppHelper = MediaAppHelper.defaultHelper;
        MediaAppHelper fallbackHelper = MediaAppHelper.fallbackHelper;
        SocketFactory socketFactory = SocketFactory.getDefault();
        // getClass is used as a null check, so construction throws NullPointerException at once if
        // getDefault returns null.
        socketFactory.getClass();
        HostnameChecker hostnameVerifier = HostnameChecker.INSTANCE;
        CertificatePinner certificatePinner = CertificatePinner.DEFAULT;
        // Retry, plain redirects and TLS redirects are all enabled, and no constructor argument
        // can turn them off.
        this.retryOnConnectionFailure = true;
        this.authenticator = authenticator;
        this.followRedirects = true;
        this.followSslRedirects = true;
        this.cookieJar = mediaAppHelper;
        this.defaultCookieJar = fallbackHelper;
        this.proxyAuthenticator = authenticator;
        this.socketFactory = socketFactory;
        // Both lists are the shared ConfigDefaults objects rather than copies, so every instance
        // refers to the same two lists.
        this.connectionSpecs = ConfigDefaults.DEFAULT_CONNECTION_SPECS;
        this.protocols = ConfigDefaults.DEFAULT_PROTOCOLS;
        this.hostnameVerifier = hostnameVerifier;
        this.certificatePinner = certificatePinner;
        // The connect, read and write timeouts are the same: 10000 ms, or 10 seconds.
        this.connectTimeoutMillis = 10000;
        this.readTimeoutMillis = 10000;
        this.writeTimeoutMillis = 10000;
    }

    public final StatsRepository getAuthenticator() {
        return this.authenticator;
    }

    public final CertificatePinner getCertificatePinner() {
        return this.certificatePinner;
    }

    public final int getConnectTimeoutMillis() {
        return this.connectTimeoutMillis;
    }

    public final MultiWrapper getDispatcher() {
        return this.dispatcher;
    }

    public final List getConnectionSpecs() {
        return this.connectionSpecs;
    }

    public final MediaAppHelper getCookieJar() {
        return this.cookieJar;
    }

    public final ConnectionPool getConnectionPool() {
        return this.connectionPool;
    }

    public final MediaAppHelper getDefaultCookieJar() {
        return this.defaultCookieJar;
    }

    public final ErrorReporter getRouteDatabase() {
        return this.routeDatabase;
    }

    public final boolean isFollowRedirects() {
        return this.followRedirects;
    }

    public final boolean isFollowSslRedirects() {
        return this.followSslRedirects;
    }

    /**
     * The field's type is HostnameChecker, so HostnameChecker must implement HostnameVerifier for
     * this return to compile.
     */
    public final HostnameVerifier getHostnameVerifier() {
        return this.hostnameVerifier;
    }

    /**
     * Returns the live ArrayList, not a copy, and the same holds for getNetworkInterceptors.
     */
    public final List getInterceptors() {
        return this.interceptors;
    }

    public final List getNetworkInterceptors() {
        return this.networkInterceptors;
    }

    public final List getProtocols() {
        return this.protocols;
    }

    public final StatsRepository getProxyAuthenticator() {
        return this.proxyAuthenticator;
    }

    public final int getReadTimeoutMillis() {
        return this.readTimeoutMillis;
    }

    public final boolean isRetryOnConnectionFailure() {
        return this.retryOnConnectionFailure;
    }

    public final SocketFactory getSocketFactory() {
        return this.socketFactory;
    }

    public final int getWriteTimeoutMillis() {
        return this.writeTimeoutMillis;
    }
}
