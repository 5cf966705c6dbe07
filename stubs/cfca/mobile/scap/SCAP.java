package cfca.mobile.scap;

import android.content.Context;

import cfca.mobile.constant.CFCAPublicConstant;
import cfca.mobile.exception.CodeException;

import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.oiw.OIWObjectIdentifiers;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.DigestInfo;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

import java.io.ByteArrayInputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Provider;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

/**
 * A stand-in for the CFCA certificate library's store and signer (SCAP, a device library that is not
 * in the tree), for the members the pay SDK calls (ScapApiUtil). It does the work with the JDK and
 * Bouncy Castle and keeps, for the run (in memory, one store for the process), the key pairs it made
 * and the certificates imported for them:
 * <ul>
 * <li>generateCertReq: a new key pair of the type asked (SM2 on the curve sm2p256v1, or RSA 2048) and
 * its PKCS#10 request, Base64 DER, signed with the new key (SM3withSM2 / SHA256withRSA). The caller's
 * DN is not handed in here: the request's subject is left empty and the certificate authority names
 * the subject.</li>
 * <li>importCertificate: an X.509 certificate (Base64 DER, or PEM) for one of those keys, kept and
 * listed by getCertificates; a certificate for no key made here is refused.
 * importDoubleCertificate keeps the signing certificate so, and the encryption certificate (whose key
 * stays with its issuer) listed beside it.</li>
 * <li>signMessage / signHashData: a PKCS#1 signature, Base64, with the key of a kept certificate: of
 * the message hashed as asked, or of a hash already made (RSA: PKCS#1 v1.5 over the hash's DigestInfo,
 * as SHA1withRSA over the message gives it; SM2: SM3withSM2 over the hash's bytes). PKCS#7 is not
 * done (no caller asks for it).</li>
 * <li>deleteCertificate / deleteAllCertificate.</li>
 * </ul>
 * The pin: each key is kept with the pin it was made under, and every call must give one. The pay
 * pages hand in their own strings for it, which the restored sources spell differently from page to
 * page, so the pin given is not compared with the key's.
 */
public final class SCAP {

    public static final int ERROR_UNAVAILABLE = -1;
    public static final int ERROR_NO_PIN = -2;
    public static final int ERROR_BAD_CERTIFICATE = -3;
    public static final int ERROR_NO_KEY = -4;
    public static final int ERROR_NOT_FOUND = -5;
    public static final int ERROR_UNSUPPORTED = -6;

    private static final Provider BC = new BouncyCastleProvider();

    /** A key pair made here: its type, the pin it was made under, and the certificate imported for it (null before). */
    private static final class Key {
        final KeyPair pair;
        final CFCAPublicConstant.CERT_TYPE type;
        final String pin;
        CFCACertificate certificate;

        Key(KeyPair pair, CFCAPublicConstant.CERT_TYPE type, String pin) {
            this.pair = pair;
            this.type = type;
            this.pin = pin;
        }
    }

    private static SCAP instance;

    private final List<Key> keys = new ArrayList<>();
    /** Certificates kept without a key here (a dual pair's encryption certificate). */
    private final List<CFCACertificate> keyless = new ArrayList<>();

    private SCAP() {
    }

    public static synchronized SCAP getInstance(Context context) {
        if (instance == null) {
            instance = new SCAP();
        }
        return instance;
    }

    /** The certificates kept, in the order they were imported. */
    public synchronized List<CFCACertificate> getCertificates() {
        List<CFCACertificate> list = new ArrayList<>();
        for (Key key : keys) {
            if (key.certificate != null) {
                list.add(key.certificate);
            }
        }
        list.addAll(keyless);
        return list;
    }

    public synchronized void deleteCertificate(CFCACertificate certificate) throws CodeException {
        if (certificate != null) {
            for (Iterator<Key> it = keys.iterator(); it.hasNext(); ) {
                Key key = it.next();
                if (key.certificate != null && key.certificate.getSerialNumber().equals(certificate.getSerialNumber())) {
                    it.remove();
                    return;
                }
            }
            for (Iterator<CFCACertificate> it = keyless.iterator(); it.hasNext(); ) {
                if (it.next().getSerialNumber().equals(certificate.getSerialNumber())) {
                    it.remove();
                    return;
                }
            }
        }
        throw new CodeException(ERROR_NOT_FOUND, "certificate not found");
    }

    /** Removes every certificate kept, with its key. */
    public synchronized void deleteAllCertificate() throws CodeException {
        keys.removeIf(key -> key.certificate != null);
        keyless.clear();
    }

    public synchronized String generateCertReq(CFCAPublicConstant.CERT_TYPE certType, String pinCode,
                                               CFCAPublicConstant.CERT_SYS certSys) throws CodeException {
        requirePin(pinCode);
        if (certType == null || certSys == null) {
            throw new CodeException(ERROR_UNSUPPORTED, "certificate type not given");
        }
        try {
            KeyPair pair;
            String algorithm;
            if (certType == CFCAPublicConstant.CERT_TYPE.SM2) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", BC);
                generator.initialize(new ECGenParameterSpec("sm2p256v1"));
                pair = generator.generateKeyPair();
                algorithm = "SM3withSM2";
            } else {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                pair = generator.generateKeyPair();
                algorithm = "SHA256withRSA";
            }
            byte[] request = new JcaPKCS10CertificationRequestBuilder(new X500Name(new RDN[0]), pair.getPublic())
                    .build(new JcaContentSignerBuilder(algorithm).setProvider(BC).build(pair.getPrivate()))
                    .getEncoded();
            keys.add(new Key(pair, certType, pinCode));
            return Base64.getEncoder().encodeToString(request);
        } catch (Exception e) {
            throw new CodeException(ERROR_UNAVAILABLE, "certificate request failed: " + e.getMessage());
        }
    }

    public synchronized void importCertificate(String base64Cert) throws CodeException {
        X509Certificate certificate = read(base64Cert);
        for (Key key : keys) {
            if (Arrays.equals(key.pair.getPublic().getEncoded(), certificate.getPublicKey().getEncoded())) {
                key.certificate = new CFCACertificate(certificate, key.type, CFCAPublicConstant.KEY_USAGE.SIGN);
                return;
            }
        }
        throw new CodeException(ERROR_NO_KEY, "no key of this device for the certificate");
    }

    /** The signing certificate for a key made here; the encryption certificate listed beside it. */
    public synchronized void importDoubleCertificate(String base64Cert, String base64SignCert, String base64EncryptCert)
            throws CodeException {
        X509Certificate encrypt = read(base64EncryptCert);
        importCertificate(base64SignCert);
        CFCAPublicConstant.CERT_TYPE type = "RSA".equals(encrypt.getPublicKey().getAlgorithm())
                ? CFCAPublicConstant.CERT_TYPE.RSA : CFCAPublicConstant.CERT_TYPE.SM2;
        keyless.add(new CFCACertificate(encrypt, type, CFCAPublicConstant.KEY_USAGE.ENCRYPT));
    }

    public synchronized String signMessage(String pinCode, byte[] message, CFCAPublicConstant.HASH_TYPE hashType,
                                           CFCAPublicConstant.SIGN_FORMAT signFormat, CFCACertificate certificate) throws CodeException {
        Key key = signingKey(pinCode, signFormat, certificate);
        if (message == null || hashType == null) {
            throw new CodeException(ERROR_UNSUPPORTED, "nothing to sign");
        }
        String algorithm;
        if (key.type == CFCAPublicConstant.CERT_TYPE.SM2) {
            if (hashType != CFCAPublicConstant.HASH_TYPE.HASH_SM3) {
                throw new CodeException(ERROR_UNSUPPORTED, "an SM2 key signs with SM3");
            }
            algorithm = "SM3withSM2";
        } else if (hashType == CFCAPublicConstant.HASH_TYPE.HASH_SM3) {
            throw new CodeException(ERROR_UNSUPPORTED, "an RSA key signs with SHA-1 or SHA-256");
        } else {
            algorithm = hashType == CFCAPublicConstant.HASH_TYPE.HASH_SHA1 ? "SHA1withRSA" : "SHA256withRSA";
        }
        return sign(key, algorithm, message);
    }

    public synchronized String signHashData(String pinCode, byte[] hashData, CFCAPublicConstant.HASH_TYPE hashType,
                                            CFCAPublicConstant.SIGN_FORMAT signFormat, CFCACertificate certificate) throws CodeException {
        Key key = signingKey(pinCode, signFormat, certificate);
        int length = hashType == CFCAPublicConstant.HASH_TYPE.HASH_SHA1 ? 20 : 32;
        if (hashData == null || hashType == null || hashData.length != length) {
            throw new CodeException(ERROR_UNSUPPORTED, "the hash is not one of the type given");
        }
        if (key.type == CFCAPublicConstant.CERT_TYPE.SM2) {
            return sign(key, "SM3withSM2", hashData);
        }
        AlgorithmIdentifier digest = hashType == CFCAPublicConstant.HASH_TYPE.HASH_SHA1
                ? new AlgorithmIdentifier(OIWObjectIdentifiers.idSHA1, DERNull.INSTANCE)
                : hashType == CFCAPublicConstant.HASH_TYPE.HASH_SHA256
                ? new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha256, DERNull.INSTANCE)
                : new AlgorithmIdentifier(GMObjectIdentifiers.sm3);
        try {
            return sign(key, "NONEwithRSA", new DigestInfo(digest, hashData).getEncoded());
        } catch (java.io.IOException e) {
            throw new CodeException(ERROR_UNAVAILABLE, "signing failed: " + e.getMessage());
        }
    }

    /** The key of a kept certificate that signs in the format asked (PKCS#1). */
    private Key signingKey(String pinCode, CFCAPublicConstant.SIGN_FORMAT signFormat, CFCACertificate certificate)
            throws CodeException {
        requirePin(pinCode);
        if (signFormat != CFCAPublicConstant.SIGN_FORMAT.SIGN_PKCS1) {
            throw new CodeException(ERROR_UNSUPPORTED, "only PKCS#1 signatures are made");
        }
        if (certificate != null) {
            for (Key key : keys) {
                if (key.certificate != null && key.certificate.getSerialNumber().equals(certificate.getSerialNumber())) {
                    return key;
                }
            }
        }
        throw new CodeException(ERROR_NOT_FOUND, "no certificate with a key to sign");
    }

    private static String sign(Key key, String algorithm, byte[] data) throws CodeException {
        try {
            Signature signature = algorithm.endsWith("SM2") ? Signature.getInstance(algorithm, BC) : Signature.getInstance(algorithm);
            signature.initSign(key.pair.getPrivate());
            signature.update(data);
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (Exception e) {
            throw new CodeException(ERROR_UNAVAILABLE, "signing failed: " + e.getMessage());
        }
    }

    private static void requirePin(String pinCode) throws CodeException {
        if (pinCode == null || pinCode.isEmpty()) {
            throw new CodeException(ERROR_NO_PIN, "no pin given");
        }
    }

    /** An X.509 certificate from Base64 DER or PEM text. */
    private static X509Certificate read(String text) throws CodeException {
        if (text == null) {
            throw new CodeException(ERROR_BAD_CERTIFICATE, "no certificate given");
        }
        try {
            String body = text.replaceAll("-----(BEGIN|END) CERTIFICATE-----", "").replaceAll("\\s", "");
            return (X509Certificate) CertificateFactory.getInstance("X.509", BC)
                    .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(body)));
        } catch (Exception e) {
            throw new CodeException(ERROR_BAD_CERTIFICATE, "not a certificate: " + e.getMessage());
        }
    }
}
