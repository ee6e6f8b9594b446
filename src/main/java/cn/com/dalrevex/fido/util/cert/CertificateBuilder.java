/*
 * Produces DER for one of two outputs, chosen by whether a Signature was given: a PKCS#10 request
 * signed by it, or an X.509 v3 certificate signed by an issuer key that KeyManager loads or
 * creates. tbsCertificate assembles the to-be-signed part from the fields, and signer adapts an
 * initialised Signature to Bouncy Castle's ContentSigner, so both paths sign the same way. Call
 * setSerialNumber before getCertificateData or build for the serial to appear in their output.
 */
package cn.com.dalrevex.fido.util.cert;

import cn.com.dalrevex.fido.util.KeyManager;
import cn.com.dalrevex.fido.util.asn1.x500.DistinguishedName;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.bouncycastle.jcajce.io.OutputStreamFactory;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.DefaultSignatureAlgorithmIdentifierFinder;
import org.bouncycastle.pkcs.PKCS10CertificationRequestBuilder;

import java.io.OutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Date;

/**
 * The certificate of a user's public key (three-argument form), or, given the Signature the finger
 * unlocked, the PKCS#10 request for it (four-argument form).
 */
public final class CertificateBuilder {

    /**
     * Alias of the authenticator's issuer key, which signs the certificates; made on first use.
     */
    private static final String ISSUER_ALIAS = "fido.certificateIssuer";

    /**
     * Written as the issuer of every certificate, whatever the subject.
     */
    private static final X500Name ISSUER_NAME = new X500Name("CN=fido authenticator,C=CN");

    /**
     * 365 × 86,400,000 ms is 31,536,000,000, beyond int range, hence the long first factor; leap
     * days are not counted.
     */
    private static final long ONE_YEAR = 365L * 24 * 60 * 60 * 1000;

    /**
     * A JCA name such as SHA256withECDSA; it also sets the AlgorithmIdentifier in the output, so
     * in the request path it must name the given Signature's algorithm.
     */
    private final String algorithm;
    private final DistinguishedName subject;
    private final PublicKey publicKey;
    /**
     * Null selects the certificate path; otherwise it must already be initialised for signing, as
     * signer only feeds it bytes and calls sign.
     */
    private final Signature signature;
    /**
     * Fixed once, so getCertificateData and build share the same dates and, with an unchanged
     * serial, the same to-be-signed bytes.
     */
    private final Date notBefore = new Date();
    private BigInteger serialNumber = BigInteger.ONE;

    public CertificateBuilder(String algorithm, DistinguishedName subject, PublicKey publicKey) {
        this(algorithm, subject, publicKey, null);
    }

    public CertificateBuilder(String algorithm, DistinguishedName subject, PublicKey publicKey, Signature signature) {
        this.algorithm = algorithm;
        this.subject = subject;
        this.publicKey = publicKey;
        this.signature = signature;
    }

    public void setSerialNumber(BigInteger serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * The DER of the certificate's to-be-signed part, with the serial number set so far.
     */
    public byte[] getCertificateData() {
        try {
            return tbsCertificate().getEncoded();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * DER: the PKCS#10 request signed with the given Signature, or else the certificate signed with
     * the issuer key.
     */
    public byte[] build() {
        try {
            // The request carries only subject and public key; serial, dates and issuer belong to
            // the certificate path alone.
            if (signature != null) {
                return new PKCS10CertificationRequestBuilder(subject.toX500Name(), SubjectPublicKeyInfo.getInstance(publicKey.getEncoded()))
                        .build(signer(signature)).getEncoded();
            }
            KeyPair issuer = KeyManager.loadKeyPair(ISSUER_ALIAS);
            // A null load means there is no issuer key yet, so one is created under that alias.
            if (issuer == null) {
                issuer = KeyManager.createKeyPair(99, ISSUER_ALIAS, null);
            }
            Signature issuerSignature = Signature.getInstance(algorithm);
            issuerSignature.initSign(issuer.getPrivate());
            // One TBS object is both signed and embedded, so the signed bytes are exactly those in
            // the certificate.
            TBSCertificate tbs = tbsCertificate();
            ContentSigner signer = signer(issuerSignature);
            OutputStream out = signer.getOutputStream();
            out.write(tbs.getEncoded());
            out.close();
            // Certificate ::= SEQUENCE { tbsCertificate, signatureAlgorithm, signatureValue BIT
            // STRING }; both algorithm identifiers come from the same lookup, so they match.
            ASN1EncodableVector certificate = new ASN1EncodableVector();
            certificate.add(tbs);
            certificate.add(signer.getAlgorithmIdentifier());
            certificate.add(new DERBitString(signer.getSignature()));
            return new DERSequence(certificate).getEncoded();
        } catch (Exception e) {
            // Unknown algorithms, unsuitable keys and encoding failures all surface as
            // IllegalStateException carrying the cause.
            throw new IllegalStateException(e);
        }
    }

    private TBSCertificate tbsCertificate() {
        V3TBSCertificateGenerator generator = new V3TBSCertificateGenerator();
        generator.setSerialNumber(new ASN1Integer(serialNumber));
        generator.setSignature(algorithmIdentifier());
        generator.setIssuer(ISSUER_NAME);
        generator.setStartDate(new Time(notBefore));
        generator.setEndDate(new Time(new Date(notBefore.getTime() + ONE_YEAR)));
        generator.setSubject(subject.toX500Name());
        generator.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(publicKey.getEncoded()));
        return generator.generateTBSCertificate();
    }

    private AlgorithmIdentifier algorithmIdentifier() {
        return new DefaultSignatureAlgorithmIdentifierFinder().find(algorithm);
    }

    /**
     * Every stream from getOutputStream feeds the same Signature; getSignature signs all bytes
     * written so far and resets the Signature.
     */
    private ContentSigner signer(final Signature initialized) {
        return new ContentSigner() {
            @Override
            public AlgorithmIdentifier getAlgorithmIdentifier() {
                return algorithmIdentifier();
            }

            @Override
            public OutputStream getOutputStream() {
                return OutputStreamFactory.createStream(initialized);
            }

            @Override
            public byte[] getSignature() {
                try {
                    return initialized.sign();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }
}
