/*
 * Maps an error kind to a new runtime exception carrying the message; the exception is not thrown
 * here, so callers throw the result themselves.
 */
package app.core.common.shared.support.misc;

/**
 * Builds the runtime exception of an error kind.
 */
public final class ErrorUtils {

    /** The kinds of error: a wrong argument, a wrong state, or anything else. */
    public enum ErrorType {
        ILLEGAL_ARGUMENT, ILLEGAL_STATE, GENERIC
    }

    private ErrorUtils() {
    }

    public static RuntimeException newException(ErrorType type, String message) {
        // A null type makes the switch throw NullPointerException.
        switch (type) {
            case ILLEGAL_ARGUMENT:
                return new IllegalArgumentException(message);
            case ILLEGAL_STATE:
                return new IllegalStateException(message);
            // GENERIC, and any other constant, falls back to a plain RuntimeException.
            default:
                return new RuntimeException(message);
        }
    }
}
