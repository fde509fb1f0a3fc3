// Stand-in for a Google measurement internal (not served): a flag supplier.
package j6;

public interface l2_2 {
    Object zza();
}
