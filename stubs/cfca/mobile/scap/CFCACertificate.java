package cfca.mobile.scap;

import cfca.mobile.constant.CFCAPublicConstant;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

/**
 * A stand-in for a certificate the CFCA certificate library keeps (see SCAP): an X.509 certificate
 * imported for a key the library made, read with the JDK. The members its callers read
 * (ScapApiUtil, ScapJsParseUnit, FunctionUtils): the certificate's Base64 DER, its serial number
 * (lower-case hex, as the issuer names it), issuer and subject names, subject CN, validity, key type
 * (RSA or SM2) and usage.
 */
public class CFCACertificate {

    private final X509Certificate certificate;
    private final CFCAPublicConstant.CERT_TYPE cert;
    private final CFCAPublicConstant.KEY_USAGE keyUsage;

    CFCACertificate(X509Certificate certificate, CFCAPublicConstant.CERT_TYPE cert,
                    CFCAPublicConstant.KEY_USAGE keyUsage) {
        this.certificate = certificate;
        this.cert = cert;
        this.keyUsage = keyUsage;
    }

    /** The certificate as the library keeps it. */
    X509Certificate certificate() {
        return certificate;
    }

    public String getCertEncode() {
        try {
            return Base64.getEncoder().encodeToString(certificate.getEncoded());
        } catch (CertificateEncodingException e) {
            return null;
        }
    }

    public String getSerialNumber() {
        return certificate.getSerialNumber().toString(16);
    }

    public String getIssuerDN() {
        return certificate.getIssuerX500Principal().getName(X500Principal.RFC2253);
    }

    public String getSubjectDN() {
        return certificate.getSubjectX500Principal().getName(X500Principal.RFC2253);
    }

    /** The subject's common name (CN), or "" when it has none. */
    public String getSubjectCN() {
        for (String part : getSubjectDN().split("(?<!\\\\),")) {
            if (part.trim().toUpperCase(java.util.Locale.ROOT).startsWith("CN=")) {
                return part.trim().substring(3);
            }
        }
        return "";
    }

    public Date getNotBefore() {
        return certificate.getNotBefore();
    }

    public Date getNotAfter() {
        return certificate.getNotAfter();
    }

    public CFCAPublicConstant.CERT_TYPE getCert() {
        return cert;
    }

    public CFCAPublicConstant.KEY_USAGE getKeyUsage() {
        return keyUsage;
    }
}
