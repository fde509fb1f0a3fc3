package e;

/**
 * Subclasses implement a, taking an input with options, and b; no state kept here.
 */
public abstract class b_2<I> {
    public abstract void a(I input, c0.d_2 options);

    public abstract void b();
}
