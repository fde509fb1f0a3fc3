/*
 * Unchecked exception carrying a message and the lower-level cause behind it.
 */
package app.errors;

public class ModFileCorruptException extends RuntimeException {
    public ModFileCorruptException(String message, Throwable cause) {
        super(message, cause);
    }
}
