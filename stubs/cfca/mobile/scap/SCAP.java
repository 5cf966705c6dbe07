package cfca.mobile.scap;

import android.content.Context;

import cfca.mobile.constant.CFCAPublicConstant;
import cfca.mobile.exception.CodeException;

import java.util.ArrayList;
import java.util.List;

/**
 * A stand-in for the CFCA certificate store and signer (a security device library that is not in
 * the tree). It holds no certificate: the list is empty, removing does nothing, and making a
 * request, importing or signing fails with {@link #ERROR_UNAVAILABLE}.
 */
public final class SCAP {

    public static final int ERROR_UNAVAILABLE = -1;

    private static SCAP instance;

    private SCAP() {
    }

    public static synchronized SCAP getInstance(Context context) {
        if (instance == null) {
            instance = new SCAP();
        }
        return instance;
    }

    public List<CFCACertificate> getCertificates() {
        return new ArrayList<>();
    }

    public void deleteCertificate(CFCACertificate certificate) throws CodeException {
    }

    public void deleteAllCertificate() throws CodeException {
    }

    public String generateCertReq(CFCAPublicConstant.CERT_TYPE certType, String pinCode,
                                  CFCAPublicConstant.CERT_SYS certSys) throws CodeException {
        throw unavailable();
    }

    public void importCertificate(String base64Cert) throws CodeException {
        throw unavailable();
    }

    public void importDoubleCertificate(String base64Cert, String base64SignCert, String base64EncryptCert)
            throws CodeException {
        throw unavailable();
    }

    public String signMessage(String pinCode, byte[] message, CFCAPublicConstant.HASH_TYPE hashType,
                              CFCAPublicConstant.SIGN_FORMAT signFormat, CFCACertificate certificate) throws CodeException {
        throw unavailable();
    }

    public String signHashData(String pinCode, byte[] hashData, CFCAPublicConstant.HASH_TYPE hashType,
                               CFCAPublicConstant.SIGN_FORMAT signFormat, CFCACertificate certificate) throws CodeException {
        throw unavailable();
    }

    private static CodeException unavailable() {
        return new CodeException(ERROR_UNAVAILABLE, "certificate service unavailable");
    }
}
