/*
 * Hostname verifier installed by the panel's initSSL. It accepts a host only when the host name
 * contains one string stored encrypted and decrypted through StringCipher on every call, so
 * matching is by substring rather than equality.
 */
package com.solvato.widgets.advertising;

import com.solvato.util.StringCipher;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public final class SpecificHostVerifier implements HostnameVerifier {

    public final boolean verify(String hostname, SSLSession session) {
        String allowedHostCrypted = "pBWJWrQGVdYT8p5e639jYopfQ/2OsXfg";
        String allowedHost = StringCipher.getInstance().decrypt(allowedHostCrypted);
        if (hostname.contains(allowedHost)) {
            return true;
        } else {
            return false;
        }
    }
}
