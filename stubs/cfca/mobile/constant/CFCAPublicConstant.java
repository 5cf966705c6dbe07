package cfca.mobile.constant;

/**
 * A stand-in for the CFCA certificate SDK's constants (the SDK is a security device library that
 * is not in the tree).
 */
public final class CFCAPublicConstant {

    private CFCAPublicConstant() {
    }

    public enum HASH_TYPE {
        HASH_SHA1,
        HASH_SHA256,
        HASH_SM3
    }

    public enum SIGN_FORMAT {
        SIGN_PKCS1,
        SIGN_PKCS7
    }

    public enum CERT_TYPE {
        RSA,
        SM2
    }

    public enum CERT_SYS {
        SINGLE_CERT,
        DUAL_CERT
    }
}
