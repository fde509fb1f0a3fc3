/*
 * Abstract contract with no fields; every behaviour, including what unregister releases, lives in
 * subclasses.
 */
package e;

/**
 * Subclasses implement launch, taking an input with options, and unregister; no state kept here.
 */
public abstract class ActivityResultLauncher<I> {
    public abstract void launch(I input, androidx.core.app.ActivityOptionsCompat options);

    public abstract void unregister();
}
