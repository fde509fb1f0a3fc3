package app.errors;

/**
 * Unchecked exception carrying only a message; callers need not declare it.
 */
public class ModFolderMissingException extends RuntimeException {
    public ModFolderMissingException(String message) {
        super(message);
    }
}
