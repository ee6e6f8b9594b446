package cn.com.dalrevex.fido.util.asn1.x500;

import org.bouncycastle.asn1.x500.X500Name;

/**
 * An X.500 name written as text ("CN=...,O=...,OU=...,C=CN").
 */
public final class DistinguishedName {

    private final X500Name name;

    public DistinguishedName(String dn) {
        this.name = new X500Name(dn);
    }

    public X500Name toX500Name() {
        return name;
    }
}
