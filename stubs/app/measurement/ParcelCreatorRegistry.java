// Stand-in for a Google measurement internal (not served): read only to load the holder.
package app.measurement;

public class ParcelCreatorRegistry {
    public static final ParcelCreatorHolder holder = new ParcelCreatorHolder();
}
