// Replacement of the maker's unavailable com.bley library class ChecksumGenerator, written from its callers.
package com.bley.util;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Vector;

/**
 * Checksum over several streams.
 */
public final class ChecksumGenerator {

    public ChecksumGenerator() {
    }

    /**
     * Returns the SHA-1 of the bytes of all streams read one after the other, as 40 lower case
     * hex digits. The streams are closed.
     */
    public String generateChecksums(Vector<InputStream> streams) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        byte[] buffer = new byte[8192];
        for (Iterator<InputStream> it = streams.iterator(); it.hasNext();) {
            InputStream in = it.next();
            try {
                for (int n; (n = in.read(buffer)) > 0;) {
                    digest.update(buffer, 0, n);
                }
            } finally {
                in.close();
            }
        }
        StringBuffer hex = new StringBuffer();
        byte[] sum = digest.digest();
        for (int i = 0; i < sum.length; i++) {
            hex.append(String.format("%02x", sum[i] & 0xFF));
        }
        return hex.toString();
    }
}
