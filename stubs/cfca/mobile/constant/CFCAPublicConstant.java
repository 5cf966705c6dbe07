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
        RSA(1),
        SM2(2);

        private final int code;

        CERT_TYPE(int code) {
            this.code = code;
        }

        public int code() {
            return code;
        }
    }

    /** What a certificate's key is for. */
    public enum KEY_USAGE {
        SIGN(1),
        ENCRYPT(2);

        private final int code;

        KEY_USAGE(int code) {
            this.code = code;
        }

        public int code() {
            return code;
        }
    }

    public enum CERT_SYS {
        SINGLE_CERT,
        DUAL_CERT
    }
}
