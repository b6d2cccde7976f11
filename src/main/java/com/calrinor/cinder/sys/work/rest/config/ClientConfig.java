/*
 * Holds the settings for one OkHttp client, builds that client on the first getClient call and
 * reuses it afterwards. Each setter discards the cached client only when the value actually
 * changes, so the next getClient rebuilds it with the new settings. A build can add a cookie jar
 * shared by all such clients, a verifier limited to one host name, and a TLS socket factory whose
 * trust manager is built from certificates in an app asset file. Any failing step of the
 * certificate setup is logged and skipped, leaving OkHttp's default TLS settings in place.
 */
package com.calrinor.cinder.sys.work.rest.config;

import android.content.Context;

import com.calrinor.cinder.sys.util.Util;
import com.calrinor.util.Logger;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;

public class ClientConfig {
    /**
     * Null until the first getClient call, and again after any setting changes.
     */
    private OkHttpClient client;
    private boolean useCookieJar;
    private String certFilename;
    private String hostname;

    public ClientConfig(boolean useCookieJar, String certFilename, String hostname) {
        this.useCookieJar = useCookieJar;
        this.certFilename = certFilename;
        this.hostname = hostname;
    }

    public void setUseCookieJar(boolean useCookieJar) {
        if (this.useCookieJar != useCookieJar) {
            client = null;
            this.useCookieJar = useCookieJar;
        }
    }

    public void setCertFilename(String certFilename) {
        if (!Util.equals(this.certFilename, certFilename)) {
            client = null;
            this.certFilename = certFilename;
        }
    }

    public void setHostname(String hostname) {
        if (!Util.equals(this.hostname, hostname)) {
            client = null;
            this.hostname = hostname;
        }
    }

    /**
     * The context is needed only to open the certificate asset; with a null context the client is
     * still built, just without the custom trust manager.
     */
    public OkHttpClient getClient(Context context) {
        if (client == null) {
            client = buildClient(context);
        }

        return client;
    }

    private OkHttpClient buildClient(Context context) {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        if (useCookieJar) {
            builder.cookieJar(new SharedCookieJar());
        }

        // When set, verification passes only when the session's host equals this name exactly and
        // the server's certificate is valid for it.
        if (Util.valid(hostname)) {
            builder.hostnameVerifier(new SimpleHostnameVerifier(hostname));
        }

        // Certificate setup needs a context for the assets, a TLS context and a trust manager; if
        // any is missing a warning is logged and the default socket factory is kept.
        if (Util.valid(certFilename)) {
            if (context == null) {
                Logger.warning(getClass(), "unable to create trust manager for: " + certFilename + " -> context missing");
            } else {
                SSLContext sslContext = getSSLContext();

                if (sslContext == null) {
                    Logger.warning(getClass(), "unable to create trust manager for: " + certFilename + " -> ssl-context missing");
                } else {
                    X509TrustManager trustManager = createTrustManager(context, sslContext, certFilename);

                    if (trustManager == null) {
                        Logger.warning(getClass(), "unable to create trust manager for: " + certFilename);
                    } else {
                        // The SSLContext that createTrustManager initialized supplies the socket
                        // factory, so it matches the trust manager passed alongside it.
                        builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
                    }
                }
            }
        }

        return builder.build();
    }

    private static SSLContext getSSLContext() {
        SSLContext sslContext = null;

        try {
            // Returns null rather than throwing when TLS is unavailable; buildClient treats null
            // as a reason to skip certificate setup.
            sslContext = SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException e) {
            Logger.warning(ClientConfig.class, "unable to obtain ssl-context: " + e.getMessage());
        }

        return sslContext;
    }

    /**
     * Builds an empty key store of the platform default type, adds each certificate found in the
     * asset, then initializes a trust manager factory and the given SSLContext from it. Returns
     * the first trust manager if it is an X509TrustManager, otherwise null. Any exception, such as
     * a missing asset or bad certificate data, is logged and yields null.
     */
    private static X509TrustManager createTrustManager(Context context, SSLContext sslContext, String certFilename) {
        X509TrustManager trustManager = null;

        try {
            // Load CAs from an InputStream
            // (could be from a resource or ByteArrayInputStream or ...)
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream and password creates an empty store, which must be done
            // before entries can be added.
            keyStore.load(null, null);

            InputStream caInput = new BufferedInputStream(context.getAssets().open(certFilename));
            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            // Keeps parsing certificates until the buffered stream reports no bytes left, so one
            // file can hold several.
            while (caInput.available() > 0) {
                Certificate cert = cf.generateCertificate(caInput);
                // The alias appends the store's current size to a fixed prefix, so each
                // certificate gets a distinct alias: the first ends in 0, the next in 1.
                keyStore.setCertificateEntry("www.example.com" + keyStore.size(), cert);
            }

            // Create a TrustManager that trusts the CAs in our KeyStore
            String algorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(algorithm);
            tmf.init(keyStore);
            TrustManager[] trustManagers = tmf.getTrustManagers();

            // Create an SSLContext that uses our TrustManager
            sslContext.init(null, trustManagers, null);

            if (trustManagers != null && trustManagers.length > 0 && trustManagers[0] instanceof X509TrustManager) {
                trustManager = (X509TrustManager) trustManagers[0];
            }
        } catch (Exception e) {
            Logger.warning(ClientConfig.class, "unable to create trust manager: " + e.getMessage());
        }

        return trustManager;
    }

    /**
     * saveFromResponse replaces the whole list with the latest response's cookies instead of
     * merging, so cookies saved from an earlier response are dropped.
     */
    private static class SharedCookieJar implements CookieJar {
        /**
         * Static, so every client built with a cookie jar shares one cookie list. Each request
         * gets a copy of the cookies that match its URL.
         */
        private static final List<Cookie> COOKIES = new ArrayList<>(2);

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            synchronized (COOKIES) {
                COOKIES.clear();
                COOKIES.addAll(cookies);
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> cookies = new ArrayList<>();
            synchronized (COOKIES) {
                for (Cookie cookie : COOKIES) {
                    if (cookie.matches(url)) {
                        cookies.add(cookie);
                    }
                }
            }
            return cookies;
        }
    }

    private static class SimpleHostnameVerifier implements HostnameVerifier {
        private final String hostname;

        private SimpleHostnameVerifier(String hostname) {
            this.hostname = hostname;
        }

        @Override
        public boolean verify(String host, SSLSession sslSession) {
            return hostname.equals(host) && OkHostnameVerifier.INSTANCE.verify(host, sslSession);
        }
    }
}
