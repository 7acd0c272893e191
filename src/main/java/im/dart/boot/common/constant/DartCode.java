package im.dart.boot.common.constant;

import im.dart.boot.common.exception.DartException;

/**
 * The result codes of the starter, each with the HTTP status it answers with.
 */
public enum DartCode {
    NOT_FOUND(404),
    PARAMETER_ERROR(400),
    DATA_NOT_FOUND(404);

    private final int status;

    DartCode(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public DartException exception(String message) {
        return new DartException(this, message);
    }
}
