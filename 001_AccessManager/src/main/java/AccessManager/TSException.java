/*
 * Checked exception thrown by the hashing and timestamp checks; its constructors mirror those of
 * Exception.
 */
package AccessManager;

public class TSException extends Exception {
    public TSException() {
    }

    public TSException(String message) {
        super(message);
    }

    public TSException(String message, Throwable cause) {
        super(message, cause);
    }

    public TSException(Throwable cause) {
        super(cause);
    }
}
