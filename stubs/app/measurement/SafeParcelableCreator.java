// Stand-in for a Google measurement internal (not served): a flag supplier.
package app.measurement;

public interface SafeParcelableCreator {
    Object zza();
}
