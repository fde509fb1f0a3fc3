package app.errors;

/**
 * Unchecked exception with a message only, so throwing it needs no throws clause.
 */
public class ModsFolderNotFoundException extends RuntimeException {
    public ModsFolderNotFoundException(String message) {
        super(message);
    }
}
