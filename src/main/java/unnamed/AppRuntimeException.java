/*
 * Unchecked exception type whose four constructors (none, message, cause, message with cause)
 * forward directly to RuntimeException.
 */
package unnamed;

public class AppRuntimeException extends RuntimeException {

    public AppRuntimeException() {
        super();
    }

    public AppRuntimeException(String message) {
        super(message);
    }

    public AppRuntimeException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public AppRuntimeException(Throwable throwable) {
        super(throwable);
    }
}
