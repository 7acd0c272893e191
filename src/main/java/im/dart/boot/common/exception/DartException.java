package im.dart.boot.common.exception;

import im.dart.boot.common.constant.DartCode;

/**
 * An unchecked exception that keeps the {@link DartCode} it was thrown with.
 */
public class DartException extends RuntimeException {

    private final DartCode code;

    public DartException(DartCode code, String message) {
        super(message);
        this.code = code;
    }

    public DartCode getCode() {
        return code;
    }
}
