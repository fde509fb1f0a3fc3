// Stand-in for a Google measurement internal (not served): the registry the holder points at.
package measurement;

public final class ParcelCreatorRegistry {
    public static final ParcelCreatorHolder INSTANCE = new ParcelCreatorHolder();
}
