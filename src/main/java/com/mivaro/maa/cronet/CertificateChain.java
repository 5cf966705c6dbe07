/*
 * Holds a named pair of certificate lists, peer and local, compared by value. Two chains are equal
 * when the name and both lists are equal, and hashCode mixes the same three fields so that equal
 * chains hash alike.
 */
package com.mivaro.maa.cronet;

import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CertificateChain {
    public final String name;
    public final List<Certificate> peerCertificates;
    public final List<Certificate> localCertificates;

    public CertificateChain(String name, List<Certificate> peerCertificates, List<Certificate> localCertificates) {
        this.name = name;
        this.peerCertificates = peerCertificates;
        this.localCertificates = localCertificates;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof CertificateChain)) {
            return false;
        }
        CertificateChain that = (CertificateChain) other;
        return this.name.equals(that.name)
                && this.peerCertificates.equals(that.peerCertificates)
                && this.localCertificates.equals(that.localCertificates);
    }

    @Override
    public int hashCode() {
        // Seed 17 and multiplier 31 fold the fields in a fixed order. A null name or list throws
        // NullPointerException here and in equals.
        int result = 17;
        result = 31 * result + name.hashCode();
        result = 31 * result + peerCertificates.hashCode();
        result = 31 * result + localCertificates.hashCode();
        return result;
    }

    public static <T> List<T> copyUnmodifiable(List<T> list) {
        // The copy into a new ArrayList means later changes to the caller's list do not show
        // through the returned view, and the view itself rejects changes.
        return Collections.unmodifiableList(new ArrayList<T>(list));
    }
}
