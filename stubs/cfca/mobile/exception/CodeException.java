package cfca.mobile.exception;

/**
 * A stand-in for the CFCA SDK's error: a code and a message.
 */
public class CodeException extends Exception {

    private final int code;

    public CodeException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
