// Stand-in for a Google measurement internal (not served): the flag holder.
package app.measurement;

public class ParcelCreatorHolder {
}
