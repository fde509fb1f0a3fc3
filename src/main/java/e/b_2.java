package e;

/**
 * Subclasses implement a, taking an input with options, and b; no state kept here.
 */
public abstract class b_2<I> {
    public abstract void a(I input, androidx.core.app.ActivityOptionsCompat options);

    public abstract void b();
}
