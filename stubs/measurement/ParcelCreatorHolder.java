// Stand-in for a Google measurement internal (not served): a static holder read to force class initialisation.
package measurement;

public final class ParcelCreatorHolder {
    public static final ParcelCreatorRegistry registry = new ParcelCreatorRegistry();
}
