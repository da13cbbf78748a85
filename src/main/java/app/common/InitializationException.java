/*
 * Unchecked exception that, given a cause, prefixes the message with "Exception while
 * initializing" and the cause text, and keeps that cause for getCause.
 */
package app.common;

public class InitializationException extends RuntimeException  {

    Throwable cause;

    public InitializationException( String message, Throwable cause) {
        super( cause == null
                ? message
                : "Exception while initializing " + message + ": " + cause );
        this.cause = cause;
    }

    @Override public Throwable getCause() {
        return cause;
    }

}
