/*
 * X509TrustManager whose check methods return without throwing for every chain, and which reports
 * an empty accepted-issuer list; initSSL puts it into the SSL context.
 */
package com.solvato.widgets.advertising;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public final class TrustAllCertificates implements X509TrustManager {

    public final void checkClientTrusted(X509Certificate cert[], String s) {
    }

    public final void checkServerTrusted(X509Certificate cert[], String s) {
    }

    public final X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
